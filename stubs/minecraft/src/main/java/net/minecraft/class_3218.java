// Stand-in for Minecraft's class_3218 (ServerWorld): the server's world; its tick runs time, scheduled ticks, block entities and entities.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    /** Chunks within this many chunks of a player are kept loaded. */
    private static final int PLAYER_CHUNK_RADIUS = 2;

    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    /** The overworld of a server, with seed 0. */
    public class_3218(MinecraftServer server) {
        this(server, new class_5268(0L), class_1937.field_25179);
    }

    public class_3218(MinecraftServer server, class_5268 properties, class_5321<class_1937> registryKey) {
        super(properties, registryKey, false);
        this.server = server;
        Path root = server == null ? null : server.getRunDirectory();
        this.persistentStateManager = new class_26(root == null ? null : root.resolve("world").resolve("data"));
    }

    @Override public MinecraftServer method_8503() { return server; }

    /** This world's properties (time, time of day, difficulty, seed). */
    public class_5268 worldProperties() { return properties; }

    /** toServerWorld */
    @Override public class_3218 method_8410() { return this; }

    /** getSeed */
    public long method_8412() { return properties.getSeed(); }

    /** getLocalDifficulty */
    @Override public class_1266 method_8404(class_2338 pos) { return new class_1266(method_8407()); }

    /** getPersistentStateManager */
    public class_26 method_17983() { return persistentStateManager; }

    @Override
    protected void onEntityAdded(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    @Override
    protected void onEntityRemoved(class_1297 entity) {
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    @Override
    protected void onChunkLoaded(class_2818 chunk) {
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
    }

    /**
     * tick: time and time of day advance, chunks around players load, due scheduled block ticks
     * run, block-entity tickers run, every entity ticks, and removed entities leave the world.
     */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        properties.method_29034(properties.method_188() + 1);
        properties.method_29035(properties.method_217() + 1);
        for (class_3222 player : method_18456()) {
            int cx = player.method_31477() >> 4, cz = player.method_31479() >> 4;
            for (int dx = -PLAYER_CHUNK_RADIUS; dx <= PLAYER_CHUNK_RADIUS; dx++)
                for (int dz = -PLAYER_CHUNK_RADIUS; dz <= PLAYER_CHUNK_RADIUS; dz++) method_8497(cx + dx, cz + dz);
        }
        runScheduledTicks(this);
        tickBlockEntities();
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481() && entity.method_5854() == null) { entity.method_5773(); entity.tickPassengers(); }
        }
        removeRemovedEntities();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (class_2818 chunk : loadedChunks())
            for (class_2586 be : chunk.blockEntitySnapshot()) {
                if (be.method_11015()) continue;
                class_2680 state = be.method_11010();
                if (!(state.method_26204() instanceof class_2343 provider)) continue;
                class_5558 ticker = provider.method_31645(this, state, (class_2591) be.method_11017());
                if (ticker != null) ticker.method_31703(this, be.method_11016(), state, be);
            }
    }

    /**
     * Random tick on request: the block at pos gets randomTick when it has random ticks. Returns
     * whether it ran.
     */
    public boolean randomTick(class_2338 pos) {
        class_2680 state = method_8320(pos);
        if (!state.method_26229()) return false;
        state.method_26204().method_9514(state, this, pos, field_9229);
        return true;
    }

    // ---- entities ----

    /** getPlayers */
    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }

    /** getPlayers(predicate) */
    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : method_18456()) if (predicate.test(p)) out.add(p);
        return out;
    }

    /** getEntity(uuid) */
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) if (!e.method_31481() && e.method_5667().equals(uuid)) return e;
        return null;
    }

    /** iterateEntities */
    public Iterable<class_1297> method_27909() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
        return out;
    }

    /** getEntitiesByType(filter, predicate) */
    public <T extends class_1297> List<T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e.method_31481()) continue;
            T t = filter.method_31796(e);
            if (t != null && predicate.test(t)) out.add(t);
        }
        return out;
    }

    /**
     * spawnParticles: no network carries them; returns how many players (within 32 blocks) they
     * would be sent to.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        int players = 0;
        for (class_3222 p : method_18456()) if (p.method_5649(x, y, z) < 32 * 32) players++;
        return players;
    }
}
