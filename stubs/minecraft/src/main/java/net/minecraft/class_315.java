// Stand-in for Minecraft's class_315 (GameOptions): only what this project calls.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The client options, kept in &lt;runDir&gt;/options.txt as key:value lines. */
public class class_315 {
    /** hudHidden. */
    public boolean field_1842;
    /** language code, e.g. en_us. */
    public String field_1883 = "en_us";
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final Path file;

    /** Reads &lt;runDirectory&gt;/options.txt when it exists. */
    public class_315(class_310 client, Path runDirectory) {
        this.file = runDirectory.resolve("options.txt");
        if (!Files.isRegularFile(file)) return;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon), value = line.substring(colon + 1);
                switch (key) {
                    case "lang" -> field_1883 = value;
                    case "fov" -> fov.set(Integer.parseInt(value));
                    case "hideGui" -> field_1842 = Boolean.parseBoolean(value);
                    default -> { }
                }
            }
        } catch (IOException | NumberFormatException e) {
            // Throws on an unreadable file or a bad number, where the game logs the failure and
            // keeps its defaults.
            throw new IllegalStateException("Unreadable options file " + file, e);
        }
    }

    /** getFov (degrees). */
    public class_7172<Integer> method_41808() {
        return fov;
    }

    /** write: saves the options file. */
    public void method_1640() {
        List<String> lines = new ArrayList<>();
        lines.add("lang:" + field_1883);
        lines.add("fov:" + fov.method_41753());
        lines.add("hideGui:" + field_1842);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Save failures throw here; the game logs them instead.
            throw new UncheckedIOException(e);
        }
    }
}
