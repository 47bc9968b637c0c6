/*
 * Boots a dedicated-server game through the Knot launcher so the mod starts up for real, then
 * checks inside that game that the paleo_flora:main registry entry is the mod's own group object
 * and that the vine whip is its icon. The JUnit method only starts the launch, and every assertion
 * runs in Body.main.
 */
package com.bridavio;

import com.bridavio.block.BridaVioBlocks;
import com.bridavio.item.BridaVioItems;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

// F1 without genome_phenotype (run by its own surefire execution): the mod registers paleo_flora:main with its entries.
class StandaloneTabTest {
    @Test
    void registersItsOwnTabWithoutTheCore() throws Throwable {
        // The nested class is named by its binary name with a dollar sign, because that is the
        // name the launcher is given to load and run; gameDir points the run at the relative game
        // folder.
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.StandaloneTabTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        public static void main(String[] args) {
            Main.initialize();
            class_1761 tab = class_7923.field_44687.method_10223(new class_2960("paleo_flora", "main"));
            assertNotNull(tab);
            assertSame(BridaVioMod.PALEO_FLORA_GROUP, tab);
            assertSame(BridaVioItems.VINE_WHIP, tab.method_7747().method_7909());
            // The entries are collected by this call before they are read; the expected count 34
            // and the indices 3 and 33 fix the order, with the cryo bush as the fourth entry and
            // the boss spawn egg as the last.
            tab.method_47306(new class_1761.class_8128(null, false, null));
            List<class_1792> items = tab.method_47313().stream().map(class_1799::method_7909).toList();
            assertEquals(34, items.size(), items::toString);
            assertEquals(BridaVioBlocks.CRYO_BUSH.method_8389(), items.get(3));
            assertTrue(items.contains(PlantContent040.SPORE_LAMP.method_8389()));
            assertTrue(items.contains(PlantContent040.ITEMS.get("plant_sampler")));
            assertEquals(BridaVioItems.VINE_OVERLORD_SPAWN_EGG, items.get(33));
        }
    }
}
