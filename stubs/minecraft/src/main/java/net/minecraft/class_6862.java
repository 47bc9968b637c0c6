// Stand-in for Minecraft's class_6862 (TagKey): the id of a tag together with the key of its registry.
package net.minecraft;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    /** of */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_6862<?> tag && tag.registry.equals(registry) && tag.id.equals(id);
    }

    @Override public int hashCode() { return 31 * registry.hashCode() + id.hashCode(); }

    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
