// Stand-in for Minecraft's class_1429 (AnimalEntity): only what this project calls.
package net.minecraft;

import java.util.UUID;

/**
 * An animal that breeds: fed its breeding item (wheat unless a subclass says otherwise) it is in
 * love for 600 ticks; while in love its mobTick looks for the nearest animal within 8 blocks
 * that canBreedWith (method_6474) accepts and breeds with it, spawning a baby.
 */
public abstract class class_1429 extends class_1296 {
    private int loveTicks;
    private UUID lovingPlayer;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    /** getXpToDrop: 1 to 3 */
    @Override public int method_6110() { return 1 + field_5974.method_43048(3); }

    /** isBreedingItem */
    public boolean method_6481(class_1799 stack) { return stack.method_31574(class_1802.field_8861); }

    /** isInLove */
    public boolean method_6479() { return loveTicks > 0; }

    /** canEat: an adult that is neither in love nor waiting to breed again */
    public boolean method_6482() { return loveTicks <= 0 && method_5618() == 0; }

    /** lovePlayer */
    public void method_6480(class_1657 player) {
        loveTicks = 600;
        lovingPlayer = player == null ? null : player.method_5667();
    }

    /** canBreedWith: another animal of the same class, both in love */
    public boolean method_6474(class_1429 other) {
        return other != this && other.getClass() == getClass() && method_6479() && other.method_6479();
    }

    /** breed(world, other): the baby appears here; both parents wait 6000 ticks */
    public void method_24650(class_3218 world, class_1429 other) {
        class_1296 child = method_5613(world, other);
        method_5614(6000);
        other.method_5614(6000);
        loveTicks = 0;
        other.loveTicks = 0;
        if (child == null) return;
        child.method_5614(-24000);
        child.method_5808(method_23317(), method_23318(), method_23321(), 0.0F, 0.0F);
        world.method_8649(child);
    }

    @Override protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (method_6481(stack) && !method_6109() && method_6482()) {
            if (!method_37908().field_9236) {
                if (!player.method_7337()) stack.method_7934(1);
                method_6480(player);
            }
            return class_1269.method_29236(method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override protected void method_5958() {
        super.method_5958();
        if (method_5618() != 0) loveTicks = 0;
        if (loveTicks <= 0 || !(method_37908() instanceof class_3218 world)) return;
        loveTicks--;
        class_1429 mate = null;
        double best = Double.MAX_VALUE;
        for (class_1429 other : world.method_8390(getClass(), method_5829().method_1014(8.0), e -> e != this && e.method_5805())) {
            double d = method_5858(other);
            if (d < best && method_6474(other)) { best = d; mate = other; }
        }
        if (mate != null) method_24650(world, mate);
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("InLove", loveTicks);
        if (lovingPlayer != null) nbt.method_25927("LoveCause", lovingPlayer);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        loveTicks = nbt.method_10550("InLove");
        lovingPlayer = nbt.method_25928("LoveCause") ? nbt.method_25926("LoveCause") : null;
    }
}
