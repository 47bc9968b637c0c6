// Stand-in for Minecraft's class_1796 (ItemCooldownManager): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns of a player, counted in the player's own ticks (update, method_7903). */
public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>();
    private int tick;

    /** isCoolingDown */
    public boolean method_7904(class_1792 item) { return method_7905(item, 0.0F) > 0.0F; }

    /** getCooldownProgress: the share of the cooldown still to run, 0 when none */
    public float method_7905(class_1792 item, float tickDelta) {
        int[] entry = entries.get(item);
        if (entry == null) return 0.0F;
        float total = entry[1] - entry[0];
        float left = entry[1] - (tick + tickDelta);
        return class_3532.method_15363(left / total, 0.0F, 1.0F);
    }

    /** update: one tick passes; ended cooldowns go */
    public void method_7903() {
        tick++;
        entries.values().removeIf(entry -> entry[1] <= tick);
    }

    /** set(item, duration) */
    public void method_7906(class_1792 item, int duration) {
        if (duration > 0) entries.put(item, new int[] {tick, tick + duration});
    }

    /** remove(item) */
    public void method_7900(class_1792 item) { entries.remove(item); }
}
