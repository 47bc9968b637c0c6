/*
 * Runs the island campaign. It loads fixed positions from a lazily read campaign.json, spawns
 * tagged snow encounters when a player who accepted one comes near, and records outcomes in the
 * IslandLedger. Entities carrying an echoes_campaign/<id> tag resolve their encounter on death,
 * and resolve records it once and messages nearby players. Each tick also restarts the cloud_wind
 * block entity, tags any live VineOverlordEntity near the final_boss point, and calls observe to
 * log rift entry and return. evidence turns ledger and research state into per-step checks, and
 * the gate block opens the seal only after the colossus is resolved.
 */
package island.residents;

import com.selsaria.phenotype.entity.CorruptedAncientEntity;
import com.selsaria.phenotype.entity.MammothEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.research.ResearchProgress;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavio.entity.VineOverlordEntity;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Island campaign encounters, the seal gate and the rift finale. */
public final class Campaign {
    /**
     * Both blocks are registered when Campaign is first initialised. The boolean picks the
     * terminal behaviour (false) or the seal-gate behaviour (true) in InteractionBlock, and sets
     * brightness 5 or 10.
     */
    public static final class_2248 TERMINAL = class_2378.method_10230(class_7923.field_41175, new class_2960("echoes_residents", "memory_terminal"), new InteractionBlock(false));
    public static final class_2248 PORTAL = class_2378.method_10230(class_7923.field_41175, new class_2960("echoes_residents", "rift_gate"), new InteractionBlock(true));
    /**
     * Filled on the first config() call and then reused, so later edits to campaign.json are not
     * read again.
     */
    static JsonObject cfg;
    public static JsonObject config() { return cfg == null ? cfg = ResidentData.resource("campaign.json") : cfg; }
    /**
     * The key must map to an array of at least three integers read as x, y, z; for example [10,
     * 64, -20] yields that block position.
     */
    public static class_2338 point(String key) { JsonArray a = config().getAsJsonArray(key); return new class_2338(a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(2).getAsInt()); }
    /**
     * Uses the campaign_defeated/<id> key, so it is true whatever outcome was recorded.
     */
    public static boolean resolved(MinecraftServer s, String id) { return IslandLedger.get(s.method_30002()).placed("campaign_defeated/" + id); }
    /**
     * Idempotent: the first call marks three keys, and later calls return at once. For example
     * ("snow_mammoth", "defeated") marks campaign_defeated/snow_mammoth, campaign_outcome/defeated
     * and campaign_outcome/snow_mammoth/defeated. It then messages players whose method_7325 is
     * false and whose method_5707 value to the point is under 14400.0 (120²).
     */
    public static void resolve(class_3218 w, String id, String outcome) { IslandLedger l = IslandLedger.get(w); if (l.placed("campaign_defeated/" + id)) return; l.markPlaced("campaign_defeated/" + id); l.markPlaced("campaign_outcome/" + outcome); l.markPlaced("campaign_outcome/" + id + "/" + outcome); for (class_3222 p : w.method_18766(v -> !v.method_7325() && v.method_5707(class_243.method_24953(point(id))) < 14400.0)) p.method_7353(class_2561.method_43470("群岛调查记录：" + (outcome.equals("purified") ? (id.equals("final_boss") ? "远古藤王已被净化。" : "雪原魔化遭遇已完成净化。") : (id.equals("final_boss") ? "远古藤王已被击败。" : "雪原遭遇已解决。")) + "返回对应居民交接。"), false); }
    /**
     * The death hook matches the tags added by spawn and by tick. Resolution here always uses the
     * outcome "defeated".
     */
    public static void register() { RiftHeartEntity.register(); ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> { if (entity.method_37908() instanceof class_3218 w && IslandStory.enabled(w.method_8503())) for (String id : List.of("snow_mammoth", "snow_corrupted", "snow_colossus", "final_boss")) if (entity.method_5752().contains("echoes_campaign/" + id)) resolve(w, id, "defeated"); }); }
    /**
     * Order per tick: restart the windmill if its "Running" flag is false, call observe for each
     * player in this world, then tag bosses within 64 of the final_boss point and mark them
     * spawned. The encounter spawn pass comes last.
     */
    @SuppressWarnings("unchecked")
    public static void tick(MinecraftServer s) { if (!IslandStory.enabled(s)) return; class_3218 w = s.method_30002(); class_2586 be = w.method_8321(point("cloud_wind")); if (be != null && !be.method_38244().method_10577("Running")) try { be.getClass().getMethod("assemble").invoke(be); } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cloud recovery windmill", e); } for (class_3222 p : s.method_3760().method_14571()) if (p.method_51469() == w) observe(p); for (VineOverlordEntity boss : w.method_8390(VineOverlordEntity.class, new class_238(point("final_boss")).method_1014(64.0), e -> e.method_5805())) { boss.method_5780("echoes_campaign/final_boss"); IslandLedger.get(w).markPlaced("campaign_spawned/final_boss"); }
        // Only accepted, non-final encounters spawn here; the final boss only gets its tag from
        // the loop above.
        for (class_3222 p : s.method_3760().method_14571()) for (String id : List.of("snow_mammoth", "snow_corrupted", "snow_colossus", "final_boss")) if (IslandLedger.get(w).player(p.method_5667()).method_10577("accepted/" + id) && w != null && p.method_51469() == w && !id.equals("final_boss")) {
            // 484.0 is 22². spawn re-checks the ledger, so calling it every tick while a player
            // stays close creates at most one mob.
            class_2338 at = point(id); if (p.method_5707(class_243.method_24953(at)) <= 484.0) spawn(w, id, at); } }
    /**
     * campaign_spawned is marked only after every step succeeds, so a failed attempt is retried on
     * a later tick. For snow_colossus, the mammoth is added first, then converted to
     * COLOSSAL_MAMMOTH (the mammoth is discarded if conversion fails), and the untagged colossal
     * mob within 12 is looked up. The other ids check space with method_8587 before adding.
     */
    static void spawn(class_3218 w, String id, class_2338 at) { IslandLedger l = IslandLedger.get(w); if (l.placed("campaign_spawned/" + id) || resolved(w.method_8503(), id)) return; if (id.equals("final_boss")) return; MammothEntity m = (MammothEntity) ModEntities.MAMMOTH.method_5883(w); if (m == null) return; m.method_5808(at.method_10263() + .5, at.method_10264(), at.method_10260() + .5, 0, 0); m.method_5971(); class_1308 mob; if (id.equals("snow_colossus")) { if (!w.method_8649(m)) return; if (!CorruptedAncientEntity.convert(m, ModEntities.COLOSSAL_MAMMOTH)) { m.method_31472(); return; } mob = (class_1308) w.method_18023(ModEntities.COLOSSAL_MAMMOTH, new class_238(at).method_1014(12), v -> !v.method_5752().contains("echoes_campaign/snow_colossus")).stream().findFirst().orElse(null); } else { if (id.equals("snow_corrupted")) m.setEnchanted(true); mob = m; } if (mob == null) return; if (!id.equals("snow_colossus")) { mob.method_5808(at.method_10263() + .5, at.method_10264(), at.method_10260() + .5, 0, 0); if (!w.method_8587(mob, mob.method_5829()) || !w.method_8649(mob)) return; } mob.method_5971(); mob.method_5780("echoes_campaign/" + id); mob.method_5665(class_2561.method_43470(switch(id){ case "snow_mammoth" -> "雪原守门猛犸"; case "snow_corrupted" -> "黑雪魔化猛犸"; case "snow_colossus" -> "巨影 · 魔化猛犸"; default -> "裂隙之心"; })); l.markPlaced("campaign_spawned/" + id); }
    /**
     * Maps a step id to a completion check; unknown ids give false. The snow ids depend only on
     * the shared ledger, not on the player. "ending" needs the final boss resolved plus a recorded
     * rift_return.
     */
    public static boolean evidence(class_3222 p, String id) { ResearchProgress r = ResearchProgress.get(p.method_51469()); class_2487 state = IslandLedger.get(p.method_51469()).player(p.method_5667()); return switch (id) { case "awake" -> state.method_10577("campaign_awake") && state.method_10550("event/talk/director") > 0; case "white_field" -> state.method_10577("visit/mountain") && state.method_10550("event/hatch/flying_white") > 0; case "resurrect_mammoth" -> r.complete(p.method_5667(), "mammoth"); case "resurrect_saber" -> r.complete(p.method_5667(), "saber"); case "evil_trace" -> state.method_10550("event/evil_trace") > 0; case "snow_survey" -> p.method_23321() < -140 && state.method_10550("event/talk/guide") > 0; case "snow_mammoth", "snow_corrupted", "snow_colossus" -> resolved(p.method_5682(), id); case "rift_entry" -> state.method_10550("event/rift_entry") > 0; case "final_boss" -> state.method_10550("event/rift_entry") > 0 && resolved(p.method_5682(), id); case "ending" -> resolved(p.method_5682(), "final_boss") && state.method_10550("event/rift_return") > 0; default -> false; }; }
    /**
     * The seal flag is stored per player. method_80 follows the direct write into the player
     * compound, as Encroachment does after its own writes.
     */
    static void portal(class_3222 p) { if (!NarrativeFlow.finaleReady(p)) { ResidentTrade.message(p, NarrativeFlow.missingSummary(p)); return; } if (!resolved(p.method_5682(), "snow_colossus")) { p.method_7353(class_2561.method_43470("封印仍被巨影维持。先完成雪原的三场调查遭遇。"), true); return; } IslandLedger.get(p.method_51469()).player(p.method_5667()).method_10556("campaign_seal_open", true); IslandLedger.get(p.method_51469()).method_80(); p.method_7353(class_2561.method_43470("中央封印已解开。沿陨坑现有步道进入紫黑核心，再回清晏交接；退路始终保留。"), false); }
    /**
     * The "== 0" checks record each event once per player. Entry needs the seal open, a
     * method_5707 value under 676.0 (26²) to the core and y below 100. Return needs the boss
     * resolved and a value under 1225.0 (35²) to "wake".
     */
    public static void observe(class_3222 p) { IslandLedger l = IslandLedger.get(p.method_51469()); class_2487 state = l.player(p.method_5667()); class_2338 core = point("final_boss"); if (state.method_10577("campaign_seal_open") && p.method_5707(class_243.method_24953(core)) < 676.0 && p.method_23318() < 100 && state.method_10550("event/rift_entry") == 0) l.event(p.method_5667(), "rift_entry"); if (resolved(p.method_5682(), "final_boss") && p.method_5707(class_243.method_24953(point("wake"))) < 1225.0 && state.method_10550("event/rift_return") == 0) l.event(p.method_5667(), "rift_return"); }
    /**
     * Client-side use returns field_5812 without acting. The terminal records evil_trace, which
     * evidence reads, only once resurrect_saber is done.
     */
    static final class InteractionBlock extends class_2248 { final boolean gate; InteractionBlock(boolean g) { super(FabricBlockSettings.copyOf(class_2246.field_22423).luminance(g ? 10 : 5)); gate = g; } public class_1269 method_9534(class_2680 st, class_1937 w, class_2338 pos, class_1657 u, class_1268 hand, class_3965 hit) { if (w.field_9236) return class_1269.field_5812; if (!(u instanceof class_3222 p) || !IslandStory.enabled(p.method_5682())) return class_1269.field_5811; if (gate) portal(p); else if (!ResidentQuests.done(p, "resurrect_saber")) p.method_7353(class_2561.method_43470("先完成猛犸和剑齿虎的实际复活，再读取对照结果。"), false); else { IslandLedger.get(p.method_51469()).event(p.method_5667(), "evil_trace"); p.method_7353(class_2561.method_43470("污染追踪终端：北方雪原有一股力量正在覆盖生命信号。它与我们保存的供体基因不同；去旧档案寻找来源。"), false); } return class_1269.field_21466; } }
}
