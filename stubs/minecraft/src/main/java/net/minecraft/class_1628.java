// Stand-in for Minecraft's class_1628 (SpiderEntity): only what this project calls.
package net.minecraft;

/** The vanilla spider: hunts players it can see and fights back. */
public class class_1628 extends class_1588 {
    public class_1628(class_1299<? extends class_1628> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(4, new class_1366(this, 1.0, true));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
}
