// Stand-in for Minecraft's class_7923 (Registries): the built-in registries this project uses.
package net.minecraft;

/**
 * Holds only six built-in registries as static fields, where Minecraft's Registries holds many
 * more.
 */
public final class class_7923 {
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> field_41174 = new class_2378<>("mob_effect", null);
    /** BLOCK */
    public static final class_2378<class_2248> field_41175 = new class_2378<>("block", new class_2960("minecraft", "air"));
    /** ENTITY_TYPE */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>("entity_type", new class_2960("minecraft", "pig"));
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>("item", new class_2960("minecraft", "air"));
    /** BLOCK_ENTITY_TYPE */
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>("block_entity_type", null);
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new class_2378<>("item_group", null);

    private class_7923() {}
}
