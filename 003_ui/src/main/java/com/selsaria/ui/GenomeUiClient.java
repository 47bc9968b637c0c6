/*
 * Loads the panel preferences from genome-ui.json, registers two key bindings, a snapshot
 * receiver, tick handlers and connection hooks, and holds the shared client state. The state lives
 * in static fields: data, receivedAt and lastRequest are cleared on join and on disconnect. A
 * snapshot is replaced only on the client thread. Requests go through refresh(), which throttles
 * them. Language cycling hands LanguageSwitch a Host built over the game client, and every
 * preference change rewrites the whole file through savePreferences.
 */
package com.selsaria.ui;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.LoggerFactory;

/**
 * Client entry point for the Genome task panel.
 */
public final class GenomeUiClient implements ClientModInitializer {
    /** Sent to the server to request a task snapshot. */
    public static final class_2960 REQUEST = new class_2960("genome_ui", "tasks_request_v1");
    /** Server response carrying the snapshot tag. */
    public static final class_2960 SNAPSHOT = new class_2960("genome_ui", "tasks_snapshot_v1");

    /**
     * Each snapshot is swapped in as a whole object and never edited in place, so readers on the
     * client thread always see one complete snapshot.
     */
    private static PanelData.Snapshot data = PanelData.empty();
    private static String language = "auto";
    /**
     * Zero means no snapshot has arrived since the last join or disconnect, which is what
     * received() tests.
     */
    private static long receivedAt;
    /**
     * Zero lets the first refresh() after a join or disconnect pass the 1100 ms throttle at once.
     */
    private static long lastRequest;
    /**
     * Set when a cycle starts and cleared only in the completion callback on the client thread, so
     * a second cycleLanguage call made meanwhile returns at once.
     */
    private static boolean changingLanguage;
    private static boolean compactVisible = true;
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir()
        .resolve("genome-ui.json");

    public static class_304 KEY;
    public static class_304 COMPACT_KEY;

