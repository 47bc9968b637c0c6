// Stand-in for Minecraft's class_2945 (DataTracker): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an entity's tracked values. Ids are numbered per entity class, continuing from the ids of
 * its superclasses, in the order registerData is called.
 */
public class class_2945 {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final class_1297 entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public class_2945(class_1297 entity) {
        this.entity = entity;
    }

    /** registerData */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id;
        if (COUNTS.containsKey(owner)) {
            id = COUNTS.get(owner) + 1;
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (COUNTS.containsKey(c)) { id = COUNTS.get(c) + 1; break; }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        COUNTS.put(owner, id);
        return new class_2940<>(id, handler);
    }

    /** startTracking */
    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key.method_12713())) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        values.put(key.method_12713(), key.method_12712().method_12714(value));
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.method_12713())) throw new IllegalArgumentException("Could not find key '" + key + "' for entity of type " + entity.getClass().getName());
        return (T) values.get(key.method_12713());
    }

    /** Stand-in for the tracker packets: takes every value of {@code source}, an entity of the same class. */
    public void copyFrom(class_2945 source) {
        values.putAll(source.values);
    }

    /** set */
    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        values.put(key.method_12713(), key.method_12712().method_12714(value));
    }
}
