// Stand-in for Minecraft's class_1428 (ChickenEntity): the residents' donor and sampling species, reached by id.
package net.minecraft;

/** The vanilla chicken: looks around, breeds with its own kind. */
public class class_1428 extends class_1429 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override public class_1428 method_5613(class_3218 world, class_1296 other) { return (class_1428) method_5864().method_5883(world); }
}
