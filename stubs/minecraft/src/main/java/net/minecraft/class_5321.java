// Stand-in for Minecraft's class_5321 (RegistryKey): the id of an entry together with the id of its registry.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** of: the key of an entry in the registry that registryKey names. */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 id) {
        return new class_5321<>(registryKey.value, id);
    }

    /** The key of a registry itself (its entries live in the root registry "minecraft:root"). */
    static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(new class_2960("minecraft", "root"), id);
    }

    /** getValue: the entry's id */
    public class_2960 method_29177() { return value; }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_5321<?> key && key.registry.equals(registry) && key.value.equals(value);
    }

    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
