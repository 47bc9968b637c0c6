/*
 * Exercises three Create-driven behaviours on two servers sharing the game-powered directory: the
 * bench's gearbox gate, elevator auto-start with landing gates, and the fixer that flips a
 * wrong-turning consumer's signal block. Speeds, offsets and running flags are set by rewriting
 * block entity data through nbt, and time advances with tickTo against the server's tick counter.
 * The first server has no configuration. The second gets powered_map true before the direction and
 * elevator checks, whose expectations are tied to absolute tick numbers.
 */
package island.echoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.item.ModItems;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

// E2 machine power gate, E3 elevator auto-start and landing gates, E4 kinetic direction fixer.
class PoweredMachinesTest {
    @Test
    void gearboxElevatorAndDirections() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.echoes.PoweredMachinesTest$Body", "--gameDir", "game-powered");
    }

    public static final class Body {
        static MinecraftServer server;
        static class_3218 world;

        public static void main(String[] args) {
            Main.initialize();
            server = Main.startServer();
            world = server.method_30002();

            // E2: a bench on a gearbox designs only while the gearbox turns (either way); without a gearbox it always runs.
            class_2338 gated = new class_2338(0, 65, 0), free = new class_2338(4, 65, 0);
            // gated sits on a gearbox and free on a plain block. Each bench gets an elephant
            // sample in slot 0 and a protein sample in slot 2, and its design appears in slot 3.
            place(gated.method_10074(), "create:gearbox");
            world.method_8501(free.method_10074(), class_2246.field_10340.method_9564());
            for (class_2338 pos : new class_2338[]{gated, free}) {
                world.method_8501(pos, ModBlocks.DESIGN_BENCH.method_9564());
                class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
                sample.method_7948().method_10582("SpeciesId", "genome_phenotype:elephant");
                ((class_1263) world.method_8321(pos)).method_5447(0, sample);
                ((class_1263) world.method_8321(pos)).method_5447(2, new class_1799(ModItems.PROTEIN_SAMPLE));
            }
            // 0.5 rpm is below 1 rpm, so after one tick only the free bench has a design.
            speed(gated.method_10074(), 0.5F);
            server.tick();
            assertTrue(design(gated).method_7960(), "gearbox below 1 rpm stops the bench");
            assertEquals("genome_phenotype:elephant_blueprint", class_7923.field_41178.method_10221(design(free).method_7909()).toString());
            // −16 rpm turns the other way, and the gated bench still designs on the next tick.
            speed(gated.method_10074(), -16F);
            server.tick();
            assertEquals("genome_phenotype:elephant_blueprint", class_7923.field_41178.method_10221(design(gated).method_7909()).toString());

            // E3: without powered_map a turning elevator is never started.
            class_2338 pulley = new class_2338(-275, 126, 133);
            place(pulley, "create:elevator_pulley");
            speed(pulley, 32F);
            tickTo(60);
            assertFalse(pulley().method_38244().method_10577("Running"));
            server.stop();

            server = Main.startServer();
            world = server.method_30002();
            class_2487 config = new class_2487();
            config.method_10556("powered_map", true);
            server.method_22827().method_22547(new class_2960("echoes", "configuration"), config);

            // E4: a consumer turning the wrong way toggles its signal (air <-> redstone block), at most once per 30 ticks;
            // a signal of another block is left alone; after 10 matching checks the consumer is no longer watched.
            class_2338 consumer = new class_2338(-229, 99, 122), signal = new class_2338(-230, 99, 123);
            class_2338 consumer2 = new class_2338(-227, 99, 122), signal2 = new class_2338(-226, 99, 123);
            place(consumer, "create:gearbox");
            place(consumer2, "create:gearbox");
            world.method_8501(signal2, class_2246.field_10340.method_9564());
            // consumer at +16 rpm is the wrong way here, as the flip by tick 10 shows.
            speed(consumer, 16F);
            speed(consumer2, -16F);
            tickTo(10);
            assertTrue(world.method_8320(signal).method_27852(class_2246.field_10002));
            assertTrue(world.method_8320(signal2).method_27852(class_2246.field_10340));
            // The signal is still a redstone block at ticks 20 and 30 and turns to air at 40. A
            // flip by tick 10 allows the next one no sooner than 30 ticks later.
            for (int tick : new int[]{20, 30}) {
                tickTo(tick);
                assertTrue(world.method_8320(signal).method_27852(class_2246.field_10002), "cooldown");
            }
            tickTo(40);
            assertTrue(world.method_8320(signal).method_26215());
            // The ten matching checks that drop the consumer have to fall between tick 40 and tick
            // 200.
            speed(consumer, -16F);
            tickTo(200);
            assertTrue(world.method_8320(signal).method_26215());
            speed(consumer, 16F);
            tickTo(240);
            assertTrue(world.method_8320(signal).method_26215(), "stable consumer is left alone");

            // E3: with powered_map the elevator is started once it turns, and only once.
            place(pulley, "create:elevator_pulley");
            class_2338[] gates = {new class_2338(-275, 35, 135), new class_2338(-275, 59, 135), new class_2338(-275, 95, 135)};
            for (class_2338 gate : gates) world.method_8501(gate, class_2246.field_10188.method_9564());
            tickTo(260);
            assertFalse(pulley().method_38244().method_10577("Running"), "no power, no start");
            speed(pulley, 32F);
            tickTo(300);
            assertTrue(pulley().method_38244().method_10577("Running"));
            // E3: a landing gate opens (and is powered) only while the running cabin stands still at its floor (58 here).
            tickTo(309);
            // Offset 67 below the pulley at y 126 gives 59, the height of gates[1]. Setting it at
            // tick 309 means the cabin has only just moved at tick 310.
            nbt(pulley(), n -> n.method_10548("Offset", 67F));
            tickTo(310);
            assertFalse(open(gates[1]), "cabin still moving");
            tickTo(320);
            // By tick 320 the cabin has stood still, so only gates[1] opens and is powered.
            assertTrue(open(gates[1]) && world.method_8320(gates[1]).method_11654(class_2741.field_12484));
            assertFalse(open(gates[0]) || open(gates[2]));
            // Clearing Running closes and unpowers the gate again by tick 330.
            nbt(pulley(), n -> n.method_10556("Running", false));
            tickTo(330);
            assertFalse(open(gates[1]) || world.method_8320(gates[1]).method_11654(class_2741.field_12484));
            server.stop();
        }

        static boolean open(class_2338 gate) {
            class_2680 state = world.method_8320(gate);
            return state.method_11654(class_2741.field_12537);
        }

        /**
         * This reads the fixed pulley position, so it finds each re-placed pulley.
         */
        static class_2586 pulley() { return world.method_8321(new class_2338(-275, 126, 133)); }

        static class_1799 design(class_2338 bench) { return ((class_1263) world.method_8321(bench)).method_5438(3); }

        static void tickTo(int tick) {
            while (server.method_3780() < tick) server.tick();
        }

        static void place(class_2338 pos, String id) {
            world.method_8501(pos, class_7923.field_41175.method_10223(new class_2960(id)).method_9564());
        }

        static void speed(class_2338 pos, float rpm) { nbt(world.method_8321(pos), n -> n.method_10548("Speed", rpm)); }

        /**
         * Saves, edits and reloads the block entity's data. speed uses it to set Speed in rpm.
         */
        static void nbt(class_2586 be, Consumer<class_2487> edit) {
            class_2487 nbt = be.method_38244();
            edit.accept(nbt);
            be.method_11014(nbt);
        }
    }
}
