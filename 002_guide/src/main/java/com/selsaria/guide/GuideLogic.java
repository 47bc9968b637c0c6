/*
 * Holds pure static rules with no shared state. It checks whether a snapshot is on the archipelago
 * overworld map, picks the card to guide toward, computes the HUD scale and screen placement,
 * turns a world offset and yaw into turn text, and projects offsets onto minimap pixels. GuideHud
 * calls layout, hudScale, direction and marker on every frame.
 */
package com.selsaria.guide;

import com.selsaria.ui.PanelData;

/** HUD layout, goal selection and direction rules. */
public final class GuideLogic {
    public record Layout(int x, int y, int size, boolean details, int mapSize) {
        /**
         * The four-argument form reuses size as mapSize.
         */
        public Layout(int x, int y, int size, boolean details) { this(x, y, size, details, size); }
    }
    /**
     * edge is true when the point was pulled back onto the map border.
     */
    public record Marker(int x, int y, boolean edge) {}

    public static boolean map(PanelData.Snapshot data) {
        // All three status checks must pass: no MapMissing flag, the archipelago map id, and the
        // overworld dimension.
        return !data.status().method_10577("MapMissing") && data.status().method_10558("MapId").equals("echoes:archipelago")
                && data.status().method_10558("Dimension").equals("minecraft:overworld");
    }

    /**
     * Cards from the two groups are searched in group order, in three passes. The first pass looks
     * for the preferred id, if the card is known, open and unlocked. The second looks for the
     * first open main card. The third looks for any open known card that is not a daily commission
     * and not an npc_location entry. preferId must be non-null, and the result is null off-map or
     * when nothing qualifies.
     */
    public static PanelData.Card choose(PanelData.Snapshot data, GuideCatalog catalog, String preferId) {
        if (!map(data)) return null;
        var cards = data.groups().stream().filter(g -> g.id().equals("echoes:archipelago") || g.id().equals("echoes:resident_locations"))
                .flatMap(g -> g.cards().stream()).toList();
        if (!preferId.isBlank()) for (var card : cards) if (card.id().equals(preferId) && catalog.known(card) && !card.done() && !card.locked()) return card;
        for (var card : cards) if (catalog.main(card) && !card.done() && !card.locked()) return card;
        for (var card : cards) if (catalog.known(card) && !card.done() && !card.locked() && !card.zh().startsWith("【日常委托】")
                && !GuideCatalog.key(card.id()).startsWith("npc_location/")) return card;
        return null;
    }

    /**
     * Screens shorter than 210 px get the smaller scale.
     */
    public static float hudScale(int screenHeight) { return screenHeight < 210 ? 0.65f : 0.75f; }

    public static Layout layout(int screenWidth, int screenHeight, int visibleBossBars) {
        if (screenWidth < 240 || screenHeight < 170) return new Layout(0, 0, 0, false, 0);
        float scale = hudScale(screenHeight);
        // The panel is 102 px at scale 0.75 and 88 px at 0.65 (88.4 rounded).
        int size = Math.round(136.0f * scale), margin = 8;
        int top = margin;
        if (screenWidth < 570 && visibleBossBars > 0) {
            int row = 12, rows = 0;
            // Bars are counted until their rows reach a third of the screen height, and the bar
            // that crosses is still counted. At height 300 with 3 bars, row goes 31, 50, 69, so
            // top = 12 + 38 + 14 = 64.
            for (int i = 0; i < visibleBossBars; i++) {
                rows++;
                row += 19;
                if (row >= screenHeight / 3) break;
            }
            top = 12 + (rows - 1) * 19 + 14;
        }
        // Where the panel would share columns with 003's task HUD it starts 4 px below it, and it
        // hides (size 0) unless 20 px stay free above the bottom 45-pixel band.
        var task = com.selsaria.ui.TaskHud.layout(screenWidth, screenHeight, visibleBossBars);
        if (screenWidth - size - margin <= task.x() + task.width()) top = Math.max(top, task.y() + task.height() + 4);
        if (top + size + 20 >= screenHeight - 45) return new Layout(0, 0, 0, false, 0);
        // The map side is round(80 * scale), which is 60 at 0.75.
        return new Layout(screenWidth - size - margin, top, size, true, Math.round(80.0f * scale));
    }

    public static String direction(double dx, double dz, float yaw) {
        double angle = relativeTurn(dx, dz, yaw);
        // The sectors are: under 22.5° is straight ahead, over 157.5° is behind, and the rest
        // splits at 90° into front and back diagonals. A negative angle means left.
        if (Math.abs(angle) < 22.5D) return "向前";
        if (Math.abs(angle) > 157.5D) return "回头";
        if (angle < 0) return Math.abs(angle) > 90 ? "左后方" : "左前方";
        return Math.abs(angle) > 90 ? "右后方" : "右前方";
    }

    /** Turn text in whole degrees. */
    public static String preciseDirection(double dx, double dz, float yaw) {
        double angle = relativeTurn(dx, dz, yaw);
        int degrees = (int) Math.round(Math.abs(angle));
        // Within 4° counts as straight ahead and 176° or more as turning around. Anything between
        // reports the rounded degrees with a side.
        return degrees <= 4 ? "正前方" : degrees >= 176 ? "向后转 180°"
                : (angle < 0 ? "左转 " : "右转 ") + degrees + "°";
    }

    private static double relativeTurn(double dx, double dz, float yaw) {
        // Normalised to [-180, 180).
        double turn = Math.toDegrees(Math.atan2(-dx, dz)) - yaw;
        return turn - 360D * Math.floor((turn + 180D) / 360D);
    }

    public static Marker marker(double dx, double dz, double range, int size) {
        // At size 80, half = 39.5 and margin = 35.5. A range below 1 is treated as 1.
        double radius = Math.max(1, range), half = (size - 1) / 2D;
        double x = dx / radius * half, z = dz / radius * half, margin = half - 4;
        // Non-finite offsets fall back to the centre.
        if (!Double.isFinite(x) || !Double.isFinite(z)) return new Marker((int) half, (int) half, false);
        // Clamps on the larger axis. For example, dx = 192 with range 96 gives x = 79, which is
        // scaled by 79 / 35.5 back to 35.5 and rounds to pixel 75.
        double scale = Math.max(Math.abs(x), Math.abs(z)) / margin;
        boolean edge = scale > 1;
        if (edge) { x /= scale; z /= scale; }
        return new Marker((int) Math.round(half + x), (int) Math.round(half + z), edge);
    }

    private GuideLogic() {}
}
