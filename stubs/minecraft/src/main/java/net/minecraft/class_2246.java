// Stand-in for Minecraft's class_2246 (Blocks): the vanilla blocks this project uses, registered under minecraft:<name>.
package net.minecraft;

/**
 * Minecraft's Blocks class registers every vanilla block, most through their own block classes; in
 * this stub only the listed blocks exist, and several (chest, redstone block, ores, leaves, kelp,
 * seagrass among them) are plain class_2248, so they lack the real behaviour, such as a chest's
 * block entity or a redstone block's power.
 */
public final class class_2246 {
    /** AIR */
    public static final class_2248 field_10124 = register("air", new class_2189(replaceable(noCollision(settings(0.0F)))));
    /** STONE */
    public static final class_2248 field_10340 = register("stone", new class_2248(settings(1.5F)));
    /** GRASS_BLOCK */
    public static final class_2248 field_10219 = register("grass_block", new class_2248(ticksRandomly(settings(0.6F))));
    /** DIRT */
    public static final class_2248 field_10566 = register("dirt", new class_2248(settings(0.5F)));
    /** ROOTED_DIRT */
    public static final class_2248 field_28685 = register("rooted_dirt", new class_2248(settings(0.5F)));
    /** BEDROCK */
    public static final class_2248 field_9987 = register("bedrock", new class_2248(settings(-1.0F)));
    /** WATER */
    public static final class_2248 field_10382 = register("water", new class_2404(replaceable(noCollision(settings(100.0F)))));
    /** DEEPSLATE */
    public static final class_2248 field_28888 = register("deepslate", new class_2465(settings(3.0F)));
    /** DEEPSLATE_GOLD_ORE */
    public static final class_2248 field_29026 = register("deepslate_gold_ore", new class_2248(settings(4.5F)));
    /** DEEPSLATE_IRON_ORE */
    public static final class_2248 field_29027 = register("deepslate_iron_ore", new class_2248(settings(4.5F)));
    /** DEEPSLATE_LAPIS_ORE */
    public static final class_2248 field_29028 = register("deepslate_lapis_ore", new class_2248(settings(4.5F)));
    /** DEEPSLATE_DIAMOND_ORE */
    public static final class_2248 field_29029 = register("deepslate_diamond_ore", new class_2248(settings(4.5F)));
    /** DEEPSLATE_REDSTONE_ORE */
    public static final class_2248 field_29030 = register("deepslate_redstone_ore", new class_2248(settings(4.5F)));
    /** OAK_LOG */
    public static final class_2248 field_10431 = register("oak_log", new class_2465(settings(2.0F)));
    /** OAK_WOOD */
    public static final class_2248 field_10126 = register("oak_wood", new class_2465(settings(2.0F)));
    /** SPRUCE_PLANKS */
    public static final class_2248 field_9975 = register("spruce_planks", new class_2248(settings(2.0F)));
    /** OAK_SAPLING */
    public static final class_2248 field_10394 = register("oak_sapling", new class_2261(ticksRandomly(noCollision(settings(0.0F)))));
    /** SPRUCE_SAPLING */
    public static final class_2248 field_10217 = register("spruce_sapling", new class_2261(ticksRandomly(noCollision(settings(0.0F)))));
    /** SPRUCE_LEAVES */
    public static final class_2248 field_9988 = register("spruce_leaves", new class_2248(ticksRandomly(settings(0.2F).method_22488())));
    /** AZALEA_LEAVES */
    public static final class_2248 field_28673 = register("azalea_leaves", new class_2248(ticksRandomly(settings(0.2F).method_22488())));
    /** FLOWERING_AZALEA_LEAVES */
    public static final class_2248 field_28678 = register("flowering_azalea_leaves", new class_2248(ticksRandomly(settings(0.2F).method_22488())));
    /** FERN */
    public static final class_2248 field_10112 = register("fern", new class_2261(replaceable(noCollision(settings(0.0F)))));
    /** LARGE_FERN */
    public static final class_2248 field_10313 = register("large_fern", new class_2320(replaceable(noCollision(settings(0.0F)))));
    /** PITCHER_CROP */
    public static final class_2248 field_43228 = register("pitcher_crop", new class_2261(ticksRandomly(noCollision(settings(0.0F)))));
    /** PITCHER_PLANT */
    public static final class_2248 field_43229 = register("pitcher_plant", new class_2320(noCollision(settings(0.0F))));
    /** BROWN_MUSHROOM */
    public static final class_2248 field_10251 = register("brown_mushroom", new class_2261(ticksRandomly(noCollision(settings(0.0F)))));
    /** RED_MUSHROOM */
    public static final class_2248 field_10559 = register("red_mushroom", new class_2261(ticksRandomly(noCollision(settings(0.0F)))));
    /** SWEET_BERRY_BUSH */
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_2261(ticksRandomly(noCollision(settings(0.0F)))));
    /** KELP */
    public static final class_2248 field_9993 = register("kelp", new class_2248(ticksRandomly(noCollision(settings(0.0F)))));
    /** KELP_PLANT */
    public static final class_2248 field_10463 = register("kelp_plant", new class_2248(noCollision(settings(0.0F))));
    /** SEAGRASS */
    public static final class_2248 field_10376 = register("seagrass", new class_2248(replaceable(noCollision(settings(0.0F)))));
    /** TALL_SEAGRASS */
    public static final class_2248 field_10238 = register("tall_seagrass", new class_2248(replaceable(noCollision(settings(0.0F)))));
    /** CHEST */
    public static final class_2248 field_10034 = register("chest", new class_2248(settings(2.5F)));
    /** REDSTONE_BLOCK */
    public static final class_2248 field_10002 = register("redstone_block", new class_2248(settings(5.0F)));
    /** LEVER */
    public static final class_2248 field_10363 = register("lever", new class_2401(noCollision(settings(0.5F))));
    /** OAK_FENCE_GATE */
    public static final class_2248 field_10188 = register("oak_fence_gate", new class_2349(settings(2.0F)));
    /** SHROOMLIGHT */
    public static final class_2248 field_22122 = register("shroomlight", new class_2248(luminance(settings(1.0F), 15)));
    /** CRYING_OBSIDIAN */
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(luminance(settings(50.0F), 10)));

    static {
        // Blocks the project names only by id (placement rules, guide task blocks, residents' homes).
        register("moss_block", new class_2248(settings(0.1F)));
        register("sand", new class_2248(settings(0.5F)));
        register("farmland", new class_2248(ticksRandomly(settings(0.6F))));
        register("crafting_table", new class_2248(settings(2.5F)));
        // In Minecraft a barrel has a block entity holding its items; in this stub it is a plain
        // block with none.
        register("barrel", new class_2248(settings(2.5F)));
        register("oak_door", new class_2323(settings(3.0F).method_22488(), new class_8177("oak", true)));
        register("iron_door", new class_2323(settings(5.0F).method_22488(), new class_8177("iron", false)));
        // Minecraft's beds have facing and part (head or foot) properties and a block entity; the
        // class_2244 of this stub has only the occupied property.
        register("white_bed", new class_2244(settings(0.2F)));
    }

    private static class_4970.class_2251 settings(float strength) {
        return class_4970.class_2251.method_9637().method_9632(strength);
    }

    private static class_4970.class_2251 noCollision(class_4970.class_2251 settings) {
        settings.collidable = false;
        settings.opaque = false;
        return settings;
    }

    private static class_4970.class_2251 replaceable(class_4970.class_2251 settings) {
        settings.replaceable = true;
        return settings;
    }

    private static class_4970.class_2251 ticksRandomly(class_4970.class_2251 settings) {
        settings.ticksRandomly = true;
        return settings;
    }

    private static class_4970.class_2251 luminance(class_4970.class_2251 settings, int level) {
        settings.luminance = state -> level;
        return settings;
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", name), block);
    }

    private class_2246() {
    }
}
