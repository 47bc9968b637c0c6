/*
 * Boots a server-side game through KnotLauncher, which runs Body.main inside it. Body first reads
 * the registries under the paleo_flora namespace and checks that each id maps to the very object
 * held in the mod's static fields. It then starts a server, spawns the boss to check its health,
 * and checks that no creative tab of the mod's own exists.
 */
package com.bridavio;

import com.bridavio.block.BridaVioBlocks;
import com.bridavio.block.CryoBushBlock;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.item.BridaVioItems;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// F1 with genome_phenotype on the class path: everything is registered, but no creative tab of our own.
class RegistrationTest {
    @Test
    void registersContentAndLeavesTheTabToTheCore() throws Throwable {
        // Body is named by its binary name, with the $ separator, so the launcher can load the
        // nested class by string.
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.RegistrationTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * Every lookup uses paleo_flora, not the package name, so a registration under any other
         * namespace fails these checks.
         */
        static class_2960 id(String path) { return new class_2960("paleo_flora", path); }

        public static void main(String[] args) {
            // The registry checks need only initialization. The server is started later, because
            // spawning the boss needs a world.
            Main.initialize();
            assertInstanceOf(CryoBushBlock.class, class_7923.field_41175.method_10223(id("cryo_bush")));
            assertSame(BridaVioBlocks.CRYO_BUSH, ((class_1747) class_7923.field_41178.method_10223(id("cryo_bush"))).method_7711());
            assertSame(PlantContent040.SPORE_LAMP, ((class_1747) class_7923.field_41178.method_10223(id("spore_lamp"))).method_7711());
            assertSame(Grove.HEART, class_7923.field_41175.method_10223(id("living_grove_heart")));
            assertSame(BridaVioItems.VINE_WHIP, class_7923.field_41178.method_10223(id("vine_whip")));
            assertSame(PlantContent040.ITEMS.get("plant_sampler"), class_7923.field_41178.method_10223(id("plant_sampler")));
            assertSame(Grove.RESONANCE, class_7923.field_41174.method_10223(id("grove_resonance")));
            assertSame(BridaVioEntities.VINE_OVERLORD, class_7923.field_41177.method_10223(id("vine_overlord")));

            MinecraftServer server = Main.startServer();
            class_1309 boss = (class_1309) BridaVioEntities.VINE_OVERLORD.method_5883(server.method_30002());
            // The 720.0f expected here matches BossCombat.HEALTH.
            assertEquals(720.0f, boss.method_6063());

            // Both checks must hold together: the tab field stays null, and no "main" entry exists
            // in the field_44687 registry.
            assertNull(BridaVioMod.PALEO_FLORA_GROUP);
            assertFalse(class_7923.field_44687.method_10250(id("main")));
            server.stop();
        }
    }
}
