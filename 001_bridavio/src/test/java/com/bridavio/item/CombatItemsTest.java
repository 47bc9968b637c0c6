/*
 * Runs the plant weapons and foods inside a real server and checks what each use or hit leaves
 * behind. The JUnit method only relaunches this class under Knot, and main does all the work in
 * one pass. Each section first calls hold to move the player to its own x column (0.5, 30.5, 60.5,
 * 90.5), so the mobs it spawns with mob stay apart from the other sections. The checks read values
 * on mobs and the player, effect levels through amp, velocities and stack damage. The sections run
 * in order and share the one player, whose health and velocity carry over from one section to the
 * next.
 */
package com.bridavio.item;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;

import static net.minecraft.class_1294.*;
import static com.bridavio.item.BridaVioItems.*;
import static org.junit.jupiter.api.Assertions.*;

// F12-F15 (plant weapons) and F17 (foods), used by a server player.
public class CombatItemsTest {
    /**
     * The one hand slot used by hold and by every method_7913 call, so the stack placed is the
     * stack used.
     */
    static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void weaponsAndFoods() throws Throwable {
        // The assertions live in main, which Knot starts by class name as a server with game as
        // the game directory.
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.item.CombatItemsTest", "--gameDir", "game");
    }

    /**
     * Set in main before the first mob call; mob and every use read it.
     */
    static class_3218 world;

    /**
     * Spawns at y 64 facing yaw 0 and sets method_5977 and method_5875 to true; the cone, arc and
     * radius checks depend on these exact x and z.
     */
    static <T extends class_1308> T mob(class_1299<T> type, double x, double z) {
        var mob = type.method_5883(world);
        mob.method_5808(x, 64, z, 0, 0);
        mob.method_5977(true);
        mob.method_5875(true);
        world.method_8649(mob);
        return mob;
    }

    /**
     * Returns -1 when the effect is absent, so an absent effect can be told apart from level 0;
     * for example, Poison II reads 1.
     */
    static int amp(class_1309 e, class_1291 effect) { return e.method_6059(effect) ? e.method_6112(effect).method_5578() : -1; }

    /**
     * Yaw 0 faces +z, where each section puts its targets; the player stands at z 0.5.
     */
    static void hold(class_3222 p, class_1792 item, double x, float yaw) {
        p.method_6122(MAIN, new class_1799(item));
        p.method_5808(x, 64, 0.5, yaw, 0);
    }

