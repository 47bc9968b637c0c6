// Stand-in for Minecraft's class_4048 (EntityDimensions): only what this project calls.
package net.minecraft;

/** Width and height of an entity's box; "fixed" dimensions do not scale with the entity. */
public class class_4048 {
    /** width */
    public final float field_18067;
    /** height */
    public final float field_18068;
    /** fixed */
    public final boolean field_18069;

    public class_4048(float width, float height, boolean fixed) {
        this.field_18067 = width;
        this.field_18068 = height;
        this.field_18069 = fixed;
    }

    /** changing(width, height) */
    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height, false); }

    /** getBoxAt(pos): centred on x and z, standing on y */
    public class_238 method_30231(class_243 pos) {
        double w = field_18067 / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + field_18068, pos.field_1350 + w);
    }

    @Override public String toString() { return "EntityDimensions w=" + field_18067 + ", h=" + field_18068 + ", fixed=" + field_18069; }
}
