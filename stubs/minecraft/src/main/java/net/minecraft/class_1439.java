// Stand-in for Minecraft's class_1439 (IronGolemEntity): only what this project calls.
package net.minecraft;

/** The vanilla iron golem: fights back with its melee attack. */
public class class_1439 extends class_1314 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
        field_6185.method_6277(2, new class_1399(this));
    }
}
