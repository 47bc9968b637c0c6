// Stand-in for Minecraft's class_1259 (BossBar): only what this project calls.
package net.minecraft;

import java.util.UUID;

/** A boss bar: name, fill (0..1), colour and style. */
public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected class_1261 field_5779;

    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
        this.field_5774 = 1.0F;
    }

    /** getUuid */
    public UUID method_5407() { return uuid; }

    /** getName */
    public class_2561 method_5414() { return field_5777; }

    /** setName */
    public void method_5413(class_2561 name) { field_5777 = name; }

    /** getPercent */
    public float method_5412() { return field_5774; }

    /** setPercent */
    public void method_5408(float percent) { field_5774 = percent; }

    /** setColor */
    public void method_5416(class_1260 color) { field_5778 = color; }

    /** Color */
    public enum class_1260 {
        field_5784, // PINK
        field_5782, // RED
        field_5785, // GREEN
        field_5783  // PURPLE
    }

    /** Style */
    public enum class_1261 {
        field_5791 // NOTCHED_10
    }
}
