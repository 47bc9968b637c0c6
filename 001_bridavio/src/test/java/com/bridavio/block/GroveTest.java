/*
 * Grows a grove sapling on a real server and checks the finished tree's aura. Scheduled ticks
 * raise its age to 1, and a player's bone meal raises it to 2. When a block twenty up takes away
 * the room, the bone meal is refused and no meal is spent; once that block is gone, one more use
 * leaves every position of Grove.plan in place. Pigs and a zombie spawned by mob at known
 * distances show which creatures the heart's pulse reaches, and removing one crown block shows
 * that the pulse stops.
 */
package com.bridavio.block;

import com.bridavio.Grove;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// F10: sapling stages by scheduled tick or bone meal, room check, the plan; the heart's pulse (radius 20, no
// hostiles, intact tree only) gives regeneration and resonance and clears laceration.
public class GroveTest {
    static final class_1268 MAIN = class_1268.field_5808;

    @Test
    void saplingGrowsAndHeartPulses() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.block.GroveTest", "--gameDir", "game");
    }

    static int age(class_3218 world, class_2338 pos) { return world.method_8320(pos).method_11654(class_2741.field_12556); }

    /**
     * Spawns the mob at (x, 65, z) so the heart near the origin sees it at a known distance; for
     * example, x 6.5 is inside radius 20 and x 21.5 is outside it.
     */
    static class_1308 mob(class_3218 world, class_1299<? extends class_1308> type, double x, double z) {
        var mob = type.method_5883(world);
        mob.method_5808(x, 65, z, 0, 0);
        mob.method_5977(true);
        mob.method_5875(true);
        world.method_8649(mob);
        return mob;
    }

    public static void main(String[] args) {
        Main.initialize();
        var server = Main.startServer();
        var world = server.method_30002();
        var base = new class_2338(0, 65, 0);
        world.method_8652(base.method_10074(), class_2246.field_10566.method_9564(), 3);
        world.method_8652(base, Grove.SAPLING.method_9564(), 3);
        // 200 server ticks give the sapling's scheduled tick time to fire, and an age of exactly 1
        // shows it adds a single stage.
        for (int i = 0; i < 200; i++) server.tick();
        assertEquals(1, age(world, base));

        var player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Gardener"));
        server.method_3760().add(player);
        player.method_5808(9.5, 65, 9.5, 0, 0);
        var meal = new class_1799(class_1802.field_8324, 8);
        player.method_6122(MAIN, meal);
        // Every run uses the same eight-item meal stack on the base's top face, so its count
        // tracks what was spent: 8 drops to 7 on the first use and is still 7 after the refusal.
        Runnable use = () -> new class_3225().method_14262(player, world, meal, MAIN,
                new class_3965(class_243.method_24953(base), class_2350.field_11036, base, false));
        use.run();
        assertEquals(2, age(world, base));
        assertEquals(7, meal.method_7947());

        // No room: nothing grows or is spent, the player is told.
        var blocker = base.method_10086(20);
        // A stone block 20 above the base takes away the room the tree needs, so the sapling must
        // stay and the meal count must stay at 7.
        world.method_8652(blocker, class_2246.field_10340.method_9564(), 3);
        use.run();
        assertTrue(world.method_8320(base).method_27852(Grove.SAPLING));
        assertEquals(7, meal.method_7947());
        assertTrue(player.sentOverlayMessages().contains(class_2561.method_43471("message.paleo_flora.grove_space")));

        world.method_8652(blocker, class_2246.field_10124.method_9564(), 3);
        use.run();
        // After the blocker is cleared, every position in the plan must hold exactly the state the
        // plan gives it.
        Grove.plan(base).forEach((pos, state) -> assertEquals(state, world.method_8320(pos), pos::toString));
        assertTrue(Grove.alive(world, base));

        var laceration = class_7923.field_41174.method_10223(new class_2960("genome_phenotype", "laceration"));
        // near starts with a 400-tick laceration so the pulse can be seen clearing it; far at x
        // 21.5 lies outside radius 20 and the zombie is hostile, so neither may gain resonance.
        var near = mob(world, class_1299.field_6093, 6.5, 0.5);
        near.method_6092(new class_1293(laceration, 400, 0));
        var far = mob(world, class_1299.field_6093, 21.5, 0.5);
        var zombie = mob(world, class_1299.field_6051, 0.5, -6.5);
        // 40 ticks must contain at least one pulse.
        for (int i = 0; i < 40; i++) server.tick();
        assertTrue(near.method_6059(class_1294.field_5924));
        assertTrue(near.method_6059(Grove.RESONANCE));
        assertFalse(near.method_6059(laceration));
        assertFalse(far.method_6059(Grove.RESONANCE) || zombie.method_6059(Grove.RESONANCE));

        // A crown leaf gone: no aura.
        world.method_8652(base.method_10069(3, 16, 0), class_2246.field_10124.method_9564(), 3);
        var late = mob(world, class_1299.field_6093, -6.5, 0.5);
        for (int i = 0; i < 80; i++) server.tick();
        assertFalse(late.method_6059(Grove.RESONANCE));
        server.stop();
    }
}
