// Stand-in for Minecraft's class_332 (DrawContext): only what this project calls.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/**
 * Paints onto a Java2D image, one image pixel per scaled GUI unit. Coordinates go through the
 * 2D part of the matrix stack; the scissor rectangle is in screen units. Textures are drawn from
 * their pixels when the client's texture manager holds an image for them, otherwise as their
 * outlined rectangle.
 */
public class class_332 {
    private final class_310 client;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    /** Stand-in: a context painting into {@code image} (the client makes one per frame). */
    public class_332(class_310 client, BufferedImage image) {
        this.client = client;
        this.image = image;
        this.graphics = image.createGraphics();
    }

    /** getScaledWindowWidth. */
    public int method_51421() {
        return image.getWidth();
    }

    /** getScaledWindowHeight. */
    public int method_51443() {
        return image.getHeight();
    }

    /** getMatrices. */
    public class_4587 method_51448() {
        return matrices;
    }

    /** fill(x1, y1, x2, y2, argb); the corners may come in either order. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        prepare();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawBorder: a one-unit frame inside x, y, width, height. */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** drawTextWithShadow; returns the x after the text. */
    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return method_51433(renderer, text, x, y, color, true);
    }

    /** drawCenteredTextWithShadow around centerX. */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    /** drawText(OrderedText); returns the x after the text. */
    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.text(), x, y, color, shadow);
    }

    /** drawText(String); returns the x after the text. A colour without alpha bits draws opaque. */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        prepare();
        graphics.setFont(renderer.font());
        int baseline = y + renderer.ascent();
        if (shadow) {
            int dark = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
            graphics.setColor(new Color(dark, true));
            graphics.drawString(text, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, baseline);
        return x + renderer.method_1727(text) + (shadow ? 1 : 0);
    }

    /** enableScissor: later drawing is clipped to the intersection with the enclosing scissor. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissors.push(scissors.isEmpty() ? area : scissors.peek().intersection(area));
    }

    /** disableScissor: back to the enclosing scissor, if any. */
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** drawTexture(id, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight). */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        prepare();
        class_1011 pixels = client == null ? null : client.method_1531().image(texture);
        if (pixels == null) {
            graphics.setColor(new Color(0xFFFF00FF, true));
            graphics.drawRect(x, y, width - 1, height - 1);
            return;
        }
        // Texel (u + i * regionWidth / width, v + j * regionHeight / height), scaled from the
        // declared texture size to the image's own size.
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int tx = (int) ((u + (float) i * regionWidth / width) * pixels.width() / textureWidth);
                int ty = (int) ((v + (float) j * regionHeight / height) * pixels.height() / textureHeight);
                if (tx < 0 || ty < 0 || tx >= pixels.width() || ty >= pixels.height()) continue;
                int abgr = pixels.color(tx, ty);
                int argb = (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF);
                graphics.setColor(new Color(argb, true));
                graphics.fillRect(x + i, y + j, 1, 1);
            }
        }
    }

    /** drawItem(stack, x, y): the stack is drawn by the item renderer in GUI mode (recorded, not painted). */
    public void method_51427(class_1799 stack, int x, int y) {
        client.method_1480().render(stack, class_811.field_4317, matrices, client.method_22940().method_23000(), 0xF000F0);
    }

    /** Clip to the scissor in screen units, then map coordinates through the top matrix. */
    private void prepare() {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(scissors.isEmpty() ? null : scissors.peek());
        Matrix4f m = matrices.position();
        graphics.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }
}
