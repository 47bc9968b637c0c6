/*
 * Draws HUD markers for at most three guide goals. project turns a camera-space offset into a
 * screen point and clamps it to a rectangle edge when it falls outside or behind the camera.
 * render then draws a chevron at edge positions, or a person or box outline for on-screen targets
 * that are not too close. render resets and recounts two static counters, so distantCount and
 * edgeCount report the latest render call. Every shape is drawn through line.
 */
package com.selsaria.guide;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Projects distant objectives to a clamped HUD edge with a directional chevron. */
public final class GuideDistantOutline {
    /**
     * dx and dy point from the screen centre toward the target, scaled to about eight pixels for
     * the chevron.
     */
    public record Projection(int x, int y, boolean edge, int dx, int dy) {}
    private static int lastDistant;
    private static int lastEdges;

    private GuideDistantOutline() {}

    public static int distantCount() { return lastDistant; }
    public static int edgeCount() { return lastEdges; }

    /**
     * Uses a simple perspective divide: centre plus (-v / vz) times focal. A result outside x
     * 10..panelX or y 30..height-48, or a depth of 0.05 or less, is instead walked from the centre
     * to the nearest bound.
     */
    public static Projection project(double vx, double vy, double vz, double focal,
                                     int width, int height, int panelX) {
        double cameraX = -vx;
        double cameraY = -vy;
        int margin = 10;
        int top = 30;
        int bottom = height - 48;
        double x = width / 2.0;
        double y = height / 2.0;
        if (vz > 0.05) {
            x += cameraX / vz * focal;
            y += cameraY / vz * focal;
        }
        boolean edge = vz <= 0.05 || x < margin || x > panelX || y < top || y > bottom;
        if (edge) {
            // A target straight ahead or behind has no direction, so it points toward the bottom
            // bound instead.
            if (Math.abs(cameraX) + Math.abs(cameraY) < 0.001) {
                cameraX = 0;
                cameraY = 1;
            }
            // Picks the smallest step that reaches any bound. With width 320, height 240, panelX
            // 308 and direction (1, 0), step is (308-160)/1 = 148, which gives the point (308,
            // 120) and the chevron direction (8, 0).
            double step = Double.POSITIVE_INFINITY;
            if (cameraX > 0) step = Math.min(step, (panelX - width / 2.0) / cameraX);
            if (cameraX < 0) step = Math.min(step, (margin - width / 2.0) / cameraX);
            if (cameraY > 0) step = Math.min(step, (bottom - height / 2.0) / cameraY);
            if (cameraY < 0) step = Math.min(step, (top - height / 2.0) / cameraY);
            x = width / 2.0 + cameraX * step;
            y = height / 2.0 + cameraY * step;
        }
        // The 0.001 floor keeps the normalisation from dividing by zero.
        double length = Math.max(0.001, Math.hypot(cameraX, cameraY));
        int dx = (int) Math.round(cameraX / length * 8);
        int dy = (int) Math.round(cameraY / length * 8);
        return new Projection((int) Math.round(x), (int) Math.round(y), edge, dx, dy);
    }

