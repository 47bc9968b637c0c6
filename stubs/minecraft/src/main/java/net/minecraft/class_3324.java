// Stand-in for Minecraft's class_3324 (PlayerManager): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    /** The online players by UUID (the probes reach it by reflection under this name). */
    private final Map<UUID, class_3222> playerMap = new LinkedHashMap<>();

    public class_3324(MinecraftServer server) {
    }

    /** getPlayerList */
    public List<class_3222> method_14571() { return new ArrayList<>(playerMap.values()); }

    /** getPlayer(uuid) */
    public class_3222 method_14602(UUID uuid) { return playerMap.get(uuid); }

    /** A client's player joins: it is spawned into its world and listed online. */
    public void add(class_3222 player) {
        player.method_51469().method_8649(player);
        playerMap.put(player.method_5667(), player);
    }

    /** remove: the player leaves; it is no longer online and leaves its world */
    public void method_14611(class_3222 player) {
        playerMap.remove(player.method_5667());
        player.method_5650(class_1297.class_5529.field_27001);
    }
}
