/*
 * Draws the guide's on-screen panel from a HUD render callback: an optional minimap with goal and
 * player markers, a story card with its title and progress, a direction line toward the main goal,
 * and a tally of side cards. GuideLogic supplies the placement, scale, direction text and marker
 * positions. EchoesGuideClient supplies the card and goals, and GuideMinimap supplies the texture
 * and its scan centre. render returns early when there is nothing to draw. Otherwise it pushes one
 * matrix, draws everything in unscaled local coordinates 136 wide, and pops it at the end.
 */
package com.selsaria.guide;

import com.selsaria.ui.GenomeUiClient;
import com.selsaria.ui.mixin.BossBarHudAccessor;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class GuideHud {
    /**
     * Looks the key up under the "ui.echoes_guide." prefix, passes the arguments through as format
     * values, and returns the resolved plain string.
     */
    private static String tr(String k, Object... a) {
        return class_2561.method_43469("ui.echoes_guide." + k, a).getString();
    }

    /**
     * NPC goals are checked first, so an NPC goal keeps NPC_COLOR even when its block is blank.
     * After that, a blank block picks AREA_COLOR and any other block picks SITE_COLOR.
     */
    private static int color(EchoesGuideClient.DisplayGoal g) {
        return g.goal().npc() != null ? EchoesGuideClient.NPC_COLOR : g.goal().block().isBlank() ? EchoesGuideClient.AREA_COLOR : EchoesGuideClient.SITE_COLOR;
    }

    public static void register() {
        HudRenderCallback.EVENT.register(GuideHud::render);
    }

    private static void render(class_332 g, float delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842 || mc.field_1755 != null) return;
        EchoesGuideClient guide = EchoesGuideClient.INSTANCE;

        // The boss bar count comes through the mixin accessor and feeds the layout, so the panel
        // can move below the bars.
        int bossBars = ((BossBarHudAccessor) mc.field_1705.method_1740()).genomeUi$bossBars().size();
        var layout = GuideLogic.layout(g.method_51421(), g.method_51443(), bossBars);
        // The distant outline is drawn before the supports and size checks, so it still shows when
        // the panel itself is hidden (layout size 0).
        if (guide.enabled() && guide.card() != null)
            GuideDistantOutline.render(g, mc, guide.goals(), layout);

        var data = GenomeUiClient.data();
        if (!guide.supports(data) || layout.size() == 0) return;

        float scale = GuideLogic.hudScale(g.method_51443());
        // From here on, the matrix is moved to the layout corner and scaled, so every coordinate
        // below is local and unscaled. Every return sits above this push, which keeps it paired
        // with the pop at the end.
        g.method_51448().method_22903();
        g.method_51448().method_46416(layout.x(), layout.y(), 0);
        g.method_51448().method_22905(scale, scale, 1);
        int width = 136, pad = 8, text = 0;
        int mapSize = 80;
        GuideMinimap minimap = GuideMinimap.INSTANCE;
        boolean drawMap = guide.mapVisible() && layout.details();
        // Right-aligns the map: 136 - 80 = 56. The legend text uses the free left column at x = 0.
        int mapX = width - mapSize;
        if (drawMap) {
            g.method_25294(-pad / 2, -pad / 2, width + pad / 2, mapSize + pad, 0xDD142922);
            g.method_25294(-pad / 2, -pad / 2, width + pad / 2, -pad / 2 + 1, 0xFFF3CE77);
            if (minimap.texture() != null) g.method_25293(minimap.texture(), mapX, 0, mapSize, mapSize, 0, 0, GuideMinimap.PIXELS, GuideMinimap.PIXELS, GuideMinimap.PIXELS, GuideMinimap.PIXELS);
            g.method_25300(mc.field_1772, tr("north"), mapX + mapSize / 2, 2, 0xFFF4EDDA);
            g.method_25303(mc.field_1772, "群岛", text, 7, 0xFFE9EDDF);
            g.method_25303(mc.field_1772, "任务点", text, 28, EchoesGuideClient.SITE_COLOR);
            g.method_25303(mc.field_1772, "居民", text, 43, EchoesGuideClient.NPC_COLOR);
            g.method_25303(mc.field_1772, EchoesGuideClient.MAP_KEY.method_16007().getString() + " 地图", text, 65, 0xFF99B5A6);
            // Markers are placed relative to the centre of the last finished scan, not the live
            // player position, so they line up with the texture. Before the first scan finishes,
            // the player position is used instead.
            double px = minimap.initialized() ? minimap.centerX() : mc.field_1724.method_23317();
            double pz = minimap.initialized() ? minimap.centerZ() : mc.field_1724.method_23321();
            for (var target : guide.goals()) {
                // Each marker lands in 0..79 map pixels. It is clamped to the map edge when out of
                // range, and NPC rings get radius 4, others 3.
                var marker = GuideLogic.marker(target.position().field_1352 - px, target.position().field_1350 - pz, GuideMinimap.RANGE, mapSize);
                ring(g, mapX + marker.x(), marker.y(), color(target), target.goal().npc() != null ? 4 : 3);
            }
            // The player marker uses the same centre, so it drifts across the map as the player
            // moves until the next scan recentres it.
            var self = GuideLogic.marker(mc.field_1724.method_23317() - px, mc.field_1724.method_23321() - pz, GuideMinimap.RANGE, mapSize);
            int selfX = mapX + self.x(), selfY = self.y();
            diamond(g, selfX, selfY, 0xFFF6F5E8, 1);
            // Draws a 3-pixel heading tick. With yaw 0 the tip is at (0, +3), pointing down the
            // map toward +Z. With yaw 90 it is at (-3, 0).
            double yaw = Math.toRadians(mc.field_1724.method_36454());
            line(g, selfX, selfY, selfX + (int) Math.round(-Math.sin(yaw) * 3), selfY + (int) Math.round(Math.cos(yaw) * 3), 0xFFF6F5E8);
        }

        // With the map drawn, the card starts 80 + 8 = 88 px down.
        int stack = drawMap ? mapSize + pad : 0;
        var card = guide.card();
        int y = stack + 5;
        // The label is chosen in this order: no card, then an "npc_location/" catalog key, then
        // the two title prefixes, and finally the main-story label.
        String kind = card == null ? "群岛记忆"
                : GuideCatalog.key(card.id()).startsWith("npc_location/") ? "居民定位"
                : card.zh().startsWith("【支线】") ? "伙伴约定"
                : card.zh().startsWith("【后记】") ? "归来之后" : "当前主线";
        // Drops one leading bracketed tag from the Chinese title before picking the language.
        String title = card == null ? "故事仍在这里。" : GenomeUiClient.text(card.zh().replaceFirst("^【[^】]+】", ""), card.en());
        var body = mc.field_1772.method_1728(class_2561.method_43470(title), width);
        int titleLines = Math.min(2, body.size());
        // The title wraps to the panel width and at most two lines are kept. The height is 43
        // without goals or 68 with them, plus 11 per title line. For example, map, goals and two
        // lines give 88 + 68 + 22 = 178.
        int cardBottom = stack + (guide.goals().isEmpty() ? 43 : 68) + titleLines * 11;
        g.method_25294(-pad / 2, stack, width + pad / 2, cardBottom, 0xDD142922);
        g.method_25294(-pad / 2, stack, -pad / 2 + 2, cardBottom, 0xFF86C9AB);
        String progress = card == null ? "" : card.current() + " ／ " + card.target();
        g.method_25303(mc.field_1772, GenomeUiClient.text(kind, "Island journal"), text, y, 0xFF86C9AB);
        // Right-aligns the progress text by subtracting its width from the panel width.
        g.method_25303(mc.field_1772, progress, width - mc.field_1772.method_1727(progress), y, 0xFFF3CE77);
        y += 13;
        for (int i = 0; i < titleLines; i++) {
            g.method_51430(mc.field_1772, body.get(i), text, y, 0xFFF4E6BB, false);
            y += 11;
        }

        if (!guide.goals().isEmpty()) {
            // Prefers the first goal with a non-blank block, and falls back to the first goal.
            var primary = guide.goals().stream()
                    .filter(goal -> !goal.goal().block().isBlank())
                    .findFirst()
                    .orElse(guide.goals().get(0));
            int vertical = (int) Math.round(primary.position().field_1351 - mc.field_1724.method_23318());
            g.method_51433(mc.field_1772, mc.field_1772.method_27523(GenomeUiClient.text(primary.goal().zh(), primary.goal().en()), width), text, y + 2, color(primary), false);
            y += 14;
            String direction = GuideLogic.direction(primary.position().field_1352 - mc.field_1724.method_23317(),
                    primary.position().field_1350 - mc.field_1724.method_23321(), mc.field_1724.method_36454());
            // Height differences smaller than 3 blocks after rounding are left out of the
            // direction text.
            if (Math.abs(vertical) >= 3) direction += "  " + (vertical > 0 ? "上方" : "下方");
            if (!primary.actual()) direction += "  到达后确认";
            g.method_51433(mc.field_1772, mc.field_1772.method_27523(direction, width), text, y, 0xFFBACCBF, false);
            y += 13;
        }

        int done = 0, support = 0;
        // Counts only the prefixed side cards of the archipelago group, and how many of them are
        // done.
        for (var group : data.groups()) if (group.id().equals("echoes:archipelago")) for (var supportCard : group.cards()) if (supportCard.zh().startsWith("【支线】")) {
            support++;
            if (supportCard.done()) done++;
        }
        g.method_51433(mc.field_1772, "终章约定 " + done + " ／ " + support, text, y, 0xFF86C9AB, false);
        String controls = GenomeUiClient.KEY.method_16007().getString() + " 故事与详情";
        // The hint is pinned 11 px above the card bottom instead of following y, so it sits on the
        // last row however many lines came before it.
        g.method_51433(mc.field_1772, controls, text, cardBottom - 11, 0xFF99B5A6, false);
        g.method_51448().method_22909();
    }

    /**
     * Draws a hollow diamond: each row i gets two single pixels at x ± (radius - |i|). The top and
     * bottom rows put both pixels on x.
     */
    private static void ring(class_332 g, int x, int y, int color, int radius) {
        for (int i = -radius; i <= radius; i++) {
            int width = radius - Math.abs(i);
            g.method_25294(x - width, y + i, x - width + 1, y + i + 1, color);
            g.method_25294(x + width, y + i, x + width + 1, y + i + 1, color);
        }
    }

    /**
     * Fills each row with 2 * (radius - |i|) + 1 pixels. Radius 1 gives rows of 1, 3 and 1 pixels.
     */
    private static void diamond(class_332 g, int x, int y, int color, int radius) {
        for (int i = -radius; i <= radius; i++) g.method_25294(x - radius + Math.abs(i), y + i, x + radius - Math.abs(i) + 1, y + i + 1, color);
    }

    /**
     * Steps along the longer axis with truncating integer division. Math.max(1, steps) avoids
     * dividing by zero when both endpoints match, which then plots a single pixel.
     */
    private static void line(class_332 g, int x0, int y0, int x1, int y1, int color) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++) {
            int x = x0 + (x1 - x0) * i / Math.max(1, steps);
            int y = y0 + (y1 - y0) * i / Math.max(1, steps);
            g.method_25294(x, y, x + 1, y + 1, color);
        }
    }

    private GuideHud() {}
}
