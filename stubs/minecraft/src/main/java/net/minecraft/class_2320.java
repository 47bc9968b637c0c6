// Stand-in for Minecraft's class_2320 (TallPlantBlock): a two-block plant whose halves stand and fall together.
package net.minecraft;

public class class_2320 extends class_2261 {
    /** HALF */
    public static final class_2754<class_2756> field_10929 = class_2754.method_11850("half", class_2756.class);

    public class_2320(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10929, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10929);
    }

    /** getPlacementState: only with room for the upper half */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_1937 world = context.method_8045();
        return pos.method_10264() < world.method_31600() - 1 && world.method_8320(pos.method_10084()).method_26215() ? super.method_9605(context) : null;
    }

    /** onPlaced: the upper half goes on top */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        world.method_8652(pos.method_10084(), state.method_11657(field_10929, class_2756.field_12609), 3);
    }

    /** canPlaceAt: the lower half on soil, the upper half on its lower half */
    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        if (state.method_11654(field_10929) != class_2756.field_12609) return super.method_9558(state, world, pos);
        class_2680 below = world.method_8320(pos.method_10074());
        return below.method_27852(this) && below.method_11654(field_10929) == class_2756.field_12607;
    }

    /** getStateForNeighborUpdate: a half without its partner is gone */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        class_2756 half = state.method_11654(field_10929);
        boolean towardPartner = half == class_2756.field_12607 ? direction == class_2350.field_11036 : direction == class_2350.field_11033;
        if (towardPartner && (!neighborState.method_27852(this) || neighborState.method_11654(field_10929) == half)) return class_2246.field_10124.method_9564();
        if (half == class_2756.field_12607 && direction == class_2350.field_11033 && !method_9558(state, world, pos)) return class_2246.field_10124.method_9564();
        return state;
    }
}
