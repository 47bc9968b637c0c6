// Stand-in for Minecraft's class_638 (ClientWorld): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The client's world. There is no network, so it shows the server world it was joined to: block
 * states, block entities and chunks are read from that world's loaded chunks, and time from its
 * properties. Entities are client-side copies (isClient is true for them), made by the entity
 * type's factory and refreshed every client tick from the server entity's NBT and tracked data,
 * as the entity packets would. Entity ids are the server's ids, as the packets carry them.
 */
public class class_638 extends class_1937 {
    private final class_310 client;
    private final class_3218 source;
    private final class_631 chunkManager;
    private final Map<Integer, class_1297> copies = new HashMap<>();
    private class_3222 player;

    public class_638(class_310 client, class_3218 source) {
        super(source.properties, source.method_27983(), true);
        this.client = client;
        this.source = source;
        this.chunkManager = new class_631(this, source);
    }

    /** Stand-in for the join packet: the client player, a copy of {@code player}, added to this world. */
    class_746 mirror(class_3222 player, class_634 networkHandler) {
        this.player = player;
        class_746 copy = new class_746(this, networkHandler, player);
        copies.put(player.method_5628(), copy);
        entities.add(copy);
        copy(player, copy);
        return copy;
    }

    /**
     * Stand-in for the entity packets of one tick: new server entities get a copy, every copy
     * takes its entity's state (NBT, tracked data, age, vehicle), and copies whose entity left
     * the server world are discarded. Other players have no client-side copy here. The HUD then
     * shows the boss bars the server shows this player.
     */
    void tick() {
        Set<Integer> present = new HashSet<>();
        for (class_1297 entity : source.method_27909()) {
            class_1297 copy = copies.get(entity.method_5628());
            if (copy == null && !(entity instanceof class_1657)) {
                copy = entity.method_5864().method_5883(this);
                if (copy != null) {
                    copies.put(entity.method_5628(), copy);
                    entities.add(copy);
                }
            }
            if (copy == null) continue;
            present.add(entity.method_5628());
            copy(entity, copy);
        }
        for (class_1297 entity : source.method_27909()) {
            class_1297 copy = copies.get(entity.method_5628());
            if (copy == null) continue;
            class_1297 vehicle = entity.method_5854() == null ? null : copies.get(entity.method_5854().method_5628());
            if (copy.method_5854() != vehicle) {
                copy.method_5848();
                if (vehicle != null) copy.method_5804(vehicle);
            }
        }
        copies.entrySet().removeIf(entry -> {
            if (present.contains(entry.getKey())) return false;
            entry.getValue().method_31472();
            entities.remove(entry.getValue());
            return true;
        });
        Map<UUID, class_345> bars = new LinkedHashMap<>();
        for (class_3213 bar : class_3213.shownTo(player)) {
            bars.put(bar.method_5407(), new class_345(bar.method_5407(), bar.method_5414(), bar.method_5412()));
        }
        client.field_1705.method_1740().update(bars);
    }

    private static void copy(class_1297 from, class_1297 to) {
        to.method_5651(from.method_5647(new class_2487()));
        to.method_5841().copyFrom(from.method_5841());
        to.field_6012 = from.field_6012;
    }

    /** getChunkManager (the client's). */
    public class_631 method_2935() {
        return chunkManager;
    }

    /** getEntities: the client-side copies. */
    public Iterable<class_1297> method_18112() {
        return List.copyOf(entities);
    }

    /** getEntityById: by the server's entity id. */
    @Override
    public class_1297 method_8469(int id) {
        class_1297 copy = copies.get(id);
        return copy == null || copy.method_31481() ? null : copy;
    }

    @Override
    public class_2818 loadedChunk(int chunkX, int chunkZ) {
        return source.loadedChunk(chunkX, chunkZ);
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        return source.method_8393(chunkX, chunkZ);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4) ? source.method_8320(pos) : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4) ? source.method_8321(pos) : null;
    }
}
