// Stand-in for Minecraft's class_1688 (AbstractMinecartEntity): only what this project calls (the type, for instanceof).
package net.minecraft;

public abstract class class_1688 extends class_1297 {
    protected class_1688(class_1299<?> type, class_1937 world) { super(type, world); }

    @Override protected void method_5693() { }

    @Override protected void method_5749(class_2487 nbt) { }

    @Override protected void method_5652(class_2487 nbt) { }
}