    public static void render(class_332 g, class_310 client,
                              List<EchoesGuideClient.DisplayGoal> goals, GuideLogic.Layout layout) {
        lastDistant = 0;
        lastEdges = 0;
        class_4184 camera = client.field_1773.method_19418();
        int width = g.method_51421();
        int height = g.method_51443();
        // Screens below 160 by 120 draw nothing and leave both counters at zero.
        if (width < 160 || height < 120) return;
        // Focal length in pixels from the vertical field of view: a height of 240 at 70 degrees
        // gives 240 / (2·tan 35°), about 171.
        double focal = height / (2.0 * Math.tan(Math.toRadians(client.field_1690.method_41808().method_41753()) / 2.0));
        // When any goal names an NPC or a block, plain area goals are left out of the loop below.
        boolean specific = goals.stream().anyMatch(goal -> goal.goal().npc() != null || !goal.goal().block().isBlank());
        int shown = 0;
        for (EchoesGuideClient.DisplayGoal display : goals) {
            if (specific && display.goal().npc() == null && display.goal().block().isBlank()) continue;
            // shown counts only goals that passed the filter, so the fourth such goal ends the
            // loop.
            if (shown++ >= 3) break;
            boolean entity = display.goal().npc() != null;
            boolean block = !display.goal().block().isBlank();
            double range = camera.method_19326().method_1022(display.position());
            // The marker point is raised 1.0 for NPC and area goals and 0.5 for block goals, then
            // rotated by the conjugate camera rotation into view space.
            class_243 offset = display.position()
                    .method_1031(0, entity ? 1.0 : block ? 0.5 : 1.0, 0)
                    .method_1020(camera.method_19326());
            Vector3f view = new Vector3f((float) offset.field_1352, (float) offset.field_1351, (float) offset.field_1350)
                    .rotate(new Quaternionf(camera.method_23767()).conjugate());
            Projection projection = project(view.x, view.y, view.z, focal, width, height, width - 12);
            // If an on-screen marker would land over the panel region, it is projected again with
            // the right bound moved left of the panel, but never left of width/2+10.
            if (!projection.edge() && layout.size() > 0 && projection.x() > layout.x() - 10
                    && projection.y() < layout.y() + 155)
                projection = project(view.x, view.y, view.z, focal, width, height, Math.max(width / 2 + 10, layout.x() - 12));
            int color = entity ? EchoesGuideClient.NPC_COLOR : block ? EchoesGuideClient.SITE_COLOR : EchoesGuideClient.AREA_COLOR;
            if (projection.edge()) {
                lastEdges++;
                chevron(g, projection, color);
                continue;
            }
            boolean loaded = false;
            // An NPC counts as loaded only if a living world entity has the goal's UUID.
            if (entity) {
                for (class_1297 current : client.field_1687.method_18112())
                    if (current.method_5805() && current.method_5667().equals(display.goal().npc())) { loaded = true; break; }
            }
            // Targets already in view and near (loaded NPCs under 56, actual block goals under 48)
            // get no outline and are not counted as distant.
            if ((loaded && range < 56) || (block && display.actual() && range < 48)) continue;
            lastDistant++;
            int x = projection.x();
            int y = projection.y();
            if (entity) {
                // The figure shrinks with depth and is kept between 14 and 30 pixels; depth is
                // floored at 1 so the size cannot blow up.
                int size = (int) Math.max(14, Math.min(30, focal * 1.9 / Math.max(1, view.z)));
                int hx = Math.max(3, size / 4);
                int head = Math.max(4, size / 3);
                int top = y - size / 2;
                box(g, x - hx / 2, top, hx, hx, color);
                line(g, x - hx, top + hx + 2, x + hx, top + hx + 2, color);
                line(g, x - hx, top + hx + 2, x - hx, top + hx + head, color);
                line(g, x + hx, top + hx + 2, x + hx, top + hx + head, color);
                line(g, x - hx, top + hx + head, x + hx, top + hx + head, color);
                line(g, x - hx / 2, top + hx + head, x - hx / 2, top + size, color);
                line(g, x + hx / 2, top + hx + head, x + hx / 2, top + size, color);
                continue;
            }
            // The box is clamped to 8..22 pixels, and cut offsets the extra lines that suggest a
            // top and a right face.
            int size = (int) Math.max(8, Math.min(22, focal / Math.max(1, view.z)));
            box(g, x - size / 2, y - size / 2, size, size, color);
            int cut = Math.max(2, size / 4);
            line(g, x - size / 2, y - size / 2, x - size / 2 + cut, y - size / 2 - cut, color);
            line(g, x + size / 2, y - size / 2, x + size / 2 + cut, y - size / 2 - cut, color);
            line(g, x + size / 2, y + size / 2, x + size / 2 + cut, y + size / 2 - cut, color);
            line(g, x - size / 2 + cut, y - size / 2 - cut, x + size / 2 + cut, y - size / 2 - cut, color);
            line(g, x + size / 2 + cut, y - size / 2 - cut, x + size / 2 + cut, y + size / 2 - cut, color);
        }
    }

    private static void chevron(class_332 g, Projection p, int color) {
        // The tip sits at the projected point; the base lies one direction vector back, with
        // half-width along the perpendicular (-dy/2, dx/2).
        int dx = p.dx(), dy = p.dy(), wx = -dy / 2, wy = dx / 2;
        line(g, p.x(), p.y(), p.x() - dx + wx, p.y() - dy + wy, color);
        line(g, p.x(), p.y(), p.x() - dx - wx, p.y() - dy - wy, color);
        line(g, p.x() - dx + wx, p.y() - dy + wy, p.x() - dx - wx, p.y() - dy - wy, color);
    }

    private static void box(class_332 g, int x, int y, int w, int h, int color) {
        line(g, x, y, x + w, y, color);
        line(g, x + w, y, x + w, y + h, color);
        line(g, x + w, y + h, x, y + h, color);
        line(g, x, y + h, x, y, color);
    }

    private static void line(class_332 g, int x1, int y1, int x2, int y2, int color) {
        // The step count is the larger axis delta, so each pixel along the major axis is touched
        // once. A zero-length line still draws one point, because Math.max(1, steps) guards the
        // division.
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        for (int step = 0; step <= steps; step++) {
            int x = x1 + (x2 - x1) * step / Math.max(1, steps);
            int y = y1 + (y2 - y1) * step / Math.max(1, steps);
            g.method_25294(x - 1, y - 1, x + 2, y + 2, 0xB010241C);
        }
        // The coloured one-pixel pass runs after the dark three-by-three pass so the colour sits
        // on top of its outline.
        for (int step = 0; step <= steps; step++) {
            int x = x1 + (x2 - x1) * step / Math.max(1, steps);
            int y = y1 + (y2 - y1) * step / Math.max(1, steps);
            g.method_25294(x, y, x + 1, y + 1, color);
        }
    }
}
