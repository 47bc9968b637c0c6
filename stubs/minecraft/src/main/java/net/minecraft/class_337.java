// Stand-in for Minecraft's class_337 (BossBarHud): only what this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The boss bars currently shown, by bar id. The field keeps the name "bossBars" because a mixin
 * accessor (003's BossBarHudAccessor) names it so.
 */
public class class_337 {
    private final class_310 client;
    private final Map<UUID, class_345> bossBars = new LinkedHashMap<>();

    public class_337(class_310 client) {
        this.client = client;
    }

    /** Stand-in for the boss-bar packets: the shown bars become exactly {@code bars}, in order. */
    public void update(Map<UUID, class_345> bars) {
        bossBars.clear();
        bossBars.putAll(bars);
    }

    /**
     * Stand-in for the HUD's boss-bar pass: centred 182-unit bars from y 12, 19 apart, each with
     * its name above; no more once a bar would start at a third of the screen height.
     */
    public void render(class_332 context) {
        int x = context.method_51421() / 2 - 91;
        int y = 12;
        for (class_345 bar : bossBars.values()) {
            context.method_25294(x, y, x + 182, y + 5, 0xFF3A1A2A);
            context.method_25294(x, y, x + Math.round(182 * bar.percent), y + 5, 0xFFE04088);
            String name = bar.name.getString();
            context.method_25303(client.field_1772, name, context.method_51421() / 2 - client.field_1772.method_1727(name) / 2, y - 9, 0xFFFFFF);
            y += 19;
            if (y >= context.method_51443() / 3) break;
        }
    }
}
