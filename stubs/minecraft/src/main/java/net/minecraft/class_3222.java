// Stand-in for Minecraft's class_3222 (ServerPlayerEntity): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

/**
 * A player on the server: its network handler, game mode, spawn point, open screen handler and
 * the messages sent to it (kept in order, readable through sentMessages()). Its movement comes
 * from its client, so the server does not move it by itself.
 */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    /** networkHandler */
    public class_3244 field_13987;
    /** currentScreenHandler */
    public class_1703 field_7512;
    private class_1934 gameMode = class_1934.field_9215;
    private class_5321<class_1937> spawnDimension = class_1937.field_25179;
    private class_2338 spawnPosition;
    private float spawnAngle;
    private boolean spawnForced;
    private int screenHandlerSyncId;
    private final class_2985 advancementTracker = new class_2985(this);
    private final java.util.Set<class_1297> tracked = new java.util.LinkedHashSet<>();
    private final List<class_2561> messages = new ArrayList<>();
    private final List<class_2561> overlayMessages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, new class_2338(0, 64, 0), 0.0F, profile);
        this.server = server;
        gameMode.method_8382(method_31549());
    }

    @Override public MinecraftServer method_5682() { return server; }

    /** getAdvancementTracker */
    public class_2985 method_14236() { return advancementTracker; }

    /** onKilledOther: the kill meets each player_killed_entity criterion whose entity type, if it names one, is the killed one's. */
    @Override public boolean method_5874(class_3218 world, class_1309 killed) {
        class_2960 type = class_7923.field_41177.method_10221(killed.method_5864());
        for (class_161 advancement : server.method_3851().all())
            for (String criterion : advancement.criteria()) if (advancement.killMeets(criterion, type)) advancementTracker.method_12878(advancement, criterion);
        return super.method_5874(world, killed);
    }

    /** getServerWorld */
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override public boolean method_7325() { return gameMode == class_1934.field_9219; }

    @Override public boolean method_7337() { return gameMode == class_1934.field_9220; }

    /** The player's game mode. */
    public class_1934 gameMode() { return gameMode; }

    /** changeGameMode: false when already in that mode */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        mode.method_8382(method_31549());
        return true;
    }

    /** sendMessage(text, overlay): recorded; overlay messages are the action bar */
    @Override public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        if (overlay) overlayMessages.add(message);
    }

    /** Every message sent to this player, in order (action-bar ones included). */
    public List<class_2561> sentMessages() { return Collections.unmodifiableList(messages); }

    /** The messages sent to this player's action bar, in order. */
    public List<class_2561> sentOverlayMessages() { return Collections.unmodifiableList(overlayMessages); }

    /** teleport(world, x, y, z, yaw, pitch): into that world at that place */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_5848();
        if (world != method_37908()) method_51502(world);
        method_5808(x, y, z, yaw, pitch);
        method_18800(0, 0, 0);
    }

    /** setSpawnPoint(dimension, pos, angle, forced, sendMessage) */
    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        if (pos != null && sendMessage && !pos.equals(spawnPosition)) method_7353(class_2561.method_43471("block.minecraft.set_spawn"), false);
        spawnDimension = pos == null ? class_1937.field_25179 : dimension;
        spawnPosition = pos;
        spawnAngle = pos == null ? 0.0F : angle;
        spawnForced = pos != null && forced;
    }

    /** openHandledScreen: the factory's handler becomes the open one */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** The client moves its player; the server does not. */
    @Override void tickMotion() { }

    /**
     * tick: the player's tick, then tracking: entities of this world within their type's tracking
     * range start being tracked by this player (onStartedTrackingBy), and ones that are gone, in
     * another world or out of range stop (onStoppedTrackingBy).
     */
    @Override public void method_5773() {
        super.method_5773();
        updateTracking();
    }

    private void updateTracking() {
        class_1937 world = method_37908();
        for (java.util.Iterator<class_1297> it = tracked.iterator(); it.hasNext(); ) {
            class_1297 e = it.next();
            if (method_31481() || e.method_31481() || e.method_37908() != world || !inTrackingRange(e)) {
                it.remove();
                e.method_5742(this);
            }
        }
        if (method_31481()) return;
        for (class_1297 e : world.method_8335(this, method_5829().method_1014(16.0 * 16))) {
            if (!e.method_31481() && inTrackingRange(e) && tracked.add(e)) e.method_5837(this);
        }
    }

    private boolean inTrackingRange(class_1297 e) {
        double range = e.method_5864().method_18387() * 16.0;
        double dx = e.method_23317() - method_23317(), dz = e.method_23321() - method_23321();
        return dx * dx + dz * dz <= range * range;
    }

    @Override public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        for (class_1297 e : List.copyOf(tracked)) e.method_5742(this);
        tracked.clear();
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", gameMode.ordinal());
        if (spawnPosition != null) {
            nbt.method_10569("SpawnX", spawnPosition.method_10263());
            nbt.method_10569("SpawnY", spawnPosition.method_10264());
            nbt.method_10569("SpawnZ", spawnPosition.method_10260());
            nbt.method_10556("SpawnForced", spawnForced);
            nbt.method_10548("SpawnAngle", spawnAngle);
            nbt.method_10582("SpawnDimension", spawnDimension.method_29177().toString());
        }
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) {
            int mode = nbt.method_10550("playerGameType");
            method_7336(class_1934.values()[Math.max(0, Math.min(3, mode))]);
        }
        if (nbt.method_10545("SpawnX")) {
            spawnPosition = new class_2338(nbt.method_10550("SpawnX"), nbt.method_10550("SpawnY"), nbt.method_10550("SpawnZ"));
            spawnForced = nbt.method_10577("SpawnForced");
            spawnAngle = nbt.method_10583("SpawnAngle");
            spawnDimension = class_5321.method_29179(class_7924.field_41223, new class_2960(nbt.method_10558("SpawnDimension")));
        }
    }
}
