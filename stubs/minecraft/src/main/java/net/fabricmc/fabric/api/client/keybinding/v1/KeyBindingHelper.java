// Stand-in for Fabric API's KeyBindingHelper: only what this project calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

/** Registers mod key bindings; the headless client feeds keys in through class_304.press. */
public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        if (REGISTERED.contains(binding)) throw new IllegalArgumentException("Key binding registered twice: " + binding);
        REGISTERED.add(binding);
        return binding;
    }
}
