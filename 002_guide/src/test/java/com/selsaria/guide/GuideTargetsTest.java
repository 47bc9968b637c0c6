package com.selsaria.guide;

import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.selsaria.phenotype.research.api.TaskSnapshots;
import com.selsaria.ui.GenomeUiClient;
import com.selsaria.ui.GuideBridge;
import com.selsaria.ui.PanelData;
import com.selsaria.ui.TaskPanelScreen;
import island.residents.IslandLedger;
import island.residents.ResidentBlocks;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.*;

// G2-G7 share one client joined to the integrated server, with 005's residents (story on) and the core
// replacement answering the ui's requests; the map's own card group echoes:archipelago is offered through
// the core's provider registry, in place of the map's task data (the test resources hold it with no tasks).
class GuideTargetsTest {
    @Test
    void guideFollowsTheTasks() throws Throwable {
        Path game = Path.of("game-guide");
        if (Files.exists(game)) try (var walk = Files.walk(game)) { walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        KnotLauncher.run(EnvType.CLIENT, "com.selsaria.guide.GuideTargetsTest$Body", "--gameDir", "game-guide");
    }

    public static final class Body {
        static final class_2960 MAP = new class_2960("echoes", "archipelago");
        static final UUID DIRECTOR = UUID.fromString("cbd8bb04-0d44-5a9d-865b-23c8e16e696e");
        static final int TEAL = 0xFF6EE7D8, GOLD = 0xFFF3CE77, GREY = 0xFFADB9B4;
        static final List<TaskCard> CARDS = new CopyOnWriteArrayList<>();
        static final EchoesGuideClient guide = EchoesGuideClient.INSTANCE;
        static MinecraftServer server;
        static class_310 client;
        static class_3222 player;

        static TaskCard card(String key, String zh, String hint, boolean done) {
            return new TaskCard(new class_2960("echoes", key), zh, key, hint, "", 0, 1, done);
        }

        /** New cards; the server pushes a snapshot, the guide updates, its block lookup runs on the server and comes back. */
        static void cards(TaskCard... cards) {
            CARDS.clear();
            CARDS.addAll(List.of(cards));
            sync();
        }

        static void sync() {
            TaskSnapshots.send(player);
            for (int i = 0; i < 2; i++) { server.tick(); client.tick(); guide.update(client); }
        }

        static EchoesGuideClient.DisplayGoal goal(String zh) {
            return guide.goals().stream().filter(g -> g.goal().zh().equals(zh)).findFirst().orElse(null);
        }

        static class_1297 clientCopy(UUID uuid) {
            for (class_1297 e : client.field_1687.method_18112()) if (e.method_5667().equals(uuid)) return e;
            return null;
        }

        /** Pixels of {@code color} in x0..x1, y0..y1 as {count, min x, max x, min y, max y}. */
        static int[] pixels(BufferedImage image, int color, int x0, int y0, int x1, int y1, java.awt.Rectangle skip) {
            int[] r = {0, Integer.MAX_VALUE, -1, Integer.MAX_VALUE, -1};
            for (int y = Math.max(0, y0); y < Math.min(image.getHeight(), y1); y++)
                for (int x = Math.max(0, x0); x < Math.min(image.getWidth(), x1); x++)
                    if (image.getRGB(x, y) == color && (skip == null || !skip.contains(x, y))) {
                        r[0]++; r[1] = Math.min(r[1], x); r[2] = Math.max(r[2], x); r[3] = Math.min(r[3], y); r[4] = Math.max(r[4], y);
                    }
            return r;
        }

        /** The panel line at panel y paints exactly the pixels of {@code text} drawn there alone, in its colour. */
        static void line(BufferedImage hud, GuideLogic.Layout l, String text, int y, int color) {
            BufferedImage ref = new BufferedImage(hud.getWidth(), hud.getHeight(), BufferedImage.TYPE_INT_ARGB);
            class_332 g = new class_332(client, ref);
            g.method_51448().method_46416(l.x(), l.y(), 0);
            g.method_51448().method_22905(0.75f, 0.75f, 1);
            g.method_51433(client.field_1772, text, 0, y, color, false);
            int painted = 0;
            for (int py = l.y() + (int) (y * .75f) - 1; py <= l.y() + (int) ((y + 13) * .75f) + 1; py++)
                for (int px = l.x(); px < hud.getWidth(); px++) {
                    boolean want = ref.getRGB(px, py) == color;
                    assertEquals(want, hud.getRGB(px, py) == color, text + " at " + px + "," + py);
                    if (want) painted++;
                }
            assertTrue(painted > 0, text);
        }

        static void click(class_437 screen, class_4185 button) {
            screen.method_25402(button.method_46426() + button.method_25368() / 2.0, button.method_46427() + button.method_25364() / 2.0, 0);
        }

        static Object field(Class<?> type, Object owner, String name) throws Exception {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        }

        static TaskPanelScreen openPanel() {
            client.pressKey(GLFW.GLFW_KEY_U);
            client.tick();
            return assertInstanceOf(TaskPanelScreen.class, client.field_1755);
        }

        public static void main(String[] args) throws Exception {
            client = Main.initialize();
            TaskProviders.registerForMap(MAP, MAP, "群岛", "Archipelago", p -> List.copyOf(CARDS));
            server = new class_1132(FabricLoader.getInstance().getGameDir());
            class_2487 config = new class_2487();
            config.method_10556("residents_enabled", true);
            config.method_10556("adventure_story043", true);
            server.method_22827().method_22547(new class_2960("echoes", "configuration"), config);
            server.start();
            class_3218 world = server.method_30002();
            // A patch with a map colour (the grove heart's green) west of the wake point, for the minimap.
            class_2680 heart = class_7923.field_41175.method_10223(new class_2960("paleo_flora", "living_grove_heart")).method_9564();
            for (int x = -31; x <= -29; x++) for (int z = 26; z <= 28; z++) world.method_8501(new class_2338(x, 77, z), heart);
            Main.joinClient(server, client);
            player = server.method_3760().method_14571().get(0);
            for (int i = 0; i < 20; i++) { server.tick(); client.tick(); }

            // G2: the first open main card wins over an earlier side card and a done main; its goals are the giver
            // (live: the loaded director), then the hint's sites, labelled by the text before them, in bounds and
            // only up to the handover text.
            TaskCard side = card("mill_batch", "【支线】磨坊试制", "", false);
            String toolsHint = "先到码头（10, 70, −20），再去灯塔(30.5,64,5)；高处（0, 3000, 0）。交接：港口（40, 64, 340）";
            cards(side, card("awake", "【主线】醒来", "", true), card("tools", "【主线】研究工具", toolsHint, false));
            assertEquals("echoes:tools", guide.card().id());
            class_1297 director = clientCopy(DIRECTOR);
            assertNotNull(director, "the director is spawned and seen by the client");
            assertEquals(List.of("黎教授", "先到码头", "再去灯塔"), guide.goals().stream().map(g -> g.goal().zh()).toList());
            assertTrue(guide.goals().get(0).actual());
            assertEquals(director.method_19538(), guide.goals().get(0).position());
            assertEquals(new class_243(10.5, 70, -19.5), goal("先到码头").position());
            assertEquals(new class_243(31, 64, 5.5), goal("再去灯塔").position());

            // G6: the director's client copy glows in the guide's teal; the player and the server's director do
            // not; with the guide switched off (G) the glow ends.
            assertTrue(director.method_5851());
            assertEquals(0x6EE7D8, director.method_22861());
            assertFalse(client.field_1724.method_5851());
            assertNotEquals(0x6EE7D8, client.field_1724.method_22861());
            assertFalse(world.method_14190(DIRECTOR).method_5851());
            client.pressKey(GLFW.GLFW_KEY_G);
            client.tick();
            assertFalse(guide.enabled());
            assertFalse(director.method_5851());
            assertEquals(0xFFFFFF, director.method_22861());
            client.pressKey(GLFW.GLFW_KEY_G);
            client.tick();
            assertTrue(director.method_5851());

            // G3: the task's barrel, checked on the server, becomes a goal at the block centre.
            class_2338 barrelPos = new class_2338(-9, 78, 46);
            world.method_8501(barrelPos, class_7923.field_41175.method_10223(new class_2960("minecraft", "barrel")).method_9564());
            sync();
            EchoesGuideClient.DisplayGoal barrel = goal("装备箱");
            assertTrue(barrel.actual());
            assertEquals(new class_243(-8.5, 78.5, 46.5), barrel.position());

            // G4: after a full minimap pass the panel shows the captured map (the green patch), the goal rings
            // (resident teal, block gold, sites grey), the card title and the primary goal (the block) with its
            // direction: behind the player (yaw 180), verified, no height hint.
            for (int i = 0; i < 45; i++) { server.tick(); client.tick(); }
            BufferedImage hud = client.render();
            int w = hud.getWidth(), h = hud.getHeight();
            GuideLogic.Layout layout = GuideLogic.layout(w, h, 0);
            int mapX = layout.x() + 42, mapY = layout.y();
            int[] green = pixels(hud, 0xFF006E00, mapX, mapY, mapX + 60, mapY + 60, null);
            assertTrue(green[0] > 0 && green[2] < mapX + 30, "the patch is drawn west of the map centre");
            assertTrue(pixels(hud, TEAL, mapX, mapY, mapX + 60, mapY + 60, null)[0] > 0);
            assertTrue(pixels(hud, GOLD, mapX, mapY, mapX + 60, mapY + 60, null)[0] > 0);
            assertTrue(pixels(hud, GREY, mapX, mapY, mapX + 60, mapY + 60, null)[0] > 0);
            line(hud, layout, "tools", 106, 0xFFF4E6BB);
            line(hud, layout, "Equipment barrel", 119, GOLD);
            line(hud, layout, "回头", 131, 0xFFBACCBF);
            line(hud, layout, "终章约定 0 ／ 1", 144, 0xFF86C9AB);

            // G5: the director and the barrel are behind: chevrons on the edge box in their colours, outside the
            // panel; the plain sites are left out while those exist. The barrel gets the through-wall outline
            // (its box grown by 0.025, camera-relative), gone as soon as the block is no barrel.
            java.awt.Rectangle panel = new java.awt.Rectangle(layout.x() - 4, 0, w, layout.y() + 140);
            for (int color : new int[] {TEAL, GOLD}) {
                int[] p = pixels(hud, color, 0, 0, w, h, panel);
                assertTrue(p[0] > 0 && (p[1] <= 11 || p[3] <= 31 || p[4] >= h - 49 || p[2] >= layout.x() - 14), "edge marker " + Integer.toHexString(color));
            }
            assertEquals(0, pixels(hud, GREY, 0, 0, w, h, panel)[0]);
            class_1921 outline = (class_1921) field(GuideBlockOutline.class, null, "THROUGH_WALL");
            List<float[]> vertices = client.method_22940().method_23000().lastDrawn(outline);
            assertEquals(24, vertices.size());
            class_243 eye = client.field_1773.method_19418().method_19326();
            float minX = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (float[] v : vertices) { minX = Math.min(minX, v[0]); maxY = Math.max(maxY, v[1]); }
            assertEquals(-9.025, minX + eye.field_1352, 1e-4);
            assertEquals(79.025, maxY + eye.field_1351, 1e-4);
            world.method_8501(barrelPos, class_2246.field_10340.method_9564());
            client.render();
            assertEquals(0, client.method_22940().method_23000().lastDrawn(outline).size());

            // G2: with the mains done, the first known open card that is no daily order and no resident location
            // (005's location cards come first). The miller is not loaded: his place comes from 005's location
            // card, else the catalog's work place by day and home by night, never actual; the locker's chunk is
            // not loaded, so its candidate shows unverified.
            cards(card("unknown_task", "未知", "", false), card("bread_day", "【日常委托】面包日", "", false), side);
            assertEquals("echoes:mill_batch", guide.card().id());
            assertEquals(new class_243(-55.5, 76, 234.5), goal("麦叔").position());
            assertFalse(goal("麦叔").actual());
            assertFalse(goal("磨坊交接柜").actual());
            assertEquals(new class_243(-53.5, 76.5, 238.5), goal("磨坊交接柜").position());
            world.worldProperties().method_29035(13000);
            sync();
            assertEquals(new class_243(-55.5, 76, 220.5), goal("麦叔").position());
            class_2487 seen = new class_2487();
            seen.method_10569("x", -60); seen.method_10569("y", 76); seen.method_10569("z", 230);
            seen.method_10544("time", world.method_8510());
            IslandLedger.get(world).locations().method_10566("miller", seen);
            sync();
            assertEquals(new class_243(-59.5, 76, 230.5), goal("麦叔").position());
            assertFalse(goal("麦叔").actual());

            // G3: a locker of another role in the loaded chunk is not the miller's: not verified, and no longer
            // shown; with role miller it is verified at the block centre.
            class_2338 lockerPos = new class_2338(-54, 76, 238);
            world.method_8501(lockerPos, ResidentBlocks.LOCKER.method_9564());
            ((ResidentBlocks.Locker) world.method_8321(lockerPos)).role = "caretaker";
            sync();
            assertNull(goal("磨坊交接柜"));
            ((ResidentBlocks.Locker) world.method_8321(lockerPos)).role = "miller";
            sync();
            assertTrue(goal("磨坊交接柜").actual());
            assertEquals(new class_243(-53.5, 76.5, 238.5), goal("磨坊交接柜").position());

            // G5: facing them (yaw 0), the far miller and the far locker are drawn in view (figure, box), away
            // from the edges.
            client.field_1724.method_36456(0);
            hud = client.render();
            for (int color : new int[] {TEAL, GOLD}) {
                int[] p = pixels(hud, color, 0, 0, w, h, panel);
                assertTrue(p[0] > 0 && p[1] > 40 && p[2] < layout.x() - 20 && p[3] > 50 && p[4] < h - 60, "in-view marker " + Integer.toHexString(color));
            }

            // G7: the ui panel drives the guide: "track" (offered because the guide can track the open side card)
            // picks it over the main card, "auto" returns to the chooser, the
            // map button toggles the minimap.
            cards(side, card("tools", "【主线】研究工具", toolsHint, false));
            assertEquals("echoes:tools", guide.card().id());
            // The panel opens on the guide's tracked card (the main one); its section button moves on to the
            // companion sides, selecting the side card.
            TaskPanelScreen screen = openPanel();
            client.render();
            click(screen, (class_4185) field(TaskPanelScreen.class, screen, "chapter"));
            client.render();
            class_4185 track = (class_4185) field(TaskPanelScreen.class, screen, "travel");
            assertTrue(track.field_22763);
            click(screen, track);
            assertNull(client.field_1755);
            assertEquals("echoes:mill_batch", guide.card().id());
            assertTrue(guide.tracked("echoes:mill_batch"));
            screen = openPanel();
            click(screen, (class_4185) field(TaskPanelScreen.class, screen, "home"));
            assertEquals("echoes:tools", guide.card().id());
            screen = openPanel();
            click(screen, (class_4185) field(TaskPanelScreen.class, screen, "kit"));
            assertFalse(guide.mapVisible());
            client.pressKey(GLFW.GLFW_KEY_ESCAPE);
            GuideBridge.Display display = GuideBridge.display();
            PanelData.Card doneCard = new PanelData.Card("echoes:awake", "", "", "", "", 1, 1, true, false);
            PanelData.Card unknown = new PanelData.Card("echoes:unknown_task", "", "", "", "", 0, 1, false, false);
            assertFalse(display.canTrack(doneCard) || display.canTrack(unknown));
            // Off the map (free play) the guide supports nothing and drops its card.
            MapTaskContext.select(server, null);
            sync();
            assertFalse(display.supports(GenomeUiClient.data()));
            assertNull(guide.card());
            assertTrue(guide.goals().isEmpty());
            server.stop();
        }
    }
}
