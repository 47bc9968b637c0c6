/*
 * Drives a client started under Knot and joined to a local server through the task UI from end to
 * end. Body.main registers three task cards for a map, joins, and follows the request and answer
 * that fill GenomeUiClient's snapshot. Later steps deliver hand-made snapshots through the same
 * networking receive path. It reads pixel colours from rendered frames to check the compact HUD
 * and the panel, clicks rows and footer buttons to check GuideBridge calls and /trigger scores,
 * and ends by feeding a hostile snapshot to see what the parser keeps. The helpers use the static
 * client and server fields, so main sets both before any helper runs.
 */
package com.selsaria.ui;

import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.selsaria.phenotype.research.api.TaskSnapshots;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.awt.image.BufferedImage;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

// U2, U4, U5, U3: the snapshot exchange with the core replacement, the task panel, the compact HUD and the parser's bounds.
class TaskPanelTest {
    @Test
    void snapshotPanelAndHud() throws Throwable {
        KnotLauncher.run(EnvType.CLIENT, "com.selsaria.ui.TaskPanelTest$Body", "--gameDir", "game-ui-panel");
    }

    public static final class Body {
        /**
         * These colours are read back from frames: the accent strip and progress fill, the gold
         * row marker, the status page's paper, and the backdrop where nothing is drawn.
         */
        static final int ACCENT = 0xFF94D3AC, GOLD = 0xFFD9BA7C, PAPER = 0xFFF0E6CC, BACKDROP = 0xFF2B3A42;
        static class_310 client;
        static MinecraftServer server;

        /**
         * Builds the ids of the registered cards; id(2), for example, is
         * "genome_phenotype:island049/02".
         */
        static String id(int n) { return "genome_phenotype:island049/0" + n; }

        /** A snapshot as the server sends it on tasks_snapshot_v1, with optional bytes after the tag. */
        static void deliver(class_2487 root, int trailing) {
            // The tag is written first and the zero bytes after it, so the extra bytes sit past
            // the end of the tag.
            class_2540 buf = PacketByteBufs.create();
            buf.method_10794(root);
            buf.writeBytes(new byte[trailing]);
            ClientPlayNetworking.receive(GenomeUiClient.SNAPSHOT, buf);
            // The client takes a snapshot on its tick, so every delivery ends with one.
            client.tick();
        }

        static void openPanel() {
            client.pressKey(GLFW.GLFW_KEY_U);
            client.tick();
            assertInstanceOf(TaskPanelScreen.class, client.field_1755);
            // A frame is rendered so that later clicks and pixel reads see the panel as drawn.
            client.render();
        }

        /**
         * The click goes through the screen's mouse handler, and its result is ignored here.
         */
        static void click(int x, int y) { client.field_1755.method_25402(x, y, 0); }

        static int score(String objective) {
            class_269 board = server.method_3845();
            // Reads the score of the fixed name "Player" on the named objective.
            return board.method_1180("Player", board.method_1165(objective)).method_1126();
        }

