/*
 * Checks the echo summoning sword end to end on a server built in main. main lays a 21-by-21 stone
 * pad at y 64, stands the player on it and then uses the same held stack again and again. summons
 * collects the tagged mobs in a box over the pad. The later sections reuse the cohort it returns
 * to check tags, breeding, dismissal, expiry, drops and removal after the owner leaves. The order
 * matters, because the sword's cooldown, the world time and the live cohort carry over from one
 * step to the next.
 */
package com.bridavio.item;

import com.mojang.authlib.GameProfile;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// F16: 10 tagged summons, one cohort at a time, sneak dismisses; mixins: no breeding, gone at expiry or with the
// owner offline, a player's kill of a summon drops no loot or xp.
public class SummonEchoTest {
    static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void summonsDismissesAndExpires() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.item.SummonEchoTest", "--gameDir", "game");
    }

    /**
     * Finds mobs tagged with TAG in the box from (-20, 50, -20) to (20, 80, 20), which covers the
     * pad plus a margin.
     */
    static List<class_1308> summons(class_3218 world) {
        List<class_1308> out = world.method_8390(class_1308.class, new class_238(-20, 50, -20, 20, 80, 20),
                e -> e.method_5752().contains(EchoSummoningSwordItem.TAG));
        out.forEach(m -> m.method_5977(true)); // stay on the pad
        return out;
    }

    public static void main(String[] args) {
        Main.initialize();
        var server = Main.startServer();
        var world = server.method_30002();
        // x and z run from -10 to 10, which gives 441 stone blocks at y 64; the player stands on
        // top at y 65.
        for (int x = -10; x <= 10; x++) for (int z = -10; z <= 10; z++)
            world.method_8652(new class_2338(x, 64, z), class_2246.field_10340.method_9564(), 3);
        var p = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Caller"));
        server.method_3760().add(p);
        p.method_5808(0.5, 65, 0.5, 0, 0);
        var sword = new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD);
        p.method_6122(MAIN, sword);
        // Always the same stack and hand, so the damage and the cooldown build up on one stack.
        Runnable use = () -> sword.method_7913(world, p, MAIN);

        use.run();
        // The time read right after use is the base of the expire tag, now + 800.
        long now = world.method_8510();
        var cohort = summons(world);
        assertEquals(10, cohort.size());
        for (class_1308 e : cohort) {
            var name = class_7923.field_41177.method_10221(e.method_5864()).method_12832();
            assertTrue(e.method_5752().containsAll(List.of(EchoSummoningSwordItem.ownerTag(p.method_5667()),
                    EchoSummoningSwordItem.speciesTag(name), "paleo_flora.expire." + (now + 800))));
            if (e instanceof FlyingWhiteEntity white) assertEquals(p.method_5667(), white.getOwnerUuid());
        }
        // A summon of the whole cohort costs 12 damage.
        assertEquals(12, sword.method_7919());
        assertTrue(p.sentOverlayMessages().contains(class_2561.method_43469("message.paleo_flora.summon_all", 10)));
        // A second use while the cohort lives adds no mobs and sends summon_one instead.
        use.run();
        assertEquals(10, summons(world).size());
        assertTrue(p.sentOverlayMessages().contains(class_2561.method_43471("message.paleo_flora.summon_one")));

        // Two wild animals in love may breed; a summon with either, never.
        var a = (class_1429) cohort.get(0);
        class_1429 wild = (class_1429) a.method_5864().method_5883(world), wild2 = (class_1429) a.method_5864().method_5883(world);
        // Puts all three in love with a null cause, so only the summon tag can block the pairing.
        for (class_1429 animal : List.of(a, wild, wild2)) animal.method_6480(null);
        assertTrue(wild.method_6474(wild2));
        assertFalse(wild.method_6474(a));
        assertFalse(a.method_6474(wild));

        // Sneaking is set only for this use, which dismisses instead of summoning.
        p.method_5660(true);
        use.run();
        p.method_5660(false);
        assertTrue(cohort.stream().allMatch(class_1297::method_31481));
        assertTrue(p.sentOverlayMessages().contains(class_2561.method_43469("message.paleo_flora.summon_dismissed", 10)));

        // After the cooldown, a new cohort lives until its expiry tick.
        for (int i = 0; i < 400; i++) server.tick();
        use.run();
        cohort = summons(world);
        assertEquals(10, cohort.size());
        // The new cohort's expiry is 800 ticks after its use: at 780 all are still present, and at
        // 820 all are gone.
        for (int i = 0; i < 780; i++) server.tick();
        assertTrue(cohort.stream().noneMatch(class_1297::method_31481));
        for (int i = 0; i < 40; i++) server.tick();
        assertTrue(cohort.stream().allMatch(class_1297::method_31481));

        // Owner offline: gone within a second.
        use.run();
        cohort = summons(world);
        assertEquals(10, cohort.size());
        // A player's kill: a wild dodo leaves its feather and 1-3 xp, a summoned dodo neither.
        var dodo = cohort.stream().filter(e -> e.method_5752().contains(EchoSummoningSwordItem.speciesTag("dodo"))).findFirst().orElseThrow();
        // The first victim is a fresh wild dodo and the second the summon; each takes 1000 from a
        // player source.
        for (var victim : List.of(dodo.method_5864().method_5883(world), dodo)) {
            victim.method_5643(p.method_48923().method_48802(p), 1000);
            // The bounds grown by 1 catch the drops and orbs around the body.
            var box = victim.method_5829().method_1014(1);
            int xp = world.method_8390(class_1303.class, box, o -> true).stream().mapToInt(class_1303::method_5919).sum();
            var loot = world.method_8390(class_1542.class, box, i -> true).stream().map(i -> i.method_6983().method_7909()).toList();
            assertEquals(victim == dodo ? List.of() : List.of(class_1802.field_8153), loot);
            assertTrue(victim == dodo ? xp == 0 : xp >= 1 && xp <= 3);
        }
        // The player is taken off the list; 20 ticks is the one-second limit.
        server.method_3760().method_14611(p);
        for (int i = 0; i < 20; i++) server.tick();
        assertTrue(cohort.stream().allMatch(class_1297::method_31481));
        server.stop();
    }
}
