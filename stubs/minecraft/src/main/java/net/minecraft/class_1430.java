// Stand-in for Minecraft's class_1430 (CowEntity): only what this project calls.
package net.minecraft;

/** The vanilla cow: looks at players and around, breeds with wheat. */
public class class_1430 extends class_1429 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0F));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override public class_1430 method_5613(class_3218 world, class_1296 other) { return (class_1430) method_5864().method_5883(world); }
}
