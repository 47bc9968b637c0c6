/*
 * Builds the story text residents speak and the task cards shown on the island map, working from
 * JSON config and per-player quest records. The story_flow.json config is read on the first call
 * and then reused, while the afterword lines load only when the ending branch first needs them.
 * Quest completion from ResidentQuests and hatch state from ResearchFlow drive finale progress,
 * the companion roster and memory lists. The topic method routes dialogue choices to these
 * builders, and register installs two card providers that reuse the same summaries.
 */
package island.residents;

import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class NarrativeFlow {
    private static JsonObject config;
    /**
     * The holder class delays reading copy_tone.json until the ending branch of conversation first
     * touches LINES, because the JVM initialises a nested class only on first use.
     */
    private static final class Afterword {static final JsonObject LINES = ResidentData.resource("copy_tone.json").getAsJsonObject("after_ending");}
    private static JsonObject config() {if (config == null) config = ResidentData.resource("story_flow.json"); return config;}
    public static List<String> missingSides(class_3222 p) {
        List<String> out = new ArrayList<>();
        // Walks required_sides in config order and keeps each id not yet done, so the list shows
        // pending sides in that order.
        for (JsonElement e : config().getAsJsonArray("required_sides")) if (!ResidentQuests.done(p, e.getAsString())) out.add(e.getAsString());
        return List.copyOf(out);
    }
    /**
     * An empty required_sides array makes the finale ready at once.
     */
    public static boolean finaleReady(class_3222 p) {return missingSides(p).isEmpty();}
    public static String value(JsonObject q, String key) {return q != null && q.has(key) ? q.get(key).getAsString() : "";}
    public static String missingSummary(class_3222 p) {
        List<String> missing = missingSides(p);
        // The total is written as 13, not the array length; with 3 sides missing this reads "10 /
        // 13", followed by their titles joined with 、.
        return "终章准备：" + (13 - missing.size()) + " / 13" + (missing.isEmpty() ? " · 已完成" : "\n尚未完成：" + String.join("、", missing.stream().map(ResearchFlow::title).toList()));
    }
    public static boolean contract(class_3222 p, String species) {
        // The companion_rewards keys are quest ids and the values are species, so a species is
        // contracted once any quest rewarding it is done.
        for (Map.Entry<String, JsonElement> e : config().getAsJsonObject("companion_rewards").entrySet()) if (e.getValue().getAsString().equals(species) && ResidentQuests.done(p, e.getKey())) return true;
        return false;
    }
    public static List<String> roster(class_3222 p) {
        List<String> out = new ArrayList<>();
        // Follows ResearchFlow.ANIMALS order and needs both a finished contract quest and a
        // hatched species.
        for (String species : ResearchFlow.ANIMALS) if (contract(p, species) && ResearchFlow.hatch(p, species)) out.add(species); return List.copyOf(out);
    }
    public static String companions(class_3222 p) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : config().getAsJsonObject("companion_rewards").entrySet()) {
            String species = e.getValue().getAsString(); boolean contract = contract(p, species), hatched = ResearchFlow.hatch(p, species);
            // There are three states: contract and hatched, contract only, or neither, so a
            // species that hatched without its quest still shows as unfinished. The names lookup
            // has no fallback, so every rewarded species needs an entry there.
            lines.add((contract && hatched ? "可同行 · " : contract ? "支线已完成，待复活 · " : "支线未完成 · ") + config().getAsJsonObject("names").get(species).getAsString() + " / " + ResearchFlow.title(e.getKey()));
        }
        // The denominator is fixed at 10, while the count comes from roster.
        return "可响应召唤：" + roster(p).size() + " / 10\n" + String.join("\n", lines);
    }
    public static String memories(class_3222 p, String role) {
        List<String> out = new ArrayList<>();
        // Keeps only this giver's finished, non-daily quests; any missing optional field becomes
        // an empty line through value.
        for (JsonObject q : ResidentData.QUESTS) if (q.get("giver").getAsString().equals(role) && ResidentQuests.done(p, q.get("id").getAsString()) && !ResidentQuests.daily(q)) out.add(q.get("title").getAsString() + "\n" + value(q, "narrative") + "\n" + value(q, "clue") + "\n" + value(q, "resolution"));
        return out.isEmpty() ? "咱们还没一起办过什么事。先说说你这趟来找我做什么吧。" : String.join("\n\n", out);
    }
    public static String conversation(class_3222 p, ResidentEntity resident) {
        // The first available non-daily quest from this giver, in QUESTS order, wins and returns
        // before any afterword or memory text.
        for (JsonObject q : ResidentData.QUESTS) if (q.get("giver").getAsString().equals(resident.role()) && ResidentQuests.available(p, q) && !ResidentQuests.daily(q))
            return value(q, "narrative") + "\n\n这次要做：" + value(q, "short_goal") + "\n\n" + MineJourney.detail(p, q.get("id").getAsString());
        if (ResidentQuests.done(p, "ending")) {
            // Roles without an afterword entry fall back to the profile line chosen by the same
            // method_8532 value that the daily check divides into days.
            JsonObject lines = Afterword.LINES; return lines.has(resident.role()) ? lines.get(resident.role()).getAsString() : resident.profile().line(p.method_51469().method_8532());
        }
        return resident.profile().line(p.method_51469().method_8532()) + "\n\n" + memories(p, resident.role());
    }
    /**
     * Any id other than "memories" or "companions", unknown ids included, falls through to
     * conversation.
     */
    public static String topic(class_3222 p, ResidentEntity r, String id) {return switch (id) {case "memories" -> memories(p, r.role()); case "companions" -> companions(p) + "\n\n" + missingSummary(p); default -> conversation(p, r);};}
    public static void submitted(class_3222 p, JsonObject q) {
        IslandLedger ledger = IslandLedger.get(p.method_51469()); class_2487 player = ledger.player(p.method_5667());
        // Stores the method_8510 value under the quest id, so a repeated submission overwrites the
        // earlier record.
        player.method_10544("memory_at/" + q.get("id").getAsString(), p.method_51469().method_8510());
        if (q.has("companion")) player.method_10556("companion/" + q.get("companion").getAsString(), true);
        // method_80 runs after both writes. The reward message is read without a has check, so any
        // quest with a companion field must also carry reward.
        ledger.method_80(); ResidentTrade.message(p, value(q, "resolution")); if (q.has("companion")) ResidentTrade.message(p, q.get("reward").getAsString());
    }
    public static void register() {
        TaskProviders.registerForMap(new class_2960("echoes", "daily_orders"), IslandStory.MAP, "日常委托 · 今天的群岛", "Daily orders", p -> {
            if (!IslandStory.enabled(p.method_5682())) return List.of();
            List<TaskCard> tasks = new ArrayList<>();
            for (JsonObject q : ResidentData.QUESTS) if (ResidentQuests.daily(q)) {
                // done when the last recorded day matches the current world day
                String id = q.get("id").getAsString(); boolean done = IslandLedger.get(p.method_51469()).day(p.method_5667(), id) == p.method_51469().method_8532() / 24000L;
                // A done card shows 1 / 1 and is never flagged. An undone card gets the final flag
                // only when the quest is not currently available.
                tasks.add(new TaskCard(new class_2960("echoes", "daily/" + id), q.get("title").getAsString(), id, value(q, "narrative") + "\n目标：" + value(q, "short_goal") + "\n" + ResidentGuidance.detail(p, q) + "\n日常不会阻挡终章。", "Daily orders refresh per world day and do not gate the finale.", done ? 1 : 0, 1, done, done ? false : !ResidentQuests.available(p, q)));
            }
            return tasks;
        });
        TaskProviders.registerForMap(new class_2960("echoes", "island_memories"), IslandStory.MAP, "群岛记录 · 经历与伙伴", "Island memories and companions", p -> {
            if (!IslandStory.enabled(p.method_5682())) return List.of();
            List<TaskCard> tasks = new ArrayList<>();
            // Progress is 13 minus the missing sides, matching the counter in missingSummary.
            tasks.add(new TaskCard(new class_2960("echoes", "promises"), "终章前的支线", "Promises before the finale", missingSummary(p), "Complete all 13 pre-finale side quests. Daily orders and post-ending epilogues do not gate the finale.", 13 - missingSides(p).size(), 13, finaleReady(p)));
            tasks.add(new TaskCard(new class_2960("echoes", "companions"), "可以召唤的伙伴", "Companion contracts", companions(p), "Complete each companion's side quest and hatch its species to unlock the actual summoning sword response.", roster(p).size(), 10, roster(p).size() == 10));
            for (JsonObject q : ResidentData.QUESTS) {
                String id = q.get("id").getAsString(); class_2487 player = IslandLedger.get(p.method_51469()).player(p.method_5667());
                // Skips daily quests and any quest neither done nor marked accepted in the ledger,
                // so only quests the player has touched appear.
                if (ResidentQuests.daily(q) || !(ResidentQuests.done(p, id) || player.method_10577("accepted/" + id))) continue;
                boolean completed = ResidentQuests.done(p, id);
                // Finished entries append the resolution; unfinished ones end with a note that the
                // task is still open.
                tasks.add(new TaskCard(new class_2960("echoes", "memory/" + id), value(q, "chapter") + " · " + q.get("title").getAsString(), "Memory · " + id, value(q, "narrative") + "\n线索：" + value(q, "clue") + (completed ? "\n归来：" + value(q, "resolution") : "\n这件事还没办完。"), "A journal entry preserved from your actual accepted or completed quest.", completed ? 1 : 0, 1, completed));
            }
            return tasks;
        });
    }
    /**
     * The private constructor blocks instances, since every member is static.
     */
    private NarrativeFlow() {}
}
