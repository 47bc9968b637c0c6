/*
 * Builds a 64 × 64 colour map of the blocks around the player, one pixel per 3 blocks. Each tick
 * it samples at most BUDGET pixels into a work buffer. When a pass completes, it copies the buffer
 * into the registered texture, publishes the pass origin as the centre, and waits 10 ticks before
 * starting again. tick must run every client tick. clear drops the texture so the next tick
 * recreates it.
 */
package com.selsaria.guide;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2338;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Incremental world-color overview, updated under a strict per-tick budget. */
public final class GuideMinimap {
    public static final GuideMinimap INSTANCE = new GuideMinimap();
    /**
     * Each pass covers 64 × 3 = 192 blocks, sampled at 4096 / 32 = 128 pixels per tick, so a full
     * pass takes 32 ticks. RANGE 96 is half that width.
     */
    public static final int PIXELS = 64, STEP = 3, BUDGET = PIXELS * PIXELS / 32;
    public static final double RANGE = 96;

    private class_2960 id;
    private class_1043 texture;
    /**
     * Holds one pass in row-major order (index z * PIXELS + x) as ARGB values.
     */
    private final int[] work = new int[PIXELS * PIXELS];
    /**
     * The origin and slice are captured only when cursor is 0, so a whole pass samples around one
     * fixed point and height.
     */
    private int cursor, originX, originZ, centerX, centerZ, slice, cooldown;
    private boolean initialized;

    public class_2960 texture() { return id; }
    public int centerX() { return centerX; }
    public int centerZ() { return centerZ; }

    /**
     * Resets the state so the next tick registers a fresh texture and restarts from cursor 0.
     */
    public void clear(class_310 mc) {
        if (id != null) mc.method_1531().method_4615(id);
        id = null;
        texture = null;
        initialized = false;
        cooldown = 0;
        cursor = 0;
    }

    public void tick(class_310 mc) {
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        if (id == null) {
            var image = new class_1011(PIXELS, PIXELS, false);
            // Both loops cover every pixel, so the swapped argument order still fills the whole
            // image. abgr converts the value to the image's channel order.
            for (int x = 0; x < PIXELS; x++) for (int z = 0; z < PIXELS; z++) image.method_4305(z, x, abgr(0xFF192B27));
            texture = new class_1043(image);
            id = mc.method_1531().method_4617("echoes_guide_map", texture);
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        if (cursor == 0) {
            originX = Math.floorDiv(mc.field_1724.method_31477(), STEP) * STEP;
            originZ = Math.floorDiv(mc.field_1724.method_31479(), STEP) * STEP;
            slice = mc.field_1724.method_31478();
        }
        int end = Math.min(work.length, cursor + BUDGET);
        while (cursor < end) {
            int x = cursor % PIXELS, z = cursor / PIXELS;
            // Pixel 32 lands on the origin, so the columns span from -96 to +93 blocks around it.
            int blockX = originX + (x - PIXELS / 2) * STEP, blockZ = originZ + (z - PIXELS / 2) * STEP;
            var chunk = mc.field_1687.method_2935().method_2857(blockX >> 4, blockZ >> 4, class_2806.field_12803, false);
            // A checkerboard shade is kept wherever no chunk comes back or no colour is found.
            int color = ((x + z) & 1) == 0 ? 0xFF192B27 : 0xFF20332E;
            if (chunk != null) {
                int topY = chunk.method_12005(class_2902.class_2903.field_13202, blockX & 15, blockZ & 15) - 1;
                int y = topY;
                // When the surface is far above the player, sample the first solid block near the player's own level.
                if (slice < topY - 12) {
                    // Scans down from 3 above the slice to no lower than 12 below it, staying
                    // inside the world's height limits.
                    y = Math.min(mc.field_1687.method_31600() - 1, slice + 3);
                    int floor = Math.max(mc.field_1687.method_31607(), slice - 12);
                    while (y > floor && chunk.method_8320(new class_2338(blockX, y, blockZ)).method_26215()) y--;
                }
                if (y >= mc.field_1687.method_31607() && y < mc.field_1687.method_31600()) {
                    var pos = new class_2338(blockX, y, blockZ);
                    int rgb = chunk.method_8320(pos).method_26205(mc.field_1687, pos).field_16011;
                    // A zero map colour leaves the fallback shade in place.
                    if (rgb != 0) {
                        // Shade by height relative to the player's level.
                        double brightness = 0.82 + Math.min(0.18, Math.max(0, (y - slice + 8) / 96.0));
                        int r = (int) (((rgb >> 16) & 255) * brightness), g = (int) (((rgb >> 8) & 255) * brightness), b = (int) ((rgb & 255) * brightness);
                        color = 0xFF000000 | r << 16 | g << 8 | b;
                    }
                }
            }
            work[cursor++] = color;
        }
        // The centre is published only when a pass finishes, so HUD markers always match the image
        // shown. If no live image is returned, the upload is skipped, but the state still
        // advances.
        if (cursor == work.length) {
            var live = texture.method_4525();
            if (live != null) {
                for (int i = 0; i < work.length; i++) live.method_4305(i % PIXELS, i / PIXELS, abgr(work[i]));
                texture.method_4524();
            }
            centerX = originX;
            centerZ = originZ;
            initialized = true;
            cursor = 0;
            cooldown = 10;
        }
    }

    public boolean initialized() { return initialized; }

    /**
     * Keeps alpha and green and swaps the red and blue bytes, so 0xFF192B27 becomes 0xFF272B19.
     */
    public static int abgr(int argb) { return (argb & 0xFF00FF00) | ((argb & 255) << 16) | ((argb >> 16) & 255); }

    private GuideMinimap() {}
}
