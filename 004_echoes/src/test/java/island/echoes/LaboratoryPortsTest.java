/*
 * Checks that the design bench and the hatchery admit and release the same items through Fabric's
 * sided item storage as through the hopper-facing sided inventory calls, and which items each side
 * takes. Body.main places both machines, compares the two paths for every side and item, then
 * probes single inserts and extracts per side, and finally the bench's fusion rule for slot 2.
 * insert and extract run in an outer transaction that is closed without commit, so each probe is
 * rolled back and the machines keep their contents between checks.
 */
package island.echoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.item.ModItems;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

// E1: design bench and hatchery item ports, through ItemStorage.SIDED and the hopper SidedInventory mixin.
class LaboratoryPortsTest {
    @Test
    void benchAndHatcheryPorts() throws Throwable {
        // The world is kept under game-ports.
        KnotLauncher.run(EnvType.SERVER, "island.echoes.LaboratoryPortsTest$Body", "--gameDir", "game-ports");
    }

    public static final class Body {
        static class_3218 world;

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = Main.startServer();
            world = server.method_30002();
            class_2338 bench = new class_2338(0, 64, 0), hatchery = new class_2338(3, 64, 0);
            world.method_8652(bench, ModBlocks.DESIGN_BENCH.method_9564(), 3);
            world.method_8652(hatchery, ModBlocks.HATCHERY.method_9564(), 3);

            // The sweep covers every mod item plus the two vanilla items the hatchery takes from
            // north and east.
            List<class_1792> items = new ArrayList<>(ModItems.ITEMS);
            items.addAll(List.of(class_1802.field_8803, class_1802.field_8153));
            // Storage and hopper agree for every item and side on both machines.
            for (class_2338 pos : new class_2338[]{bench, hatchery})
                for (class_2350 side : class_2350.values())
                    for (class_1792 item : items)
                        assertEquals(hopperInserts(pos, side, item), insert(pos, side, item) > 0, pos + " " + side + " " + item);

            // Bench by side: up takes the sample and the mammoth template but not the dog chassis.
            // North takes the ancient DNA, south the flight module and west the protein sample;
            // down and east take nothing.
            assertEquals(1, insert(bench, class_2350.field_11036, ModItems.PHENOTYPE_SAMPLE));
            assertEquals(1, insert(bench, class_2350.field_11036, item("mammoth_revival_template")));
            assertEquals(0, insert(bench, class_2350.field_11036, ModItems.DOG_CHASSIS));
            assertEquals(1, insert(bench, class_2350.field_11043, ModItems.ANCIENT_DNA_SAMPLE));
            assertEquals(1, insert(bench, class_2350.field_11035, ModItems.FLIGHT_MODULE));
            assertEquals(1, insert(bench, class_2350.field_11039, ModItems.PROTEIN_SAMPLE));
            assertEquals(0, insert(bench, class_2350.field_11033, ModItems.PHENOTYPE_SAMPLE));
            assertEquals(0, insert(bench, class_2350.field_11034, ModItems.PHENOTYPE_SAMPLE));
            // Hatchery by side: up takes a blueprint but not a sample, north and east take one
            // vanilla item each, south the compound feed, and down nothing.
            assertEquals(1, insert(hatchery, class_2350.field_11036, item("elephant_blueprint")));
            assertEquals(0, insert(hatchery, class_2350.field_11036, ModItems.PHENOTYPE_SAMPLE));
            assertEquals(1, insert(hatchery, class_2350.field_11043, class_1802.field_8803));
            assertEquals(1, insert(hatchery, class_2350.field_11034, class_1802.field_8153));
            assertEquals(1, insert(hatchery, class_2350.field_11035, ModItems.COMPOUND_FEED));
            assertEquals(0, insert(hatchery, class_2350.field_11033, class_1802.field_8803));

            // Only the bench's slot 3 comes out, from down and east (and the null side for storages).
            for (class_2338 pos : new class_2338[]{bench, hatchery}) {
                ((class_1263) world.method_8321(pos)).method_5447(3, new class_1799(item("elephant_blueprint")));
                for (class_2350 side : class_2350.values()) {
                    boolean out = pos == bench && (side == class_2350.field_11033 || side == class_2350.field_11034);
                    class_1278 hopper = (class_1278) world.method_8321(pos);
                    // The hopper path needs slot 3 both listed for the side and allowed to leave,
                    // and storage must hand out exactly one blueprint.
                    assertEquals(out, hopper.method_5493(3, hopper.method_5438(3), side) && contains(hopper.method_5494(side), 3), pos + " " + side);
                    assertEquals(out ? 1 : 0, extract(pos, side, item("elephant_blueprint")), pos + " " + side);
                }
            }
            assertEquals(1, extract(bench, null, item("elephant_blueprint")));

            // A ready fusion (elephant sample + mammoth DNA) closes bench slot 2; another target opens it.
            class_1263 inv = (class_1263) world.method_8321(bench);
            // An elephant sample with a subject, plus DNA targeting mammoth with a genome set, is
            // the pair the bench reads as a ready fusion.
            class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE), dna = new class_1799(ModItems.ANCIENT_DNA_SAMPLE);
            sample.method_7948().method_10582("SpeciesId", "genome_phenotype:elephant");
            sample.method_7948().method_25927("Subject", UUID.randomUUID());
            dna.method_7948().method_10582("TargetSpecies", "mammoth");
            dna.method_7948().method_10582("AncientGenome", "x");
            inv.method_5447(0, sample);
            inv.method_5447(1, dna);
            // While the fusion is ready, neither path lets a protein sample in from the south.
            assertEquals(0, insert(bench, class_2350.field_11035, ModItems.PROTEIN_SAMPLE));
            assertFalse(hopperInserts(bench, class_2350.field_11035, ModItems.PROTEIN_SAMPLE));
            // Retargeting the DNA stack to dodo ends the ready fusion, and both paths accept the
            // protein sample again.
            dna.method_7948().method_10582("TargetSpecies", "dodo");
            assertEquals(1, insert(bench, class_2350.field_11035, ModItems.PROTEIN_SAMPLE));
            assertTrue(hopperInserts(bench, class_2350.field_11035, ModItems.PROTEIN_SAMPLE));
            server.stop();
        }

        static class_1792 item(String path) { return class_7923.field_41178.method_10223(new class_2960("genome_phenotype", path)); }

        static boolean contains(int[] slots, int slot) {
            for (int s : slots) if (s == slot) return true;
            return false;
        }

        /**
         * Returns true as soon as any slot the hopper sees on that side would take one of the
         * item.
         */
        static boolean hopperInserts(class_2338 pos, class_2350 side, class_1792 item) {
            class_1278 hopper = (class_1278) world.method_8321(pos);
            for (int slot : hopper.method_5494(side)) if (hopper.method_5492(slot, new class_1799(item), side)) return true;
            return false;
        }

        /**
         * Offers one unit through the sided storage and returns 0 or 1. The transaction is never
         * committed, so closing it undoes the insert.
         */
        static long insert(class_2338 pos, class_2350 side, class_1792 item) {
            try (Transaction tx = Transaction.openOuter()) {
                return ItemStorage.SIDED.find(world, pos, side).insert(ItemVariant.of(new class_1799(item)), 1, tx);
            }
        }

        /**
         * Like insert, but takes one unit out, and it is also undone on close.
         */
        static long extract(class_2338 pos, class_2350 side, class_1792 item) {
            try (Transaction tx = Transaction.openOuter()) {
                return ItemStorage.SIDED.find(world, pos, side).extract(ItemVariant.of(new class_1799(item)), 1, tx);
            }
        }
    }
}
