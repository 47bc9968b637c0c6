/*
 * Checks the guide's client start. The JUnit method writes a preferences file with enabled false
 * and minimap true, then launches Body as a client. Body checks that the file was read and
 * reflects into the helper's private list to confirm that both keys were registered. It then
 * presses G once before and once after joining a server, presses N, and compares the saved file
 * with the toggled values.
 */
package com.selsaria.guide;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

// G1: the client start reads echoes-guide.json, registers N and G, and the keys toggle and save the preferences.
class GuideClientInitTest {
    /**
     * Relative to the working directory, under game, which is also the --gameDir.
     */
    static final Path CONFIG = Path.of("game/config/echoes-guide.json");

    @Test
    void clientInitKeysAndPreferences() throws Throwable {
        Files.createDirectories(CONFIG.getParent());
        // Written before launch, so the client start reads false and true.
        Files.writeString(CONFIG, "{\"schema\":1,\"enabled\":false,\"minimap\":true}");
        KnotLauncher.run(EnvType.CLIENT, "com.selsaria.guide.GuideClientInitTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        public static void main(String[] args) throws Exception {
            class_310 client = Main.initialize();
            EchoesGuideClient guide = EchoesGuideClient.INSTANCE;
            assertFalse(guide.enabled(), "preferences file read");
            assertTrue(guide.mapVisible());
            // REGISTERED is private and static, so it is read through reflection with a null
            // owner.
            Field field = KeyBindingHelper.class.getDeclaredField("REGISTERED");
            field.setAccessible(true);
            List<?> registered = (List<?>) field.get(null);
            assertTrue(registered.contains(EchoesGuideClient.MAP_KEY) && registered.contains(EchoesGuideClient.GUIDE_KEY));
            assertEquals("key.echoes_guide.map=N (category.echoes_guide)", EchoesGuideClient.MAP_KEY.toString());
            assertEquals("key.echoes_guide.guidance=G (category.echoes_guide)", EchoesGuideClient.GUIDE_KEY.toString());

            // Without a player the keys are consumed but do nothing.
            class_304.press(GLFW.GLFW_KEY_G);
            client.tick();
            assertFalse(guide.enabled());

            MinecraftServer server = Main.startServer();
            Main.joinClient(server, client);
            client.pressKey(GLFW.GLFW_KEY_G);
            client.tick();
            assertTrue(guide.enabled());
            assertEquals(List.of(class_2561.method_43471("message.echoes_guide.on")), client.field_1724.shownMessages());
            client.pressKey(GLFW.GLFW_KEY_N);
            // The server tick runs before the client tick that checks the map.
            server.tick();
            client.tick();
            assertFalse(guide.mapVisible());
            // Whitespace is stripped, so only the keys and values must match and the schema must
            // stay 1.
            String saved = Files.readString(CONFIG).replaceAll("\\s", "");
            assertEquals("{\"schema\":1,\"enabled\":true,\"minimap\":false}", saved);
            Main.leave(server, client);
            server.stop();
        }
    }
}
