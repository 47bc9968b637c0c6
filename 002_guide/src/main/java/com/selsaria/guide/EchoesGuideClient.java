/*
 * Holds the client's guide state for one tracked action card and rebuilds the markers that
 * goals(), card() and highlight() expose. A tick handler consumes the two key bindings, resets
 * everything on join, on disconnect or when a new world object appears, and calls update every
 * fifth tick. update picks a card through GuideLogic.choose, places NPC goals at loaded resident
 * entities or at coordinates parsed from server hint text, and merges in task blocks. Task blocks
 * are checked inline on the client world, or as a task on the server returned by method_1576;
 * blockEpoch and blockRequest allow one request at a time and drop stale replies. The enabled and
 * minimap flags persist in a small JSON config file.
 */
package com.selsaria.guide;

import com.selsaria.ui.GenomeUiClient;
import com.selsaria.ui.GuideBridge;
import com.selsaria.ui.PanelData;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2806;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_638;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;
import org.slf4j.LoggerFactory;

/**
 * Client entry point for the native settlement guide.
 */
public final class EchoesGuideClient implements ClientModInitializer, GuideBridge.Display {
	/**
	 * All guide state lives on this one object; onInitializeClient forwards to it, and static
	 * callers such as highlight read it directly.
	 */
	public static final EchoesGuideClient INSTANCE = new EchoesGuideClient();

	/**
	 * actual is true only for a loaded resident entity, a block confirmed by GuideBlockResolver,
	 * or a hint beginning with "实时：". Catalog fallbacks, "最后看到：" hints and unconfirmed task blocks
	 * in unloaded chunks carry false, and GuideBlockOutline skips those.
	 */
	public record DisplayGoal(GuideCatalog.Goal goal, class_243 position, boolean actual) {}

	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("echoes-guide.json");

	public static final int NPC_COLOR = 0xFF6EE7D8;
	public static final int SITE_COLOR = 0xFFF3CE77;
	public static final int AREA_COLOR = 0xFFADB9B4;
	public static class_304 MAP_KEY;
	public static class_304 GUIDE_KEY;

	/**
	 * Starts empty; initialize replaces it before any event handler is registered.
	 */
	private GuideCatalog catalog = new GuideCatalog(Map.of(), Map.of());
	private PanelData.Card card;
	/**
	 * Id of a card picked through track; empty means automatic choice. update clears it as soon as
	 * GuideLogic.choose returns a different card or none.
	 */
	private String manual = "";
	private boolean enabled = true;
	private boolean mapVisible = true;
	private List<DisplayGoal> goals = List.of();
	/**
	 * UUIDs of resident entities that currently stand in for NPC goals; only highlight reads it.
	 */
	private Set<UUID> highlighted = Set.of();
	/**
	 * Task blocks last confirmed for blockTask; the list is replaced wholesale, never edited.
	 */
	private List<DisplayGoal> blocks = List.of();
	private String blockTask = "";
	/**
	 * True while a server-side resolution is pending, so update does not queue a second one.
	 */
	private boolean blockRequest;
	/**
	 * Bumped by every reset; a pending server reply whose captured epoch differs is dropped.
	 */
	private int blockEpoch;
	/**
	 * World seen on the last tick; a different object triggers clear and an immediate update.
	 */
	private class_638 world;

	@Override
	public void onInitializeClient() {
		// The instance the loader constructs only forwards, so state is never split between two
		// objects.
		INSTANCE.initialize();
	}