        public static void main(String[] args) {
            client = Main.initialize();
            server = Main.startServer();
            class_2960 map = new class_2960("genome_islands049", "r3");
            // The three cards cover the states the panel shows: card 1 is done, card 2 is open
            // with progress 1 of 4 and a hint, and card 3 is locked.
            TaskProviders.registerForMap(new class_2960("genome_phenotype", "island049"), map, "课程", "Lessons", player -> List.of(
                    new TaskCard(new class_2960(id(1)), "一", "One", "", "", 1, 1, true, false),
                    new TaskCard(new class_2960(id(2)), "二", "Two", "提示", "Hint", 1, 4, false, false),
                    new TaskCard(new class_2960(id(3)), "三", "Three", "", "", 0, 1, false, true)));
            MapTaskContext.select(server, map);
            // These are the two objectives the footer's server actions set; score() reads them
            // back.
            for (String name : List.of("g049_jump", "g049_kit"))
                server.method_3845().method_1168(name, class_274.field_1462, class_2561.method_43470(name), class_274.class_275.field_1472);

            // U2: joining sends tasks_request_v1; the server answers on its tick; the client takes the snapshot on its tick.
            Main.joinClient(server, client);
            assertTrue(GenomeUiClient.supported());
            // A client tick alone brings nothing, because the server has not answered yet.
            client.tick();
            assertFalse(GenomeUiClient.received());
            server.tick();
            client.tick();
            assertTrue(GenomeUiClient.received());
            PanelData.Snapshot data = GenomeUiClient.data();
            assertEquals(1, data.groups().size());
            PanelData.Group group = data.groups().get(0);
            assertEquals("genome_phenotype:island049", group.id());
            assertEquals(List.of(id(1), id(2), id(3)), group.cards().stream().map(PanelData.Card::id).toList());
            assertEquals(new PanelData.Card(id(2), "二", "Two", "提示", "Hint", 1, 4, false, false), group.cards().get(1));
            assertTrue(group.cards().get(0).done() && group.cards().get(2).locked());
            assertEquals("genome_islands049:r3", data.status().method_10558("MapId"));
            // A payload with bytes after the tag, or over 262144 bytes, is dropped whole.
            class_2487 other = TaskSnapshots.snapshot(server.method_3760().method_14571().get(0));
            other.method_10566("Groups", new class_2499());
            deliver(other, 1);
            // The tag plus 262144 extra bytes puts the payload over the limit.
            deliver(other, 262144);
            assertSame(data, GenomeUiClient.data());

            // U5: the compact HUD paints the focused card (Two, 1/4) at TaskHud.layout, below the boss bars.
            TaskHud.Layout hud = TaskHud.layout(427, 240, 0);
            BufferedImage image = client.render();
            assertEquals(ACCENT, image.getRGB(hud.x(), hud.y() + 20), "accent strip of a current task");
            // The bar spans the card less 8 pixels on each side, 43 pixels down, and a quarter of
            // it is filled. For a width of 136 the bar is 120 wide and fill is x + 38. The pixels
            // two to the left and two to the right of fill test both sides of the edge.
            int barY = hud.y() + 43, fill = hud.x() + 8 + (hud.width() - 16) / 4;
            assertEquals(ACCENT, image.getRGB(fill - 2, barY), "progress 1/4 filled");
            assertEquals(0xFF30483B, image.getRGB(fill + 2, barY), "progress 1/4 rest");
            Map<UUID, class_345> bars = new LinkedHashMap<>();
            for (int i = 0; i < 2; i++) bars.put(new UUID(0, i), new class_345(new UUID(0, i), class_2561.method_43470("Boss"), 0.5f));
            client.field_1705.method_1740().update(bars);
            TaskHud.Layout below = TaskHud.layout(427, 240, 2);
            assertEquals(45, below.y());
            image = client.render();
            assertEquals(ACCENT, image.getRGB(below.x(), below.y() + 20), "moved below two boss bars");
            assertEquals(BACKDROP, image.getRGB(hud.x(), hud.y() + 20), "nothing left at the top");
            // Clearing the bars puts the HUD back where the next pixel reads look.
            client.field_1705.method_1740().update(Map.of());
            client.pressKey(GLFW.GLFW_KEY_H);
            client.tick();
            assertEquals(BACKDROP, client.render().getRGB(hud.x(), hud.y() + 20), "hidden by H");
            // A second H shows the HUD again before the guide display is installed.
            client.pressKey(GLFW.GLFW_KEY_H);
            client.tick();
            List<String> guide = new ArrayList<>();
            // A display whose supports returns true takes over from the compact HUD. The list
            // records each call, so the footer clicks can be checked in order.
            GuideBridge.install(new GuideBridge.Display() {
                public boolean supports(PanelData.Snapshot snapshot) { return true; }
                public boolean canTrack(PanelData.Card card) { return !card.locked(); }
                public boolean tracked(String taskId) { return false; }
                public PanelData.Card trackedCard() { return null; }
                public void track(PanelData.Card card) { guide.add("track " + card.id()); }
                public void automatic() { guide.add("automatic"); }
                public void toggleMap() { guide.add("map"); }
            });
            assertEquals(BACKDROP, client.render().getRGB(hud.x(), hud.y() + 20), "a guide display that supports the data replaces it");

            // U4 guided: rows, row clicks, status page and the footer through GuideBridge.
            TaskPanelScreen.Layout l = TaskPanelScreen.layout(427, 240);
            // The three equal footer buttons start 10 pixels in, 6 pixels apart, and share the
            // width less 28. For w = 300, actionW is 90 and the buttons start at x + 10, x + 106
            // and x + 202.
            int actionW = (l.w() - 28) / 3, footY = l.footerY() + 5;
            int travelX = l.x() + 10, homeX = travelX + actionW + 6, kitX = homeX + actionW + 6;
            // Rows start 5 pixels into the body and are rowH apart, so row index 2 is the locked
            // card Three.
            int rowY0 = l.bodyY() + 5, rowX = l.x() + 20;
            openPanel();
            click(rowX, rowY0 + 2 * l.rowH());
            image = client.render();
            assertEquals(GOLD, image.getRGB(l.x() + 8, l.bodyY() + 2 * l.rowH() + 5), "clicked row marked");
            assertNotEquals(GOLD, image.getRGB(l.x() + 8, l.bodyY() + l.rowH() + 5), "focused row no longer marked");
            // Travel with the locked row selected calls nothing, because canTrack is false for
            // locked cards.
            click(travelX, footY);
            assertTrue(guide.isEmpty(), "a locked card can't be tracked");
            // Row 1, card Two, is selected; kit then toggles the map, and home switches to
            // automatic and closes the panel.
            click(rowX, rowY0 + l.rowH());
            client.render();
            click(kitX, footY);
            click(homeX, footY);
            assertEquals(List.of("map", "automatic"), guide);
            assertNull(client.field_1755, "home closes");
            openPanel();
            // A fresh panel focuses Two again, and travel tracks it as the third recorded call and
            // closes.
            click(travelX, footY);
            assertEquals("track " + id(2), guide.get(2), "the focused open card is tracked");
            assertNull(client.field_1755);
            openPanel();
            // The first toolbar button opens the status page, told apart by the paper colour at
            // the top of the body.
            click(l.x() + 10, l.toolbarY() + 5);
            image = client.render();
            assertEquals(PAPER, image.getRGB(l.x() + 10, l.bodyY() + 2), "status page");
            client.pressKey(GLFW.GLFW_KEY_U);
            // Removing the guide display leaves the footer to the server actions.
            GuideBridge.install(null);

            // U4 server actions: without IndependentRooms the footer is hidden; with it, the buttons send /trigger.
            openPanel();
            click(travelX, footY);
            assertNotNull(client.field_1755, "no action outside independent rooms");
            client.pressKey(GLFW.GLFW_KEY_U);
            // A snapshot with IndependentRooms on and task 2 active is delivered before each
            // click.
            class_2487 rooms = TaskSnapshots.snapshot(server.method_3760().method_14571().get(0));
            class_2487 status = rooms.method_10562("Status");
            status.method_10556("IndependentRooms", true);
            status.method_10569("ActiveTaskNumber", 2);
            rooms.method_10566("Status", status);
            // Kit, travel and home are clicked in turn. Each index pairs the objective the click
            // must set with its score: kit sets g049_kit to 1, travel sets g049_jump to 2 and home
            // sets it to 99.
            int[][] actions = {{kitX, 0}, {travelX, 0}, {homeX, 0}};
            String[] objectives = {"g049_kit", "g049_jump", "g049_jump"};
            int[] expected = {1, 2, 99};
            for (int i = 0; i < 3; i++) {
                server.tick();
                deliver(rooms, 0);
                openPanel();
                click(actions[i][0], footY);
                assertNull(client.field_1755, objectives[i] + " closes");
                // This second server tick runs the /trigger the click sent, so the score can be
                // read.
                server.tick();
                assertEquals(expected[i], score(objectives[i]), objectives[i]);
            }

            // U3: what the parser must clean that the probe does not try: bad and duplicate ids, empty groups,
            // the 17-group cap, section signs, locked-but-done, unknown detail kinds, bad resources, status clamps.
            class_2487 root = new class_2487();
            root.method_10569("Schema", 1);
            class_2499 groups = new class_2499();
            // Twenty groups, g from -2 to 17. The group at -2 has an invalid id and is dropped.
            // The group at -1 holds only an invalid task and, left empty, is dropped too. That
            // leaves eighteen valid groups, cut to the cap of 17, starting with x:g0.
            for (int g = -2; g < 18; g++) {
                class_2487 entry = new class_2487();
                entry.method_10582("Id", g == -2 ? "Bad Id" : "x:g" + g);
                class_2499 tasks = new class_2499();
                // Each valid group lists x:t twice, and only one card may remain.
                for (String task : g == -1 ? List.of("Not Valid") : List.of("x:t", "x:t")) {
                    class_2487 card = new class_2487();
                    card.method_10582("Id", task);
                    card.method_10582("TitleZh", "§c红");
                    card.method_10556("Locked", true);
                    // Only group 0 is completed while locked. The expected card comes out done and
                    // unlocked, while group 1's cards stay locked.
                    card.method_10556("Completed", g == 0);
                    tasks.add(card);
                }
                entry.method_10566("Tasks", tasks);
                groups.add(entry);
            }
            root.method_10566("Groups", groups);
            class_2487 hostile = new class_2487();
            hostile.method_10569("CourseTotal", 200);
            hostile.method_10569("CourseChapter", 150);
            hostile.method_10569("ObservedFood", 9);
            hostile.method_10569("ObservedEggSeconds", -50);
            hostile.method_10569("sample", -5);
            hostile.method_10548("ObservedHealth", Float.NaN);
            hostile.method_10556("Evil", true);
            class_2499 details = new class_2499();
            // Both of these details use number 5, and the unknown kind comes first.
            for (String kind : List.of("bogus", "item")) {
                class_2487 detail = new class_2487();
                detail.method_10569("Number", 5);
                detail.method_10582("Kind", kind);
                details.add(detail);
            }
            class_2487 detail = new class_2487();
            detail.method_10569("Number", 6);
            detail.method_10582("Kind", "hatched");
            // The bad resource and the bad input species must be stripped, while the rest of the
            // detail is kept.
            detail.method_10582("Resource", "Bad Resource");
            class_2487 input = new class_2487();
            input.method_10582("Item", "minecraft:stick");
            input.method_10582("Species", "Bad Species");
            class_2499 inputs = new class_2499();
            inputs.add(input);
            detail.method_10566("Inputs", inputs);
            details.add(detail);
            hostile.method_10566("ClassroomDetails", details);
            root.method_10566("Status", hostile);
            deliver(root, 0);
            data = GenomeUiClient.data();
            assertEquals(17, data.groups().size());
            assertEquals("x:g0", data.groups().get(0).id());
            // The section sign is removed, but the letter after it stays.
            assertEquals(List.of(new PanelData.Card("x:t", "c红", "", "", "", 0, 1, true, false)), data.groups().get(0).cards());
            assertTrue(data.groups().get(1).cards().get(0).locked());
            class_2487 clean = data.status();
            assertEquals(96, clean.method_10550("CourseTotal"));
            assertEquals(96, clean.method_10550("CourseChapter"));
            assertEquals(3, clean.method_10550("ObservedFood"));
            assertEquals(-1, clean.method_10550("ObservedEggSeconds"));
            assertEquals(0, clean.method_10550("sample"));
            assertEquals(0f, clean.method_10583("ObservedHealth"));
            assertFalse(clean.method_10545("Evil"));
            assertTrue(TaskView.details(data, 5).method_33133(), "a number is spent even by an unknown kind");
            class_2487 six = TaskView.details(data, 6);
            assertFalse(six.method_10545("Resource"));
            assertFalse(six.method_10554("Inputs", 10).method_10602(0).method_10545("Species"));

            // U2: leaving drops the snapshot.
            Main.leave(server, client);
            assertFalse(GenomeUiClient.received());
            assertTrue(GenomeUiClient.data().groups().isEmpty());
            server.stop();
        }
    }
}
