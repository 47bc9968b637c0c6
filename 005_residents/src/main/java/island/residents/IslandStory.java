/*
 * Drives the archipelago story when Residents is enabled and the adventure_story043 config flag is
 * set. register adds a summary task card and a join handler that runs one-time wake-up and mode
 * setup, recorded as flags in the player's ledger compound. tick, run per server tick, mirrors
 * quest completion into scoreboard objectives and rewrites placement and destroy lists on story
 * items. evidence and its helpers answer quest checks by scanning the player's inventory and
 * ledger counters.
 */
package island.residents;

import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.DodoEggData042;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class IslandStory {
    public static final class_2960 MAP = new class_2960("echoes", "archipelago");

    public static boolean enabled(MinecraftServer server) {
        // Both conditions must hold; with Residents disabled the config flag is never read.
        return Residents.enabled(server.method_30002()) && server.method_22827().method_22546(Residents.CONFIG).method_10577("adventure_story043");
    }

    public static void register() {
        TaskProviders.registerForMap(new class_2960("echoes", "resident_status"), MAP, "居民交接与冒险规则", "Island residents and adventure", player -> {
            // Shows no card at all while the story is off, not an empty summary.
            if (!enabled(player.method_5682())) return java.util.List.of();
            // Only non-daily quests count: with 5 such quests of which 3 are done, the card gets
            // done=3, total=5.
            int total = 0, done = 0;
            for (JsonObject quest : ResidentData.QUESTS) {
                if (!ResidentQuests.daily(quest)) {
                    total++;
                    if (ResidentQuests.done(player, quest.get("id").getAsString())) done++;
                }
            }
            // The last argument is true when done equals total, which includes the case of no
            // non-daily quests (0 == 0).
            return java.util.List.of(new TaskCard(new class_2960("echoes", "residents_summary"), "群岛的交接记录", "Island handovers",
                    "主线与支线卡片显示实际验收记录。右键对应居民接受、验收；材料需在地图内实际取得。",
                    "Accept and submit with the resident. Materials and production are real.", done, total, done == total));
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.field_14140;
            if (!enabled(server)) return;
            var ledger = IslandLedger.get(player.method_51469());
            var data = ledger.player(player.method_5667());
            // The campaign_awake flag makes the teleport and greeting happen only on the first
            // join with the story enabled.
            if (!data.method_10577("campaign_awake")) {
                class_2338 point = Campaign.point("wake");
                // Adding 0.5 centres the player on the block: a wake point at x=10, z=-4 gives
                // 10.5, -3.5.
                player.method_14251(server.method_30002(), point.method_10263() + 0.5, point.method_10264(), point.method_10260() + 0.5, 180, 0);
                player.method_26284(server.method_30002().method_27983(), point, 180, true, false);
                data.method_10556("campaign_awake", true);
                data.method_10556("opening/r29", true);
                // method_80 is called here because the flags are written straight into the
                // player's compound, which bypasses the ledger's setters.
                ledger.method_80();
                player.method_7353(class_2561.method_43470("你在群岛研究院的恢复室醒来。黎教授还守着那盏灯，先去和他聊聊。"), false);
            }
            // Checked separately from campaign_awake, so the mode switch and hint are still
            // applied once on a later join if only this flag is missing.
            if (!data.method_10577("adventure043_entered")) {
                player.method_7336(class_1934.field_9216);
                data.method_10556("adventure043_entered", true);
                ledger.method_80();
                player.method_7353(class_2561.method_43470("群岛回声：按 U 查看主线；研究院的黎教授是第一位联系人。物资柜、工作机、木门与船舵可直接使用。"), false);
            }
        });
    }

    public static void start(MinecraftServer server) {
        // Selects the archipelago map only when the story is enabled; otherwise the map context is
        // left as it was.
        if (enabled(server)) MapTaskContext.select(server, MAP);
    }

    public static String objective(int id) {
        // Zero-pads to two digits: 7 gives "eq07", and 123 gives "eq123".
        return String.format(Locale.ROOT, "eq%02d", id);
    }

    public static void tick(MinecraftServer server) {
        if (!enabled(server)) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players outside the world returned by method_30002 are skipped entirely, including
            // the item-list updates below.
            if (player.method_51469() != server.method_30002()) continue;
            class_2995 scoreboard = server.method_3845();
            int index = 0;
            for (JsonObject quest : ResidentData.QUESTS) {
                if (ResidentQuests.daily(quest)) continue;
                String id = quest.get("id").getAsString();
                String name = ResearchFlow.objective(id);
                class_266 objective = scoreboard.method_1165(name);
                // Looks up the objective first and creates it with the quest title as display text
                // only when absent, so repeated ticks reuse one objective per quest.
                if (objective == null) objective = scoreboard.method_1168(name, class_274.field_1468, class_2561.method_43470(quest.get("title").getAsString()), class_274.class_275.field_1472);
                // The score is 1 while the quest counts as done and 0 otherwise, recomputed every
                // tick.
                scoreboard.method_1180(player.method_5820(), objective).method_1128(ResidentQuests.done(player, id) ? 1 : 0);
            }
            // Keep adventure-mode place/break permissions on the story items
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                if (itemId.equals("paleo_flora:plant_sampler")) allowPlace(stack, java.util.List.of("minecraft:fern", "minecraft:large_fern", "minecraft:spruce_sapling", "minecraft:spruce_leaves", "minecraft:pitcher_plant", "minecraft:brown_mushroom", "minecraft:red_mushroom", "minecraft:kelp", "minecraft:kelp_plant", "minecraft:seagrass", "minecraft:tall_seagrass"));
                if (itemId.equals("paleo_flora:purified_vine_heart")) allowPlace(stack, java.util.List.of("minecraft:moss_block"));
                if (stack.method_31574(class_1802.field_8868)) {
                    // Unlike allowPlace, this builds a new CanDestroy list each time and
                    // overwrites any existing one, so it always holds exactly these eight blocks.
                    net.minecraft.class_2487 nbt = stack.method_7948(); net.minecraft.class_2499 list = new net.minecraft.class_2499(); for (String block : java.util.List.of("paleo_flora:primordial_fern","paleo_flora:titan_pitcher","paleo_flora:glowing_peat_fungus","paleo_flora:cryo_bush","paleo_flora:primordial_kelp","paleo_flora:purified_vine_sapling","paleo_flora:living_grove_heart","minecraft:wheat")) list.add(net.minecraft.class_2519.method_23256(block)); nbt.method_10566("CanDestroy", list);
                }
                if (stack.method_31574(class_1802.field_8324)) allowPlace(stack, java.util.List.of("paleo_flora:purified_vine_sapling","paleo_flora:primordial_fern","paleo_flora:titan_pitcher","paleo_flora:glowing_peat_fungus","paleo_flora:cryo_bush"));
                if (stack.method_31574(class_1802.field_8317)) allowPlace(stack, java.util.List.of("minecraft:farmland"));
                if (itemId.equals("genome_phenotype:dodo_egg")) allowPlace(stack, java.util.List.of("genome_phenotype:nutrient_peat","minecraft:moss_block"));
                // substring(12) drops the 12-character "paleo_flora:" prefix, so
                // "paleo_flora:cryo_bush" is matched as "cryo_bush".
                if (itemId.startsWith("paleo_flora:") && java.util.Set.of("primordial_fern","titan_pitcher","glowing_peat_fungus","cryo_bush","primordial_kelp").contains(itemId.substring(12))) allowPlace(stack, java.util.List.of("minecraft:dirt","minecraft:grass_block","genome_phenotype:nutrient_peat","minecraft:moss_block","minecraft:sand","minecraft:water"));
            }
        }
    }

    // Adds the given blocks to the stack's CanPlaceOn list, skipping ones already present
    static void allowPlace(class_1799 stack, List<String> blocks) {
        class_2487 nbt = stack.method_7948();
        // An existing CanPlaceOn list is extended; if the key is absent or not the expected list
        // type, a new list is started.
        net.minecraft.class_2499 list = nbt.method_10573("CanPlaceOn", 9) ? nbt.method_10554("CanPlaceOn", 8) : new net.minecraft.class_2499();
        for (String block : blocks) {
            // The duplicate check compares each entry's method_10714 string, so calling this every
            // tick with the same blocks adds nothing after the first call.
            boolean exists = false; for (net.minecraft.class_2520 tag : list) if (tag.method_10714().equals(block)) { exists = true; break; }
            if (!exists) list.add(net.minecraft.class_2519.method_23256(block));
        }
        // The list is written back even when nothing was added.
        nbt.method_10566("CanPlaceOn", list);
    }

    public static boolean evidence(class_3222 player, String type) {
        var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
        // Each case is a live inventory or ledger check, so removing the item makes the evidence
        // false again.
        return switch (type) {
            case "wash_batch" -> has(player, "genome_phenotype:dodo_fossil") || has(player, "genome_phenotype:mammoth_fossil") || has(player, "genome_phenotype:saber_cat_fossil");
            case "press_batch" -> has(player, "genome_phenotype:bio_composite_plate") || has(player, "genome_phenotype:thermal_fabric");
            case "plant_sample" -> has(player, "paleo_flora:modern_fern_sample") || has(player, "paleo_flora:modern_conifer_sample");
            case "plant_revival" -> has(player, "paleo_flora:primordial_fern") || has(player, "paleo_flora:cryo_bush");
            case "parent_egg" -> hasParentEgg(player);
            // Needs both the essence in the inventory and at least one "event/purification" count
            // recorded through IslandLedger.event.
            case "purified_material" -> has(player, "genome_phenotype:purified_essence") && data.method_10550("event/purification") > 0;
            // Depends only on three other quests being done, not on any item held.
            case "final_report" -> ResidentQuests.done(player, "purified_material") && ResidentQuests.done(player, "plant_revival") && ResidentQuests.done(player, "parent_egg");
            // Any other type is delegated to Campaign.evidence.
            default -> Campaign.evidence(player, type);
        };
    }

    public static boolean has(class_3222 player, String item) {
        // Matches by registry id string on any slot and stops at the first hit; stack size does
        // not matter.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (class_7923.field_41178.method_10221(player.method_31548().method_5438(i).method_7909()).toString().equals(item)) return true;
        }
        return false;
    }

    public static boolean hasSeparatedFossil(class_3222 player) {
        // The protein sample is required up front before any DNA stack is examined.
        if (!has(player, "genome_phenotype:protein_sample")) return false;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            var stack = player.method_31548().method_5438(i);
            // Only DNA sample stacks for which method_7985 is true are read, so stacks without tag
            // data never match.
            if (!stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE) || !stack.method_7985()) continue;
            var nbt = stack.method_7969();
            String species = nbt.method_10558("TargetSpecies");
            // The species must be one of three, the genome must pass RevivalGenetics.valid, and
            // the matching fossil must be held; "mammoth" requires
            // "genome_phenotype:mammoth_fossil".
            if (java.util.Set.of("dodo","mammoth","saber_cat").contains(species) && RevivalGenetics.valid(species, nbt.method_10558("AncientGenome")) && has(player, "genome_phenotype:" + (species.equals("saber_cat") ? "saber_cat_fossil" : species + "_fossil"))) return true;
        }
        return false;
    }

    private static boolean hasParentEgg(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            var stack = player.method_31548().method_5438(i);
            // An egg counts only when the stack returned by DodoEggData042.clean is not
            // method_7960.
            if (class_7923.field_41178.method_10221(stack.method_7909()).toString().equals("genome_phenotype:dodo_egg") && !DodoEggData042.clean(stack).method_7960()) return true;
        }
        return false;
    }
}
