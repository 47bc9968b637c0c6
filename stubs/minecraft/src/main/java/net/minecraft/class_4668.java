// Stand-in for Minecraft's class_4668 (RenderPhase): only what this project calls.
package net.minecraft;

import java.util.OptionalDouble;

/** One named piece of render state with its setup and teardown (nothing to set without GL). */
public class class_4668 {
    /** LINES_PROGRAM. */
    protected static final class_4668 field_29433 = phase("lines_program");
    /** TRANSLUCENT_TRANSPARENCY. */
    protected static final class_4668 field_21370 = phase("translucent_transparency");
    /** ALWAYS_DEPTH_TEST. */
    protected static final class_4668 field_21346 = phase("always_depth_test");
    /** COLOR_MASK (write colour only). */
    protected static final class_4668 field_21350 = phase("write_mask_state");
    /** DISABLE_CULLING. */
    protected static final class_4668 field_21345 = phase("cull");

    protected final String name;
    private final Runnable beginAction;
    private final Runnable endAction;

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.name = name;
        this.beginAction = beginAction;
        this.endAction = endAction;
    }

    private static class_4668 phase(String name) {
        return new class_4668(name, () -> {}, () -> {});
    }

    /** Stand-in: runs the setup. */
    public void startDrawing() {
        beginAction.run();
    }

    /** Stand-in: runs the teardown. */
    public void endDrawing() {
        endAction.run();
    }

    @Override
    public String toString() {
        return name;
    }

    /** LineWidth: an optional width (empty means the window's default). */
    public static class class_4677 extends class_4668 {
        public class_4677(OptionalDouble width) {
            super("line_width[" + (width.isPresent() ? width.getAsDouble() : "window") + "]", () -> {}, () -> {});
        }
    }
}