	private void initialize() {
		// Catalog and preferences are loaded before the bridge is installed and the handlers are
		// registered, so no callback runs against the empty catalog.
		this.catalog = GuideCatalog.load();
		load();
		GuideBridge.install(this);
		MAP_KEY = KeyBindingHelper.registerKeyBinding(new class_304("key.echoes_guide.map", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, "category.echoes_guide"));
		GUIDE_KEY = KeyBindingHelper.registerKeyBinding(new class_304("key.echoes_guide.guidance", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, "category.echoes_guide"));
		// Joining and leaving both drop the tracked card and marker lists, including any manual
		// choice.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clear(client));
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear(client));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (MAP_KEY.method_1436()) if (client.field_1724 != null && client.field_1755 == null) this.toggleMap();
			while (GUIDE_KEY.method_1436()) {
				if (client.field_1724 != null && client.field_1755 == null) {
					this.enabled = !this.enabled;
					save();
					// update runs right away, so the card and markers clear or return on this tick
					// rather than on the next fifth tick.
					update(client);
					client.field_1724.method_7353(class_2561.method_43471(this.enabled ? "message.echoes_guide.on" : "message.echoes_guide.off"), true);
				}
			}
			// Key handling above still runs without a world; everything below needs both
			// field_1687 and field_1724.
			if (client.field_1687 == null || client.field_1724 == null) return;
			// Comparing by reference treats any new world object as a fresh start. clear sets
			// world to null, so it must be reassigned right after, or this branch would fire on
			// every tick.
			if (this.world != client.field_1687) {
				clear(client);
				this.world = client.field_1687;
				update(client);
			}
			// Markers are rebuilt on each tick where field_6012 is a multiple of 5, e.g. 0, 5 and
			// 10.
			if (client.field_1724.field_6012 % 5 == 0) update(client);
			if (this.mapVisible && !client.field_1690.field_1842 && client.field_1755 == null) GuideMinimap.INSTANCE.tick(client);
		});
		GuideHud.register();
		GuideBlockOutline.register();
	}

	private void clear(class_310 client) {
		this.manual = "";
		this.card = null;
		this.goals = List.of();
		this.highlighted = Set.of();
		this.blocks = List.of();
		this.blockTask = "";
		this.blockRequest = false;
		this.blockEpoch++;
		this.world = null;
		GuideMinimap.INSTANCE.clear(client);
	}

	/**
	 * Rebuilds card, goals and highlighted from scratch. Every early return empties the marker
	 * state but keeps manual, so a manual choice survives while the guide is disabled or the
	 * dimension is not minecraft:overworld.
	 */
	public void update(class_310 client) {
		PanelData.Snapshot data = GenomeUiClient.data();
		if (!this.enabled || !GenomeUiClient.received() || !GenomeUiClient.supported() || client.field_1687 == null || client.field_1724 == null
			|| !client.field_1687.method_27983().method_29177().toString().equals("minecraft:overworld")) {
			this.card = null;
			this.goals = List.of();
			this.highlighted = Set.of();
			this.blocks = List.of();
			this.blockTask = "";
			this.blockEpoch++;
			// Clearing blockRequest together with the epoch bump lets the next update start a
			// fresh request; the old reply is ignored because its epoch no longer matches.
			this.blockRequest = false;
			return;
		}
		PanelData.Card selected = GuideLogic.choose(data, this.catalog, this.manual);
		// A manual pick is kept only while choose still returns that same card; otherwise tracking
		// falls back to automatic.
		if (selected == null || !selected.id().equals(this.manual)) this.manual = "";
		this.card = selected;
		if (this.card == null) {
			this.goals = List.of();
			this.highlighted = Set.of();
			this.blocks = List.of();
			this.blockTask = "";
			this.blockEpoch++;
			this.blockRequest = false;
			return;
		}
		// Residents present on this client, keyed by method_5667 so catalog NPC UUIDs can find
		// them; only entities whose type id is echoes_residents:resident and whose method_5805 is
		// true are kept.
		Map<UUID, class_1297> spawned = new HashMap<>();
		for (class_1297 entity : client.field_1687.method_18112()) {
			if (entity.method_5805() && class_7923.field_41177.method_10221(entity.method_5864()).toString().equals("echoes_residents:resident")) spawned.put(entity.method_5667(), entity);
		}
		// Time within a 24000-tick cycle: e.g. 37000 % 24000 = 13000, which counts as night, while
		// 12999 does not.
		long time = client.field_1687.method_8532() % 24000L;
		boolean night = time >= 13000L;
		List<DisplayGoal> result = new ArrayList<>();
		Set<UUID> marks = new HashSet<>();
		List<GuideCatalog.Goal> task = GuideTaskBlocks.forTask(this.card.id());
		for (GuideCatalog.Goal goal : this.catalog.goals(this.card, night)) {
			// Goals naming a block are shown only through task blocks below. A goal without an NPC
			// is dropped when any task block is within a method_1025 value of 9.0 of it, so one
			// spot is not marked twice.
			if (!goal.block().isBlank() || (goal.npc() == null && task.stream().anyMatch(block -> block.position().method_1025(goal.position()) < 9.0))) continue;
			class_1297 entity = goal.npc() == null ? null : spawned.get(goal.npc());
			// A loaded resident gives an actual position; otherwise serverLocation tries the
			// server hint and falls back to the catalog position.
			result.add(entity == null ? serverLocation(data, goal) : new DisplayGoal(goal, entity.method_19538(), true));
			if (entity != null) marks.add(entity.method_5667());
		}
		// Must run before addAll: it may replace blocks inline, while a server reply only shows up
		// on a later update.
		resolveBlocks(client, task);
		result.addAll(this.blocks);
		// Task blocks already confirmed are skipped; the rest are kept or dropped by whether their
		// chunk is loaded.
		for (GuideCatalog.Goal goal : task) {
			if (this.blocks.stream().anyMatch(block -> block.goal().position().equals(goal.position()))) continue;
			// Unverified task blocks are only shown while their chunk is not loaded on the client.
			class_2338 blockPos = class_2338.method_49638(goal.position());
			// x >> 4 floors to the chunk coordinate, e.g. -17 >> 4 = -2 and 31 >> 4 = 1.
			boolean loaded = client.field_1687.method_2935().method_2857(
				blockPos.method_10263() >> 4, blockPos.method_10260() >> 4, class_2806.field_12803, false) != null;
			if (!loaded) {
				result.add(new DisplayGoal(goal, goal.position(), false));
			}
		}
		// Immutable copies are published, so readers never see a list that is still being built.
		this.goals = List.copyOf(result);
		this.highlighted = Set.copyOf(marks);
	}

	/**
	 * Scans the echoes:resident_locations cards for one whose person matches the goal's UUID and
	 * whose hint starts with "实时：" or "最后看到：" and holds a coordinate triple. E.g. "实时：(12, 64,
	 * -30)" gives (12.5, 64, -29.5) with actual true; the 0.5 centres x and z on the block. Any
	 * other case falls back to the catalog position, not actual.
	 */
	private DisplayGoal serverLocation(PanelData.Snapshot data, GuideCatalog.Goal goal) {
		if (goal.npc() == null) return new DisplayGoal(goal, goal.position(), false);
		for (PanelData.Group group : data.groups()) if (group.id().equals("echoes:resident_locations")) for (PanelData.Card card : group.cards()) {
			GuideCatalog.Person person = this.catalog.person(card);
			if (person == null || !person.uuid().equals(goal.npc())) continue;
			String text = card.hintZh();
			boolean actual = text.startsWith("实时：");
			// Accepts ASCII or full-width parentheses and commas with optional spaces, and signed
			// integers only; a decimal coordinate does not match.
			Matcher matcher = Pattern.compile("[（(]\\s*(-?\\d+)\\s*[,，]\\s*(-?\\d+)\\s*[,，]\\s*(-?\\d+)\\s*[）)]").matcher(text);
			if (matcher.find() && (actual || text.startsWith("最后看到："))) {
				return new DisplayGoal(goal, new class_243(Double.parseDouble(matcher.group(1)) + 0.5, Double.parseDouble(matcher.group(2)), Double.parseDouble(matcher.group(3)) + 0.5), actual);
			}
		}
		return new DisplayGoal(goal, goal.position(), false);
	}

	/**
	 * A new card id resets the block state. Without a server from method_1576 the client world is
	 * checked inline; otherwise one request at a time runs through server.execute and its result
	 * returns via client.execute.
	 */
	private void resolveBlocks(class_310 client, List<GuideCatalog.Goal> task) {
		if (!this.card.id().equals(this.blockTask)) {
			this.blockTask = this.card.id();
			this.blocks = List.of();
			this.blockRequest = false;
			// The bump keeps a reply for the previous task from overwriting this one.
			this.blockEpoch++;
		}
		// A request is already pending; blocks keeps its last value until the reply arrives.
		if (this.blockRequest) return;
		class_1132 server = client.method_1576();
		if (server == null) {
			this.blocks = GuideBlockResolver.resolve(client.field_1687, task);
			return;
		}
		this.blockRequest = true;
		int epoch = this.blockEpoch;
		class_638 world = client.field_1687;
		server.execute(() -> {
			// Resolution reads the server's method_30002 world on the server's thread, not the
			// client world.
			List<DisplayGoal> resolved = GuideBlockResolver.resolve(server.method_30002(), task);
			client.execute(() -> {
				// Dropped if a reset or world change happened since the request. blockRequest is
				// left as is here; the reset, or the clear the tick runs on a world change, sets
				// it back to false.
				if (epoch != this.blockEpoch || client.field_1687 != world) return;
				this.blocks = resolved;
				this.blockRequest = false;
			});
		});
	}

	/**
	 * True only for a resident marked by the last update, while the guide is enabled, the entity's
	 * method_37908 has field_9236 set and method_5805 is true.
	 */
	public static boolean highlight(class_1297 entity) {
		return entity != null && entity.method_37908() != null && entity.method_37908().field_9236 && entity.method_5805() && EchoesGuideClient.INSTANCE.enabled && EchoesGuideClient.INSTANCE.highlighted.contains(entity.method_5667());
	}

	public List<DisplayGoal> goals() {
		return this.goals;
	}

	public PanelData.Card card() {
		return this.card;
	}

	public boolean mapVisible() {
		return this.mapVisible;
	}

	public boolean enabled() {
		return this.enabled;
	}

	public boolean supports(PanelData.Snapshot data) {
		return GenomeUiClient.received() && GuideLogic.map(data);
	}

	/**
	 * Tracking requires an open, unlocked card that the catalog knows, and a current snapshot for
	 * which supports holds.
	 */
	public boolean canTrack(PanelData.Card action) {
		return action != null && !action.done() && !action.locked() && this.catalog.known(action) && this.supports(GenomeUiClient.data());
	}

	/**
	 * Both accessors report nothing while disabled, whatever card holds.
	 */
	public boolean tracked(String actionId) { return this.enabled && this.card != null && this.card.id().equals(actionId); }

	public PanelData.Card trackedCard() { return this.enabled ? this.card : null; }

	/**
	 * Enables the guide as a side effect; update may still discard the manual id if
	 * GuideLogic.choose does not return this card.
	 */
	public void track(PanelData.Card action) {
		if (!this.canTrack(action)) return;
		this.manual = action.id();
		this.enabled = true;
		this.update(class_310.method_1551());
	}

	/**
	 * Clears the manual pick and re-enables, leaving the choice to GuideLogic.choose.
	 */
	public void automatic() {
		this.manual = "";
		this.enabled = true;
		this.update(class_310.method_1551());
	}

	public void toggleMap() {
		this.mapVisible = !this.mapVisible;
		save();
	}

	/**
	 * Keeps defaults for a missing file, a file over 4096 bytes or a schema other than 1. A
	 * missing key leaves its flag unchanged, and on a later parse error any flag already read
	 * stays applied.
	 */
	private void load() {
		try {
				if (!Files.isRegularFile(CONFIG) || Files.size(CONFIG) > 4096L) return;
				JsonObject root = JsonParser.parseString(
					Files.readString(CONFIG, StandardCharsets.UTF_8)).getAsJsonObject();
				if (!root.has("schema") || root.get("schema").getAsInt() != 1) return;
				if (root.has("enabled")) this.enabled = root.get("enabled").getAsBoolean();
				if (root.has("minimap")) this.mapVisible = root.get("minimap").getAsBoolean();
		} catch (Exception exception) {
			LoggerFactory.getLogger("echoes_guide").warn("Invalid guide preferences; using defaults");
		}
	}

	/**
	 * Rewrites the whole file with schema 1 and both flags; only I/O errors are caught and logged.
	 */
	private void save() {
		try {
			JsonObject root = new JsonObject();
			root.addProperty("schema", 1);
			root.addProperty("enabled", this.enabled);
			root.addProperty("minimap", this.mapVisible);
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, new GsonBuilder().setPrettyPrinting().create().toJson(root),
				StandardCharsets.UTF_8);
		} catch (IOException exception) {
			LoggerFactory.getLogger("echoes_guide").warn("Guide preferences could not be saved", exception);
		}
	}

}
