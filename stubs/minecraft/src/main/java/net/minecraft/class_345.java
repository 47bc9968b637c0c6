// Stand-in for Minecraft's class_345 (ClientBossBar): only what this project calls.
package net.minecraft;

import java.util.UUID;

/** The client's copy of one boss bar shown to the player. */
public class class_345 {
    private final UUID uuid;
    final class_2561 name;
    final float percent;

    /** Stand-in: a bar copied from the server's bar with this id, name and fill. */
    public class_345(UUID uuid, class_2561 name, float percent) {
        this.uuid = uuid;
        this.name = name;
        this.percent = percent;
    }

    @Override
    public String toString() {
        return uuid + " " + name.getString() + " " + percent;
    }
}
