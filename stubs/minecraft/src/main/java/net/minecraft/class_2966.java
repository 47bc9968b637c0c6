// Stand-in for Minecraft's class_2966 (Bootstrap): initialize loads the vanilla constant classes so their entries are registered.
package net.minecraft;

import java.util.List;

public final class class_2966 {
    private static volatile boolean initialized;

    /** initialize */
    public static synchronized void method_12851() {
        if (initialized) return;
        initialized = true;
        class_155.method_36208();
        // Blocks, Items, StatusEffects, SoundEvents, EntityType, ParticleTypes: each registers its constants when loaded.
        for (String name : List.of("class_2246", "class_1802", "class_1294", "class_3417", "class_1299", "class_2398")) {
            try {
                Class.forName("net.minecraft." + name, true, class_2966.class.getClassLoader());
            } catch (ClassNotFoundException absent) {
                // a stand-in nobody has written yet
            }
        }
    }

    private class_2966() {}
}
