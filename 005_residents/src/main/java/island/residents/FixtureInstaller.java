/*
 * Each tick, goes through every fixture in fixtures.json and walks its fallback positions in
 * order. A fixture already marked placed only has its found block position recorded in POSITIONS.
 * Otherwise the block goes at the first loaded position that is empty with empty space above, has
 * a non-empty collision shape below and no entities, and is then marked placed.
 */
package island.residents;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

/** Finds or places configured fixture blocks at the first usable fallback position. */
public final class FixtureInstaller {
    /**
     * Rebuilt only from what tick finds or places, so it is empty for fixtures not yet seen this
     * session.
     */
    public static final Map<String, class_2338> POSITIONS = new HashMap<>();
    public static void tick(class_3218 w) {
        IslandLedger ledger = IslandLedger.get(w);
        for (JsonElement e : ResidentData.resource("fixtures.json").getAsJsonArray("fixtures")) {
            JsonObject j = e.getAsJsonObject();
            String id = j.get("id").getAsString(); class_2248 block = class_7923.field_41175.method_10223(new class_2960(j.get("block").getAsString()));
            JsonArray list = j.getAsJsonArray("fallbacks"); if (list == null) continue;
            for (JsonElement p : list) {
                class_2338 pos = ResidentData.block(p.getAsJsonArray()); if (!w.method_22340(pos)) continue;
                // Every loaded fallback is checked, so if the block stands at several of them the
                // last in list order wins.
                if (ledger.placed(id)) { if (w.method_8320(pos).method_27852(block)) POSITIONS.put(id, pos); continue; }
                if (block == class_2246.field_10124 || !w.method_22347(pos) || !w.method_22347(pos.method_10084()) || w.method_8320(pos.method_10074()).method_26220(w, pos.method_10074()).method_1110() || !w.method_8335(null, new class_238(pos).method_1014(.1)).isEmpty()) continue;
                w.method_8501(pos, block.method_9564());
                // Lockers take their role from the fixture entry, and method_5431 follows that
                // change.
                if (w.method_8321(pos) instanceof ResidentBlocks.Locker be) { be.role = j.get("role").getAsString(); be.method_5431(); }
                // break limits each fixture to one placement, and markPlaced keeps later ticks
                // from placing it again.
                POSITIONS.put(id, pos); ledger.markPlaced(id); break;
            }
        }
    }
}
