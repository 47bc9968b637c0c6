// Stand-in for Minecraft's class_3225 (ServerPlayerInteractionManager): what happens when a player uses a block.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    public class_3225() {
    }

    /**
     * interactBlock: UseBlockCallback first; unless it decided, the block's onUse (skipped for a
     * sneaking player holding something); unless that was accepted, the held stack's useOnBlock.
     * Spectators do nothing.
     */
    public class_1269 method_14262(class_3222 user, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        if (user.method_7325()) return class_1269.field_5811;
        class_1269 event = UseBlockCallback.EVENT.invoker().interact(user, world, hand, hit);
        if (event != class_1269.field_5811) return event;
        class_2680 state = world.method_8320(hit.method_17777());
        boolean holding = !user.method_6047().method_7960() || !user.method_6079().method_7960();
        if (!(user.method_5715() && holding)) {
            class_1269 used = state.method_26174(world, user, hand, hit);
            if (used.method_23665()) return used;
        }
        if (stack.method_7960()) return class_1269.field_5811;
        return stack.method_7981(new class_1838(user, hand, hit));
    }
}
