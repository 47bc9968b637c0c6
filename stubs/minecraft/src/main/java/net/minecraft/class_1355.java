// Stand-in for Minecraft's class_1355 (GoalSelector): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals by priority (lower first). Each tick running goals that should not continue
 * stop; then each idle goal that can start takes its controls, when every control it needs is
 * free or held by a stoppable goal of worse priority; then the running goals tick.
 */
public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> occupied = new EnumMap<>(class_1352.class_4134.class);

    /** add(priority, goal) */
    public void method_6277(int priority, class_1352 goal) {
        Entry entry = new Entry(priority, goal);
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, entry);
    }

    /** tick */
    public void method_6275() {
        for (Entry e : goals) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : goals) {
            if (e.running || !free(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 control : e.goal.method_6271()) {
                Entry holder = occupied.get(control);
                if (holder != null) stop(holder);
                occupied.put(control, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private boolean free(Entry candidate) {
        for (class_1352.class_4134 control : candidate.goal.method_6271()) {
            Entry holder = occupied.get(control);
            if (holder != null && !(candidate.priority < holder.priority && holder.goal.method_6267())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        if (!e.running) return;
        e.running = false;
        e.goal.method_6270();
        occupied.values().removeIf(holder -> holder == e);
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
