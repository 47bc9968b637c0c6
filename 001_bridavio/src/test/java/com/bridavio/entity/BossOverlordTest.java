/*
 * Plays one long scenario on a real server. A sprout core summons the Vine Overlord, and the test
 * then checks the boss's first cast, its phases and seal, the breaking of the seal by echoes and
 * purification with salve. It ends with loading an older save from NBT and checking the loot of a
 * plain kill. Each stage relies on the state the stages before it leave, so the steps cannot be
 * reordered or run on their own. server and world are static so that tickUntil and dropped can
 * reach them.
 */
package com.bridavio.entity;

import com.bridavio.block.BridaVioBlocks;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static com.bridavio.item.BridaVioItems.*;
import static org.junit.jupiter.api.Assertions.*;

// F11 (sprout core), F18 (Vine Overlord rules, NBT migration, loot), F19 (seal broken by echoes, purification).
public class BossOverlordTest {
    static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void summonFightAndPurify() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.entity.BossOverlordTest", "--gameDir", "game");
    }

    static MinecraftServer server;

    /**
     * Ticks until done is true or max ticks have passed, then asserts done, so a stage that takes
     * too long fails here and not at some later check.
     */
    static void tickUntil(BooleanSupplier done, int max) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) server.tick();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Looks for a translated overlay text among those the player was shown, with the key prefixed
     * by message.paleo_flora. and the same arguments.
     */
    static boolean told(class_3222 p, String key, Object... args) {
        return p.sentOverlayMessages().contains(class_2561.method_43469("message.paleo_flora." + key, args));
    }

    static class_3218 world;

    /**
     * Adds up the dropped stack sizes of the item within 3 blocks of the entity's box.
     */
    static int dropped(class_1297 at, class_1792 item) {
        return world.method_8390(class_1542.class, at.method_5829().method_1014(3), e -> e.method_6983().method_31574(item))
                .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
    }

    public static void main(String[] args) {
        Main.initialize();
        server = Main.startServer();
        world = server.method_30002();
        var ds = world.method_48963();
        var p = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Druid"));
        server.method_3760().add(p);
        p.method_5808(0.5, 65, 0.5, 0, 0);
        var core = new class_1799(ANCIENT_SPROUT_CORE, 2);
        p.method_6122(MAIN, core);
        // Uses the core stack held in the main hand, so its count shows whether a summon spent a
        // core.
        Runnable use = () -> core.method_7913(world, p, MAIN);

        // F11: peaceful, no floor, outside the border: refused with messages.
        world.worldProperties().setDifficulty(class_1267.field_5801);
        use.run();
        world.worldProperties().setDifficulty(class_1267.field_5802);
        use.run();
        world.method_8621().method_11969(10);
        use.run();
        world.method_8621().method_11969(6.0E7);
        assertTrue(told(p, "peaceful") && told(p, "clearance") && told(p, "boss_nearby"));
        // None of the three refusals spent a core.
        assertEquals(2, core.method_7947());
        // A 9x9 floor 6 blocks ahead: summoned, one core spent.
        for (int x = -10; x <= 10; x++) for (int z = -10; z <= 12; z++)
            world.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
        // The stone floor covers x -10 to 10 and z -10 to 12 at y 64, enough for the 9x9 area 6
        // blocks ahead of the player at (0.5, 0.5).
        use.run();
        assertTrue(told(p, "boss_summoned"));
        assertEquals(1, core.method_7947());
        var boss = world.method_8390(VineOverlordEntity.class, new class_238(-50, 0, -50, 50, 100, 50), e -> true).get(0);
        // 51 ticks outlast the core's cooldown, so the next use reaches the check for a living
        // boss nearby.
        for (int i = 0; i < 51; i++) server.tick();
        use.run(); // after the cooldown: a living boss nearby
        // There are two boss_nearby messages now: one was already among the refusals checked
        // above, and one comes from this use.
        assertEquals(2, p.sentOverlayMessages().stream().filter(m -> m.equals(class_2561.method_43471("message.paleo_flora.boss_nearby"))).count());

        // F18: awakening, then the rotation's first cast (root spike) hits a survival player: 16 + laceration.
        p.method_7336(class_1934.field_9220);
        var victim = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Victim"));
        server.method_3760().add(victim);
        victim.method_5808(0.5, 65, 16.5, 0, 0);
        assertTrue(boss.isAwakening());
        // Waits up to 200 ticks for awakening to end and a cast to begin, then up to 60 for that
        // cast to finish.
        tickUntil(() -> boss.getCastTicks() > 0, 200);
        assertEquals(VineOverlordEntity.CAST_ROOT_SPIKE, boss.getCastType());
        tickUntil(() -> boss.getCastTicks() == 0, 60);
        // Health 4 out of a player's 20 means the root spike dealt 16.
        assertEquals(4, victim.method_6032(), 1e-3);
        assertTrue(victim.method_6059(class_7923.field_41174.method_10223(new class_2960("genome_phenotype", "laceration"))));
        assertEquals(BossCombat.recovery(1), boss.getRecoveryTicks());
        server.method_3760().method_14611(victim);

        // Phases by health; the boss bar follows.
        boss.method_6033(300);
        // After one tick at health 300 the boss is in phase 2 and enraged, and the bar shown to p
        // carries the enraged title.
        server.tick();
        assertTrue(boss.getPhase() == 2 && boss.isEnraged());
        var bar = class_3213.shownTo(p).get(0);
        assertEquals(class_2561.method_43471("entity.paleo_flora.vine_overlord.enraged"), bar.method_5414());
        boss.method_6033(95);
        // Seal floor 90 (snapped within 2), then hits refused.
        assertTrue(boss.method_5643(ds.method_48802(p), 1000));
        // From 95, a hit of 1000 stops at the seal floor of 90.
        assertEquals(90, boss.method_6032(), 1e-4);
        // 12 ticks bring it to phase 4, and the bar then shows seal progress 0.
        for (int i = 0; i < 12; i++) server.tick();
        assertEquals(4, boss.getPhase());
        assertEquals(class_2561.method_43469("entity.paleo_flora.vine_overlord.seal_progress", 0), bar.method_5414());
        assertFalse(boss.method_5643(ds.method_48802(p), 50));
        assertTrue(told(p, "seal_locked"));

        // F19: sealed refuses the salve; the owner's echo cohort breaks the seal; echoes can't hurt it then.
        var salve = new class_1799(class_7923.field_41178.method_10223(new class_2960("genome_phenotype", "purifying_salve")), 3);
        p.method_6122(MAIN, salve);
        // Salve used on the sealed boss is refused with purify_seal.
        p.method_7287(boss, MAIN);
        assertTrue(told(p, "purify_seal"));
        p.method_6122(MAIN, new class_1799(ECHO_SUMMONING_SWORD));
        // The echo summoning sword must spawn ten mobs tagged paleo_flora.echo_summon within 20
        // blocks of the boss.
        p.method_6047().method_7913(world, p, MAIN);
        var echoes = world.method_8390(class_1308.class, boss.method_5829().method_1014(20), e -> e.method_5752().contains("paleo_flora.echo_summon"));
        assertEquals(10, echoes.size());
        // The seal must break within 20 ticks of the echoes appearing.
        tickUntil(boss::isSealBroken, 20);
        assertTrue(told(p, "seal_broken"));
        // After the seal breaks, an echo's hit is refused while a player's hit of 1 lands.
        assertFalse(boss.method_5643(ds.method_48812(echoes.get(0)), 10));
        assertTrue(boss.method_5643(ds.method_48802(p), 1));
        // Three doses (20 ticks apart), a damage hold after each.
        p.method_6122(MAIN, salve);
        // p stands 6.5 blocks toward lower z from the boss while giving the salve doses.
        p.method_5808(boss.method_23317(), 65, boss.method_23321() - 6.5, 0, 0);
        // The first dose is accepted with progress 1, and the hit right after it is refused
        // because of the damage hold.
        assertEquals(class_1269.field_5812, p.method_7287(boss, MAIN));
        assertTrue(told(p, "purify_progress", 1));
        assertFalse(boss.method_5643(ds.method_48802(p), 5));
        // Dosing again at once is refused with purify_wait; after 20 ticks the second dose counts.
        p.method_7287(boss, MAIN);
        assertTrue(told(p, "purify_wait"));
        for (int i = 0; i < 20; i++) server.tick();
        assertEquals(class_1269.field_5812, p.method_7287(boss, MAIN));
        assertTrue(told(p, "purify_progress", 2));
        for (int i = 0; i < 20; i++) server.tick();
        // The third dose, 20 ticks later, removes the boss, grants the overlord_purified
        // advancement and drops 1 heart, 2 germplasm and no whip.
        p.method_7287(boss, MAIN);
        assertTrue(boss.method_31481());
        assertTrue(p.method_14236().method_12882(server.method_3851().method_12896(new class_2960("paleo_flora", "journey/overlord_purified"))).method_740());
        assertEquals(List.of(1, 2, 0), List.of(dropped(boss, PURIFIED_VINE_HEART), dropped(boss, PURE_ANCIENT_GERMPLASM), dropped(boss, VINE_WHIP)));

        // F18: a 480-max save migrates to 720 by ratio; an unsealed boss's death drops its loot.
        var old = BridaVioEntities.VINE_OVERLORD.method_5883(world);
        // The old boss is saved with max health 480 and health 240; with BossBalance0410 removed,
        // loading rescales by ratio, so 240 of 480 becomes 360 of 720.
        old.method_5996(class_5134.field_23716).method_6192(480);
        old.method_6033(240);
        var nbt = new class_2487();
        old.method_5647(nbt);
        nbt.method_10551("BossBalance0410");
        // The seal-broken flag is written straight into the NBT, so the loaded boss counts as
        // unsealed.
        nbt.method_10556("SummonSealBroken046", true);
        var loaded = BridaVioEntities.VINE_OVERLORD.method_5883(world);
        loaded.method_5651(nbt);
        assertEquals(List.of(720f, 360f, true), List.of(loaded.method_6063(), loaded.method_6032(), loaded.isSealBroken()));
        loaded.method_5808(40.5, 65, 40.5, 0, 0);
        world.method_8649(loaded);
        // A generic hit of 5000 kills it, which must drop 1 whip, 1 trophy, 8 fibre, 6 spores and
        // at least 2 germplasm.
        assertTrue(loaded.method_5643(ds.method_48830(), 5000));
        assertFalse(loaded.method_5805());
        assertEquals(List.of(1, 1, 8, 6, true), List.of(dropped(loaded, VINE_WHIP), dropped(loaded, BridaVioBlocks.VINE_OVERLORD_TROPHY.method_8389()),
                dropped(loaded, ANCIENT_FERN_FIBER), dropped(loaded, LUMINESCENT_SPORES), dropped(loaded, PURE_ANCIENT_GERMPLASM) >= 2));
        server.stop();
    }
}
