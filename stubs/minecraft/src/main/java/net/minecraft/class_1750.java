// Stand-in for Minecraft's class_1750 (ItemPlacementContext): where a block item would put its block.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
    }

    protected class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        // A replaceable block (air, water, ...) that was clicked is replaced; otherwise the block
        // goes next to the clicked face.
        this.placementPos = replaceable(world.method_8320(hit.method_17777())) ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    private static boolean replaceable(class_2680 state) {
        return state.method_26215() || state.method_26204().field_23155.replaceable;
    }

    /** getBlockPos: the position the block would take */
    @Override
    public class_2338 method_8037() { return placementPos; }

    /** canPlace: the target position holds nothing solid */
    public boolean method_7716() { return replaceable(method_8045().method_8320(placementPos)); }
}
