// Stand-in for Minecraft's class_304 (KeyBinding): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A named key binding. The headless client has no keyboard: a key is fed in with
 * {@link #press(int)}, which counts one press on every binding bound to that code, and
 * {@link #method_1436()} hands the presses out one at a time.
 */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        synchronized (ALL) { ALL.add(this); }
    }

    /** Stand-in input: one press of the GLFW key {@code code} on every binding bound to it. */
    public static void press(int code) {
        synchronized (ALL) {
            for (class_304 binding : ALL) if (binding.code == code) binding.timesPressed++;
        }
    }

    /** wasPressed: consumes one queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** matchesKey(keyCode, scanCode). */
    public boolean method_1417(int keyCode, int scanCode) {
        return type == class_3675.class_307.field_1668 && keyCode == code;
    }

    /** getBoundKeyLocalizedText: the key's name, e.g. "U" for GLFW_KEY_U. */
    public class_2561 method_16007() {
        return class_2561.method_43470(name(code));
    }

    private static String name(int code) {
        if (code >= 65 && code <= 90 || code >= 48 && code <= 57) return String.valueOf((char) code);
        if (code >= 290 && code <= 314) return "F" + (code - 289);
        return switch (code) {
            case 32 -> "Space";
            case 256 -> "Escape";
            case 257 -> "Enter";
            case 258 -> "Tab";
            default -> "Key " + code;
        };
    }

    @Override
    public String toString() {
        return translationKey + "=" + name(code) + " (" + category + ")";
    }
}
