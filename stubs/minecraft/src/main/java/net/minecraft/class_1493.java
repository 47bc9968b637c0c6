// Stand-in for Minecraft's class_1493 (WolfEntity): only what this project calls.
package net.minecraft;

/** The vanilla wolf: can be owned, looks at players, fights back. */
public class class_1493 extends class_1321 {
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        field_6185.method_6277(1, new class_1399(this));
    }

    @Override public boolean method_6481(class_1799 stack) { return false; }

    @Override public class_1493 method_5613(class_3218 world, class_1296 other) { return (class_1493) method_5864().method_5883(world); }
}
