// Stand-in for Minecraft's class_1937 (World): block states (in chunks), block entities, entities, time, light and ticks.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;
    private static final int MAX_UPDATE_DEPTH = 512;

    /** isClient */
    public final boolean field_9236;
    /** random */
    public final class_5819 field_9229 = class_5819.method_43047();
    protected final class_5268 properties;
    private final class_5321<class_1937> registryKey;
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    private final class_2802 chunkManager = new class_2802(this);
    private final Long2ObjectLinkedOpenHashMap<class_2818> chunks = new Long2ObjectLinkedOpenHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final PriorityQueue<ScheduledTick<class_2248>> blockTicks = new PriorityQueue<>();
    private final PriorityQueue<ScheduledTick<class_3611>> fluidTicks = new PriorityQueue<>();
    private long tickOrder;
    private int updateDepth;

    protected class_1937(class_5268 properties, class_5321<class_1937> registryKey, boolean isClient) {
        this.properties = properties;
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    // ---- identity, server, time ----

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() { return registryKey; }

    /** getServer: none outside a server world */
    public MinecraftServer method_8503() { return null; }

    /** getTime: the game time in ticks */
    public long method_8510() { return properties.method_188(); }

    /** getTimeOfDay */
    public long method_8532() { return properties.method_217(); }

    /** getRecipeManager: the server's */
    public class_1863 method_8433() {
        MinecraftServer server = method_8503();
        if (server == null) throw new IllegalStateException("No recipe manager without a server");
        return server.method_3772();
    }

    /** getEnabledFeatures: no experimental features */
    public class_7699 method_45162() { return class_7699.method_45397(); }

    /** getRegistryManager */
    public class_5455 method_30349() { return class_5455.get(); }

    /** getDifficulty */
    public class_1267 method_8407() { return properties.getDifficulty(); }

    /** getWorldBorder */
    public class_2784 method_8621() { return border; }

    /** getDamageSources */
    public class_8109 method_48963() { return damageSources; }

    /**
     * The sky's darkness from the time of day: 0 while the sun is up, 11 in the deep
     * night, in between at dusk and dawn.
     */
    public int ambientDarkness() {
        double sunHeight = Math.cos(2 * Math.PI * ((method_8532() % 24000L) - 6000L) / 24000.0);
        double dark = -sunHeight / 0.3;
        return (int) Math.round(11 * Math.max(0.0, Math.min(1.0, dark)));
    }

    /** isNight */
    public boolean method_23886() { return ambientDarkness() >= 4; }

    // ---- chunks ----

    @Override public int method_31607() { return BOTTOM_Y; }

    @Override public int method_31600() { return TOP_Y; }

    private boolean outOfHeight(class_2338 pos) { return pos.method_10264() < BOTTOM_Y || pos.method_10264() >= TOP_Y; }

    /** getChunkManager */
    public class_2802 method_8398() { return chunkManager; }

    /** getChunk(x, z): loads the chunk when it is not loaded yet */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        long key = class_1923.method_8331(chunkX, chunkZ);
        class_2818 chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new class_2818(this, new class_1923(chunkX, chunkZ));
            chunks.put(key, chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }

    /** Called once when a chunk is first loaded. */
    protected void onChunkLoaded(class_2818 chunk) {
    }

    /** The chunk at chunk coordinates when it is loaded, else null. */
    public class_2818 loadedChunk(int chunkX, int chunkZ) { return chunks.get(class_1923.method_8331(chunkX, chunkZ)); }

    /** The loaded chunks, in load order. */
    public List<class_2818> loadedChunks() { return new ArrayList<>(chunks.values()); }

    /** getWorldChunk */
    public class_2818 method_22350(class_2338 pos) { return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    /** isChunkLoaded(chunkX, chunkZ) */
    public boolean method_8393(int chunkX, int chunkZ) { return chunks.containsKey(class_1923.method_8331(chunkX, chunkZ)); }

    @Override public boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (outOfHeight(pos)) return class_2246.field_10124.method_9564();
        return method_22350(pos).method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        if (outOfHeight(pos)) return null;
        return method_22350(pos).method_8321(pos);
    }

    /** removeBlockEntity */
    public void method_8544(class_2338 pos) {
        if (!outOfHeight(pos)) method_22350(pos).removeBlockEntity(pos.method_10062());
    }

    /** markDirty(pos): the chunk there needs saving */
    public void method_8524(class_2338 pos) {
        if (method_22340(pos)) method_22350(pos).method_12008(true);
    }

    /** setBlockState with flags 3 (notify neighbours and listeners) */
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * setBlockState: places the state (the chunk runs onStateReplaced / onBlockAdded). Flag 1
     * calls neighborUpdate on the six neighbours; unless flag 16 is set, each neighbour is asked
     * for its state after the change (getStateForNeighborUpdate) and replaced when it differs.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (outOfHeight(pos)) return false;
        class_2338 at = pos.method_10062();
        class_2680 old = method_22350(at).method_12010(at, state, (flags & 64) != 0);
        if (old == null) return false;
        class_2680 now = method_8320(at);
        if (now != state) return true;
        if (updateDepth >= MAX_UPDATE_DEPTH) return true;
        updateDepth++;
        try {
            if ((flags & 1) != 0) method_8408(at, old.method_26204());
            if ((flags & 16) == 0) {
                for (class_2350 direction : class_2350.values()) {
                    class_2338 neighborPos = at.method_10093(direction);
                    if (outOfHeight(neighborPos)) continue;
                    class_2680 neighbor = method_8320(neighborPos);
                    class_2680 updated = neighbor.method_26204().method_9559(neighbor, direction.method_10153(), now, this, neighborPos, at);
                    if (updated == neighbor) continue;
                    if (updated.method_26215() && !field_9236) method_22352(neighborPos, (flags & 32) == 0);
                    else method_8652(neighborPos, updated, flags & ~32);
                }
            }
        } finally {
            updateDepth--;
        }
        return true;
    }

    /** breakBlock: replaces it with air, dropping its stacks when asked */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9610(state, this, pos, method_8321(pos));
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** updateNeighbors: neighborUpdate on the six neighbours of pos */
    public void method_8408(class_2338 pos, class_2248 sourceBlock) {
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(direction);
            if (outOfHeight(neighborPos)) continue;
            class_2680 neighbor = method_8320(neighborPos);
            neighbor.method_26204().method_9612(neighbor, this, neighborPos, sourceBlock, pos, false);
        }
    }

    // ---- scheduled ticks ----

    /** scheduleBlockTick; a block already queued at that position is not queued twice */
    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        schedule(blockTicks, pos, block, delay);
    }

    /** scheduleFluidTick: recorded, then dropped when due (the stand-in fluids do not flow) */
    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        schedule(fluidTicks, pos, fluid, delay);
    }

    private <T> void schedule(PriorityQueue<ScheduledTick<T>> queue, class_2338 pos, T type, int delay) {
        class_2338 at = pos.method_10062();
        for (ScheduledTick<T> t : queue) if (t.type == type && t.pos.equals(at)) return;
        queue.add(new ScheduledTick<>(at, type, method_8510() + Math.max(0, delay), tickOrder++));
    }

    /** Runs the due block ticks (scheduledTick on the block still there) and drops the due fluid ticks. */
    protected void runScheduledTicks(class_3218 world) {
        long now = method_8510();
        List<ScheduledTick<class_2248>> due = new ArrayList<>();
        while (!blockTicks.isEmpty() && blockTicks.peek().time <= now) due.add(blockTicks.poll());
        for (ScheduledTick<class_2248> t : due) {
            class_2680 state = method_8320(t.pos);
            if (state.method_27852(t.type)) t.type.method_9588(state, world, t.pos, field_9229);
        }
        while (!fluidTicks.isEmpty() && fluidTicks.peek().time <= now) fluidTicks.poll();
    }

    private record ScheduledTick<T>(class_2338 pos, T type, long time, long order) implements Comparable<ScheduledTick<T>> {
        @Override public int compareTo(ScheduledTick<T> o) {
            return time != o.time ? Long.compare(time, o.time) : Long.compare(order, o.order);
        }
    }

    // ---- light ----

    /** isSkyVisible: no block with collision at or above the position (light passes through the others) */
    @Override
    public boolean method_8311(class_2338 pos) {
        if (pos.method_10264() >= TOP_Y) return true;
        int top = method_22350(pos).method_12005(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
        class_2338.class_2339 probe = new class_2338.class_2339();
        for (int y = pos.method_10264(); y < top; y++) {
            class_2680 state = method_8320(probe.method_10103(pos.method_10263(), y, pos.method_10260()));
            if (!state.method_26215() && state.method_26204().field_23155.collidable()) return false;
        }
        return true;
    }

    /**
     * getLightLevel(type, pos): sky light is 15 where the sky is visible and 0 below blocks; block
     * light is the brightest nearby source's luminance less its block distance.
     */
    @Override
    public int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9284) return method_8311(pos) ? 15 : 0;
        int best = 0;
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                class_2818 chunk = loadedChunk(cx + dx, cz + dz);
                if (chunk == null) continue;
                for (long key : chunk.lightSourceKeys()) {
                    class_2338 source = class_2338.method_10092(key);
                    int distance = Math.abs(source.method_10263() - pos.method_10263()) + Math.abs(source.method_10264() - pos.method_10264())
                            + Math.abs(source.method_10260() - pos.method_10260());
                    best = Math.max(best, chunk.method_8320(source).method_26213() - distance);
                }
            }
        return Math.max(0, best);
    }

    /** getLightLevel(pos) */
    @Override
    public int method_22339(class_2338 pos) {
        return Math.max(method_8314(class_1944.field_9284, pos) - ambientDarkness(), method_8314(class_1944.field_9282, pos));
    }

    // ---- entities ----

    /** spawnEntity: false when an entity with the same UUID is already here */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) return false;
        for (class_1297 e : entities) if (e == entity || !e.method_31481() && e.method_5667().equals(entity.method_5667())) return false;
        entity.method_51502(this);
        entities.add(entity);
        onEntityAdded(entity);
        return true;
    }

    /** Called after an entity joined this world. */
    protected void onEntityAdded(class_1297 entity) {
    }

    /** Called after a removed entity left this world. */
    protected void onEntityRemoved(class_1297 entity) {
    }

    /** getEntityById */
    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id && !e.method_31481()) return e;
        return null;
    }

    /** getPlayers */
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
        return players;
    }

    /** getEntitiesByClass */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** getOtherEntities(except, box) */
    public List<class_1297> method_8335(class_1297 except, class_238 box) { return method_8333(except, box, e -> true); }

    /** getOtherEntities(except, box, predicate) */
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        return out;
    }

    /** getEntitiesByType(filter, box, predicate) */
    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e.method_31481() || !e.method_5829().method_994(box)) continue;
            T t = filter.method_31796(e);
            if (t != null && predicate.test(t)) out.add(t);
        }
        return out;
    }

    /** Removes removed entities from the world. */
    protected void removeRemovedEntities() {
        List<class_1297> gone = new ArrayList<>();
        entities.removeIf(e -> e.method_31481() && gone.add(e));
        for (class_1297 e : gone) onEntityRemoved(e);
    }

    // ---- collisions ----

    /** getBlockCollisions: the collision boxes (in world coordinates) of the blocks that the box touches */
    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.floor(box.field_1320 - 1.0E-7);
        int y0 = Math.max(BOTTOM_Y, (int) Math.floor(box.field_1322) - 1), y1 = Math.min(TOP_Y - 1, (int) Math.floor(box.field_1325 - 1.0E-7));
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.floor(box.field_1324 - 1.0E-7);
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++) {
                if (!method_8393(x >> 4, z >> 4)) continue;
                for (int y = y0; y <= y1; y++) {
                    pos.method_10103(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) continue;
                    for (class_238 part : state.method_26194(this, pos, class_3726.method_16194()).method_1090()) {
                        class_238 placed = part.method_996(pos);
                        if (placed.method_994(box)) out.add(class_259.method_1081(placed.field_1323, placed.field_1322, placed.field_1321, placed.field_1320, placed.field_1325, placed.field_1324));
                    }
                }
            }
        return out;
    }

    /** isSpaceEmpty(entity, box): no block collides with the box */
    public boolean method_8587(class_1297 entity, class_238 box) { return !method_20812(entity, box).iterator().hasNext(); }

    /** isSpaceEmpty(entity) */
    public boolean method_17892(class_1297 entity) { return method_8587(entity, entity.method_5829()); }

    // ---- effects (no renderer or sound engine: skipped) ----

    /** playSound at a block position: skipped */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** playSound at a point: skipped */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** addParticle (client-side effect): skipped */
    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }
}
