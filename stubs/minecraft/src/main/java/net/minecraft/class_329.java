// Stand-in for Minecraft's class_329 (InGameHud): only what this project calls.
package net.minecraft;

/** The in-game HUD; only its boss-bar part is used. */
public class class_329 {
    private final class_337 bossBarHud;

    public class_329(class_310 client) {
        this.bossBarHud = new class_337(client);
    }

    /** getBossBarHud. */
    public class_337 method_1740() {
        return bossBarHud;
    }
}
