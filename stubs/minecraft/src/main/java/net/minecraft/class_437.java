// Stand-in for Minecraft's class_437 (Screen): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A GUI screen: its size, the client, a text renderer and the button widgets added in init. */
public abstract class class_437 {
    private final class_2561 title;
    /** width. */
    public int field_22789;
    /** height. */
    public int field_22790;
    /** client. */
    protected class_310 field_22787;
    /** textRenderer. */
    protected class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Stand-in for the client's screen init: sets client and size, then rebuilds the widgets. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    /** init: adds the widgets. */
    protected void method_25426() {
    }

    /** clearAndInit. */
    protected void method_41843() {
        method_37067();
        method_25426();
    }

    /** addDrawableChild. */
    protected <T extends class_4185> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** clearChildren. */
    protected void method_37067() {
        children.clear();
    }

    /** close: back to no screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** tick: once per client tick while open. */
    public void method_25393() {
    }

    /** keyPressed: Escape closes. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** shouldPause. */
    public boolean method_25421() {
        return true;
    }

    /** render: draws the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground: a translucent dark veil over the whole screen. */
    public void method_25420(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** mouseClicked: offered to the widgets, topmost first. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        List<class_4185> copy = List.copyOf(children);
        for (int i = copy.size() - 1; i >= 0; i--) if (copy.get(i).method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    /** mouseScrolled. */
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }
}
