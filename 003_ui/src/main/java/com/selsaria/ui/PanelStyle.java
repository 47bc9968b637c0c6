/*
 * Shared colors and drawing helpers for the panel screens: bevel fills a rectangle and frames it
 * with a one-pixel light top and left edge and a dark bottom and right edge, helix draws a small
 * fixed icon, and button returns a PixelButton that paints itself with bevel.
 */
package com.selsaria.ui;

public final class PanelStyle {
    public static final int BASE = 0xF0192727;
    public static final int PANEL = 0xFF263B34;
    public static final int PAPER = 0xFFF0E6CC;
    public static final int INK = 0xFF293A31;
    public static final int MUTED = 0xFFA8BDB0;
    public static final int ACCENT = 0xFF94D3AC;
    public static final int GOLD = 0xFFD9BA7C;

    /**
     * The fill is drawn first and the four edges over it, so the border shows whatever the fill
     * color; all edges lie inside width and height.
     */
    public static void bevel(
            net.minecraft.class_332 graphics,
            int x,
            int y,
            int width,
            int height,
            int color
    ) {
        graphics.method_25294(x, y, x + width, y + height, color);
        graphics.method_25294(x, y, x + width, y + 1, 0xFF698274);
        graphics.method_25294(x, y, x + 1, y + height, 0xFF698274);
        graphics.method_25294(x, y + height - 1, x + width, y + height, 0xFF0F1D19);
        graphics.method_25294(x + width - 1, y, x + width, y + height, 0xFF0F1D19);
    }

    /**
     * Four rows 4 pixels apart, each a 3-wide block on both sides joined by a 1-high bar; odd rows
     * shift both blocks 3 pixels inward, so the icon covers 11 by 14 pixels from x, y.
     */
    public static void helix(net.minecraft.class_332 graphics, int x, int y) {
        for (int row = 0; row < 4; row++) {
            int offset = row % 2 == 0 ? 0 : 3;
            graphics.method_25294(x + offset, y + row * 4,
                    x + offset + 3, y + row * 4 + 2, ACCENT);
            graphics.method_25294(x + 8 - offset, y + row * 4,
                    x + 11 - offset, y + row * 4 + 2, GOLD);
            graphics.method_25294(x + 3, y + row * 4,
                    x + 8, y + row * 4 + 1, 0xFF688979);
        }
    }

    public static net.minecraft.class_4185 button(
            net.minecraft.class_2561 text,
            int x,
            int y,
            int width,
            int height,
            net.minecraft.class_4185.class_4241 press,
            boolean primary
    ) {
        return new PixelButton(text, x, y, width, height, press, primary);
    }

    private static final class PixelButton extends net.minecraft.class_4185 {
        private final boolean primary;

        PixelButton(
                net.minecraft.class_2561 text,
                int x,
                int y,
                int width,
                int height,
                net.minecraft.class_4185.class_4241 press,
                boolean primary
        ) {
            super(x, y, width, height, text, press, net.minecraft.class_4185.field_40754);
            this.primary = primary;
        }

        @Override
        protected void method_48579(
                net.minecraft.class_332 graphics,
                int mouseX,
                int mouseY,
                float delta
        ) {
            // Face and text colors follow one three-way choice: field_22763 false overrides
            // everything, otherwise primary picks one pair and the rest another, each switching
            // face color when method_49606 or method_25370 is true.
            boolean active = method_49606() || method_25370();
            int face = !field_22763 ? 0xFF293431
                    : primary ? (active ? 0xFF9FD8B3 : 0xFF7EBC96)
                    : (active ? 0xFF42614D : PANEL);
            bevel(graphics, method_46426(), method_46427(),
                    method_25368(), method_25364(), face);
            // When method_25370 is true, two gold lines inset 2 pixels mark the top and bottom
            // inside the bevel.
            if (method_25370()) {
                graphics.method_25294(method_46426() + 2, method_46427() + 2,
                        method_46426() + method_25368() - 2,
                        method_46427() + 3, GOLD);
                graphics.method_25294(method_46426() + 2,
                        method_46427() + method_25364() - 3,
                        method_46426() + method_25368() - 2,
                        method_46427() + method_25364() - 2, GOLD);
            }
            method_48589(graphics, net.minecraft.class_310.method_1551().field_1772,
                    !field_22763 ? 0x75857B : primary ? 0x172C21 : 0xF0E9D4);
        }
    }

    private PanelStyle() {
    }
}
