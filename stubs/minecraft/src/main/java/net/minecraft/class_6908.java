// Stand-in for Minecraft's class_6908 (BiomeTags): the two biome tags this project names (ids follow the intermediary names).
package net.minecraft;

public final class class_6908 {
    public static final class_6862<class_1959> field_36516 = class_6862.method_40092(class_7924.field_41236, new class_2960("minecraft", "field_36516"));
    public static final class_6862<class_1959> field_36517 = class_6862.method_40092(class_7924.field_41236, new class_2960("minecraft", "field_36517"));

    private class_6908() {
    }
}
