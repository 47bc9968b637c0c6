/*
 * Checks, in a real client started through the Knot launcher, that stored UI preferences are read
 * at start-up, that U opens and closes the panel and H toggles the compact view, and that the
 * panel's language button switches languages and rolls back a failed switch. The JUnit method
 * writes the config and options.txt into a game directory, then hands control to Body.main inside
 * the launched client. Body drives the client with key presses, ticks, renders and clicks, and
 * reads the saved config back after each step to see what was persisted.
 */
package com.selsaria.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

// U1 and U6: the client start reads genome-ui.json, keys U and H, and the language switch through the panel's button.
// The test resource assets/genome_ui_broken/lang/ja_jp.json is malformed, so a reload into ja_jp fails as a broken pack would.
class ClientPreferencesTest {
    /**
     * The paths are relative to the working directory, and DIR is the game directory passed to the
     * launcher, so the config and options file land where the client reads them.
     */
    static final Path DIR = Path.of("game-ui-prefs"), CONFIG = DIR.resolve("config/genome-ui.json"), OPTIONS = DIR.resolve("options.txt");

    @Test
    void preferencesKeysAndLanguageSwitch() throws Throwable {
        // The config folder must exist first, or writeString fails.
        Files.createDirectories(CONFIG.getParent());
        // Starting with zh_cn and compactVisible false shows that both values come from this file
        // and not from defaults.
        Files.writeString(CONFIG, "{\"schema\":2,\"language\":\"zh_cn\",\"compactVisible\":false}");
        Files.writeString(OPTIONS, "lang:zh_cn\n");
        // Body is named as a string so that Knot loads it in the client's own class loader, where
        // the game and mod classes are visible.
        KnotLauncher.run(EnvType.CLIENT, "com.selsaria.ui.ClientPreferencesTest$Body", "--gameDir", DIR.toString());
    }

    /**
     * Whitespace is stripped so the comparisons hold however the file is indented.
     */
    static String saved() throws Exception { return Files.readString(CONFIG).replaceAll("\\s", ""); }

    public static final class Body {
        public static void main(String[] args) throws Exception {
            class_310 client = Main.initialize();
            // U1: preferences read, keys registered on U and H.
            assertFalse(GenomeUiClient.compactVisible(), "compactVisible read");
            assertEquals("简体中文", GenomeUiClient.languageLabel(), "stored language read");
            assertEquals("key.genome_ui.panel=U (category.genome_ui)", GenomeUiClient.KEY.toString());
            assertEquals("key.genome_ui.compact=H (category.genome_ui)", GenomeUiClient.COMPACT_KEY.toString());
            // Without a player the presses are consumed and do nothing.
            client.pressKey(GLFW.GLFW_KEY_U);
            client.pressKey(GLFW.GLFW_KEY_H);
            client.tick();
            // field_1755 is the client's open screen, and it is still empty because U opened
            // nothing.
            assertNull(client.field_1755);
            assertFalse(GenomeUiClient.compactVisible());

            MinecraftServer server = Main.startServer();
            Main.joinClient(server, client);
            client.pressKey(GLFW.GLFW_KEY_H);
            client.tick();
            assertTrue(GenomeUiClient.compactVisible(), "H toggles");
            // The toggle is written to the config at once, and schema and language stay as they
            // were.
            assertEquals("{\"schema\":2,\"language\":\"zh_cn\",\"compactVisible\":true}", saved());
            client.pressKey(GLFW.GLFW_KEY_U);
            client.tick();
            assertInstanceOf(TaskPanelScreen.class, client.field_1755, "U opens the panel");
            // No tick follows here: while the panel is open it handles U itself and closes at
            // once.
            client.pressKey(GLFW.GLFW_KEY_U);
            assertNull(client.field_1755, "U closes the panel");
            client.pressKey(GLFW.GLFW_KEY_H);
            client.tick();
            assertFalse(GenomeUiClient.compactVisible());
            client.pressKey(GLFW.GLFW_KEY_U);
            client.tick();
            // There is again no tick: H pressed inside the panel closes it and turns the compact
            // view on, even though the previous H had turned it off.
            client.pressKey(GLFW.GLFW_KEY_H);
            assertNull(client.field_1755, "H in the panel closes it");
            assertTrue(GenomeUiClient.compactVisible(), "H in the panel always shows the compact view");
            assertEquals("{\"schema\":2,\"language\":\"zh_cn\",\"compactVisible\":true}", saved());

            // U6: the Language button cycles zh_cn -> en_us: select, reload, then options and panel file are saved.
            TaskPanelScreen.Layout l = TaskPanelScreen.layout(427, 240);
            // This targets the fourth toolbar slot: slots start 8 pixels in from the panel's left
            // and repeat every button width plus 4, so index 3 starts at x + 8 + 3·(button + 4),
            // and the extra 5 pixels in each direction land inside it.
            int languageX = l.x() + 8 + 3 * (l.button() + 4) + 5, languageY = l.toolbarY() + 5;
            client.pressKey(GLFW.GLFW_KEY_U);
            client.tick();
            client.render();
            assertTrue(client.field_1755.method_25402(languageX, languageY, 0));
            assertTrue(GenomeUiClient.changingLanguage());
            // While the reload runs, the config still holds the old language.
            assertTrue(saved().contains("\"language\":\"zh_cn\""), "nothing saved before the reload completed");
            client.tick();
            client.tick();
            assertFalse(GenomeUiClient.changingLanguage());
            // field_1690.field_1883 is the selected language code.
            assertEquals("en_us", client.field_1690.field_1883);
            assertEquals("Courses", class_2561.method_43471("ui.genome_ui.courses").getString(), "en_us installed");
            assertEquals("lang:en_us", Files.readString(OPTIONS).lines().findFirst().orElse(""));
            assertEquals("{\"schema\":2,\"language\":\"en_us\",\"compactVisible\":true}", saved());
            assertEquals("English", GenomeUiClient.languageLabel());

            // U6: en_us -> ja_jp fails to reload: en_us is selected and reloaded again, nothing is saved, the player is told.
            client.render();
            // The next language in the cycle is ja_jp, whose test lang file is malformed.
            assertTrue(client.field_1755.method_25402(languageX, languageY, 0), "button active again after the switch");
            client.tick();
            client.tick();
            assertFalse(GenomeUiClient.changingLanguage());
            assertEquals("en_us", client.field_1690.field_1883);
            assertEquals("Courses", class_2561.method_43471("ui.genome_ui.courses").getString());
            assertEquals("lang:en_us", Files.readString(OPTIONS).lines().findFirst().orElse(""));
            assertEquals("{\"schema\":2,\"language\":\"en_us\",\"compactVisible\":true}", saved());
            // reduce((a, b) -> b) keeps the last message shown, which must be the failure text.
            assertEquals(class_2561.method_43471("message.genome_ui.language_failed").getString(),
                    client.field_1724.shownMessages().stream().map(m -> m.getString()).reduce((a, b) -> b).orElse(""));
            assertEquals("English", GenomeUiClient.languageLabel());
            server.stop();
        }
    }
}
