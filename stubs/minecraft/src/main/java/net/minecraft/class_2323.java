// Stand-in for Minecraft's class_2323 (DoorBlock): a two-block door that opens by hand (if its kind allows) or by setOpen.
package net.minecraft;

/**
 * Two-block door whose halves are kept in step: opening either half writes the other through sync,
 * and an update from the partner copies its open and powered flags. Unlike the game, redstone
 * never opens it.
 */
public class class_2323 extends class_2248 {
    /** HALF */
    public static final class_2754<class_2756> field_10946 = class_2320.field_10929;
    /** OPEN */
    public static final class_2746 field_10945 = class_2741.field_12537;
    /** POWERED */
    public static final class_2746 field_10940 = class_2741.field_12484;
    /** FACING */
    public static final class_2754<class_2350> field_10938 = class_2741.field_12481;
    /** HINGE */
    public static final class_2754<class_2750> field_10941 = class_2741.field_12520;

    private final class_8177 blockSetType;

    public class_2323(class_4970.class_2251 settings, class_8177 blockSetType) {
        super(settings);
        this.blockSetType = blockSetType;
        method_9590(method_9564().method_11657(field_10946, class_2756.field_12607).method_11657(field_10945, false).method_11657(field_10940, false)
                .method_11657(field_10938, class_2350.field_11043).method_11657(field_10941, class_2750.field_12588));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10946, field_10945, field_10940, field_10938, field_10941);
    }

    /** getOutlineShape: 3/16 thick, shut on the side its facing comes from, open turned about the hinge */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2350 facing = state.method_11654(field_10938);
        boolean open = state.method_11654(field_10945);
        int turn = state.method_11654(field_10941) == class_2750.field_12586 ? 1 : -1;
        int x = open ? -turn * facing.offsetZ() : -facing.offsetX(), z = open ? turn * facing.offsetX() : -facing.offsetZ();
        return class_2248.method_9541(x > 0 ? 13 : 0, 0, z > 0 ? 13 : 0, x < 0 ? 3 : 16, 16, z < 0 ? 3 : 16);
    }

    /** getBlockSetType */
    public class_8177 method_51169() {
        return blockSetType;
    }

    /** setOpen: opens or shuts both halves */
    public void method_10033(class_1297 entity, class_1937 world, class_2680 state, class_2338 pos, boolean open) {
        if (!state.method_27852(this) || state.method_11654(field_10945) == open) return;
        world.method_8652(pos, state.method_11657(field_10945, open), 10);
        sync(world, pos, state.method_11654(field_10946), open);
    }

    private void sync(class_1937 world, class_2338 pos, class_2756 half, boolean open) {
        class_2338 other = half == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 partner = world.method_8320(other);
        if (partner.method_27852(this) && partner.method_11654(field_10946) != half && partner.method_11654(field_10945) != open)
            world.method_8652(other, partner.method_11657(field_10945, open), 10);
    }

    /** onUse: a hand opens or shuts a door whose kind allows it */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Unlike the game, toggling plays no sound and emits no game event.
        if (!blockSetType.comp_1471()) return class_1269.field_5811;
        boolean open = !state.method_11654(field_10945);
        world.method_8652(pos, state.method_11657(field_10945, open), 10);
        sync(world, pos, state.method_11654(field_10946), open);
        return class_1269.method_29236(world.field_9236);
    }

    /** getPlacementState: only with room for the upper half */
    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2338 pos = context.method_8037();
        class_1937 world = context.method_8045();
        // Unlike the game, the door keeps its default north facing, left hinge and closed state
        // instead of taking them from the player's facing, the neighbouring blocks and redstone
        // power.
        return pos.method_10264() < world.method_31600() - 1 && world.method_8320(pos.method_10084()).method_26215() ? method_9564() : null;
    }

    /** onPlaced: the upper half goes on top */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        world.method_8652(pos.method_10084(), state.method_11657(field_10946, class_2756.field_12609), 3);
    }

    /** getStateForNeighborUpdate: a half follows its partner, and is gone without it */
    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        class_2756 half = state.method_11654(field_10946);
        boolean towardPartner = half == class_2756.field_12607 ? direction == class_2350.field_11036 : direction == class_2350.field_11033;
        // Unlike the game, the lower half does not break when the block beneath it is removed.
        if (!towardPartner) return state;
        if (!neighborState.method_27852(this) || neighborState.method_11654(field_10946) == half) return class_2246.field_10124.method_9564();
        return state.method_11657(field_10945, neighborState.method_11654(field_10945)).method_11657(field_10940, neighborState.method_11654(field_10940));
    }
}
