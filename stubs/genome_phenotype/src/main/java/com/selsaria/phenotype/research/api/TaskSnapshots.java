// Replacement for the core mod's server half of the genome_ui task protocol: answers tasks_request_v1 with a tasks_snapshot_v1 NBT snapshot built from the selected map's task data and providers.
package com.selsaria.phenotype.research.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsaria.phenotype.research.ResearchProgress;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class TaskSnapshots {
    public static final class_2960 REQUEST = new class_2960("genome_ui", "tasks_request_v1");
    public static final class_2960 SNAPSHOT = new class_2960("genome_ui", "tasks_snapshot_v1");
    /** The same bounds the ui client applies. */
    static final int MAX_GROUPS = 17, MAX_CARDS = 192;

    public static void init() {
        ServerPlayNetworking.registerGlobalReceiver(REQUEST, (server, player, handler, buf, responseSender) -> server.execute(() -> send(player)));
    }

    public static void send(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10794(snapshot(player));
        ServerPlayNetworking.send(player, SNAPSHOT, buf);
    }

    /**
     * Schema 1: map fields at the root, the selected map's own group from its task data, then one group per provider
     * of the map, and the player's research status.
     */
    public static class_2487 snapshot(class_3222 player) {
        class_2960 map = MapTaskContext.selected(player.method_5682());
        JsonObject data = map == null ? null : mapData(map);
        String titleZh = map == null ? "自由探索" : data == null ? map.method_12832() : data.get("title_zh").getAsString();
        String titleEn = map == null ? "Free play" : data == null ? map.method_12832() : data.get("title_en").getAsString();
        List<TaskProviders.Provider> providers = new ArrayList<>();
        if (data != null) providers.add(new TaskProviders.Provider(map, map, titleZh, titleEn, p -> mapCards(map, data, p)));
        if (map != null) providers.addAll(TaskProviders.forMap(map));
        class_2487 root = new class_2487();
        root.method_10569("Schema", 1);
        root.method_10582("MapId", (map == null ? MapTaskContext.FREE_PLAY : map).toString());
        root.method_10582("MapTitleZh", titleZh);
        root.method_10582("MapTitleEn", titleEn);
        root.method_10556("MapMissing", map != null && data == null);
        boolean truncated = false;
        int budget = MAX_CARDS;
        class_2499 groups = new class_2499();
        for (TaskProviders.Provider provider : providers) {
            List<TaskCard> cards;
            try {
                cards = provider.cards().apply(player);
            } catch (RuntimeException failed) {
                org.slf4j.LoggerFactory.getLogger("genome_phenotype").warn("Task provider {} failed", provider.id(), failed);
                continue;
            }
            if (cards == null || cards.isEmpty()) continue;
            if (groups.size() >= MAX_GROUPS || budget <= 0) { truncated = true; break; }
            class_2499 tasks = new class_2499();
            for (TaskCard card : cards) {
                if (budget <= 0) { truncated = true; break; }
                class_2487 task = new class_2487();
                task.method_10582("Id", card.id().toString());
                task.method_10582("TitleZh", cut(card.titleZh(), 96));
                task.method_10582("TitleEn", cut(card.titleEn(), 96));
                task.method_10582("HintZh", cut(card.hintZh(), 512));
                task.method_10582("HintEn", cut(card.hintEn(), 512));
                task.method_10569("Current", card.current());
                task.method_10569("Target", card.target());
                task.method_10556("Completed", card.completed());
                task.method_10556("Locked", card.locked());
                tasks.add(task);
                budget--;
            }
            class_2487 group = new class_2487();
            group.method_10582("Id", provider.id().toString());
            group.method_10582("TitleZh", cut(provider.titleZh(), 96));
            group.method_10582("TitleEn", cut(provider.titleEn(), 96));
            group.method_10566("Tasks", tasks);
            groups.add(group);
        }
        root.method_10566("Groups", groups);
        root.method_10556("Truncated", truncated);
        root.method_10566("Status", status(player));
        return root;
    }

    /** The map's task data: the resource data/<namespace>/map_tasks/<path>.json, or null when the map has none. */
    static JsonObject mapData(class_2960 map) {
        try (InputStream in = TaskSnapshots.class.getResourceAsStream("/data/" + map.method_12836() + "/map_tasks/" + map.method_12832() + ".json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One card per task in the data's order; a task is done when its scoreboard objective holds 1 for the player. */
    private static List<TaskCard> mapCards(class_2960 map, JsonObject data, class_3222 player) {
        class_269 scoreboard = player.method_5682().method_3845();
        List<TaskCard> cards = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            class_266 objective = scoreboard.method_1165(task.get("objective").getAsString());
            boolean done = objective != null && scoreboard.method_1180(player.method_5820(), objective).method_1126() == 1;
            cards.add(new TaskCard(new class_2960(map.method_12836(), task.get("id").getAsString()), task.get("title").getAsString(), "",
                    task.get("hint_zh").getAsString(), "", done ? 1 : 0, 1, done));
        }
        return cards;
    }

    private static class_2487 status(class_3222 player) {
        class_2487 status = new class_2487();
        status.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        ResearchProgress research = ResearchProgress.get(player.method_51469());
        for (String key : List.of("sample", "design", "hatch", "care"))
            status.method_10569(key, Math.min(100000, research.count(player.method_5667(), key)));
        return status;
    }

    private static String cut(String text, int max) {
        String clean = text == null ? "" : text;
        return clean.length() <= max ? clean : clean.substring(0, max);
    }

    private TaskSnapshots() {}
}
