/*
 * Tracks island research progress for each player and hands out research supplies. Evidence checks
 * read event counters that craft and placed write into the ledger's per-player record, together
 * with quest state. Supply kits are read from a JSON table and put into the inventory only as a
 * whole batch, through insertAtomic. A normal claim grants at most a first kit and one backup per
 * step, an emergency claim trades bread for another kit, and millStart and water exchange items
 * the same way. Both JSON tables are loaded on first use and then kept.
 */
package island.residents;

import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ResearchFlow {

    /**
     * Hatching every one of these is needed for all_animals and final_report; the ids are the
     * suffixes of the event/hatch/ counters.
     */
    public static final List<String> ANIMALS = List.of("flying_white", "elephant", "mammoth", "ice_elk", "river_giant_turtle", "lantern_moth", "hornback_beast", "icewing_lizard", "dodo", "saber_cat");
    /**
     * Growing every one of these is needed for all_plants, plant_revival and final_report, and
     * placed records a plant event only for these ids or purified_vine_heart.
     */
    public static final List<String> PLANTS = List.of("primordial_fern", "titan_pitcher", "glowing_peat_fungus", "cryo_bush", "primordial_kelp");

    /**
     * Both tables stay null until the first call that needs them loads them from the resource
     * files; later calls reuse the loaded object.
     */
    static JsonObject objectives;
    static JsonObject supplies;

    /**
     * Maps a task key to its objective id, and throws instead of returning null when the key is
     * missing, so a gap in objective_ids.json fails loudly.
     */
    public static String objective(String key) {
        if (objectives == null) objectives = ResidentData.resource("objective_ids.json");
        if (!objectives.has(key)) throw new IllegalStateException("Unmapped task " + key);
        return objectives.get(key).getAsString();
    }

    /**
     * A species counts as hatched once its event/hatch/<id> counter in the player's ledger record
     * is above zero.
     */
    public static boolean hatch(class_3222 p, String id) {
        return IslandLedger.get(p.method_51469()).player(p.method_5667()).method_10550("event/hatch/" + id) > 0;
    }

    /**
     * A plant needs two events: its paleo_flora item was crafted and it was later planted. A craft
     * alone, or a plant event alone, is not enough.
     */
    public static boolean plant(class_3222 p, String id) {
        class_2487 s = IslandLedger.get(p.method_51469()).player(p.method_5667());
        return s.method_10550("event/craft/paleo_flora:" + id) > 0 && s.method_10550("event/plant/" + id) > 0;
    }

    /**
     * Returns null rather than false for ids that have no rule here. Prefixed ids are cut before
     * the lookup: "revive_dodo" checks hatch("dodo") and "grow_cryo_bush" checks
     * plant("cryo_bush").
     */
    public static Boolean evidence(class_3222 p, String id) {
        if (id.startsWith("revive_")) return hatch(p, id.substring(7));
        if (id.startsWith("grow_")) return plant(p, id.substring(5));
        class_2487 s = IslandLedger.get(p.method_51469()).player(p.method_5667());
        return switch (id) {
            case "sampling" -> List.of("minecraft:chicken", "minecraft:cat", "genome_phenotype:elephant").stream().allMatch(t -> s.method_10550("event/modern_sample/" + t) > 0);
            case "wash_batch" -> s.method_10550("event/relic_washed") > 0;
            // Fossils are met by any of three routes: the relic_separated event, the "separate"
            // step in ResearchProgress, or the older inventory check in legacyExtraction.
            case "fossils" -> s.method_10550("event/relic_separated") > 0 || ResearchProgress.get(p.method_51469()).complete(p.method_5667(), "separate") || legacyExtraction(p);
            case "all_animals" -> ANIMALS.stream().allMatch(x -> hatch(p, x));
            // Needs exactly 8, so any other count from gearCount, higher or lower, fails.
            case "adventure_gear" -> ResidentGuidance.gearCount(p) == 8;
            // The ending quest alone is not enough; every animal must be hatched and every plant
            // grown as well.
            case "final_report" -> ResidentQuests.done(p, "ending") && ANIMALS.stream().allMatch(x -> hatch(p, x)) && PLANTS.stream().allMatch(x -> plant(p, x));
            case "all_plants", "plant_revival" -> PLANTS.stream().allMatch(x -> plant(p, x));
            case "plant_sample" -> List.of("fern", "pitcher", "fungus", "conifer", "kelp").stream().allMatch(x -> s.method_10550("event/plant_sample/" + x) > 0);
            case "summon_preparation" -> s.method_10550("event/craft/paleo_flora:echo_summoning_sword") > 0 && s.method_10550("event/summon_practice") > 0;
            case "core_preparation" -> s.method_10550("event/craft/paleo_flora:ancient_sprout_core") > 0;
            case "grove_epilogue" -> s.method_10550("event/plant/purified_vine_heart") > 0;
            default -> null;
        };
    }

    private static boolean legacyExtraction(class_3222 p) {
        class_2487 s = IslandLedger.get(p.method_51469()).player(p.method_5667());
        // Older campaign state: a valid DNA sample together with a protein sample in the inventory counts as separated.
        if (!s.method_10577("campaign_awake") || s.method_10577("opening/r29")) return false;
        boolean genome = false, protein = false;
        // Scans every slot. A protein sample anywhere counts, but a DNA sample counts only if it
        // has a tag whose TargetSpecies and AncientGenome pass RevivalGenetics.valid.
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            class_1799 st = p.method_31548().method_5438(i);
            protein |= st.method_31574(ModItems.PROTEIN_SAMPLE);
            if (st.method_31574(ModItems.ANCIENT_DNA_SAMPLE) && st.method_7985() && RevivalGenetics.valid(st.method_7969().method_10558("TargetSpecies"), st.method_7969().method_10558("AncientGenome"))) genome = true;
        }
        return genome && protein;
    }

    /**
     * Logs a craft/<registry id> event only while the island story is enabled, and skips empty
     * stacks. This is the key shape that plant and several evidence cases look for under
     * event/craft/.
     */
    public static void craft(class_3222 p, class_1799 stack) {
        if (IslandStory.enabled(p.method_5682()) && !stack.method_7960()) IslandLedger.get(p.method_51469()).event(p.method_5667(), "craft/" + class_7923.field_41178.method_10221(stack.method_7909()));
    }

    public static void placed(class_3222 p, String core) {
        if (IslandStory.enabled(p.method_5682()) && (PLANTS.contains(core) || core.equals("purified_vine_heart"))) IslandLedger.get(p.method_51469()).event(p.method_5667(), "plant/" + core);
    }

    /**
     * Each supplies entry is a two-element array of item id and count. An id with no entry gives
     * an empty list, which give and claim treat as a step with no kit.
     */
    public static List<class_1799> kit(String id) {
        if (supplies == null) supplies = ResidentData.resource("research_supplies.json");
        List<class_1799> out = new ArrayList<>();
        if (!supplies.has(id)) return out;
        for (JsonElement e : supplies.getAsJsonArray(id)) {
            JsonArray r = e.getAsJsonArray();
            String entry = r.get(0).getAsString();
            class_1792 item = class_7923.field_41178.method_10223(new class_2960(entry));
            // The lookup returns field_8162 for an id it does not resolve; that result throws
            // rather than adding such stacks to the kit.
            if (item == class_1802.field_8162) throw new IllegalStateException("Unknown supply " + entry);
            // The white_field phenotype sample comes from CloudRevival instead of a plain stack.
            class_1799 s = id.equals("white_field") && entry.equals("genome_phenotype:phenotype_sample") ? CloudRevival.sample() : new class_1799(item);
            s.method_7939(r.get(1).getAsInt()); out.add(s);
        }
        return out;
    }

    /**
     * white_field receipts use the r30 prefix and every other step uses r22, for example
     * "supplies/r22/sampling".
     */
    public static String supplyKey(String id) { return (id.equals("white_field") ? "supplies/r30/" : "supplies/r22/") + id; }
    public static int claims(class_3222 p, String id) { return IslandLedger.get(p.method_51469()).player(p.method_5667()).method_10550(supplyKey(id)); }

    /**
     * Grants at most two kits per step, tracked by the receipt counter: n=0 gives the first batch,
     * n=1 the backup, and n=2 is refused. Returns false when no kit is defined, nothing is
     * granted, or the inventory is too small.
     */
    public static boolean give(class_3222 p, String id) {
        IslandLedger ledger = IslandLedger.get(p.method_51469());
        class_2487 s = ledger.player(p.method_5667());
        String receipt = supplyKey(id);
        int n = s.method_10550(receipt);
        List<class_1799> kit = kit(id);
        if (kit.isEmpty()) return false;
        if (n >= 2) {
            ResidentTrade.message(p, "本步首批与备用已领取。原料补做可用 4 份面包换取一批，不需要绿宝石，也不会重置复活记录。");
            return false;
        }
        // A backup is refused when the step's evidence is already met, so a finished step does not
        // use up its second kit.
        if (n > 0) {
            JsonObject q = ResidentData.QUESTS.stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst().orElse(null);
            if (q != null && ResidentQuests.evidence(p, q)) {
                ResidentTrade.message(p, "本步已具备验收条件，无需消耗备用。"); return false;
            }
        }
        // Record the pending grant before touching the inventory.
        s.method_10582("supplies/pending", id); ledger.method_80();
        if (!insertAtomic(p, kit)) {
            ResidentTrade.message(p, "背包空间不足，整批材料尚未扣除领取资格。腾空后点「科研材料／备用」继续领取。");
            return false;
        }
        s.method_10569(receipt, n + 1); s.method_10551("supplies/pending"); ledger.method_80();
        ResidentTrade.message(p, "已领取「" + title(id) + "」的" + (n == 0 ? "首批" : "备用") + "科研配料；复活和合成需亲自操作。");
        return true;
    }

    /**
     * Snapshots the inventory into undo and then inserts a copy of each stack. If any insert fails
     * or leaves a remainder, the snapshot is restored, so the player gets either every stack or
     * none of them.
     */
    public static boolean insertAtomic(class_3222 p, List<class_1799> kit) {
        class_2499 undo = p.method_31548().method_7384(new class_2499());
        for (class_1799 st : kit) {
            class_1799 remainder = st.method_7972();
            if (!p.method_31548().method_7394(remainder) || !remainder.method_7960()) {
                p.method_31548().method_7397(undo); return false;
            }
        }
        p.method_31548().method_5431();
        return true;
    }

    public static void claim(class_3222 p, ResidentEntity r, boolean emergency) {
        claim(p, r, emergency, "");
    }

    /**
     * Picks one of this resident's steps and then either grants its normal kit or, in an
     * emergency, sells another kit for bread.
     */
    public static void claim(class_3222 p, ResidentEntity r, boolean emergency, String requestedQuest) {
        class_2487 s = IslandLedger.get(p.method_51469()).player(p.method_5667());
        java.util.function.Predicate<JsonObject> candidate = q -> q.get("giver").getAsString().equals(r.role())
                && s.method_10577("accepted/" + q.get("id").getAsString())
                && !ResidentQuests.done(p, q.get("id").getAsString()) && !kit(q.get("id").getAsString()).isEmpty();
        // Prefer an accepted, unfinished step of this role whose kit was not claimed yet; otherwise the
        // first such step, and failing that a finished step of this role that never received its kit.
        JsonObject quest = requestedQuest.isEmpty() ? ResidentData.QUESTS.stream().filter(candidate).filter(q -> s.method_10550(supplyKey(q.get("id").getAsString())) == 0).findFirst().orElse(ResidentData.QUESTS.stream().anyMatch(candidate) ? ResidentData.QUESTS.stream().filter(candidate).findFirst().get() : null) : ResidentGuidance.quest(requestedQuest);
        // A requested step is dropped if another role gives it or it has no kit. It is also
        // dropped if it is not accepted, unless it is finished and never received a kit.
        if (quest != null && !requestedQuest.isEmpty()
                && (!quest.get("giver").getAsString().equals(r.role()) || kit(requestedQuest).isEmpty()
                || (!s.method_10577("accepted/" + requestedQuest)
                && !(ResidentQuests.done(p, requestedQuest) && s.method_10550(supplyKey(requestedQuest)) == 0))))
            quest = null;
        // With no request and no open candidate, falls back to this role's first finished step
        // with a kit that was never supplied.
        if (quest == null && requestedQuest.isEmpty()) quest = ResidentData.QUESTS.stream().filter(q -> q.get("giver").getAsString().equals(r.role()) && ResidentQuests.done(p, q.get("id").getAsString()) && s.method_10550(supplyKey(q.get("id").getAsString())) == 0 && !kit(q.get("id").getAsString()).isEmpty()).findFirst().orElse(null);
        if (quest == null) {
            ResidentTrade.message(p, "先接受本岗位的科研任务，再登记对应原料。");
            return;
        }
        String id = quest.get("id").getAsString();
        if (!emergency) {
            give(p, id);
            return;
        }
        // Emergency refill: 4 bread buy another kit for this step.
        if (ResidentQuests.evidence(p, quest)) {
            ResidentTrade.message(p, "本步已经可以验收。"); return;
        }
        // The snapshot is taken before the bread is consumed, so a failed kit insert restores the
        // bread along with everything else.
        class_2499 undo = p.method_31548().method_7384(new class_2499());
        if (!ResidentJobs.consume(p.method_31548(), class_1802.field_8229, 4)) {
            ResidentTrade.message(p, "补做需 4 份实际面包。磨坊或许可麦田可持续提供，不消耗绿宝石。"); return;
        }
        if (!insertAtomic(p, kit(id))) {
            p.method_31548().method_7397(undo); ResidentTrade.message(p, "背包空间不足，面包已退回。"); return;
        }
        // The exchange is logged under research_exchange/<id> and does not touch the supplies
        // receipt, so bread refills are not limited by the two-kit cap in give.
        IslandLedger.get(p.method_51469()).receipt(p.method_5667(), "research_exchange/" + id, 1);
        ResidentTrade.message(p, "已用 4 份面包换得本步原料。没有发放动物、来源样本或融合成品。");
    }

    /**
     * Falls back to the generic "科研材料" title when no quest has this id.
     */
    public static String title(String id) { return ResidentData.QUESTS.stream().filter(x -> x.get("id").getAsString().equals(id)).map(x -> x.get("title").getAsString()).findFirst().orElse("科研材料"); }

    /**
     * Requires the mill_batch quest to be accepted or done, the helper to be near the fixed mill
     * position, and an item storage at that block. Otherwise it returns false before any wheat is
     * taken.
     */
    public static boolean millStart(class_3222 p, ResidentEntity helper) {
        if (!ResidentQuests.done(p, "mill_batch") && !IslandLedger.get(p.method_51469()).player(p.method_5667()).method_10577("accepted/mill_batch")) { ResidentTrade.message(p, "先接受磨坊试制任务，再投入本人小麦。"); return false; }
        class_2338 mill = new class_2338(-56, 76, 238); class_3218 w = p.method_51469();
        if (helper.method_5707(class_243.method_24953(mill)) > 64) { ResidentTrade.message(p, "请在磨坊设备旁交接试制小麦；夜间可以在住所接单和补料。"); return false; }
        Storage<ItemVariant> in = ItemStorage.SIDED.find(w, mill, class_2350.field_11036);
        if (in == null) { ResidentTrade.message(p, "磨坊研磨设备暂不可用，材料未扣除。"); return false; }
        class_2499 undo = p.method_31548().method_7384(new class_2499());
        if (!ResidentJobs.consume(p.method_31548(), class_1802.field_8861, 4)) { ResidentTrade.message(p, "试制需要4份实际小麦。"); return false; }
        // The wheat inserted into the mill is tagged with the player's UUID under EchoesMillOwner.
        class_1799 wheat = new class_1799(class_1802.field_8861, 4); wheat.method_7948().method_25927("EchoesMillOwner", p.method_5667());
        // The transaction commits only when all 4 items are accepted. Otherwise it closes
        // uncommitted, so the Fabric transfer API discards the partial insert, and the inventory
        // snapshot then returns the wheat.
        boolean accepted = false; try (Transaction tx = Transaction.openOuter()) { accepted = in.insert(ItemVariant.of(wheat), 4, tx) == 4; if (accepted) tx.commit(); }
        if (!accepted) {
            p.method_31548().method_7397(undo); ResidentTrade.message(p, "研磨输入槽被占用，小麦已退回；等上一批取出后再投入。"); return false;
        }
        IslandLedger.get(w).receipt(p.method_5667(), "mill_input", 4); ResidentTrade.message(p, "本人的4份小麦已放入真实研磨机。面粉实际产出后才记录试制；停转和购买成品都不会完成任务。"); return true;
    }

    /**
     * Only the listed research roles offer this exchange. It trades one consumed item for one
     * replacement, and restores the inventory snapshot when the replacement does not fit.
     */
    public static void water(class_3222 p, ResidentEntity r) {
        if (!Set.of("director", "sampler", "caretaker", "medic", "paleontologist", "miner", "gardener", "botanist", "snow_supply", "guide").contains(r.role())) { ResidentTrade.message(p, "请到研究院、矿区、温室或雪原研究岗位补水。"); return; }
        class_2499 undo = p.method_31548().method_7384(new class_2499());
        if (!ResidentJobs.consume(p.method_31548(), class_1802.field_8550, 1)) { ResidentTrade.message(p, "手中需有加工后返还的实际空桶。"); return; }
        if (!insertAtomic(p, List.of(new class_1799(class_1802.field_8705)))) {
            p.method_31548().method_7397(undo); ResidentTrade.message(p, "背包空间不足，空桶已退回。"); return;
        }
        // Each completed exchange adds one water_refill receipt to the player's ledger.
        IslandLedger.get(p.method_51469()).receipt(p.method_5667(), "water_refill", 1); ResidentTrade.message(p, "空桶已换为研究站水桶；加工返桶后可继续补水。");
    }
}
