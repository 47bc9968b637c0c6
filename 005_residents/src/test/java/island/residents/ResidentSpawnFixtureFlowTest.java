/*
 * Drives the resident spawner and the fixture installer on a dedicated server through one scripted
 * sequence: first with residents disabled, then enabled through the config, then a death, fixture
 * placement, players using each fixture, automation, and finally breaking a locker. Each phase
 * relies on state left by the one before it (ledger flags, spawned residents, placed fixtures and
 * the two players), so the steps cannot be reordered. pad lays ground under work points and
 * fixture spots so spawning and installing have somewhere to stand.
 */
package island.residents;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// R2 spawning by the tick driver with the ledger; R9 fixture blocks and the fixture installer.
class ResidentSpawnFixtureFlowTest {
    @Test void spawnsResidentsAndInstallsFixtures() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentSpawnFixtureFlowTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * This field is shared by the helpers and is set once in main after the server starts.
         */
        static class_3218 world;

        static void tick(MinecraftServer server, int n) { for (int i = 0; i < n; i++) server.tick(); }

        /**
         * Fills a 3x3 square at height y centred on (x, z), one block below the spots checked
         * later. For example, pad(-12, 77, 34) lies under the board at (-12, 78, 34).
         */
        static void pad(int x, int y, int z) {
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) world.method_8501(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564());
        }

        static class_1269 use(class_3222 player, class_2338 pos) {
            // Builds a block hit at the centre of pos and runs the interaction for player against
            // it, returning the interaction result.
            return new class_3225().method_14262(player, world, class_1799.field_8037, class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        }

        /**
         * Returns the text of the newest message sent to the player; this throws an index error if
         * none was sent.
         */
        static String last(class_3222 player) { return player.sentMessages().get(player.sentMessages().size() - 1).getString(); }

        static ResidentEntity resident(String id) { return (ResidentEntity) world.method_14190(ResidentData.PEOPLE.get(id).uuid()); }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
            server.start();
            world = server.method_30002();
            world.worldProperties().method_29035(2000);
            IslandLedger ledger = IslandLedger.get(world);
            // These pads give ground under the work points and fixture spots used below. For
            // example, (-10, 77, 32) covers x -11..-9, which holds the director's work x of -9.5.
            pad(-10, 77, 32); pad(0, 69, 140); pad(-53, 75, 62); pad(-60, 75, 40);
            pad(-12, 77, 34); pad(-75, 75, 60); pad(-71, 75, 62);

            // R2: nothing spawns while residents are disabled.
            tick(server, 40);
            assertFalse(ledger.created("director"));
            // resident returns null here, because no entity yet has the director's UUID.
            assertNull(resident("director"));

            // R2: enabled, the driver spawns loaded residents at work under their UUIDs with goods,
            // adopts an entity that has the UUID, and retries a blocked spot.
            class_2487 config = new class_2487();
            config.method_10556("residents_enabled", true);
            server.method_22827().method_22547(Residents.CONFIG, config);
            // The test creates this entity itself under the caretaker's UUID before the driver
            // first runs, to show that the driver adopts an existing entity instead of spawning a
            // duplicate.
            ResidentEntity adopted = Residents.TYPE.method_5883(world);
            adopted.method_5826(ResidentData.PEOPLE.get("caretaker").uuid()); adopted.configure("caretaker");
            adopted.method_5808(-59.5, 76, 40.5, 0, 0);
            assertTrue(world.method_8649(adopted));
            class_2338 medicWork = class_2338.method_49638(ResidentData.PEOPLE.get("medic").work());
            // A block placed on the medic's work position blocks its spawn. The medic is expected
            // only after this block is cleared and 20 more ticks have run.
            world.method_8501(medicWork, class_2246.field_10340.method_9564());
            tick(server, 20);
            ResidentEntity director = resident("director");
            assertTrue(ledger.created("director"));
            // -9.5 is the director's work x, so the director spawned on its work point.
            assertEquals(-9.5, director.method_23317(), .01);
            assertTrue(ledger.created("caretaker"));
            assertSame(adopted, resident("caretaker"));
            // Exactly one caretaker exists, and it is the adopted entity, so no second one was
            // spawned.
            assertEquals(1, world.method_18198(Residents.TYPE, e -> e.role().equals("caretaker")).size());
            ResidentEntity innkeeper = resident("innkeeper");
            // The innkeeper spawns with 16 of this item in stock; the death below must drop the
            // same 16.
            assertEquals(16, ResidentJobs.count(innkeeper.stock, class_1802.field_8229));
            assertFalse(ledger.created("medic"));
            world.method_8501(medicWork, class_2246.field_10124.method_9564());
            tick(server, 20);
            assertTrue(ledger.created("medic"));

            // R2: a resident that dies is recorded dead, drops its stock and never respawns, even
            // without its created record.
            innkeeper.method_5643(innkeeper.method_48923().method_48830(), 1000);
            assertTrue(ledger.isDead("innkeeper"));
            // Sums the counts of all dropped stacks of that item in the box around (0, 70, 140),
            // just above the innkeeper's pad.
            assertEquals(16, world.method_8390(class_1542.class, new class_238(new class_2338(0, 70, 140)).method_1014(3), e -> e.method_6983().method_31574(class_1802.field_8229)).stream().mapToInt(e -> e.method_6983().method_7947()).sum());
            // Clearing the created flag leaves only the death record, which must still prevent a
            // respawn across 40 ticks.
            ledger.created("innkeeper", false);
            tick(server, 40);
            assertEquals(0, world.method_18198(Residents.TYPE, e -> e.role().equals("innkeeper") && e.method_5805()).size());

            // R9: the installer places each fixture on its first fallback with ground, marks it, gives
            // lockers their role; one without ground waits until it has some.
            tick(server, 100 - server.method_3780() % 100);
            class_2338 board = new class_2338(-12, 78, 34), desk = new class_2338(-75, 76, 60), locker = new class_2338(-71, 76, 62), sampler = new class_2338(-79, 76, 62);
            assertSame(ResidentBlocks.BOARD, world.method_8320(board).method_26204());
            assertTrue(ledger.placed("job_board"));
            assertSame(ResidentBlocks.CARE, world.method_8320(desk).method_26204());
            assertEquals("caretaker", ((ResidentBlocks.Locker) world.method_8321(locker)).role);
            // The sampler's locker position has no ground under it yet, so it stays empty and is
            // not marked as placed.
            assertTrue(world.method_22347(sampler));
            assertFalse(ledger.placed("sampler_locker"));
            // Adding ground below the sampler's position lets the next 100-tick pass install that
            // locker.
            world.method_8501(sampler.method_10074(), class_2246.field_10340.method_9564());
            tick(server, 100);
            assertEquals("sampler", ((ResidentBlocks.Locker) world.method_8321(sampler)).role);

            class_3222 alice = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Alice"));
            class_3222 bob = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Bob"));
            server.method_3760().add(alice); server.method_3760().add(bob);
            // Both players stand at (-70.5, 76, 61.5), right next to the locker at (-71, 76, 62),
            // for the use calls below.
            alice.method_14251(world, -70.5, 76, 61.5, 0, 0); bob.method_14251(world, -70.5, 76, 61.5, 0, 0);

            // R9: the locker opens its 27 slots; automation reaches the locker but no other fixture.
            assertEquals(class_1269.field_21466, use(alice, locker));
            assertNotNull(alice.field_7512);
            try (Transaction tx = Transaction.openOuter()) {
                // Both inserts share one transaction: the locker takes all 5, the care desk takes
                // 0. The commit keeps those 5 for the drop check at the end.
                assertEquals(5, ItemStorage.SIDED.find(world, locker, class_2350.field_11036).insert(ItemVariant.of(new class_1799(class_1802.field_8861)), 5, tx));
                assertEquals(0, ItemStorage.SIDED.find(world, desk, class_2350.field_11036).insert(ItemVariant.of(new class_1799(class_1802.field_8861)), 5, tx));
                tx.commit();
            }
            // R9: the board posts its notice; the care desk belongs to its first user, who toggles it.
            use(alice, board);
            assertTrue(last(alice).startsWith("岗位公告"));
            use(alice, desk);
            ResidentBlocks.Locker care = (ResidentBlocks.Locker) world.method_8321(desk);
            // Alice's first use both claims the desk and switches it on.
            assertTrue(care.authorized);
            assertEquals(alice.method_5667(), care.owner);
            use(bob, desk);
            assertEquals("这个保育授权台属于其他玩家。", last(bob));
            // Bob's refused use leaves the authorization exactly as Alice set it.
            assertTrue(care.authorized);
            use(alice, desk);
            assertFalse(care.authorized);

            // R9: a duty console reports its resident's status, or the duty log while it is away.
            class_2338 console = new class_2338(-223, 94, 147);
            // These arguments are the console's chunk coordinates: -223 >> 4 = -14 and 147 >> 4 =
            // 9.
            world.method_8497(-14, 9);
            world.method_8501(console.method_10074(), class_2246.field_10340.method_9564());
            tick(server, 100);
            assertSame(ResidentBlocks.CONSOLE, world.method_8320(console).method_26204());
            ResidentData.Profile miner = ResidentData.PEOPLE.get("miner");
            use(alice, console);
            // While the miner is not nearby, the console answers with its duty-log line.
            assertEquals(miner.title() + "值班记录；居民未在附近时等待到岗。", last(alice));
            // -225 >> 4 = -15, so this call covers the chunk of the pad at x -225. With ground
            // there, 20 ticks are enough for the console to report the miner's status.
            world.method_8497(-15, 9);
            pad(-225, 93, 147);
            tick(server, 20);
            use(alice, console);
            assertEquals(miner.name() + "：" + ResidentJobs.status(resident("miner")), last(alice));

            // R9: breaking the locker drops what it holds.
            world.method_8501(locker, class_2246.field_10124.method_9564());
            // The 5 items inserted earlier must drop within 2 blocks of the broken locker.
            assertEquals(5, world.method_8390(class_1542.class, new class_238(locker).method_1014(2), e -> e.method_6983().method_31574(class_1802.field_8861)).stream().mapToInt(e -> e.method_6983().method_7947()).sum());
            server.stop();
        }
    }
}
