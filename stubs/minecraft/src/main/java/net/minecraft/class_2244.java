// Stand-in for Minecraft's class_2244 (BedBlock): a bed, marked occupied while someone sleeps in it.
package net.minecraft;

public class class_2244 extends class_2248 {
    /** OCCUPIED */
    public static final class_2746 field_9968 = class_2746.method_11825("occupied");

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_9968, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_9968);
    }
}
