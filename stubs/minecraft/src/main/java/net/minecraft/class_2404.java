// Stand-in for Minecraft's class_2404 (FluidBlock): a block of still water, with no shape, that holds its fluid.
package net.minecraft;

public class class_2404 extends class_2248 {
    public class_2404(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return class_3612.field_15910.method_15729(false);
    }
}
