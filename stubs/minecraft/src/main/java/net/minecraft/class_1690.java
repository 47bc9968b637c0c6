// Stand-in for Minecraft's class_1690 (BoatEntity): only what this project calls (the type, for instanceof).
package net.minecraft;

public class class_1690 extends class_1297 {
    public class_1690(class_1299<? extends class_1690> type, class_1937 world) { super(type, world); }

    @Override protected void method_5693() { }

    @Override protected void method_5749(class_2487 nbt) { }

    @Override protected void method_5652(class_2487 nbt) { }
}
