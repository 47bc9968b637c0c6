// Stand-in for Minecraft's class_327 (TextRenderer): only what this project calls.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** Measures and wraps text with a Java2D font; DrawContext draws with the same font. */
public class class_327 {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final Font font = new Font(Font.DIALOG, Font.PLAIN, 9);
    private final FontMetrics metrics;

    public class_327() {
        Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = graphics.getFontMetrics(font);
        graphics.dispose();
    }

    /** Stand-in: the Java2D font this renderer measures with. */
    public Font font() {
        return font;
    }

    /** Stand-in: distance from the top of a line to its baseline. */
    public int ascent() {
        return metrics.getAscent();
    }

    /** getWidth. */
    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }

    /** trimToWidth: the longest prefix that fits in {@code width}. */
    public String method_27523(String text, int width) {
        int end = 0;
        int used = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            int advance = metrics.stringWidth(text.substring(end, next));
            if (used + advance > width) break;
            used += advance;
            end = next;
        }
        return text.substring(0, end);
    }

    /** wrapLines: breaks at newlines, then at the last space that fits, or mid-word when none does. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            do {
                String fit = method_27523(rest, width);
                if (fit.length() < rest.length()) {
                    int space = fit.lastIndexOf(' ');
                    if (space > 0) fit = fit.substring(0, space);
                    else if (fit.isEmpty()) fit = rest.substring(0, rest.offsetByCodePoints(0, 1));
                }
                String line = fit;
                lines.add(() -> line);
                rest = rest.substring(fit.length());
                if (rest.startsWith(" ") && fit.length() > 0) rest = rest.substring(1);
            } while (!rest.isEmpty());
        }
        return lines;
    }
}
