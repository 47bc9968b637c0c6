/*
 * Sets up the residents feature: on initialization it loads resident data, registers the resident
 * entity type and its attributes, then the other subsystems, server start and stop hooks, a
 * per-tick handler and a chat command. SERVER and vessel state are reset on each start and stop.
 * On every twentieth server tick, tick runs only on the main world and only when enabled allows
 * it. It spawns any resident the island ledger has not yet recorded, then advances the locator,
 * story, quest, campaign, encroachment, hostile and vessel subsystems in a fixed order.
 */
package island.residents;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4048;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Residents implements ModInitializer {
    public static final class_2960 CONFIG = new class_2960("echoes", "configuration");
    public static class_1299<ResidentEntity> TYPE;
    public static MinecraftServer SERVER;

    /**
     * True only for the world the server returns as its main world, and only when the boolean
     * residents_enabled is set in the server's data storage entry under CONFIG; a missing key
     * reads as false.
     */
    public static boolean enabled(class_3218 world) {
        return world == world.method_8503().method_30002()
                && world.method_8503().method_22827().method_22546(CONFIG).method_10577("residents_enabled");
    }

    @Override public void onInitialize() {
        ResidentData.load();
        AmbientHostiles.register();
        TYPE = class_2378.method_10230(class_7923.field_41177, new class_2960("echoes_residents", "resident"),
                FabricEntityTypeBuilder.create(class_1311.field_6294, ResidentEntity::new).dimensions(class_4048.method_18385(.6f, 1.8f)).trackRangeBlocks(96).trackedUpdateRate(3).build());
        // TYPE is assigned on the line above, so it must stay before this attribute registration.
        FabricDefaultAttributeRegistry.register(TYPE, ResidentEntity.attributes());
        ResidentBlocks.register(); ResidentNetwork.register(); IslandStory.register(); Campaign.register();
        ResidentLocator.register(); ResidentGuidance.register(); NarrativeFlow.register(); ArchaeologyFlow.register();
        // Clearing fixture positions and vessel state on each start keeps nothing from a previous
        // server run in the same process.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> { SERVER=server; ResidentVessels.reset(); FixtureInstaller.POSITIONS.clear(); IslandStory.start(server); });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> { SERVER=null; ResidentVessels.reset(); });
        ServerTickEvents.END_SERVER_TICK.register(Residents::tick);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("居民").executes(c -> {
            c.getSource().method_9207().method_7353(class_2561.method_43470("群岛居民：右键交谈、交易和委托；使用交接柜存取真实物资。居民只在群岛世界启用。"), false); return 1;
        }).then(class_2170.method_9247("状态").executes(c -> {
            // Counts living resident entities in the command source's world; the same count is
            // returned as the command result.
            long count = c.getSource().method_9225().method_18198(TYPE, e -> e.method_5805()).size();
            c.getSource().method_9226(() -> class_2561.method_43470("当前加载居民："+count+"／26；远处区块卸载时暂停活动。"), false);
            return (int)count;
        }))));
    }

    public static void tick(MinecraftServer server) {
        // The body runs on one call in twenty, and the fixture installer below runs only when the
        // counter is also a multiple of 100, which is every fifth pass.
        if (server.method_3780() % 20 != 0) return;
        class_3218 world = server.method_30002();
        if (!enabled(world)) return;
        ResidentDoors.tick(world);
        IslandLedger ledger = IslandLedger.get(world);
        if (server.method_3780() % 100 == 0) FixtureInstaller.tick(world);
        // Each resident is spawned once, at its workplace, as soon as that chunk is loaded
        for (ResidentData.Profile p : ResidentData.PEOPLE.values()) {
            if (ledger.created(p.id()) || ledger.isDead(p.id()) || !world.method_22340(class_2338.method_49638(p.work()))) continue;
            // An entity with the profile's UUID already in the world counts as created, which
            // stops a second copy from being spawned.
            if (world.method_14190(p.uuid()) != null) { ledger.created(p.id(), true); continue; }
            ResidentEntity e = TYPE.method_5883(world);
            if (e == null) continue;
            e.method_5826(p.uuid()); e.configure(p.id());
            e.method_5808(p.work().field_1352, p.work().field_1351, p.work().field_1350, 180, 0);
            // When this check fails the resident is not marked created, so spawning is tried again
            // on a later pass.
            if (!world.method_17892(e)) continue;
            ResidentJobs.seed(e);
            // The ledger is updated only when the world accepts the entity.
            if (world.method_8649(e)) ledger.created(p.id(), true);
        }
        ResidentLocator.tick(server);
        IslandStory.tick(server);
        ResidentQuests.observeLocations(server);
        Campaign.tick(server);
        Encroachment.tick(server);
        AmbientHostiles.tick(server);
        ResidentVessels.observe(server);
    }
}
