// Stand-in for Minecraft's class_1451 (CatEntity): the residents' donor and sampling species, reached by id.
package net.minecraft;

/** The vanilla cat: a tameable animal that looks around. */
public class class_1451 extends class_1321 {
    public class_1451(class_1299<? extends class_1451> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override public class_1451 method_5613(class_3218 world, class_1296 other) { return (class_1451) method_5864().method_5883(world); }
}
