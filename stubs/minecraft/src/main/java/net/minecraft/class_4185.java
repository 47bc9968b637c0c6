// Stand-in for Minecraft's class_4185 (ButtonWidget): only what this project calls.
package net.minecraft;

import java.util.function.Supplier;

/** A clickable button: position, size, message, active/visible flags and a press action. */
public class class_4185 {
    /** DEFAULT_NARRATION_SUPPLIER: narrates the message itself. */
    public static final NarrationSupplier field_40754 = Supplier::get;

    /** active. */
    public boolean field_22763 = true;
    /** visible. */
    public boolean field_22764 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;
    private final class_4241 onPress;
    private class_7919 tooltip;
    private boolean hovered;
    private boolean focused;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress,
            NarrationSupplier narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** render: remembers hover, then paints through renderButton when visible. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_48579(context, mouseX, mouseY, delta);
    }

    /** renderButton: a plain face with the centred message. */
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, field_22763 ? (hovered ? 0xFF7A7A7A : 0xFF5A5A5A) : 0xFF2E2E2E);
        context.method_49601(x, y, width, height, method_25370() ? 0xFFFFFFFF : 0xFF000000);
        method_48589(context, class_310.method_1551().field_1772, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    /** drawMessage: the message trimmed to the inner width, centred. */
    public void method_48589(class_332 context, class_327 renderer, int color) {
        String text = renderer.method_27523(message.getString(), width - 4);
        context.method_25303(renderer, text, x + (width - renderer.method_1727(text)) / 2, y + (height - 8) / 2, color);
    }

    /** mouseClicked: presses the button when it is active, visible and under the left button. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0) return false;
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        focused = true;
        onPress.onPress(this);
        return true;
    }

    /** isHovered. */
    public boolean method_49606() { return hovered; }
    /** isFocused. */
    public boolean method_25370() { return focused; }
    /** getX. */
    public int method_46426() { return x; }
    /** getY. */
    public int method_46427() { return y; }
    /** getWidth. */
    public int method_25368() { return width; }
    /** getHeight. */
    public int method_25364() { return height; }
    /** getMessage. */
    public class_2561 method_25369() { return message; }
    /** setMessage. */
    public void method_25355(class_2561 message) { this.message = message; }
    /** setTooltip (null removes it). */
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    /** PressAction. */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** NarrationSupplier: builds the narrated text from the message (nothing is spoken headless). */
    @FunctionalInterface
    public interface NarrationSupplier {
        class_2561 createNarrationMessage(Supplier<class_2561> message);
    }
}
