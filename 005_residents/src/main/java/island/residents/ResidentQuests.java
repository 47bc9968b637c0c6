/*
 * Tracks each player's resident quests on the island through flags and counters kept in that
 * player's data from IslandLedger. Quests come from ResidentData.QUESTS as JSON objects, and each
 * is handed out by the resident whose role matches its "giver". available and evidence decide
 * which quests can be taken and which can be handed in. acceptRole and submitRole write the
 * accepted, baseline, done and day entries, and state reads them back to build a status label.
 * observeLocations and cloudRelay feed in location visits and a summit console interaction, so
 * quests based on places and on the summit can finish.
 */
package island.residents;

import com.selsaria.phenotype.research.ResearchProgress;
import com.google.gson.JsonObject;

import java.util.Comparator;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class ResidentQuests {
  /**
   * Only the three recognised kinds pass through unchanged, and any other kind is reported as
   * "支线". For example, a quest whose kind is "探索" gets the category "支线".
   */
  public static String category(JsonObject quest) {
    var kind = quest.get("kind").getAsString();
    return kind.equals("主线") || kind.equals("日常委托") || kind.equals("后记") ? kind : "支线";
  }

  public static boolean daily(JsonObject quest) {
    return quest.get("kind").getAsString().equals("日常委托");
  }

  /**
   * Reads only the done/ flag, so a daily quest that was handed in once also reads as done here.
   */
  public static boolean done(class_3222 player, String quest) {
    var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
    return data.method_10577("done/" + quest);
  }

  /**
   * The checks run from the cheapest to the most specific. A finished non-daily quest is closed
   * for good. A daily quest is closed only on the day it was last handed in. Two finale quests
   * also wait on NarrativeFlow. Every id listed in prerequisites must carry a done/ flag, and an
   * empty array passes.
   */
  public static boolean available(class_3222 player, JsonObject quest) {
    var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
    var id = quest.get("id").getAsString();
    if (!daily(quest) && data.method_10577("done/" + id))
      return false;
    // The stored day is set in submitRole as world time divided by 24000. When that division gives
    // a new value, the daily quest becomes available again.
    if (daily(quest)
        && IslandLedger.get(player.method_51469())
            .day(player.method_5667(), id)
            == player.method_51469().method_8532() / 24000L)
      return false;
    if ((id.equals("rift_entry") || id.equals("final_boss")) && !NarrativeFlow.finaleReady(player))
      return false;
    for (var pre : quest.getAsJsonArray("prerequisites"))
      if (!data.method_10577("done/" + pre.getAsString()))
        return false;
    return true;
  }

  /**
   * Logs a talk event for the resident's role, which evidence uses for "arrival". If white_field
   * has been accepted but not finished and no research has been claimed for it, talking to the
   * forest resident hands that research out again.
   */
  public static void interact(class_3222 player, ResidentEntity resident) {
    var ledger = IslandLedger.get(player.method_51469());
    ledger.event(player.method_5667(), "talk/" + resident.role());
    if (resident.role().equals("forest")
        && ledger.player(player.method_5667()).method_10577("accepted/white_field")
        && !done(player, "white_field")
        && ResearchFlow.claims(player, "white_field") == 0)
      ResearchFlow.give(player, "white_field");
  }

  /**
   * The labels take precedence from top to bottom. The earlier branches catch done and daily
   * cooldown, so "前置委托未完成" covers missing prerequisites and the finale gate. An accepted quest
   * reports ready to hand in once evidence holds.
   */
  public static String state(class_3222 player, JsonObject quest) {
    var id = quest.get("id").getAsString();
    var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
    if (!daily(quest) && data.method_10577("done/" + id)) {
      return "已完成";
    }
    if (daily(quest)
        && IslandLedger.get(player.method_51469()).day(player.method_5667(), id)
            == player.method_51469().method_8532() / 24000L)
      return "今日已完成";
    if (!available(player, quest))
      return "前置委托未完成";
    return data.method_10577("accepted/" + id)
        ? (evidence(player, quest) ? "条件已满足，返回验收" : "进行中")
        : "可以接受";
  }

  /**
   * An empty quest id means any quest of this resident qualifies.
   */
  public static void accept(class_3222 player, ResidentEntity resident) {
    accept(player, resident, "");
  }

  public static void accept(class_3222 player, ResidentEntity resident, String quest) {
    acceptRole(player, resident.role(), quest);
  }

  /**
   * Accepts every quest from this giver that matches the filter, is available and is not yet
   * accepted. An empty filter can therefore accept several quests in one call.
   */
  private static void acceptRole(class_3222 player, String role, String quest) {
    var ledger = IslandLedger.get(player.method_51469());
    var data = ledger.player(player.method_5667());
    var found = false;
    for (var item : ResidentData.QUESTS) {
      if (item.get("giver").getAsString().equals(role) && (quest.isEmpty() || quest.equals(item.get("id").getAsString())) && available(player, item)) {
        var id = item.get("id").getAsString();
        if (data.method_10577("accepted/" + id)) continue;
        found = true;
        data.method_10556("accepted/" + id, true);
        // Records the current receipt counter as the baseline, so evidence counts only deliveries
        // made after acceptance. For example, a counter at 10 gives a baseline of 10, and a quest
        // that needs four deliveries completes at 14.
        data.method_10569("baseline/" + id, data.method_10550(receiptFor(id)));
        data.method_10544("accepted_at/" + id, player.method_51469().method_8510());
        // Restart the survey route from scratch.
        if (id.equals("survey_day"))
          for (var place : new String[] {"survey/bridge", "survey/slope", "survey/survey", "survey_route"})
            data.method_10551("visit/" + place);
        // The ledger method is called after each quest's entries are written, the same as every
        // other writer in this class.
        ledger.method_80();
        ResidentTrade.message(
            player, "已接受：" + item.get("title").getAsString() + "。" + NarrativeFlow.value(item, "short_goal"));
        if (id.equals("white_field") && ResearchFlow.claims(player, id) == 0)
          ResearchFlow.give(player, id);
      }
    }
    // found stays false when every match was already accepted, so the player also gets this
    // message in that case.
    if (!found)
      ResidentTrade.message(player, "当前没有满足前置条件的新委托。");
  }

  public static void submit(class_3222 player, ResidentEntity resident) {
    submit(player, resident, "");
  }

  public static void submit(class_3222 player, ResidentEntity resident, String quest) {
    submitRole(player, resident.role(), quest);
  }

  /**
   * Hands in at most one quest per call, namely the first match in QUESTS order that is accepted,
   * still available and has its evidence met.
   */
  private static void submitRole(class_3222 player, String role, String quest) {
    var ledger = IslandLedger.get(player.method_51469());
    var data = ledger.player(player.method_5667());
    for (var item : ResidentData.QUESTS) {
      var id = item.get("id").getAsString();
      if (item.get("giver").getAsString().equals(role)
          && (quest.isEmpty() || quest.equals(id))
          && data.method_10577("accepted/" + id)
          && available(player, item)
          && evidence(player, item)) {
        // If a separated fossil is already present, the research "separate" step is finished here
        // so the research progress agrees with the hand-in.
        if (id.equals("fossils") && IslandStory.hasSeparatedFossil(player))
          ResearchProgress.get(player.method_51469())
              .finish(player.method_5667(), "separate");
        data.method_10556("done/" + id, true);
        // Clearing accepted/ lets a daily quest be accepted again. The day entry blocks it until
        // the next day number.
        data.method_10556("accepted/" + id, false);
        if (daily(item)) data.method_10544("day/" + id, player.method_51469().method_8532() / 24000L);
        ledger.method_80();
        ResidentTrade.message(player, "验收完成：" + item.get("title").getAsString() + "。记录与后续委托已保存。");
        NarrativeFlow.submitted(player, item);
        // The awake research is given only when the supply counter for it is still zero.
        if (id.equals("awake")
            && data.method_10550("supplies/r22/awake") == 0) ResearchFlow.give(player, id);
        if (id.equals("white_field"))
          ResidentTrade.message(
              player,
              MineJourney.FLIGHT);
        // In the sort key the suggested quest gets -1, quests from the same giver get 0 and all
        // others get 1. The sort is stable, so ties keep their QUESTS order. The first available
        // main quest wins. It is auto-accepted only when its giver is the current resident, and
        // either way the player is told where to go.
        var nextMain = MineJourney.next(player, id);
        // Point the player to the next main quest, preferring the suggested one, then this giver's.
        if (item.get("kind").getAsString().equals("主线"))
          for (var target : ResidentData.QUESTS.stream()
              .sorted(Comparator.comparingInt(candidate -> candidate == nextMain ? -1 : candidate.get("giver").getAsString().equals(role) ? 0 : 1))
              .toList()) {
            if (target.get("kind").getAsString().equals("主线") && available(player, target)) {
              var targetId = target.get("id").getAsString();
              var giver = target.get("giver").getAsString();
              var resident = ResidentData.PEOPLE.get(giver);
              if (giver.equals(role) && !data.method_10577("accepted/" + targetId)) {
                data.method_10556("accepted/" + targetId, true);
                data.method_10569(
                    "baseline/" + targetId, data.method_10550(receiptFor(targetId)));
                data.method_10544(
                    "accepted_at/" + targetId,
                    player.method_51469().method_8510());
                ledger.method_80();
              }
              ResidentTrade.message(
                  player,
                  "下一步：" + target.get("title").getAsString() + "。"
                      + (resident == null ? giver
                          : resident.name()
                              + "："
                              + ResidentLocator.contact(player.method_51469(), giver))
                      + "；按 U 查看路线、配方和补给位置。");
              return;
            }
          }
        // Returning here keeps the final message for calls where nothing was handed in.
        return;
      }
    }
    ResidentTrade.message(player, "当前没有可验收的已接委托。");
  }

  /**
   * Acts only in a story-enabled world. The player must be within 6 blocks of the exact summit
   * block, compared as a squared distance against 36, and that block must be the console.
   */
  public static void cloudRelay(class_3222 player, class_2338 pos) {
    if (!IslandStory.enabled(player.method_5682())
        || player.method_5707(class_243.method_24953(pos)) > 6 * 6
        || !pos.equals(new class_2338(258, 233, -26))
        || player.method_51469().method_8320(pos).method_26204() != ResidentBlocks.CONSOLE) return;
    var quest = ResidentGuidance.quest("white_field");
    var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
    if (done(player, "white_field")) {
      ResidentTrade.message(
          player,
          "小白复活已在个人名册登记。" + MineJourney.FLIGHT);
      return;
    }
    if (!available(player, quest)) {
      ResidentTrade.message(player, "先完成研究院取样章节，再到峰顶进行小白复苏。");
      return;
    }
    // Accepts white_field on the spot if needed and then hands it in at once when its evidence is
    // already met, so one console use can cover both steps.
    if (!data.method_10577("accepted/white_field"))
      acceptRole(player, "forest", "white_field");
    if (evidence(player, quest))
      submitRole(player, "forest", "white_field");
    else
      ResidentTrade.message(
          player, "云峰当地交接：" + quest.get("goal").getAsString());
  }

  /**
   * Maps a quest to the delivery counter it watches, and several quests share a counter. For
   * example, "bread_day" and "mill_batch" both use "receipt/delivery/miller". Any unlisted id uses
   * itself, so "awake" maps to "receipt/delivery/awake".
   */
  private static String receiptFor(String quest) {
    var source = switch (quest) {
      case "bread_day", "mill_batch" -> "miller";
      case "reagent_batch", "care_day" -> "caretaker";
      case "light_day" -> "west_light";
      case "snow_day" -> "snow_supply";
      case "first_cargo" -> "harbor";
      default -> quest;
    };
    return "receipt/delivery/" + source;
  }

  /**
   * A non-null answer from ResearchFlow overrides everything below. After that, each quest checks
   * its own flags, counters or research steps, and any unlisted id is passed on to IslandStory.
   */
  public static boolean evidence(class_3222 player, JsonObject quest) {
    var id = quest.get("id").getAsString();
    var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
    var progress = ResearchProgress.get(player.method_51469());
    var research = ResearchFlow.evidence(player, id);
    if (research != null) return research;
    return switch (id) {
      case "arrival" -> data.method_10550("event/talk/innkeeper") > 0;
      case "tools" -> progress.snapshot(player).method_10577("done/tools");
      case "sampling" -> progress.complete(player.method_5667(), "sample");
      case "compare" -> progress.complete(player.method_5667(), "compare");
      case "fossils" ->
          progress.complete(player.method_5667(), "separate") || IslandStory.hasSeparatedFossil(player);
      case "fusion" -> hasRevivalTemplate(player) || data.method_10550("event/fusion") > 0;
      case "hatch" ->
          progress.complete(player.method_5667(), "mammoth")
              || progress.complete(player.method_5667(), "dodo")
              || progress.complete(player.method_5667(), "saber");
      case "habitat" -> progress.complete(player.method_5667(), "habitat");
      case "safe_care" -> progress.complete(player.method_5667(), "care");
      // Four new deliveries are needed since acceptance. With a baseline of 7, the counter must
      // reach at least 11.
      case "light_day" -> data.method_10550(receiptFor(id)) >= data.method_10550("baseline/" + id) + 4;
      case "bread_day" -> data.method_10550(receiptFor(id)) >= data.method_10550("baseline/" + id) + 4;
      case "care_day" -> data.method_10550(receiptFor(id)) >= data.method_10550("baseline/" + id) + 4;
      case "snow_day" -> data.method_10550(receiptFor(id)) >= data.method_10550("baseline/" + id) + 4;
      case "mill_batch" -> data.method_10550("event/mill_operation") > 0;
      // A reagent product must exist, and at least one caretaker delivery must have been made
      // after acceptance, hence the strict comparison with the baseline.
      case "reagent_batch" ->
          data.method_10550("receipt/reagent_product") > 0
              && data.method_10550("receipt/delivery/caretaker")
                  > data.method_10550("baseline/" + id);
      case "first_cargo" -> data.method_10550(receiptFor(id)) >= data.method_10550("baseline/" + id) + 4;
      case "first_voyage" ->
          data.method_10550("event/ship_departure") > 0 && data.method_10550("receipt/delivery/west_light") > 0;
      case "north_archive" -> data.method_10577("visit/archive");
      case "crater" ->
          data.method_10577("visit/crater") && data.method_10577("visit/return_station");
      case "purification" -> data.method_10550("event/purification") > 0;
      case "mountain_roost" -> data.method_10577("visit/mountain") && progress.complete(player.method_5667(), "roost");
      case "safe_lift" -> data.method_10577("visit/shallow_landing") && data.method_10577("visit/deep_landing");
      case "survey_day" -> data.method_10577("visit/survey_route");
      default -> IslandStory.evidence(player, id);
    };
  }

  /**
   * Scans every inventory slot. A stack counts when its registry id ends in "_revival_template"
   * and its tag has RevivalSchema equal to 1 and a SourceSubject entry.
   */
  private static boolean hasRevivalTemplate(class_3222 player) {
    for (int i = 0; i < player.method_31548().method_5439(); i++) {
      class_1799 stack = player.method_31548().method_5438(i);
      if (class_7923.field_41178.method_10221(stack.method_7909()).toString().endsWith("_revival_template")
          && stack.method_7985()
          && stack.method_7969().method_10550("RevivalSchema") == 1
          && stack.method_7969().method_25928("SourceSubject"))
        return true;
    }
    return false;
  }

  /**
   * Runs over every online player whose world has residents enabled. It marks place visits and
   * calls the ledger method only when a flag actually changed.
   */
  public static void observeLocations(MinecraftServer server) {
    for (class_3222 player : server.method_3760().method_14571()) {
      if (!Residents.enabled(player.method_51469())) continue;
      var ledger = IslandLedger.get(player.method_51469());
      var data = ledger.player(player.method_5667());
      var pos = player.method_19538();
      var changed = false;
      changed |= visit(data, "archive", pos, new class_243(-220.5, 102, -221.5), 12);
      changed |= visit(data, "crater", pos, new class_243(25.5, 110, -162.5), 8);
      // The return station counts only after the crater is visited, so "crater" evidence requires
      // visiting the crater and then the return station.
      if (data.method_10577("visit/crater")) {
        changed |= visit(data, "return_station", pos, new class_243(183.5, 101, -212.5), 8);
      }
      // The mountain is a box test on the position fields: field_1351 above 200, field_1352
      // strictly between 200 and 340, and field_1350 strictly between -90 and 170.
      if (pos.field_1351 > 200 && pos.field_1352 > 200 && pos.field_1352 < 340
          && pos.field_1350 > -90 && pos.field_1350 < 170) {
        data.method_10556("visit/mountain", true);
        changed = true;
      }
      changed |= visit(data, "shallow_landing", pos, new class_243(-274.5, 59, 138.5), 4);
      changed |= visit(data, "deep_landing", pos, new class_243(-274.5, 35, 138.5), 4);
      // Survey points are tracked only while survey_day is accepted, and accepting it clears them.
      // The route flag is set once all three points have been reached, in any order.
      if (data.method_10577("accepted/survey_day")) {
        changed |= visit(data, "survey/bridge", pos, new class_243(176.5, 77, 108.5), 5);
        changed |= visit(data, "survey/slope", pos, new class_243(215.5, 125.5, 10.5), 5);
        changed |= visit(data, "survey/survey", pos, new class_243(155.5, 130, -258.5), 5);
        if (data.method_10577("visit/survey/bridge")
            && data.method_10577("visit/survey/slope")
            && data.method_10577("visit/survey/survey")) {
          data.method_10556("visit/survey_route", true);
          changed = true;
        }
      }
      if (data.method_10577("accepted/first_voyage")
          && Math.abs(pos.field_1352) < 100
          && pos.field_1350 < 300
          && pos.field_1351 > 60
          && pos.field_1351 < 110
          && data.method_10550("receipt/delivery/harbor") > 0) {
      }
      if (changed) ledger.method_80();
    }
  }

  /**
   * Returns true only the first time the player comes strictly inside the radius. It compares
   * squared distances, so a radius of 12 means a squared distance below 144. A visit that is
   * already recorded returns false without any change.
   */
  private static boolean visit(
      class_2487 data, String id, class_243 pos, class_243 target, double radius) {
    if (data.method_10577("visit/" + id) || pos.method_1025(target) >= radius * radius)
      return false;
    data.method_10556("visit/" + id, true);
    return true;
  }
}
