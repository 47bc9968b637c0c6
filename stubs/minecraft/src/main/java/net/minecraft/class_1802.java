// Stand-in for Minecraft's class_1802 (Items): the vanilla items this project uses, registered under minecraft:<name>.
package net.minecraft;

/**
 * Declares only a small set of items, while Minecraft's class registers every vanilla item, so any
 * other id is unknown to this registry.
 */
public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    /** DIRT */
    public static final class_1792 field_8831 = register("dirt", new class_1747(class_2246.field_10566, new class_1792.class_1793()));
    /** WHEAT_SEEDS */
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1792(new class_1792.class_1793()));
    /** WHEAT */
    public static final class_1792 field_8861 = register("wheat", new class_1792(new class_1792.class_1793()));
    /** BREAD */
    public static final class_1792 field_8229 = register("bread", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(5).method_19237(0.6F).method_19242())));
    /** COD */
    public static final class_1792 field_8429 = register("cod", new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1F).method_19242())));
    /** BUCKET */
    public static final class_1792 field_8550 = register("bucket", new class_1792(new class_1792.class_1793().method_7889(16)));
    /** WATER_BUCKET */
    public static final class_1792 field_8705 = register("water_bucket", new class_1792(new class_1792.class_1793().method_7896(field_8550).method_7889(1)));
    /** GLASS_BOTTLE */
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(new class_1792.class_1793()));
    /** BONE_MEAL */
    public static final class_1792 field_8324 = register("bone_meal", new class_1752(new class_1792.class_1793()));
    /** SHEARS */
    public static final class_1792 field_8868 = register("shears", new class_1792(new class_1792.class_1793().method_7895(238)));
    /** EMERALD */
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793()));
    /** WHITE_WOOL */
    public static final class_1792 field_19044 = register("white_wool", new class_1792(new class_1792.class_1793()));
    /** TORCH */
    public static final class_1792 field_8810 = register("torch", new class_1792(new class_1792.class_1793()));
    /** IRON_SWORD */
    public static final class_1792 field_8371 = register("iron_sword", new class_1829(class_1834.field_8923, 3, -2.4F, new class_1792.class_1793()));
    /** IRON_HELMET */
    public static final class_1792 field_8743 = register("iron_helmet", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    /** IRON_CHESTPLATE */
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    /** IRON_LEGGINGS */
    public static final class_1792 field_8396 = register("iron_leggings", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    /** IRON_BOOTS */
    public static final class_1792 field_8660 = register("iron_boots", new class_1738(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    /** SHIELD */
    public static final class_1792 field_8255 = register("shield", new class_1792(new class_1792.class_1793().method_7895(336)));
    /** WRITTEN_BOOK */
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
    /** EGG */
    public static final class_1792 field_8803 = register("egg", new class_1792(new class_1792.class_1793().method_7889(16)));
    /** FEATHER */
    public static final class_1792 field_8153 = register("feather", new class_1792(new class_1792.class_1793()));
    /** ECHO_SHARD */
    public static final class_1792 field_38746 = register("echo_shard", new class_1792(new class_1792.class_1793()));

    static {
        // Items the project names only by id.
        register("stick", new class_1792(new class_1792.class_1793()));
        register("diamond_sword", new class_1829(class_1834.field_8930, 3, -2.4F, new class_1792.class_1793()));
        // Mapped by hand because air is a plain item here; in Minecraft it is a block item whose
        // registration fills this block-to-item map.
        class_1792.field_8003.put(class_2246.field_10124, field_8162);
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", name), item);
    }

    private class_1802() {
    }
}
