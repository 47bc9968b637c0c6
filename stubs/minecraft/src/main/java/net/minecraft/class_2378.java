// Stand-in for Minecraft's class_2378 (Registry): a real two-way map between ids and objects.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final String name;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    /** A registry; when defaultId is given, unknown lookups answer the entry registered under it (as vanilla's defaulted registries do). */
    public class_2378(String name, class_2960 defaultId) {
        this.name = name;
        this.defaultId = defaultId;
    }

    /** register: adds the entry under the id and returns it. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + registry.name);
        if (registry.ids.containsKey(entry)) throw new IllegalStateException("Object already registered as " + registry.ids.get(entry) + " in registry " + registry.name);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /** get: the entry for the id, the default entry (or null) when there is none. */
    public T method_10223(class_2960 id) {
        T entry = id == null ? null : byId.get(id);
        return entry != null || defaultId == null ? entry : byId.get(defaultId);
    }

    /** getOrEmpty */
    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }

    /** getId: the id of the entry, the default id (or null) when it is not registered. */
    public class_2960 method_10221(T entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id : defaultId;
    }

    /** containsId */
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    /** getIds */
    public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
