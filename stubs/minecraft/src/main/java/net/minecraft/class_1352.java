// Stand-in for Minecraft's class_1352 (Goal): only what this project calls.
package net.minecraft;

import java.util.EnumSet;

/** One piece of mob behaviour, run by a GoalSelector; it claims the controls it uses. */
public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    /** canStart */
    public abstract boolean method_6264();

    /** shouldContinue */
    public boolean method_6266() { return method_6264(); }

    /** canStop: whether a goal of higher priority may take over */
    public boolean method_6267() { return true; }

    /** start */
    public void method_6269() { }

    /** stop */
    public void method_6270() { }

    /** tick */
    public void method_6268() { }

    /** setControls */
    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    /** getControls */
    public EnumSet<class_4134> method_6271() { return controls; }

    /** Control: what a goal occupies while it runs. */
    public enum class_4134 {
        field_18405, // MOVE
        field_18406, // LOOK
        field_18407, // JUMP
        field_18408  // TARGET
    }
}
