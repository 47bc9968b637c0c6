// Stand-in for Minecraft's class_2349 (FenceGateBlock): a gate that a hand opens and shuts.
package net.minecraft;

/**
 * Gate that a hand toggles open; unlike the game's, it has no facing or in-wall state and plays no
 * sound.
 */
public class class_2349 extends class_2248 {
    /** OPEN */
    public static final class_2746 field_11026 = class_2741.field_12537;
    /** POWERED */
    public static final class_2746 field_11021 = class_2741.field_12484;

    public class_2349(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11026, false).method_11657(field_11021, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11026, field_11021);
    }

    /** getCollisionShape: nothing while open */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return state.method_11654(field_11026) ? class_259.method_1073() : super.method_9549(state, world, pos, context);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        world.method_8652(pos, state.method_11657(field_11026, !state.method_11654(field_11026)), 10);
        return class_1269.method_29236(world.field_9236);
    }
}
