// Stand-in for Minecraft's class_1452 (PigEntity): only what this project calls.
package net.minecraft;

/** The vanilla pig: looks at players and around, breeds with wheat. */
public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0F));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override public class_1452 method_5613(class_3218 world, class_1296 other) { return (class_1452) method_5864().method_5883(world); }
}
