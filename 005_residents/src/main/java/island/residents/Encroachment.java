/*
 * Spawns one-time corrupted creatures at two fixed outposts once a player's quest progress allows
 * it. For each unfinished, loaded site, tick first gives an eligible nearby player a warning
 * message and sound and stores the time. At least 100 ticks later, and once the player is closer,
 * it spawns each unplaced creature at its listed spot. Each spawn slot has its own ledger key, so
 * a site is finished only when every slot has spawned.
 */
package island.residents;

import com.selsaria.phenotype.entity.ModEntities;

import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/** Story-gated corrupted spawns at fixed outposts, preceded by a warning. */
public final class Encroachment {
    public record Site(String id, class_2338 center, List<class_2338> spawns, String warning, String need) {}
    public static final List<Site> SITES = List.of(new Site("mine", new class_2338(-224, 72, 83), List.of(new class_2338(-224, 72, 80), new class_2338(-226, 72, 85)), "岩缝里传来刮擦声。石言说过，取完样就沿旧阶梯回去；别在黑色裂纹旁久留。", "wash_batch"),
            new Site("snow_edge", new class_2338(-208, 90, -155), List.of(new class_2338(-209, 90, -156), new class_2338(-206, 89, -149)), "雪地里留下了一道黑痕，林子里有什么正往外走。先看清退路，再靠近。", "hatch"));

    /**
     * For example, slot 0 of the mine site gives "encounter/r31/mine/0".
     */
    private static String key(Site site, int i) { return "encounter/r31/" + site.id() + "/" + i; }
    public static boolean finished(class_3218 world, Site site) { IslandLedger l = IslandLedger.get(world); for (int i = 0; i < site.spawns().size(); i++) if (!l.placed(key(site, i))) return false; return true; }
    /**
     * Players for whom method_7337 or method_7325 is true are excluded, as are those done with
     * "ending". The mine needs white_field and adventure_gear done, and wash_batch accepted or
     * done. Every other site needs hatch.
     */
    private static boolean ready(class_3222 p, Site site) { if (p.method_7337() || p.method_7325() || ResidentQuests.done(p, "ending")) return false; class_2487 st = IslandLedger.get(p.method_51469()).player(p.method_5667()); return site.id().equals("mine") ? (ResidentQuests.done(p, "white_field") && ResidentQuests.done(p, "adventure_gear") && (st.method_10577("accepted/wash_batch") || ResidentQuests.done(p, "wash_batch"))) : ResidentQuests.done(p, "hatch"); }
    /**
     * Nothing spawns while the difficulty is field_5801.
     */
    public static void tick(MinecraftServer server) { if (!IslandStory.enabled(server)) return; class_3218 world = server.method_30002(); if (world.method_8407() == class_1267.field_5801) return; IslandLedger l = IslandLedger.get(world); for (Site site : SITES) {
        if (finished(world, site) || !world.method_22340(site.center())) continue;
        // 784.0 (28²) is the warning range; spawning later needs 484.0 (22²).
        for (class_3222 p : world.method_18766(candidate -> ready(candidate, site) && candidate.method_5707(class_243.method_24953(site.center())) < 784.0)) {
            class_2487 st = l.player(p.method_5667());
            String warn = "warning/r31/" + site.id();
            long now = world.method_8510();
            // The first visit only warns. continue delays spawning until a later tick, and the
            // stored time stops the warning from repeating.
            if (!st.method_10545(warn)) { st.method_10544(warn, now); l.method_80(); p.method_7353(class_2561.method_43470(site.warning()), false); world.method_8396(null, site.center(), class_3417.field_38060, class_3419.field_15251, .35f, .7f); continue; }
            // For example, a warning stored at time 1000 allows spawning from time 1100.
            if (now - st.method_10537(warn) < 100 || p.method_5707(class_243.method_24953(site.center())) > 484.0) continue;
            for (int i = 0; i < site.spawns().size(); i++) {
                if (l.placed(key(site, i))) continue;
                class_2338 spawn = site.spawns().get(i);
                // A slot is skipped while the player's method_5707 value is under 36.0 (6²), when
                // the block below has an empty collision shape, or when that block holds fluid.
                if (!world.method_22340(spawn) || p.method_5707(class_243.method_24953(spawn)) < 36.0 || world.method_8320(spawn.method_10074()).method_26220(world, spawn.method_10074()).method_1110() || !world.method_8316(spawn.method_10074()).method_15769()) continue;
                // Slot 0 gets the beast and every later slot gets a moth.
                class_1308 beast = i == 0 ? ModEntities.CORRUPTED_BEAST.method_5883(world) : ModEntities.CORRUPTED_MOTH.method_5883(world);
                if (beast == null) continue;
                beast.method_5808(spawn.method_10263() + .5, spawn.method_10264(), spawn.method_10260() + .5, 180, 0);
                // A slot is also skipped if method_17892 fails or other entities are within 2
                // blocks.
                if (!world.method_17892(beast) || !world.method_8335(beast, beast.method_5829().method_1014(2)).isEmpty()) continue;
                // The slot is marked only when method_8649 succeeds, so a rejected spawn is
                // retried.
                beast.method_5971(); beast.method_5780("echoes_r31/" + site.id() + "/" + i); beast.method_5665(class_2561.method_43470(i == 0 ? "裂纹中的魔化兽" : "黑痕灯蛾")); if (world.method_8649(beast)) { l.markPlaced(key(site, i)); world.method_14199(class_2398.field_38002, beast.method_23317(), beast.method_23318() + .8, beast.method_23321(), 14, .5, .4, .5, .01); }
            }
        }
    } }
    private Encroachment() {}
}
