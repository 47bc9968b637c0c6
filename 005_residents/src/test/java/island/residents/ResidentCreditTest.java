/*
 * Runs a second server scenario on the setup and helpers statically imported from
 * ResidentCampaignTest.Body. It covers companion summons, the boss core, relic dig sites, specimen
 * separation and washing, crafting, planting, sampling, purification and millstone credit. Each
 * joined player becomes the static current player, so counters, flags and use() then act on it: A
 * first, then B, then C for every step from the dig sites on. Steps run in order on one world and
 * rely on earlier flags.
 */
package island.residents;

import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.BridaVioItems;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import org.junit.jupiter.api.Test;


import static island.residents.ResidentCampaignTest.Body.*;
import static org.junit.jupiter.api.Assertions.*;

// R11 companions and finale, R14 archaeology, R15 credit mixins.
class ResidentCreditTest {
    /**
     * Launches Body.main under Knot as a server, the same way as the campaign scenario.
     */
    @Test void companionsRelicsAndCredits() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentCreditTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * Puts the stack into the player's selected hotbar slot, replacing whatever was there.
         */
        static void hold(class_3222 p, class_1799 stack) { p.method_31548().method_5447(p.method_31548().field_7545, stack); }
        /**
         * Counts living entities tagged paleo_flora.owner.<uuid>, which are the summons belonging
         * to that player.
         */
        static long summons(class_3222 p) {
            long n = 0;
            for (class_1297 e : world.method_27909()) if (e.method_5805() && e.method_5752().contains("paleo_flora.owner." + p.method_5667())) n++;
            return n;
        }
        /**
         * Applies the main-hand item's entity interaction directly, with no click packet, and
         * returns its result.
         */
        static class_1269 sample(class_3222 p, class_1309 e, class_1268 h) { return p.method_6047().method_7920(p, e, h); }
        /**
         * Returns the first stack of item in inv, or the empty stack when none is there.
         */
        static class_1799 only(class_1263 inv, class_1792 item) {
            for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) return inv.method_5438(i);
            return class_1799.field_8037;
        }

        public static void main(String[] args) {
            story();

            // R11: with no companion unlocked the sword refuses; one contract plus a hatch summons only that one.
            class_2338 field = new class_2338(300, 70, 300);
            floor(field, 12);
            class_3222 a = join("A", 300.5, 70, 300.5);
            hold(a, new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD));
            assertFalse(a.method_6047().method_7913(world, a, H).method_5467().method_23665());
            assertTrue(said().startsWith("还没有能响应的伙伴。"));
            assertEquals(0, summons(a));
            // These calls write to A's compound, since A is the current player.
            // ResearchProgress.hatched records the hatch event that, together with mill_batch,
            // unlocks one companion.
            done("mill_batch");
            ResearchProgress.get(world).hatched(a.method_5667(), "dodo");  // R15: hatch observed
            assertEquals(1, count("event/hatch/dodo"));
            assertTrue(a.method_6047().method_7913(world, a, H).method_5467().method_23665());
            assertEquals(1, summons(a));
            // R11: the full roster summons ten, which is summon practice.
            class_3222 b = join("B", 320.5, 70, 300.5);
            done(SIDES);
            // B gets every side and a hatch counter of 1 for each ResearchFlow.ANIMALS entry,
            // which is the full roster.
            for (String s : ResearchFlow.ANIMALS) state().method_10569("event/hatch/" + s, 1);
            hold(b, new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD));
            assertTrue(b.method_6047().method_7913(world, b, H).method_5467().method_23665());
            assertEquals(10, summons(b));
            assertEquals(1, count("event/summon_practice"));
            // Clears all echo summons before the boss step.
            for (class_1297 e : world.method_27909()) if (e.method_5752().contains("paleo_flora.echo_summon")) e.method_31472();
            // R11: the boss core works only for a finale-ready player at the final boss point.
            class_2338 core = Campaign.point("final_boss");
            floor(core, 5);
            // B stands 7 blocks east of the core. Without the finale flags, a use below the core
            // fails. With them, a use 6 blocks south still fails, while a use right below succeeds
            // and puts one vine overlord within 8 blocks of the core.
            b.method_14251(world, core.method_10263() + 7.5, core.method_10264(), core.method_10260() + .5, 0, 0);
            hold(b, new class_1799(BridaVioItems.ANCIENT_SPROUT_CORE));
            assertEquals(class_1269.field_5814, use(core.method_10074()));
            done("rift_entry", "all_animals", "all_plants", "summon_preparation", "core_preparation");
            assertEquals(class_1269.field_5814, use(core.method_10069(0, -1, 6)));
            assertTrue(use(core.method_10074()).method_23665());
            assertEquals(1, world.method_8390(VineOverlordEntity.class, new class_238(core).method_1014(8), e -> true).size());

            // R14: a relic site gives two tagged relics once adventure_gear is done; a repeat needs bread.
            class_2338 site = new class_2338(-220, 72, 90), dodoSite = new class_2338(-230, 72, 84);
            class_2248 ore = block("paleo_flora", "amber_fossil_ore");
            set(site, ore);
            set(dodoSite, ore);
            // C joins between the two ore blocks and stays the current player for the rest of the
            // scenario.
            class_3222 c = join("C", -224.5, 72, 86.5);
            hold(c, new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            assertEquals(class_1269.field_5814, use(site));
            assertTrue(said().startsWith("阿岩还在等你。"));
            done("adventure_gear");
            // With adventure_gear done, the site gives two ancient relics tagged with ice_elk and
            // C's UUID; a second use fails and the count stays at 2.
            assertEquals(class_1269.field_21466, use(site));
            class_1799 relic = only(c.method_31548(), ModItems.ANCIENT_RELIC);
            assertEquals(2, relic.method_7947());
            assertEquals("ice_elk", relic.method_7969().method_10558("EchoesRelicSpecies"));
            assertEquals(c.method_5667(), relic.method_7969().method_25926("EchoesCollector"));
            assertEquals(class_1269.field_5814, use(site));
            assertEquals(2, relic.method_7947());
            use(dodoSite);
            class_1799 fossil = only(c.method_31548(), class_7923.field_41178.method_10223(new class_2960("genome_phenotype", "encrusted_dodo_fossil")));
            // R14: separation turns the bone meal of an ice elk relic into a phenotype record with provenance.
            class_2338 sep = new class_2338(-222, 72, 86), wash = new class_2338(-222, 72, 88);
            set(sep, ModBlocks.SPECIMEN_SEPARATOR);
            set(wash, ModBlocks.WORKSHOP);
            // Station slots 0 to 2 get a relic copy, class_1802.field_8705 and resin. The workshop
            // gets a copy of the dodo fossil and the same item, and is started by the current
            // player.
            class_1263 station = (class_1263) world.method_8321(sep), workshop = (class_1263) world.method_8321(wash);
            station.method_5447(0, relic.method_7972());
            station.method_5447(1, new class_1799(class_1802.field_8705));
            station.method_5447(2, new class_1799(ModItems.SEPARATION_RESIN));
            workshop.method_5447(0, fossil.method_7972());
            workshop.method_5447(1, new class_1799(class_1802.field_8705));
            ((com.selsaria.phenotype.block.entity.MachineBlockEntity) workshop).use(player, H);
            // 400 ticks run both machines; the station's output record must carry the species id
            // and the ancient stratum source.
            tick(400);
            class_1799 record = only(station, ModItems.PHENOTYPE_SAMPLE);
            assertEquals("genome_phenotype:ice_elk", record.method_7969().method_10558("SpeciesId"));
            assertEquals("echoes.ancient_stratum", record.method_7969().method_10558("Source"));
            assertTrue(count("event/relic_separated") > 0);
            // R14: washing carries the site onto the clean fossil and records the wash; R15: the research event is observed.
            class_1799 clean = workshop.method_5438(2);
            assertEquals("dodo", clean.method_7969().method_10558("EchoesRelicSite"));
            assertTrue(count("event/relic_washed") > 0);
            assertTrue(count("event/research/wash") > 0);

            // R11: DNA and the five plants craft the sprout core; R15: taking it from the table is credited.
            class_1714 table = new class_1714(0, c.method_31548());
            String[] parts = "ancient_plant_dna primordial_fern titan_pitcher glowing_peat_fungus cryo_bush primordial_kelp".split(" ");
            for (int i = 0; i < parts.length; i++) table.method_7611(i + 1).method_7673(new class_1799(class_7923.field_41178.method_10223(new class_2960("paleo_flora", parts[i]))));
            assertTrue(table.method_7601(c, 0).method_31574(BridaVioItems.ANCIENT_SPROUT_CORE));
            assertEquals(1, count("event/craft/paleo_flora:ancient_sprout_core"));
            // R15: the vine heart is refused outside the grove site and credited when placed inside it.
            class_2248 moss = block("minecraft", "moss_block");
            class_2338 out = new class_2338(-226, 71, 86), grove = new class_2338(80, 76, 48);
            set(out, moss);
            hold(c, new class_1799(BridaVioItems.PURIFIED_VINE_HEART, 2));
            assertEquals(class_1269.field_5814, use(out));
            assertTrue(said().startsWith("藤心栽培地在温室东侧"));
            // C moves within a few blocks of the grove point before placing; the use there is
            // accepted and counted once.
            c.method_14251(world, 80.5, 77, 45.5, 0, 0);
            tick(1);
            set(grove, moss);
            assertTrue(use(grove).method_23665());
            assertEquals(1, count("event/plant/purified_vine_heart"));
            // R15: a first modern sample of a cow is credited.
            class_1297 cow = class_1299.field_6085.method_5883(world);
            // A cow is spawned next to C; the first sampler use on it is accepted and credited
            // once.
            cow.method_5808(81.5, 77, 50.5, 0, 0);
            world.method_8649(cow);
            hold(c, new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            assertTrue(sample(c, (class_1309) cow, H).method_23665());
            assertEquals(1, count("event/modern_sample/minecraft:cow"));
            // R15: purifying the tagged corrupted mammoth counts once it is clean and resolves its encounter.
            MammothEntity mammoth = ModEntities.MAMMOTH.method_5883(world);
            mammoth.method_5808(78.5, 77, 50.5, 0, 0);
            // The enchanted flag and the snow_corrupted tag make this the campaign's corrupted
            // mammoth. The first salve leaves purification at 0; the second counts it and records
            // the purified outcome.
            mammoth.setEnchanted(true);
            mammoth.method_5780("echoes_campaign/snow_corrupted");
            world.method_8649(mammoth);
            hold(c, new class_1799(ModItems.PURIFYING_SALVE, 2)); // the second dose spends the last salve
            sample(c, mammoth, H);
            assertEquals(0, count("event/purification"));
            sample(c, mammoth, H);
            assertEquals(1, count("event/purification"));
            assertTrue(IslandLedger.get(world).placed("campaign_outcome/snow_corrupted/purified"));
            // R15: a millstone turning tagged wheat into flour credits the wheat's owner.
            class_2338 mill = new class_2338(82, 77, 46);
            set(mill, block("create", "millstone"));
            MillstoneBlockEntity stone = (MillstoneBlockEntity) world.method_8321(mill);
            // Reads the millstone's NBT, sets Speed to 64 as a float and loads it back, so the
            // stone turns without any kinetic source placed.
            class_2487 speed = stone.method_38244(); speed.method_10548("Speed", 64); stone.method_11014(speed);
            class_1799 wheat = new class_1799(class_1802.field_8861, 2);
            wheat.method_7948().method_25927("EchoesMillOwner", c.method_5667());
            // Two wheat tagged EchoesMillOwner with C's UUID are inserted from the top in a
            // committed transaction, which must accept both.
            try (Transaction tx = Transaction.openOuter()) { assertEquals(2, stone.storage(class_2350.field_11036).insert(ItemVariant.of(wheat), 2, tx)); tx.commit(); }
            tick(40);
            // 40 ticks mill both wheat, giving one mill_operation per item: 2 in all.
            assertEquals(2, count("event/mill_operation"));
            server.stop();
        }
    }
}