    @Override
    public void onInitializeClient() {
        try {
            String remembered = "auto";
            // A file larger than 4096 bytes is not read, and the language stays "auto".
            if (Files.isRegularFile(CONFIG) && Files.size(CONFIG) <= 4096) {
                JsonObject saved = JsonParser.parseString(
                    Files.readString(CONFIG, StandardCharsets.UTF_8)).getAsJsonObject();
                remembered = saved.has("language") ? saved.get("language").getAsString() : "auto";
                // A stored language counts only with schema 2 and a value from
                // LanguageSwitch.CHOICES. A wrong JSON type or a parse error lands in the catch
                // and also gives "auto".
                if (!saved.has("schema") || saved.get("schema").getAsInt() != 2
                    || !LanguageSwitch.valid(remembered)) {
                    remembered = "auto";
                }
            }
            language = remembered;
        } catch (Exception ignored) {
            language = "auto";
            LoggerFactory.getLogger("genome_ui").warn("Invalid panel preferences; using automatic language");
        }
        // This second, separate read lets a bad language entry leave compactVisible intact, and a
        // failure here resets only compactVisible.
        try {
            if (Files.isRegularFile(CONFIG) && Files.size(CONFIG) <= 4096) {
                JsonObject saved = JsonParser.parseString(
                    Files.readString(CONFIG, StandardCharsets.UTF_8)).getAsJsonObject();
                // Only a real JSON boolean counts, so a string such as "false" leaves the default
                // of true.
                if (saved.has("compactVisible") && saved.get("compactVisible").isJsonPrimitive()
                    && saved.get("compactVisible").getAsJsonPrimitive().isBoolean()) {
                    compactVisible = saved.get("compactVisible").getAsBoolean();
                }
            }
        } catch (Exception ignored) { compactVisible = true; }
        // Default key: U.
        KEY = KeyBindingHelper.registerKeyBinding(new class_304("key.genome_ui.panel",
            class_3675.class_307.field_1668, GLFW.GLFW_KEY_U, "category.genome_ui"));
        // Default key: H.
        COMPACT_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.genome_ui.compact",
            class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, "category.genome_ui"));

        // Drop the previous server's data on disconnect.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            data = PanelData.empty();
            receivedAt = 0L;
            lastRequest = 0L;
        });
        ClientPlayNetworking.registerGlobalReceiver(SNAPSHOT, (client, handler, buf, sender) -> {
            // Oversized payloads are dropped before any decoding is attempted.
            if (buf.readableBytes() > 262144) { return; }
            try {
                class_2487 tag = buf.method_10798();
                // Bytes left over after the tag mean the packet is rejected as a whole.
                if (tag == null || buf.isReadable()) { return; }
                PanelData.Snapshot parsed = PanelData.read(tag);
                // Parsed on the network thread; the shared state is only replaced on the client thread.
                client.execute(() -> { data = parsed; receivedAt = System.currentTimeMillis(); });
            } catch (RuntimeException malformed) { return; }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press this tick, and presses made while field_1724 or
            // field_1687 is null are consumed and ignored.
            while (KEY.method_1436()) {
                if (client.field_1724 == null || client.field_1687 == null) { continue; }
                // The key closes the panel if it is open and opens it only when no other screen is
                // shown. Opening also asks for fresh data, subject to the throttle.
                if (client.field_1755 instanceof TaskPanelScreen) { client.method_1507(null); }
                else if (client.field_1755 == null) { client.method_1507(new TaskPanelScreen()); refresh(); }
            }
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (COMPACT_KEY.method_1436()) {
                if (client.field_1724 == null || client.field_1687 == null) { continue; }
                // Inside the panel this key forces the compact view on and closes the screen.
                // Outside any screen it toggles the compact view and saves the change.
                if (client.field_1755 instanceof TaskPanelScreen) { showCompact(); }
                else if (client.field_1755 == null) {
                    compactVisible = !compactVisible; savePreferences();
                }
            }
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A refresh is tried whenever field_6012 is a multiple of 40, and refresh's own 1100
            // ms throttle can still drop it.
            if (client.field_1724 != null && client.field_1687 != null && client.field_1724.field_6012 % 40 == 0) { refresh(); }
        });
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Discard any snapshot from the previous world, then ask the newly joined server
            // for a fresh copy.
            data = PanelData.empty();
            receivedAt = 0L;
            lastRequest = 0L;
            // lastRequest was just zeroed, so this request passes the throttle. It is still
            // skipped if the server cannot receive REQUEST.
            refresh();
        });
        TaskHud.register();
    }

    public static PanelData.Snapshot data() { return data; }
    public static boolean received() { return receivedAt > 0L; }
    public static boolean supported() { return ClientPlayNetworking.canSend(REQUEST); }

    /** Requests a snapshot at most once every 1.1 seconds. */
    public static void refresh() {
        long now = System.currentTimeMillis();
        // For example, with the last request at 10000 ms, a call at 10900 returns (900 < 1100) and
        // a call at 11100 sends. The request body is an empty buffer.
        if (!supported() || now - lastRequest < 1100L) { return; }
        lastRequest = now;
        ClientPlayNetworking.send(REQUEST, PacketByteBufs.create());
    }

    /** True for any Chinese locale. */
    public static boolean zh() {
        return class_310.method_1551().field_1690.field_1883.startsWith("zh_");
    }

    public static String text(String zh, String en) {
        return PanelTexts.text(zh, en, class_310.method_1551().field_1690.field_1883);
    }

    // ---- client-only language preference ------------------------------------------------

    public static boolean changingLanguage() { return changingLanguage; }
    public static boolean compactVisible() { return compactVisible; }
    public static void showCompact() { compactVisible = true; savePreferences(); class_310.method_1551().method_1507(null); }

    private static void savePreferences() {
        JsonObject saved = new JsonObject();
        // Schema 2 is what onInitializeClient requires before it trusts the language. Both
        // preferences are written on each save, so changing one never loses the other.
        saved.addProperty("schema", 2);
        saved.addProperty("language", language);
        saved.addProperty("compactVisible", compactVisible);
        try {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, new GsonBuilder().setPrettyPrinting().create().toJson(saved),
                StandardCharsets.UTF_8);
        } catch (IOException e) {
            LoggerFactory.getLogger("genome_ui").warn("Could not save panel preferences", e);
        }
    }

    /**
     * Cycle automatic → zh → en → ja and reload the game's resources.
     */
    public static CompletableFuture<Void> cycleLanguage() {
        if (changingLanguage) { return CompletableFuture.completedFuture(null); }
        class_310 client = class_310.method_1551();
        // If the game locale was changed elsewhere, the stored choice no longer matches and drops
        // back to "auto". For example, a stored "ja_jp" while the game runs "en_us" becomes
        // "auto", so the next choice is "zh_cn".
        if (!language.equals("auto") && !language.equals(client.field_1690.field_1883)) { language = "auto"; }
        changingLanguage = true;
        return LanguageSwitch.change(LanguageSwitch.next(language),
            new LanguageSwitch.Host() {
                @Override public String current() { return client.field_1690.field_1883; }
                @Override public boolean available(String locale) {
                    return client.method_1526().method_4668(locale) != null;
                }
                @Override public void select(String locale) {
                    client.method_1526().method_4667(locale);
                    client.field_1690.field_1883 = locale;
                }
                @Override public CompletableFuture<Void> reload() { return client.method_1521(); }
                // Running on the client thread means LanguageSwitch calls select and save on that
                // thread after the reload.
                @Override public Executor executor() { return client::execute; }
                // The game options are saved first, then the choice is stored exactly as picked,
                // "auto" included, and written to the file.
                @Override public void save(String saved) {
                    client.field_1690.method_1640();
                    language = saved;
                    savePreferences();
                }
            }).whenComplete((ignored, error) -> client.execute(() -> {
                changingLanguage = false;
                if (error != null) {
                    LoggerFactory.getLogger("genome_ui").warn("Language reload failed; previous choice restored", error);
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43471("message.genome_ui.language_failed"), true);
                    }
                }
            }));
    }

    /** Label for the language button. */
    public static String languageLabel() {
        if (changingLanguage) { return text("切换中…", "Switching…"); }
        String active = class_310.method_1551().field_1690.field_1883;
        // Any fixed choice is labelled by the locale actually active, and every locale other than
        // zh_cn and ja_jp shows "English".
        return language.equals("auto") ? text("语言:自动", "Language:auto")
            : active.equals("zh_cn") ? "简体中文"
                : active.equals("ja_jp") ? "日本語"
                    : "English";
    }
}
