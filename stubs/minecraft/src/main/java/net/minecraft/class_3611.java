// Stand-in for Minecraft's class_3611 (Fluid): a fluid kind with its still and flowing states.
package net.minecraft;

public class class_3611 {
    private final String name;
    private final int tickRate;
    private final class_2689<class_3611, class_3610> stateManager;

    protected class_3611(String name, int tickRate, boolean flowing) {
        this.name = name;
        this.tickRate = tickRate;
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        if (flowing) builder.method_11667(class_3612.FALLING);
        this.stateManager = builder.method_11668(class_3610::new);
    }

    /** getDefaultState */
    public final class_3610 method_15785() { return stateManager.method_11664(); }

    /** getStill(falling): the source state, with the falling flag where the fluid has one */
    public class_3610 method_15729(boolean falling) {
        class_3610 state = method_15785();
        return state.method_28498(class_3612.FALLING) ? state.method_11657(class_3612.FALLING, falling) : state;
    }

    /** getTickRate */
    public int method_15789(class_4538 world) { return tickRate; }

    /** isEmpty */
    public boolean method_15794() { return this == class_3612.field_15906; }

    @Override public String toString() { return "fluid{" + name + "}"; }
}
