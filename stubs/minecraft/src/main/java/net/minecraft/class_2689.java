// Stand-in for Minecraft's class_2689 (StateManager): every state of one owner, built from its properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2688<O, S>> {
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;

    private class_2689(O owner, class_2691<O, S> factory, Map<String, class_2769<?>> properties) {
        this.properties = Collections.unmodifiableMap(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos)
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new LinkedHashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, Collections.unmodifiableMap(combo));
            byEntries.put(combo, state);
            list.add(state);
        }
        for (S state : list) state.method_11571(byEntries);
        this.states = Collections.unmodifiableList(list);
    }

    /** getDefaultState: the first state */
    public S method_11664() { return states.get(0); }

    /** getProperty */
    public class_2769<?> method_11663(String name) { return properties.get(name); }

    /** Factory: makes the state object for one combination of values. */
    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }

    /** Builder: collects the properties, then builds the manager. */
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        /** add */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Only duplicate names are refused here, unlike Minecraft, which also rejects names
            // outside lowercase letters, digits and underscores, and properties with fewer than
            // two values.
            for (class_2769<?> property : added) {
                if (properties.containsKey(property.method_11899())) throw new IllegalArgumentException(owner + " has duplicate property " + property);
                properties.put(property.method_11899(), property);
            }
            return this;
        }

        /** build */
        public class_2689<O, S> method_11668(class_2691<O, S> factory) {
            return new class_2689<>(owner, factory, properties);
        }
    }
}
