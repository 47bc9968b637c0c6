package island.residents;

import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.BridaVioItems;
import com.mojang.authlib.GameProfile;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// R11 companions and finale, R14 archaeology, R15 credit mixins.
class ResidentCreditTest {
    @Test void companionsRelicsAndCredits() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentCreditTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        static MinecraftServer server;
        static class_3218 world;

        static void tick(int n) { for (int i = 0; i < n; i++) server.tick(); }
        static class_3222 join(String name, double x, double y, double z) {
            class_3222 p = new class_3222(server, world, new GameProfile(UUID.randomUUID(), name));
            server.method_3760().add(p);
            p.method_14251(world, x, y, z, 0, 0);
            return p;
        }
        static class_2487 state(class_3222 p) { return IslandLedger.get(world).player(p.method_5667()); }
        static void done(class_3222 p, String... ids) { for (String id : ids) state(p).method_10556("done/" + id, true); }
        static String said(class_3222 p) { return p.sentMessages().get(p.sentMessages().size() - 1).getString(); }
        static void hold(class_3222 p, class_1799 stack) { p.method_31548().method_5447(p.method_31548().field_7545, stack); }
        static class_1269 use(class_3222 p, class_2338 pos) {
            return new class_3225().method_14262(p, world, p.method_6047(), class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        }
        static void floor(class_2338 at, int r) {
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) world.method_8501(at.method_10069(x, -1, z), class_2246.field_10340.method_9564());
        }
        static long summons(class_3222 p) {
            long n = 0;
            for (class_1297 e : world.method_27909()) if (e.method_5805() && e.method_5752().contains("paleo_flora.owner." + p.method_5667())) n++;
            return n;
        }
        static class_1799 only(class_1263 inv, class_1792 item) {
            for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) return inv.method_5438(i);
            return class_1799.field_8037;
        }

        public static void main(String[] args) {
            Main.initialize();
            server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
            class_2487 config = new class_2487();
            config.method_10556("residents_enabled", true);
            config.method_10556("adventure_story043", true);
            server.method_22827().method_22547(Residents.CONFIG, config);
            server.start();
            world = server.method_30002();
            List<String> sides = List.of("compare", "mountain_roost", "mill_batch", "press_batch", "reagent_batch", "first_cargo", "first_voyage", "safe_lift", "crater", "purification", "snow_mammoth", "snow_corrupted", "snow_colossus");

            // R11: with no companion unlocked the sword refuses; one contract plus a hatch summons only that one.
            class_2338 field = new class_2338(300, 70, 300);
            floor(field, 12);
            class_3222 a = join("A", 300.5, 70, 300.5);
            hold(a, new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD));
            assertFalse(a.method_6047().method_7913(world, a, class_1268.field_5808).method_5467().method_23665());
            assertTrue(said(a).startsWith("还没有能响应的伙伴。"));
            assertEquals(0, summons(a));
            done(a, "mill_batch");
            ResearchProgress.get(world).hatched(a.method_5667(), "dodo");  // R15: hatch observed
            assertEquals(1, state(a).method_10550("event/hatch/dodo"));
            assertTrue(a.method_6047().method_7913(world, a, class_1268.field_5808).method_5467().method_23665());
            assertEquals(1, summons(a));
            assertEquals(0, state(a).method_10550("event/summon_practice"));
            // R11: the full roster summons ten, which is summon practice.
            class_3222 b = join("B", 320.5, 70, 300.5);
            done(b, sides.toArray(new String[0]));
            for (String s : ResearchFlow.ANIMALS) state(b).method_10569("event/hatch/" + s, 1);
            hold(b, new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD));
            assertTrue(b.method_6047().method_7913(world, b, class_1268.field_5808).method_5467().method_23665());
            assertEquals(10, summons(b));
            assertEquals(1, state(b).method_10550("event/summon_practice"));
            for (class_1297 e : world.method_27909()) if (e.method_5752().contains("paleo_flora.echo_summon")) e.method_31472();
            // R11: the boss core works only for a finale-ready player at the final boss point.
            class_2338 core = Campaign.point("final_boss");
            floor(core, 5);
            b.method_14251(world, core.method_10263() + 7.5, core.method_10264(), core.method_10260() + .5, 0, 0);
            hold(b, new class_1799(BridaVioItems.ANCIENT_SPROUT_CORE));
            assertEquals(class_1269.field_5814, use(b, core.method_10074()));
            done(b, "rift_entry", "all_animals", "all_plants", "summon_preparation", "core_preparation");
            assertEquals(class_1269.field_5814, use(b, core.method_10069(0, -1, 6)));
            assertTrue(world.method_8390(VineOverlordEntity.class, new class_238(core).method_1014(64), e -> true).isEmpty());
            assertTrue(use(b, core.method_10074()).method_23665());
            assertEquals(1, world.method_8390(VineOverlordEntity.class, new class_238(core).method_1014(8), e -> true).size());

            // R14: a relic site gives two tagged relics once adventure_gear is done; a repeat needs bread.
            class_2338 site = new class_2338(-220, 72, 90), dodoSite = new class_2338(-230, 72, 84);
            class_2248 ore = class_7923.field_41175.method_10223(new class_2960("paleo_flora", "amber_fossil_ore"));
            world.method_8501(site, ore.method_9564());
            world.method_8501(dodoSite, ore.method_9564());
            class_3222 c = join("C", -224.5, 72, 86.5);
            hold(c, new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            assertEquals(class_1269.field_5814, use(c, site));
            assertTrue(said(c).startsWith("阿岩还在等你。"));
            done(c, "adventure_gear");
            assertEquals(class_1269.field_21466, use(c, site));
            class_1799 relic = only(c.method_31548(), ModItems.ANCIENT_RELIC);
            assertEquals(2, relic.method_7947());
            assertEquals("ice_elk", relic.method_7969().method_10558("EchoesRelicSpecies"));
            assertEquals(c.method_5667(), relic.method_7969().method_25926("EchoesCollector"));
            assertEquals(class_1269.field_5814, use(c, site));
            assertEquals(2, relic.method_7947());
            use(c, dodoSite);
            class_1799 fossil = only(c.method_31548(), class_7923.field_41178.method_10223(new class_2960("genome_phenotype", "encrusted_dodo_fossil")));
            assertEquals(2, fossil.method_7947());
            // R14: separation turns the bone meal of an ice elk relic into a phenotype record with provenance.
            class_2338 sep = new class_2338(-222, 72, 86), wash = new class_2338(-222, 72, 88);
            world.method_8501(sep, ModBlocks.SPECIMEN_SEPARATOR.method_9564());
            world.method_8501(wash, ModBlocks.WORKSHOP.method_9564());
            class_1263 station = (class_1263) world.method_8321(sep), workshop = (class_1263) world.method_8321(wash);
            station.method_5447(0, relic.method_7972());
            station.method_5447(1, new class_1799(class_1802.field_8705));
            station.method_5447(2, new class_1799(ModItems.SEPARATION_RESIN));
            workshop.method_5447(0, fossil.method_7972());
            workshop.method_5447(1, new class_1799(class_1802.field_8705));
            ((com.selsaria.phenotype.block.entity.MachineBlockEntity) workshop).use(c, class_1268.field_5808);
            tick(400);
            class_1799 record = only(station, ModItems.PHENOTYPE_SAMPLE);
            assertEquals("genome_phenotype:ice_elk", record.method_7969().method_10558("SpeciesId"));
            assertEquals("echoes.ancient_stratum", record.method_7969().method_10558("Source"));
            assertEquals("ice_elk", only(station, ModItems.ANCIENT_DNA_SAMPLE).method_7969().method_10558("EchoesRelicSite"));
            assertTrue(state(c).method_10550("event/relic_separated") > 0);
            // R14: washing carries the site onto the clean fossil and records the wash; R15: the research event is observed.
            class_1799 clean = workshop.method_5438(2);
            assertFalse(clean.method_7960());
            assertEquals("dodo", clean.method_7969().method_10558("EchoesRelicSite"));
            assertTrue(state(c).method_10550("event/relic_washed") > 0);
            assertTrue(state(c).method_10550("event/research/wash") > 0);

            // R15: craft credit through the crafting result slot.
            class_1734 slot = new class_1734(c, new class_1715(null, 3, 3), new class_1731(), 0, 0, 0);
            slot.method_7667(c, new class_1799(BridaVioItems.ANCIENT_SPROUT_CORE));
            assertEquals(1, state(c).method_10550("event/craft/paleo_flora:ancient_sprout_core"));
            // R15: the vine heart is refused outside the grove site and credited when placed inside it.
            class_2248 moss = class_7923.field_41175.method_10223(new class_2960("minecraft", "moss_block"));
            class_2338 out = new class_2338(-226, 71, 86), grove = new class_2338(80, 76, 48);
            world.method_8501(out, moss.method_9564());
            hold(c, new class_1799(BridaVioItems.PURIFIED_VINE_HEART, 2));
            assertEquals(class_1269.field_5814, use(c, out));
            assertTrue(said(c).startsWith("藤心栽培地在温室东侧"));
            assertTrue(world.method_22347(out.method_10084()));
            c.method_14251(world, 80.5, 77, 45.5, 0, 0);
            tick(1);
            world.method_8501(grove, moss.method_9564());
            assertTrue(use(c, grove).method_23665());
            assertEquals(1, state(c).method_10550("event/plant/purified_vine_heart"));
            // R15: a first modern sample of a cow is credited, a second use on it is not.
            class_1297 cow = class_1299.field_6085.method_5883(world);
            cow.method_5808(81.5, 77, 50.5, 0, 0);
            world.method_8649(cow);
            hold(c, new class_1799(ModItems.BIOLOGICAL_SAMPLER));
            assertTrue(c.method_6047().method_7920(c, (class_1309) cow, class_1268.field_5808).method_23665());
            assertEquals(1, state(c).method_10550("event/modern_sample/minecraft:cow"));
            c.method_6047().method_7920(c, (class_1309) cow, class_1268.field_5808);
            assertEquals(1, state(c).method_10550("event/modern_sample/minecraft:cow"));
            // R15: purifying the tagged corrupted mammoth counts once it is clean and resolves its encounter.
            MammothEntity mammoth = ModEntities.MAMMOTH.method_5883(world);
            mammoth.method_5808(78.5, 77, 50.5, 0, 0);
            mammoth.setEnchanted(true);
            mammoth.method_5780("echoes_campaign/snow_corrupted");
            world.method_8649(mammoth);
            hold(c, new class_1799(ModItems.PURIFYING_SALVE, 4));
            c.method_6047().method_7920(c, mammoth, class_1268.field_5808);
            assertEquals(0, state(c).method_10550("event/purification"));
            c.method_6047().method_7920(c, mammoth, class_1268.field_5808);
            assertEquals(1, state(c).method_10550("event/purification"));
            assertTrue(IslandLedger.get(world).placed("campaign_outcome/snow_corrupted/purified"));
            // R15: a millstone turning tagged wheat into flour credits the wheat's owner.
            class_2338 mill = new class_2338(82, 77, 46);
            world.method_8501(mill, class_7923.field_41175.method_10223(new class_2960("create", "millstone")).method_9564());
            MillstoneBlockEntity stone = (MillstoneBlockEntity) world.method_8321(mill);
            class_2487 speed = stone.method_38244(); speed.method_10548("Speed", 64); stone.method_11014(speed);
            class_1799 wheat = new class_1799(class_1802.field_8861, 2);
            wheat.method_7948().method_25927("EchoesMillOwner", c.method_5667());
            try (Transaction tx = Transaction.openOuter()) { assertEquals(2, stone.storage(class_2350.field_11036).insert(ItemVariant.of(wheat), 2, tx)); tx.commit(); }
            tick(40);
            assertEquals(2, state(c).method_10550("event/mill_operation"));
            server.stop();
        }
    }
}
