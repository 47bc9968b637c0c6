/*
 * Runs a game client and an integrated server in one process, joins the client's player, and then
 * walks that player through talking, quests, trading, research kits, rescue actions and the UI
 * cards in one long script. Actions reach the server the same way the screen sends them. act
 * writes the entity id, an action type and an argument into a packet on ResidentNetwork.ACTION,
 * and run advances both sides one tick each. Progress is read back from the ledger's per-player
 * compound through keys such as accepted/, done/, supplies/ and receipt/. Later sections rely on
 * earlier ones, for example on the bread the player already holds and on the innkeeper's stock.
 */
package island.residents;

import com.google.gson.JsonObject;
import com.selsaria.phenotype.research.ResearchProgress;
import com.selsaria.ui.GenomeUiClient;
import com.selsaria.ui.PanelData;
import island.residents.client.ResidentScreen;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

// R4 talk, R5 trade, R6 quests, R7 research kits, R8 rescue, R10 task cards and guide book.
class ResidentTalkFlowTest {
    @Test void talksTradesAndRunsQuests() throws Throwable {
        // The launch uses CLIENT mode because the screen, the clicks and the UI panel need a game
        // client alongside the server.
        KnotLauncher.run(EnvType.CLIENT, "island.residents.ResidentTalkFlowTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * These fields are shared by every helper and set once at the start of main.
         */
        static class_310 client; static MinecraftServer server; static class_3218 world; static class_3222 player;

        /**
         * Each round ticks the server before the client, so the client's state can follow what the
         * server did in that same round.
         */
        static void run(int n) { for (int i = 0; i < n; i++) { server.tick(); client.tick(); } }
        static void pad(int x, int y, int z) {
            // Passes the spot's chunk first. x >> 4 floors, so -56 gives -4 and 234 gives 14.
            world.method_8497(x >> 4, z >> 4);
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) world.method_8501(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564());
        }
        static ResidentEntity resident(String id) { return (ResidentEntity) world.method_14190(ResidentData.PEOPLE.get(id).uuid()); }
        static void go(double x, double y, double z) { player.method_14251(world, x, y, z, 0, 0); run(1); }
        /**
         * Places the player one block further along +x from the resident, at the resident's
         * height.
         */
        static void near(ResidentEntity r) { go(r.method_23317() + 1, r.method_23318(), r.method_23321()); }
        static void act(ResidentEntity r, String type, String arg) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10804(r.method_5628()); buf.method_10814(type); buf.method_10814(arg);
            ClientPlayNetworking.send(ResidentNetwork.ACTION, buf);
            run(1); // the integrated server runs it on its next tick
        }
        /**
         * This is the player's compound in the ledger. Writing to it, as the done/sampling and
         * done/fusion lines do, changes the player's progress directly.
         */
        static class_2487 data() { return IslandLedger.get(world).player(player.method_5667()); }
        static String state(String id) { return ResidentQuests.state(player, ResidentGuidance.quest(id)); }
        static int count(class_1792 item) { return player.method_31548().method_18861(item); }
        static void give(class_1792 item, int n) { player.method_31548().method_7394(new class_1799(item, n)); }
        static String last() { return player.sentMessages().get(player.sentMessages().size() - 1).getString(); }
        /**
         * Buttons are hit by fixed screen coordinates, so a layout change would make these clicks
         * land elsewhere.
         */
        static void click(int x, int y) { client.field_1755.method_25402(x, y, 0); run(1); }
        static void use(class_2338 pos) { new class_3225().method_14262(player, world, class_1799.field_8037, class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)); }
        static Map<String, PanelData.Card> cards() {
            Map<String, PanelData.Card> out = new HashMap<>();
            // Flattens every group into one map by card id; a later card with the same id replaces
            // an earlier one.
            for (PanelData.Group g : GenomeUiClient.data().groups()) for (PanelData.Card c : g.cards()) out.put(c.id(), c);
            return out;
        }
        /**
         * Sleeping 1200 ms clears the 1.1 s window, and the 40 rounds give the server and client
         * time to send and apply the new panel data.
         */
        static Map<String, PanelData.Card> refreshCards() throws InterruptedException { Thread.sleep(1200); run(40); return cards(); } // ui throttle: 1.1 s

        public static void main(String[] args) throws Exception {
            client = Main.initialize();
            server = new class_1132(FabricLoader.getInstance().getGameDir());
            class_2487 config = new class_2487();
            // adventure_story043 is switched off again at the end to check that the story cards go
            // away.
            config.method_10556("residents_enabled", true); config.method_10556("adventure_story043", true);
            server.method_22827().method_22547(Residents.CONFIG, config);
            server.start();
            world = server.method_30002();
            world.worldProperties().method_29035(2000);
            // Ground for the spots the residents and fixtures use below. Each pad also first calls
            // method_8497 with that spot's chunk.
            pad(-13, 77, 28); pad(-10, 77, 32); pad(0, 69, 140); pad(-56, 75, 234); pad(-73, 75, 62); pad(-81, 75, 62); pad(40, 109, -150);
            Main.joinClient(server, client);
            player = server.method_3760().method_14571().get(0);
            // Twenty rounds let the join complete and the residents spawn before the first card
            // check.
            run(20);
            // R10: on joining, the ui panel receives the residents' card groups for the archipelago map.
            for (String card : new String[] {"echoes:residents_summary", "echoes:revival/dodo", "echoes:category/main", "echoes:daily/bread_day"})
                assertTrue(cards().containsKey(card), card);

            // R4: talking opens the ResidentScreen; its tabs and buttons send actions that the server applies.
            ResidentEntity director = resident("director");
            near(director);
            player.method_7287(director, class_1268.field_5808);
            run(1);
            ResidentScreen screen = assertInstanceOf(ResidentScreen.class, client.field_1755);
            assertEquals(director.method_5628(), screen.entityId());
            // The interact call alone records one talk under event/talk/director.
            assertEquals(1, data().method_10550("event/talk/director"));
            click(55, 104);   // tab 主线任务
            click(150, 210);  // 接取任务 for the shown quest
            assertTrue(data().method_10577("accepted/awake"));
            click(55, 82);    // tab 交谈
            click(250, 80);   // 以前的事
            assertEquals("memories", data().method_10558("dialogue_topic/director"));
            // Choosing a topic keeps the same screen instance open instead of reopening it.
            assertSame(screen, client.field_1755);
            click(350, 210);  // 返回旅途
            assertNull(client.field_1755);
            act(director, "topic", "companions");
            run(1);
            // The topic action only updates data. Because the screen was closed before it, no
            // screen appears.
            assertNull(client.field_1755, "a refresh never opens a screen");
            assertEquals("companions", data().method_10558("dialogue_topic/director"));
            player.method_7287(director, class_1268.field_5808);
            run(1);
            // The player moves 8 blocks past the director along x, which is beyond the six-block
            // limit.
            go(director.method_23317() + 8, director.method_23318(), director.method_23321());
            run(1);
            assertNull(client.field_1755, "the screen closes beyond six blocks");
            act(director, "topic", "now");
            // The topic action from out of range is not applied, so the topic is still companions.
            assertEquals("companions", data().method_10558("dialogue_topic/director"));

            // R6: state, submit, the kit and the next main quest; evidence gates submission.
            near(director);
            // The talk and screen steps above already meet awake's conditions, while tools still
            // waits on awake.
            assertEquals("条件已满足，返回验收", state("awake"));
            assertEquals("前置委托未完成", state("tools"));
            act(director, "submit", "awake");
            assertTrue(data().method_10577("done/awake"));
            assertEquals(8, count(class_1802.field_8229));
            assertTrue(data().method_10577("accepted/tools"));
            // Submitting awake accepts tools automatically and announces it as the next step.
            // tools is not yet ready, so the submit right after is refused.
            assertTrue(last().startsWith("下一步：" + ResidentGuidance.quest("tools").get("title").getAsString()), last());
            act(director, "submit", "tools");
            assertFalse(data().method_10577("done/tools"));
            assertEquals("当前没有可验收的已接委托。", last());
            // R6: a side quest, then a daily: done for today, open again the next day.
            ResidentEntity innkeeper = resident("innkeeper"), miller = resident("miller");
            near(innkeeper);
            player.method_7287(innkeeper, class_1268.field_5808);
            // arrival is submitted right after being accepted, so its conditions are already met
            // at that point.
            act(innkeeper, "accept", "arrival"); act(innkeeper, "submit", "arrival");
            assertTrue(data().method_10577("done/arrival"));
            near(miller);
            act(miller, "accept", "bread_day");
            assertEquals("进行中", state("bread_day"));
            // Four items make one delivery. This delivery also counts toward the 8 checked in
            // receipt/delivery/miller below.
            give(class_1802.field_8861, 4);
            act(miller, "deliver", "");
            assertEquals("条件已满足，返回验收", state("bread_day"));
            act(miller, "submit", "bread_day");
            assertEquals("今日已完成", state("bread_day"));
            act(miller, "accept", "bread_day");
            assertFalse(data().method_10577("accepted/bread_day"));
            // Adding 24000 to the value from method_8532 is read as the next day, so the daily
            // opens again without any tick.
            world.worldProperties().method_29035(world.method_8532() + 24000);
            assertEquals("可以接受", state("bread_day"));
            // R6: location flags: the return station counts only after the crater.
            pad(183, 100, -213); pad(25, 109, -163);
            // A return-station visit before the crater is not flagged, but the same spot is
            // flagged after the crater visit. Each run(20) gives the server time to register the
            // player's position.
            go(183.5, 101, -212.5); run(20);
            assertFalse(data().method_10577("visit/return_station"));
            go(25.5, 110, -162.5); run(20);
            go(183.5, 101, -212.5); run(20);
            assertTrue(data().method_10577("visit/crater") && data().method_10577("visit/return_station"));
            // R6: the cloud relay console accepts white_field (with its kit) and submits it once the evidence holds.
            class_2338 relay = new class_2338(258, 233, -26);
            pad(258, 232, -26); pad(254, 232, -22);
            // The 100 rounds at this spot set the mountain flag, which the relay console's accept
            // depends on.
            go(257.5, 233, -24.5); run(100);
            assertTrue(data().method_10577("visit/mountain"));
            use(relay);
            assertFalse(data().method_10577("accepted/white_field"));
            // Writing done/sampling directly meets white_field's prerequisite. The supplies count
            // of 1 shows the kit came along with accepting the quest.
            data().method_10556("done/sampling", true);
            use(relay);
            assertTrue(data().method_10577("accepted/white_field"));
            assertEquals(1, data().method_10550("supplies/r30/white_field"));
            // This hatch record is the evidence white_field needs, so the third use of the relay
            // submits it.
            ResearchProgress.get(world).hatched(player.method_5667(), "flying_white");
            use(relay);
            assertTrue(data().method_10577("done/white_field"));
            // R7: its kit claimed, the finished white_field's 领取物资 is inactive: a click sends nothing.
            ResidentEntity forest = resident("forest");
            near(forest);
            player.method_7287(forest, class_1268.field_5808);
            run(1);
            click(55, 104);   // tab 主线任务: white_field
            // Messages are counted before the click so the test can show the click produced none.
            int heard = player.sentMessages().size();
            click(350, 210);  // 领取物资
            assertEquals(heard, player.sentMessages().size());

            // R5: buying needs an emerald and moves one item from stock; delivery needs 4 items.
            near(innkeeper);
            int bread = count(class_1802.field_8229);
            act(innkeeper, "buy", "");
            assertEquals("需要 1 颗绿宝石。", last());
            give(class_1802.field_8687, 1);
            act(innkeeper, "buy", "");
            assertEquals(bread + 1, count(class_1802.field_8229));
            // The stock was 16 at spawn; minus the one item sold it is 15, and the single payment
            // item now sits in stock.
            assertEquals(15, ResidentJobs.count(innkeeper.stock, class_1802.field_8229));
            assertEquals(1, ResidentJobs.count(innkeeper.stock, class_1802.field_8687));
            assertEquals(1, data().method_10550("receipt/purchase/innkeeper"));
            near(miller);
            int stocked = ResidentJobs.count(miller.stock, class_1802.field_8861);
            give(class_1802.field_8861, 3);
            act(miller, "deliver", "");
            // Three items are below the four needed, so nothing moves. One more makes four, and
            // the stock rises by exactly 4.
            assertEquals(stocked, ResidentJobs.count(miller.stock, class_1802.field_8861));
            give(class_1802.field_8861, 1);
            act(miller, "deliver", "");
            assertEquals(stocked + 4, ResidentJobs.count(miller.stock, class_1802.field_8861));
            // The 8 comes from 4 in the bread_day delivery plus the 4 delivered here.
            assertEquals(8, data().method_10550("receipt/delivery/miller"));
            // R5: with mill_batch accepted, wheat goes into the mill's input instead, tagged with its owner.
            act(miller, "accept", "mill_batch");
            give(class_1802.field_8861, 4);
            act(miller, "deliver", "");
            // With no inventory at the mill spot, the delivery is refused and the 4 items stay
            // with the player.
            assertEquals(4, count(class_1802.field_8861), "no mill: the wheat stays");
            class_2338 mill = new class_2338(-56, 76, 238);
            world.method_8501(mill, ResidentBlocks.LOCKER.method_9564()); // an inventory in the millstone's place
            act(miller, "deliver", "");
            assertEquals(0, count(class_1802.field_8861));
            class_1799 milled = ((class_1263) world.method_8321(mill)).method_5438(0);
            assertEquals(4, milled.method_7947());
            // The milled stack in slot 0 carries the player's UUID under EchoesMillOwner.
            assertEquals(player.method_5667(), milled.method_7969().method_25926("EchoesMillOwner"));

            // R7: research kits: first and spare only for an accepted step, then bread refills; water.
            ResidentEntity caretaker = resident("caretaker");
            class_1792 feed = ResidentJobs.item("genome_phenotype:compound_feed");
            near(caretaker);
            data().method_10556("done/fusion", true);
            act(caretaker, "research", "hatch");
            // Before hatch is accepted, a research request hands out nothing.
            assertEquals(0, count(feed));
            act(caretaker, "accept", "hatch");
            for (int i = 0; i < 3; i++) act(caretaker, "research", "hatch");
            // Three requests yield only 2: the first kit and one spare, which matches
            // supplies/r22/hatch being 2.
            assertEquals(2, count(feed));
            assertEquals(2, data().method_10550("supplies/r22/hatch"));
            bread = count(class_1802.field_8229);
            act(caretaker, "retry", "hatch");
            assertEquals(3, count(feed));
            // Each retry refill trades 4 of the player's bread for one more feed and records one
            // exchange receipt.
            assertEquals(bread - 4, count(class_1802.field_8229));
            assertEquals(1, data().method_10550("receipt/research_exchange/hatch"));
            ResearchProgress.get(world).finish(player.method_5667(), "dodo");
            act(caretaker, "retry", "hatch");
            // Once dodo is finished the step can be submitted, so this retry takes no bread and
            // gives no feed.
            assertEquals(bread - 4, count(class_1802.field_8229), "no refill once the step can be submitted");
            act(caretaker, "water", "");
            assertEquals(0, count(class_1802.field_8705));
            give(class_1802.field_8550, 1);
            act(caretaker, "water", "");
            // water hands over nothing until the player holds the item given just before.
            assertEquals(1, count(class_1802.field_8705));

            // R8: donors: one adult donor per pen with a floor, none while one stands there.
            for (int x = -99; x <= -87; x++) for (int z = 101; z <= 115; z++) world.method_8501(new class_2338(x, 75, z), class_2246.field_10340.method_9564());
            ResidentEntity sampler = resident("sampler");
            near(sampler);
            act(sampler, "donors", ""); act(sampler, "donors", "");
            var donors = world.method_8390(class_1429.class, new class_238(-101, 74, 99, -84, 83, 118), e -> e.method_5752().contains("echoes_donor/recovery"));
            // Two requests give one donor, because the first donor is already standing in the pen
            // when the second request arrives.
            assertEquals(1, donors.size());
            assertEquals("genome_phenotype:elephant", class_7923.field_41177.method_10221(donors.get(0).method_5864()).toString());
            assertFalse(donors.get(0).method_6109());
            assertEquals(1, data().method_10550("receipt/donor_recovery"));
            // R8: encounter retry resets a spawned snow encounter only once its target is gone.
            ResidentEntity quarantine = resident("quarantine");
            near(quarantine);
            act(quarantine, "encounter_retry", "");
            // With no accepted snow encounter, the retry answers with a refusal.
            assertTrue(last().startsWith("没有需要补救的已接雪原遭遇"), last());
            data().method_10556("accepted/snow_mammoth", true);
            pad(-170, 91, -190);
            go(-168.5, 92, -188.5); run(20);
            assertTrue(IslandLedger.get(world).placed("campaign_spawned/snow_mammoth"));
            near(quarantine);
            act(quarantine, "encounter_retry", "");
            // The encounter's target still exists, so the spawned flag stays set.
            assertTrue(IslandLedger.get(world).placed("campaign_spawned/snow_mammoth"));
            for (class_1297 e : world.method_27909()) if (e.method_5752().contains("echoes_campaign/snow_mammoth")) e.method_31472();
            act(quarantine, "encounter_retry", "");
            // Once the tagged entities are removed, the retry clears the flag and writes one
            // receipt.
            assertFalse(IslandLedger.get(world).placed("campaign_spawned/snow_mammoth"));
            assertEquals(1, data().method_10550("receipt/explicit_encounter_retry/snow_mammoth"));

            // R10: the guide book is given once.
            act(quarantine, "guide_book", ""); act(quarantine, "guide_book", "");
            // Two requests still leave exactly one book.
            assertEquals(1, count(class_1802.field_8360));
            // R10: the cards follow the ledger, and are gone while the story is off (the map's own group stays).
            Map<String, PanelData.Card> cards = refreshCards();
            assertEquals(5, cards.get("echoes:residents_summary").current());   // awake, arrival, sampling, white_field, fusion
            assertEquals(4, cards.get("echoes:category/main").current());
            assertTrue(cards.get("echoes:memory/awake").done());
            assertTrue(cards.get("echoes:revival/dodo").locked());
            assertFalse(cards.get("echoes:daily/bread_day").done() || cards.get("echoes:daily/bread_day").locked());
            config.method_10556("adventure_story043", false);
            server.method_22827().method_22547(Residents.CONFIG, config);
            refreshCards();
            // With the story flag off, every group left has the map's id.
            assertTrue(GenomeUiClient.data().groups().stream().allMatch(g -> g.id().equals(IslandStory.MAP.toString())));
            server.stop();
        }
    }
}
