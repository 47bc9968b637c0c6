/*
 * Builds the resident quest guidance text and items from cached JSON resources and live player
 * state. ResidentGuidance lazily loads its guide and translation tables, then combines quest
 * records from ResidentData with progress checks from ResidentQuests, ResearchFlow and the
 * IslandLedger to produce dialogue lines, detail panels and an equipment audit in Chinese, English
 * or Japanese. mapBook and giveBook turn the main-line narratives into a written book that each
 * player receives once. register exposes the same data as two map-scoped TaskProviders card lists,
 * which return nothing while IslandStory is disabled for the server.
 */
package island.residents;

import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ResidentGuidance {
    /**
     * Each table is read from its resource file on first use and then kept for the life of the
     * class, so edits to the JSON need a reload of the class to show.
     */
    private static JsonObject guide, english, japanese;
    private static JsonObject guide() { if (guide == null) guide = ResidentData.resource("quest_guidance.json"); return guide; }
    /**
     * Quest ids missing from the English table fall back to one generic instruction instead of
     * failing.
     */
    private static String en(String id) {
        if (english == null) english = ResidentData.resource("guide_english.json");
        return english.has(id) ? english.get(id).getAsString() :
            "Follow the actual operation and submit with the responsible resident.";
    }
    /**
     * Only the exact code "ja" selects the Japanese table; every other language value, including
     * an unknown one, goes through the English lookup and its fallback.
     */
    public static String goal(String id, String language) {
        if (language.equals("ja")) {
            if (japanese == null) japanese = ResidentData.resource("guide_japanese.json");
            return japanese.get(id).getAsString();
        }
        return en(id);
    }

    /** Live quest facts and resident positions, localized for Japanese or English. */
    public static String foreignDetail(class_3222 player, JsonObject q, String lang) {
        boolean ja = lang.equals("ja"); String id = q.get("id").getAsString();
        List<String> out = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("prerequisites")) if (!ResidentQuests.done(player, e.getAsString()))
            out.add((ja ? "未完了の前提：" : "Missing prerequisite: ") + e.getAsString().replace('_', ' '));
        // Revival-type quests (all_animals, any revive_ id, and the three listed ids) list every
        // species in ResearchFlow.ANIMALS with a check or circle mark, whatever species the quest
        // itself is about.
        if (id.equals("all_animals") || id.startsWith("revive_") || Set.of("white_field","resurrect_mammoth","resurrect_saber").contains(id))
            for (String animal : ResearchFlow.ANIMALS) out.add((ResearchFlow.hatch(player, animal) ? "✓ " : "○ ") + animal.replace('_', ' '));
        if (id.equals("all_plants") || id.equals("plant_revival") || id.startsWith("grow_"))
            for (String plant : ResearchFlow.PLANTS) out.add((ResearchFlow.plant(player, plant) ? "✓ " : "○ ") + plant.replace('_', ' ') + (ja ? "（合成と種植）" : " (craft + plant)"));
        // The denominator 8 matches the maximum that gearCount can return: six item checks plus
        // food and the sixteen-count item.
        if (id.equals("adventure_gear")) out.add((ja ? "現在の装備チェック：" : "Actual equipment checks: ") + gearCount(player) + " / 8");
        // A quest has kits only when ResearchFlow.kit returns a non-empty value; claims are shown
        // out of 2, the first batch plus one spare.
        if (!ResearchFlow.kit(id).isEmpty())
            out.add((ja ? "受領済み原料包：" : "Claimed material kits: ") + ResearchFlow.claims(player, id) + " / 2");
        ResidentData.Profile giver = ResidentData.PEOPLE.get(q.get("giver").getAsString());
        if (giver != null) {
            // The giver is looked up first as a live entity by UUID and second in the ledger's
            // saved locations, keyed by the profile id.
            class_1297 live = player.method_51469().method_14190(giver.uuid());
            class_2487 record = IslandLedger.get(player.method_51469()).locations().method_10562(giver.id());
            // A living loaded entity wins; otherwise a record with "time" gives its saved x, y, z
            // and the age in seconds, where ticks are divided by 20 and clamped at zero, so a
            // record saved 400 ticks ago reads 20; with neither, the text says the location was
            // not observed.
            String position = live != null && live.method_5805()
                ? (ja ? "現在地：" : "Live position: ") + live.method_24515().method_23854()
                : record.method_10545("time")
                    ? (ja ? "最後に確認（未ロード）：" : "Last seen (unloaded): ") + record.method_10550("x") + ", " + record.method_10550("y") + ", " + record.method_10550("z") + (ja ? "／経過秒：" : " / seconds ago: ") + Math.max(0, (player.method_51469().method_8510() - record.method_10537("time")) / 20)
                    : (ja ? "現在地未確認" : "Location not observed");
            out.add(giver.name() + " · " + giver.id() + "\n" + position + "\n" +
                (ja ? "仕事場参考：" : "Work reference: ") + class_2338.method_49638(giver.work()).method_23854() + "\n" +
                (ja ? "夜間の住居参考：" : "Night home reference: ") + class_2338.method_49638(giver.home()).method_23854());
        }
        return String.join("\n", out);
    }

    /**
     * Returns the goal and details for the first main-category quest, in QUESTS order, that this
     * resident's role gives and the player can take; if none qualifies, a fixed message in the
     * chosen language is returned.
     */
    public static String foreignDialogue(class_3222 player, ResidentEntity r, String lang) {
        for (JsonObject q : ResidentData.QUESTS) if (q.get("giver").getAsString().equals(r.role()) && ResidentQuests.category(q).equals("主线") && ResidentQuests.available(player, q))
            return goal(q.get("id").getAsString(), lang) + "\n\n" + foreignDetail(player, q, lang);
        return lang.equals("ja") ? "この担当の次の主任務は前提待ち、または完了です。副任務と日常委託は別ページ。Uの復活名簿で未完了種を確認してください。"
            : "The next main quest is locked or complete. Side quests and daily orders have separate pages. Check missing species in U's Revival checklist.";
    }

    /**
     * Returns null when no quest has the id, so callers that dereference the result need the id to
     * exist.
     */
    public static JsonObject quest(String id) {
        return ResidentData.QUESTS.stream().filter(q -> q.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }
    /**
     * Returns an empty string when the species is absent from the guide's species array.
     */
    public static String speciesQuest(String species) {
        for (JsonElement e : guide().getAsJsonArray("species")) { JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(species)) return o.get("quest").getAsString(); }
        return "";
    }

    /**
     * Marks each guide species as revived or waiting according to ResearchFlow.hatch and counts
     * the revived ones; the total is printed as a fixed 10 rather than the array length.
     */
    public static String revivalSummary(class_3222 player) {
        List<String> names = new ArrayList<>(); int done = 0;
        for (JsonElement e : guide().getAsJsonArray("species")) { JsonObject o = e.getAsJsonObject();
            boolean ok = ResearchFlow.hatch(player, o.get("id").getAsString()); if (ok) done++;
            names.add((ok ? "已复活 · " : "待复活 · ") + o.get("name").getAsString()); }
        return "实际复活：" + done + " / 10\n" + String.join("\n", names);
    }

    /**
     * Assembles a Chinese detail panel from independent sections (missing prerequisites, finale
     * status, species and plant progress, journey text, equipment, kit claims, handover contact),
     * each added only when its condition holds, and joins them with blank lines.
     */
    public static String detail(class_3222 player, JsonObject q) {
        String id = q.get("id").getAsString(); List<String> out = new ArrayList<>();
        class_2487 record = IslandLedger.get(player.method_51469()).player(player.method_5667());
        List<String> missing = new ArrayList<>();
        for (JsonElement prerequisite : q.getAsJsonArray("prerequisites")) {
            String parent = prerequisite.getAsString(); if (!ResidentQuests.done(player, parent)) missing.add(ResearchFlow.title(parent));
        }
        if (!missing.isEmpty()) out.add("前置未完成：" + String.join("、", missing));
        if (Set.of("rift_entry", "final_boss", "summon_preparation").contains(id)) {
            out.add(NarrativeFlow.missingSummary(player));
            out.add(NarrativeFlow.companions(player));
        }
        if (id.equals("all_animals")) out.add(revivalSummary(player));
        if (id.equals("all_plants") || id.equals("plant_revival"))
            for (String plant : ResearchFlow.PLANTS) out.add(ResearchFlow.title("grow_" + plant) + "：合成" + (record.method_10550("event/craft/paleo_flora:" + plant) > 0 ? "已记录" : "未记录") + "／种植" + (record.method_10550("event/plant/" + plant) > 0 ? "已记录" : "未记录"));
        // Maps the quest to the species whose hatch proves it: "revive_" is seven characters, so
        // revive_mammoth gives mammoth, while white_field, resurrect_mammoth and resurrect_saber
        // are mapped by hand; an empty result skips the hatch line.
        String expected = id.startsWith("revive_") ? id.substring(7) : switch (id) {
            case "white_field" -> "flying_white"; case "resurrect_mammoth" -> "mammoth";
            case "resurrect_saber" -> "saber_cat"; default -> "";
        };
        if (!expected.isEmpty())
            out.add("真实孵化：" + (ResearchFlow.hatch(player, expected) ? "已记录；找联系人提交即可" : "尚未记录；须成功生成真实新生动物"));
        if (id.startsWith("grow_")) {
            String plant = id.substring(5);
            out.add("实际合成：" + (record.method_10550("event/craft/paleo_flora:" + plant) > 0 ? "已记录" : "未记录") +
                "；实际种植：" + (record.method_10550("event/plant/" + plant) > 0 ? "已记录" : "未记录"));
        }
        String journey = MineJourney.detail(player, id); if (!journey.isEmpty()) out.add(journey);
        if (id.equals("adventure_gear")) out.add(equipment(player));
        if (!ResearchFlow.kit(id).isEmpty()) {
            int claims = ResearchFlow.claims(player, id);
            // Zero claims means the first batch is still open, one means the spare remains, and
            // two or more reads as both taken.
            out.add("原料登记：" + (claims == 0 ? "首批尚未领取" : claims == 1 ? "首批已领，一次备用可用" : "首批与备用已领") + "；本页可领取当前任务材料。");
        }
        String giver = q.get("giver").getAsString(); ResidentData.Profile profile = ResidentData.PEOPLE.get(giver);
        // Falls back to the raw giver id when ResidentData.PEOPLE has no profile for it.
        out.add("交接：" + (profile == null ? giver : profile.name()) + "\n" + ResidentLocator.contact(player.method_51469(), giver));
        return String.join("\n\n", out);
    }

    private static boolean has(class_3222 player, class_1792 item, int count) {
        return player.method_31548().method_18861(item) >= count;
    }
    /**
     * Scans every inventory slot for an armour item with the same slot type whose method_7687
     * value is at least the requested tier, so a stronger piece also satisfies the check.
     */
    private static boolean protection(class_3222 player, class_1738.class_8051 type, int tier) {
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (player.method_31548().method_5438(i).method_7909() instanceof class_1738 a && a.method_48398() == type && a.method_7687() >= tier) return true;
        return false;
    }
    /**
     * Accepts any sword item in the inventory whose method_8020 value is at least that of
     * field_8371, the reference sword that equipment labels as iron or better.
     */
    private static boolean weapon(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (player.method_31548().method_5438(i).method_7909() instanceof class_1829 s && s.method_8020() >= ((class_1829) class_1802.field_8371).method_8020()) return true;
        return false;
    }
    /**
     * Armour items use their own slot and tier as the minimum, field_8371 goes through the sword
     * comparison, and any other item only needs one in the inventory.
     */
    private static boolean gear(class_3222 player, class_1792 item) {
        return item instanceof class_1738 a ? protection(player, a.method_48398(), a.method_7687())
            : item == class_1802.field_8371 ? weapon(player) : has(player, item, 1);
    }
    /**
     * Six item checks, then one point for at least 8 qualifying food and one for 16 of field_8810,
     * for a maximum of 8.
     */
    public static int gearCount(class_3222 player) {
        int done = 0; for (class_1792 item : List.of(class_1802.field_8743, class_1802.field_8523, class_1802.field_8396,
            class_1802.field_8660, class_1802.field_8371, class_1802.field_8255)) if (gear(player, item)) done++;
        if (food(player) >= 8) done++; if (has(player, class_1802.field_8810, 16)) done++; return done;
    }
    /**
     * Adds the full stack size of every stack passing method_19267 whose item's method_19230 value
     * is at least 4; stacks below that threshold add nothing.
     */
    private static int food(class_3222 player) {
        int count = 0; for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i); if (stack.method_19267() && stack.method_7909().method_19264().method_19230() >= 4)
                count += stack.method_7947(); } return count;
    }
    /**
     * items and names are parallel lists, so a new check must be added at the same index in both
     * and in gearCount's list.
     */
    public static String equipment(class_3222 player) {
        List<class_1792> items = List.of(class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660, class_1802.field_8371, class_1802.field_8255);
        List<String> names = List.of("铁头盔或更强头盔", "铁胸甲或更强胸甲", "铁护腿或更强护腿", "铁靴或更强靴子", "铁剑或更强剑", "盾牌");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
            lines.add((gear(player, items.get(i)) ? "已备 · " : "缺少 · ") + names.get(i));
        lines.add("食物：" + food(player) + " / 8；火把：" + player.method_31548().method_18861(class_1802.field_8810) + " / 16");
        return String.join("\n", lines) + "\n" + guide().get("equipment").getAsString();
    }

    /**
     * With the story enabled, NarrativeFlow supplies the whole conversation; otherwise the first
     * available main quest for this role is offered, and the text says whether its evidence is
     * already complete.
     */
    public static String nextDialogue(class_3222 player, ResidentEntity r) {
        if (IslandStory.enabled(player.method_5682())) return NarrativeFlow.conversation(player, r);
        for (JsonObject q : ResidentData.QUESTS) if (q.get("giver").getAsString().equals(r.role()) && ResidentQuests.category(q).equals("主线") && ResidentQuests.available(player, q))
            return "下一步我们做「" + q.get("title").getAsString() + "」。"
                + (ResidentQuests.evidence(player, q) ? "操作记录已齐，接取后即可提交。" : "先接取，再领取对应材料。") + "\n"
                + q.get("goal").getAsString();
        return "本岗位的主线目前已经交接，或尚待前置调查。支线与日常委托各在独立页面；按U的复活名册继续补齐缺少的生物。";
    }

    /**
     * Builds a written book whose first page is a fixed introduction, followed by pages for the
     * main quests plus grove_epilogue, all_animals and final_report.
     */
    public static class_1799 mapBook() {
        class_1799 book = new class_1799(class_1802.field_8360);
        class_2487 tag = book.method_7948(); tag.method_10582("title", "群岛回声 · 全生物冒险指南");
        tag.method_10582("author", "群岛研究院"); tag.method_10556("resolved", true);
        class_2499 pages = new class_2499();
        pages.add(class_2519.method_23256(new Gson().toJson(Map.of("text", "群岛回声\n\n跟随居民的故事，找回十种生命。各地支线留下伙伴约定；完成全部终章前支线，再一起进入裂隙。\n\nU：故事与线索、复活名册、装备、居民位置、群岛记忆。\nM：只收起或显示小地图。\n右键居民：交谈、主线、支线、日常和后记各自翻阅。\n\n工作点是参考；夜间居民可能在住所。"))));
        for (JsonObject quest : ResidentData.QUESTS) {
            String id = quest.get("id").getAsString();
            if (!ResidentQuests.category(quest).equals("主线") && !id.equals("grove_epilogue")
                && !id.equals("all_animals") && !id.equals("final_report")) continue;
            String full = NarrativeFlow.value(quest, "narrative") + "\n线索：" + NarrativeFlow.value(quest, "clue")
                + "\n目标：" + NarrativeFlow.value(quest, "short_goal");
            ResidentData.Profile giver = ResidentData.PEOPLE.get(quest.get("giver").getAsString());
            full += "\n交接：" + (giver == null ? quest.get("giver").getAsString() : giver.name()) + "，U查实际位置。";
            // The quest text is cut into chunks of 145 characters, each on its own page with the
            // quest title repeated above it; a 300-character text fills three pages, covering
            // characters 0 to 144, 145 to 289 and 290 to 299.
            for (int start = 0; start < full.length(); start += 145) pages.add(class_2519.method_23256(new Gson().toJson(Map.of(
                "text", quest.get("title").getAsString() + "\n\n" + full.substring(start, Math.min(start + 145, full.length()))))));
        }
        // More than 100 pages stops the build with an exception, so lengthening the narratives or
        // adding main quests can break the book.
        if (pages.size() > 100) throw new IllegalStateException("Map book page limit");
        tag.method_10566("pages", pages); return book;
    }

    /**
     * The r29 flag in the player's ledger record allows only one copy per player; a player who
     * already has the flag gets a message instead of a book.
     */
    public static void giveBook(class_3222 player) {
        IslandLedger ledger = IslandLedger.get(player.method_51469());
        class_2487 record = ledger.player(player.method_5667());
        if (record.method_10577("map_book/r29")) { ResidentTrade.message(player, "这版地图记录已经给你了。遗失的话，U里也能查看。"); return; }
        // The flag is set only after the insertion succeeds, so a full inventory leaves the player
        // free to try again.
        if (ResearchFlow.insertAtomic(player, List.of(mapBook()))) {
            record.method_10556("map_book/r29", true); ledger.method_80();
        } else ResidentTrade.message(player, "背包放不下，腾个位置再来拿。");
    }

    /**
     * Registers the two card providers for IslandStory.MAP; both lambdas run per player and
     * rebuild their cards from current state each time.
     */
    public static void register() {
        TaskProviders.registerForMap(new class_2960("echoes", "revival_checklist"), IslandStory.MAP,
            "十种生物 · 复活路线与实时进度", "Ten species · Revival routes", player -> {
            if (!IslandStory.enabled(player.method_5682())) return List.of();
            List<TaskCard> cards = new ArrayList<>();
            for (JsonElement speciesEntry : guide().getAsJsonArray("species")) {
                JsonObject species = speciesEntry.getAsJsonObject();
                String id = species.get("id").getAsString(), qid = species.get("quest").getAsString();
                // Each species card reads its quest through the guide's quest id, counts as done
                // once the species has hatched, and shows the full detail panel under the goal.
                JsonObject q = quest(qid); boolean ok = ResearchFlow.hatch(player, id);
                boolean blocked = false;
                for (JsonElement parent : q.getAsJsonArray("prerequisites"))
                    if (!ResidentQuests.done(player, parent.getAsString())) blocked = true;
                // A card is marked blocked only while the species is unhatched and at least one
                // prerequisite is unfinished; a hatched species is never shown as blocked.
                cards.add(new TaskCard(new class_2960("echoes", "revival/" + id), species.get("name").getAsString(),
                    id.replace('_', ' '), q.get("goal").getAsString() + "\n\n" + detail(player, q), en(qid), ok ? 1 : 0, 1, ok, blocked && !ok));
            } return cards;
        });
        TaskProviders.registerForMap(new class_2960("echoes", "adventure_guide"), IslandStory.MAP,
            "章节、装备与日常委托", "Chapters, equipment and daily orders", player -> {
            if (!IslandStory.enabled(player.method_5682())) return List.of();
            List<TaskCard> cards = new ArrayList<>();
            for (String category : List.of("主线", "支线", "日常委托")) {
                int total = 0, done = 0; List<String> ready = new ArrayList<>();
                for (JsonObject q : ResidentData.QUESTS) if (ResidentQuests.category(q).equals(category)) {
                    total++; String id = q.get("id").getAsString();
                    boolean complete;
                    // Daily quests count as complete only when the ledger's recorded day equals
                    // the current day index, the world time divided by 24000, so 50000 gives day 2
                    // and the order reopens on day 3.
                    if (ResidentQuests.daily(q))
                        complete = IslandLedger.get(player.method_51469()).day(player.method_5667(), id)
                            == player.method_51469().method_8532() / 24000L;
                    else complete = ResidentQuests.done(player, id);
                    if (complete) done++;
                    else if (ResidentQuests.available(player, q)) ready.add(q.get("title").getAsString());
                }
                String entry = category.equals("主线") ? "main" : category.equals("支线") ? "side" : "daily";
                cards.add(new TaskCard(new class_2960("echoes", "category/" + entry), category + "交接", entry + " handovers",
                    "可继续：" + (ready.isEmpty() ? "暂无可接内容" : String.join("、", ready)) + "\n日常按世界日刷新；主线、科研总表与结局分别保留记录。",
                    "Main, side and daily tasks are separate. Daily orders refresh per world day. Research and endings retain separate records.", done, total, done == total));
            }
            // The equipment card reuses the same checks as equipment and gearCount and is complete
            // only at the full score of 8.
            int gear = gearCount(player); cards.add(new TaskCard(new class_2960("echoes", "gear_check"),
                "冒险装备检查", "Adventure equipment", equipment(player), en("adventure_gear"), gear, 8, gear == 8));
            return cards;
        });
    }
}
