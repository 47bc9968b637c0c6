// Stand-in for Minecraft's class_3213 (ServerBossBar): only what this project calls.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A boss bar on the server with the players who see it. Every live bar is listed, so the
 * in-process client can show the ones its player sees (shownTo).
 */
public class class_3213 extends class_1259 {
    private static final List<class_3213> LIVE = new CopyOnWriteArrayList<>();
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(UUID.randomUUID(), name, color, style);
    }

    /** addPlayer */
    public void method_14088(class_3222 player) {
        if (players.add(player) && !LIVE.contains(this)) LIVE.add(this);
    }

    /** removePlayer */
    public void method_14089(class_3222 player) {
        players.remove(player);
        if (players.isEmpty()) LIVE.remove(this);
    }

    /** clearPlayers */
    public void method_14094() {
        players.clear();
        LIVE.remove(this);
    }

    /** The bars this player sees, in the order they were first shown. */
    public static List<class_3213> shownTo(class_3222 player) {
        return LIVE.stream().filter(bar -> bar.players.contains(player)).toList();
    }
}
