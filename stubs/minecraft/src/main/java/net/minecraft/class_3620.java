// Stand-in for Minecraft's class_3620 (MapColor): an id and an RGB colour for maps.
package net.minecraft;

public final class class_3620 {
    /** No colour (blocks that set none). */
    public static final class_3620 CLEAR = new class_3620(0, 0);
    /** The map colour that 001_bridavio's grove heart names (a green). */
    public static final class_3620 field_16001 = new class_3620(7, 0x007C00);

    /** id */
    public final int field_16021;
    /** color (RGB) */
    public final int field_16011;

    private class_3620(int id, int color) {
        this.field_16021 = id;
        this.field_16011 = color;
    }
}
