// Stand-in for Minecraft's class_1936 (WorldAccess): a world view that can also schedule ticks.
package net.minecraft;

public interface class_1936 extends class_4538 {
    /** scheduleBlockTick(pos, block, delay) */
    void method_39279(class_2338 pos, class_2248 block, int delay);

    /** scheduleFluidTick(pos, fluid, delay) */
    void method_39281(class_2338 pos, class_3611 fluid, int delay);
}
