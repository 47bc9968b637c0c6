// Stand-in for Minecraft's class_5609 (ModelData): only what this project calls.
package net.minecraft;

import java.util.List;

/** The description of a whole model: a root part without cuboids. */
public final class class_5609 {
    private final class_5610 root = new class_5610(List.of(), class_5603.NONE);

    /** getRoot. */
    public class_5610 method_32111() {
        return root;
    }
}
