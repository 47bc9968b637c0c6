// Stand-in for Minecraft's class_269 (Scoreboard): objectives and the scores of each holder.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<String, Map<class_266, class_267>> scores = new HashMap<>();

    /** getNullableObjective */
    public class_266 method_1165(String name) { return name == null ? null : objectives.get(name); }

    /** addObjective: fails when the name is taken */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        class_266 objective = new class_266(this, name, criterion, displayName, renderType);
        objectives.put(name, objective);
        return objective;
    }

    /** getPlayerScore: the holder's score, made (at 0) when missing */
    public class_267 method_1180(String playerName, class_266 objective) {
        return scores.computeIfAbsent(playerName, k -> new HashMap<>()).computeIfAbsent(objective, o -> new class_267(playerName, o));
    }
}