    public static void main(String[] args) {
        Main.initialize();
        var server = Main.startServer();
        world = server.method_30002();
        var p = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Warden"));
        server.method_3760().add(p);
        var zombie = class_1299.field_6051;

        // F12: lash hits the targets in the cone, snares the nearest, pulls; cooldown; durability; a miss flings.
        hold(p, VINE_WHIP, 0.5, 0);
        // first and second sit 4 and 8 blocks ahead on the facing line; aside is 2.5 blocks off
        // that line and lies outside the cone.
        class_1642 first = mob(zombie, 0.5, 4.5), second = mob(zombie, 0.5, 8.5), aside = mob(zombie, 3.0, 4.5);
        var whip = p.method_6047();
        whip.method_7913(world, p, MAIN);
        assertTrue(first.method_6032() < 13 && second.method_6032() < 13);
        assertEquals(20, aside.method_6032());
        // Read in order: first is slowed at 6 and snared at 0; second is slowed but not snared
        // (-1), because only the nearest target is snared.
        assertEquals(List.of(6, 0, 0, -1), List.of(amp(first, field_5909), amp(first, field_5911), amp(second, field_5909), amp(second, field_5911)));
        // A z velocity below -1 points back toward the player, which is the pull.
        assertTrue(first.method_18798().field_1350 < -1);
        assertEquals(1, whip.method_7919());
        // The use right after the hit is refused because of the cooldown.
        assertEquals(class_1269.field_5814, whip.method_7913(world, p, MAIN).method_5467());
        // 24 ticks run out the cooldown before the miss.
        for (int i = 0; i < 24; i++) server.tick();
        // Facing -z there is no target, so the lash misses and flings the player along -z and
        // upward.
        p.method_36456(180);
        whip.method_7913(world, p, MAIN);
        assertTrue(p.method_18798().field_1350 < -1 && p.method_18798().field_1351 > 0.4);
        assertTrue(p.method_6059(field_5906));
        // Damage is still 1, so the miss costs no durability.
        assertEquals(1, whip.method_7919());
        // Velocity is zeroed so the fling does not carry into the next section.
        p.method_18800(0, 0, 0);

        // F13: target Poison II; the arc takes 4 + Poison I, behind is spared; 0.8 heal per struck.
        hold(p, SPORE_SCYTHE, 30.5, 0);
        // target is 2 ahead, inArc 2 ahead and 2 to the side, and behind 2 to the rear.
        class_1642 target = mob(zombie, 30.5, 2.5), inArc = mob(zombie, 32.5, 2.5), behind = mob(zombie, 30.5, -2.5);
        // From 10, two struck mobs at 0.8 each give the 11.6 checked below.
        p.method_6033(10);
        p.method_7324(target);
        assertEquals(1, amp(target, field_5899));
        assertTrue(inArc.method_6032() < 20);
        assertEquals(0, amp(inArc, field_5899));
        assertEquals(20, behind.method_6032());
        assertEquals(11.6f, p.method_6032(), 1e-4);

        // F14: target Slowness III + Mining Fatigue II; nova within 4 (Slowness IV), then on cooldown.
        hold(p, FROST_GLAIVE, 60.5, 0);
        // close is 2 blocks off and falls inside the 4-block nova; away is 6 blocks off and falls
        // outside it.
        class_1642 frozen = mob(zombie, 60.5, 2.5), close = mob(zombie, 62.5, 0.5), away = mob(zombie, 66.5, 0.5);
        p.method_7324(frozen);
        assertEquals(List.of(2, 1, 3), List.of(amp(frozen, field_5909), amp(frozen, field_5901), amp(close, field_5909)));
        assertTrue(close.method_6032() < 20);
        assertEquals(20, away.method_6032());
        class_1642 next = mob(zombie, 60.5, -2.5), fresh = mob(zombie, 58.5, 0.5);
        p.method_7324(next);
        // fresh stands 2 blocks away yet stays at 20, because the nova is on cooldown.
        assertEquals(20, fresh.method_6032());

        // F15: execute at <=25%, life steal 30% of (damage + 1 + executed health), kill burst: ally healed, enemy shoved.
        hold(p, GERMPLASM_BLADE, 90.5, 0);
        var golem = mob(class_1299.field_6147, 90.5, 2.5);
        golem.method_6033(17);
        var wolf = mob(class_1299.field_6055, 92.5, 0.5);
        // Tamed to the player so it counts as the ally that the burst heals (2 to 8).
        wolf.method_6174(p.method_5667());
        wolf.method_6033(2);
        var enemy = mob(zombie, 88.5, 0.5);
        p.method_6033(5);
        // hit is the plain swing: the player's attribute plus the blade's bonus.
        float blade = ((class_1829) GERMPLASM_BLADE).method_8020();
        float hit = (float) p.method_26825(class_5134.field_23721) + blade;
        p.method_7324(golem);
        assertFalse(golem.method_5805());
        // Example: with an attribute of 1, hit is blade + 1, the heal is 0.3 × 17 = 5.1, and
        // health ends at 10.1.
        assertEquals(5 + 0.3f * (blade + 1 + 17 - hit), p.method_6032(), 1e-3);
        assertEquals(8, wolf.method_6032(), 1e-4);
        assertEquals(List.of(1, 1), List.of(amp(wolf, field_5924), amp(enemy, field_5909)));
        // enemy stands at -x of the golem's line, so the shove drives its x velocity below -1.
        assertTrue(enemy.method_18798().field_1352 < -1);

        // F17: sated, the pinecone is refused; the protein fluid (always edible) gives Regeneration.
        p.method_6122(MAIN, new class_1799(CRYO_PINECONE));
        assertEquals(class_1269.field_5814, p.method_6047().method_7913(world, p, MAIN).method_5467());
        var fluid = new class_1799(CONCENTRATED_PROTEIN_FLUID, 2);
        p.method_6122(MAIN, fluid);
        // A stack of 2 lets the count show that exactly one was used.
        assertEquals(class_1269.field_5812, fluid.method_7913(world, p, MAIN).method_5467());
        for (int i = 0; i < 33; i++) server.tick();
        assertEquals(1, fluid.method_7947());
        assertEquals(0, amp(p, field_5924));
        // Stops the server so the Knot launch returns.
        server.stop();
    }
}
