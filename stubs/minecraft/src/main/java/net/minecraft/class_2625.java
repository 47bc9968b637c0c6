// Stand-in for Minecraft's class_2625 (SignBlockEntity): a sign's front and back text.
package net.minecraft;

import java.util.Set;

public class class_2625 extends class_2586 {
    /** The sign block-entity type (the stand-in has no sign blocks of its own). */
    public static final class_2591<class_2625> TYPE = new class_2591<>(class_2625::new, Set.of());

    private class_8242 frontText = new class_8242();
    private class_8242 backText = new class_8242();

    public class_2625(class_2338 pos, class_2680 state) { super(TYPE, pos, state); }

    /** getFrontText */
    public class_8242 method_49853() { return frontText; }

    /** setText(text, front) */
    public boolean method_49840(class_8242 text, boolean front) {
        if (front) frontText = text; else backText = text;
        method_5431();
        return true;
    }
}
