/*
 * Runs the conversation exchange between a player and a resident over two channels. Packets
 * arriving on ACTION carry an entity id, an action name of up to 32 characters and an optional
 * selection. They are checked on the server thread, routed to the trade, quest, research or
 * guidance handlers, and always end with the resident pausing and a fresh state being sent back.
 * send builds that state as one JSON object and returns it on OPEN. The receiver exists only after
 * register has been called.
 */
package island.residents;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ResidentNetwork {
  /**
   * OPEN carries the JSON view from server to client, and ACTION carries the player's choices from
   * client to server.
   */
  public static final class_2960 OPEN = new class_2960("echoes_residents", "open");
  public static final class_2960 ACTION = new class_2960("echoes_residents", "action");

  public static void register() {
    ServerPlayNetworking.registerGlobalReceiver(ACTION, (server, player, handler, buf, response) -> {
      int entity = buf.method_10816();
      String action = buf.method_10800(32);
      // The selection is read only if bytes remain after the action name, so a packet without it
      // gives an empty string to the handlers.
      String selected = buf.isReadable() ? buf.method_10800(64) : "";
      // All fields are read from the buffer before this hand-off. The entity lookup and every
      // state change then run inside server.execute, on the server thread.
      server.execute(() -> {
        class_1297 found = player.method_51469().method_8469(entity);
        // 36.0 is a squared distance: the player must stand within six blocks
        if (!(found instanceof ResidentEntity resident) || !resident.method_5805()
            || !Residents.enabled(player.method_51469()) || player.method_5858(resident) > 36.0D) return;
        // A presence message changes no state of its own. It keeps the resident paused and resends
        // the view while the screen stays open.
        if (action.equals("presence")) {
          resident.pauseForConversation();
          refresh(player, resident);
          return;
        }
        switch (action) {
          case "buy" -> ResidentTrade.purchase(player, resident);
          case "deliver" -> ResidentTrade.deliver(player, resident);
          case "accept" -> ResidentQuests.accept(player, resident, selected);
          case "submit" -> ResidentQuests.submit(player, resident, selected);
          case "research" -> ResearchFlow.claim(player, resident, false, selected);
          case "retry" -> ResearchFlow.claim(player, resident, true, selected);
          case "donors" -> ResearchRecovery.donors(player, resident);
          case "guide_book" -> ResidentGuidance.giveBook(player);
          case "encounter_retry" -> ResearchRecovery.encounter(player, resident);
          case "water" -> ResearchFlow.water(player, resident);
          // The selection is stored per player and per role. Only "memories" or "companions" are
          // kept as given, so any other value, including an empty one, is stored as "now".
          case "topic" -> { IslandLedger ledger = IslandLedger.get(player.method_51469());
            ledger.player(player.method_5667()).method_10582("dialogue_topic/" + resident.role(), Set.of("memories","companions").contains(selected) ? selected : "now");
            ledger.method_80(); }
          // Unknown action names do nothing here but still reach the pause and refresh below.
          default -> {}
        }
        // After every dispatched action the client gets a fresh view, so it sees the result
        // without sending another request.
        resident.pauseForConversation();
        refresh(player, resident);
      });
    });
  }

  /**
   * Opening counts as an interaction: it passes true, which calls ResidentQuests.interact first
   * and marks the JSON with refresh set to false.
   */
  public static void open(class_3222 player, ResidentEntity resident) { send(player, resident, true); }
  public static void refresh(class_3222 player, ResidentEntity resident) { send(player, resident, false); }

  private static void send(class_3222 player, ResidentEntity resident, boolean interaction) {
    // A resident without a profile sends nothing, and no interaction is recorded.
    if (resident.profile() == null) return;
    if (interaction) ResidentQuests.interact(player, resident);
    ResidentData.Profile profile = resident.profile();
    JsonObject out = new JsonObject();
    out.addProperty("refresh", !interaction);
    out.addProperty("entity", resident.method_5628());
    out.addProperty("role", resident.role());
    out.addProperty("location", ResidentLocator.live(resident));
    out.addProperty("name", profile.name());
    out.addProperty("title", profile.title());
    out.addProperty("dialogue", profile.line(resident.method_37908().method_8532()) + "\n\n" + ResidentGuidance.nextDialogue(player, resident));
    out.addProperty("dialogue_en", ResidentGuidance.foreignDialogue(player, resident, "en"));
    out.addProperty("dialogue_ja", ResidentGuidance.foreignDialogue(player, resident, "ja"));
    out.addProperty("revival_summary", ResidentGuidance.revivalSummary(player));
    out.addProperty("job", ResidentJobs.status(resident));
    out.addProperty("story", profile.story());
    // Home and work show the building name followed by the profile position in full-width
    // brackets. The work text also adds a note about the night handover at the home.
    out.addProperty("home", profile.homeBuilding() + "（" + class_2338.method_49638(profile.home()).method_23854() + "）");
    out.addProperty("work", profile.workBuilding() + "（" + class_2338.method_49638(profile.work()).method_23854() + "；夜间去住所交接）");
    // Roles with no GOODS entry show a fixed "no goods for sale" label and a stock of 0. The price
    // label is the same text for every role.
    String goods = ResidentJobs.GOODS.get(resident.role());
    out.addProperty("goods", goods == null ? "无出售物资" : new class_1799(ResidentJobs.item(goods)).method_7964().getString());
    out.addProperty("stock", goods == null ? 0 : ResidentJobs.count(resident.stock, ResidentJobs.item(goods)));
    out.addProperty("price", "1 颗绿宝石 / 份");
    JsonArray quests = new JsonArray();
    // Only quests whose giver equals this resident's role are listed. Each row mixes the quest's
    // fixed text with the player's own state for it.
    for (JsonObject quest : ResidentData.QUESTS) if (quest.get("giver").getAsString().equals(resident.role())) {
      JsonObject row = new JsonObject();
      row.addProperty("id", quest.get("id").getAsString());
      row.addProperty("kind", ResidentQuests.category(quest));
      row.addProperty("original_kind", quest.get("kind").getAsString());
      row.addProperty("available", ResidentQuests.available(player, quest));
      row.addProperty("accepted", IslandLedger.get(player.method_51469()).player(player.method_5667()).method_10577("accepted/" + quest.get("id").getAsString()));
      row.addProperty("ready", ResidentQuests.evidence(player, quest));
      row.addProperty("title", quest.get("title").getAsString());
      row.addProperty("goal", quest.get("procedure").getAsString());
      // The six narrative fields are copied through NarrativeFlow.value under the same key names.
      for (String key : List.of("narrative","short_goal","clue","resolution","chapter","reward"))
        row.addProperty(key, NarrativeFlow.value(quest, key));
      row.addProperty("guidance", ResidentGuidance.detail(player, quest));
      // For each of the two languages, a goal_ and a guidance_ field is added next to the default
      // text.
      for (String lang : List.of("en", "ja")) {
        row.addProperty("goal_" + lang, ResidentGuidance.goal(quest.get("id").getAsString(), lang));
        row.addProperty("guidance_" + lang, ResidentGuidance.foreignDetail(player, quest, lang));
      }
      // has_supplies is true when ResearchFlow.kit returns a non-empty result for this quest id.
      row.addProperty("has_supplies", !ResearchFlow.kit(quest.get("id").getAsString()).isEmpty());
      // && binds tighter than ||. Supplies are allowed if the quest is accepted, or if it is done
      // and the ledger value under ResearchFlow.supplyKey(id) is 0.
      row.addProperty("supply_allowed", IslandLedger.get(player.method_51469()).player(player.method_5667()).method_10577("accepted/" + quest.get("id").getAsString())
          || ResidentQuests.done(player, quest.get("id").getAsString()) && IslandLedger.get(player.method_51469()).player(player.method_5667()).method_10550(ResearchFlow.supplyKey(quest.get("id").getAsString())) == 0);
      row.addProperty("state", ResidentQuests.state(player, quest));
      quests.add(row);
    }
    out.add("quests", quests);
    out.addProperty("memories", NarrativeFlow.memories(player, resident.role()));
    out.addProperty("companions", NarrativeFlow.companions(player));
    out.addProperty("promises", NarrativeFlow.missingSummary(player));
    // The per-player topic stored by the "topic" action is read back here under the same key and
    // passed to NarrativeFlow.topic.
    out.addProperty("dialogue", NarrativeFlow.topic(player, resident, IslandLedger.get(player.method_51469()).player(player.method_5667()).method_10558("dialogue_topic/" + resident.role())));
    // The whole JSON object is written into the packet as one string and sent only to this player.
    class_2540 packet = PacketByteBufs.create();
    packet.method_10814(out.toString());
    ServerPlayNetworking.send(player, OPEN, packet);
  }
}
