// Stand-in for Minecraft's class_1303 (ExperienceOrbEntity): only what this project calls.
package net.minecraft;

/** An experience orb holding its amount; players collecting it are not part of the stand-in. */
public class class_1303 extends class_1297 {
    private int amount;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(class_1299.field_6044, world);
        method_5814(x, y, z);
        this.amount = amount;
    }

    /** getExperienceAmount */
    public int method_5919() { return amount; }

    @Override protected void method_5693() { }

    @Override protected void method_5652(class_2487 nbt) { nbt.method_10569("Value", amount); }

    @Override protected void method_5749(class_2487 nbt) { amount = nbt.method_10550("Value"); }
}
