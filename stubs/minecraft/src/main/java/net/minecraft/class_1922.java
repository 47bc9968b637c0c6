// Stand-in for Minecraft's class_1922 (BlockView): read access to block states, block entities and fluids.
package net.minecraft;

public interface class_1922 {
    /** getBlockEntity */
    class_2586 method_8321(class_2338 pos);

    /** getBlockState */
    class_2680 method_8320(class_2338 pos);

    /** getFluidState */
    class_3610 method_8316(class_2338 pos);
}
