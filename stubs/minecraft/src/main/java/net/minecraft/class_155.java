// Stand-in for Minecraft's class_155 (SharedConstants): only what this project calls.
package net.minecraft;

public final class class_155 {
    private static String gameVersion;

    /** createGameVersion: fixes the game version once. */
    public static void method_36208() {
        if (gameVersion == null) gameVersion = "1.20.1";
    }

    private class_155() {}
}
