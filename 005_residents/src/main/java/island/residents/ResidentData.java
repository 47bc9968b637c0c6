/*
 * Loads resident definitions from bundled JSON into static tables. Routes are read first and keyed
 * by npc id; each resident then becomes a Profile with home, work, bed and route; finally the
 * quest list and the model document are stored. load returns early once PEOPLE is non-empty. A
 * missing resource or an IO error is rethrown as IllegalStateException.
 */
package island.residents;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;

public final class ResidentData {
	/**
	 * Keyed by resident id and kept in insertion order, so iteration follows the order in
	 * residents.json.
	 */
	public static final Map<String, Profile> PEOPLE = new LinkedHashMap<>();
	public static final List<JsonObject> QUESTS = new ArrayList<>();
	public static JsonObject MODELS;

	/**
	 * Reads from the classpath under /assets/echoes_residents/data/, and the top-level JSON value
	 * must be an object.
	 */
	public static JsonObject resource(String file) {
		try (InputStream input = ResidentData.class.getResourceAsStream("/assets/echoes_residents/data/" + file)) {
			if (input == null) throw new IllegalStateException("Missing resident data " + file);
			return JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException ex) { throw new IllegalStateException(ex); }
	}

	public static void load() {
		// Returns early once any resident has been loaded.
		if (!PEOPLE.isEmpty()) return;
		Map<String, List<class_243>> paths = new HashMap<>();
		for (JsonElement element : resource("routes.json").getAsJsonArray("routes")) {
			JsonObject route = element.getAsJsonObject();
			List<class_243> pts = new ArrayList<>();
			for (JsonElement point : route.getAsJsonArray("points")) pts.add(vec(point.getAsJsonArray()));
			// Each route list is stored as an immutable copy; a resident with no route entry gets
			// a null route in its Profile.
			paths.put(route.get("npc_id").getAsString(), List.copyOf(pts));
		}
		for (JsonElement element : resource("residents.json").getAsJsonArray("residents")) {
			JsonObject resident = element.getAsJsonObject();
			JsonObject home = resident.getAsJsonObject("home"), work = resident.getAsJsonObject("work");
			String id = resident.get("id").getAsString();
			JsonObject dialogues = resident.getAsJsonObject("dialogue");
			// Home and work targets become block-centred positions through vec, while bed_head
			// stays an integer block position.
			PEOPLE.put(id, new Profile(id, resident.get("name").getAsString(), resident.get("title").getAsString(),
					UUID.fromString(resident.get("planned_entity_uuid").getAsString()), vec(home.getAsJsonArray("target")),
					vec(work.getAsJsonArray("target")), block(home.getAsJsonArray("bed_head")),
					home.get("building").getAsString(), work.get("building").getAsString(), dialogues.get("morning").getAsString(),
					dialogues.get("work").getAsString(), dialogues.get("evening").getAsString(), paths.get(id),
					resident.getAsJsonObject("story").get("title").getAsString()));
		}
		for (JsonElement element : resource("quests.json").getAsJsonArray("quests")) QUESTS.add(element.getAsJsonObject());
		MODELS = resource("models.json");
	}

	/**
	 * Adds 0.5 to x and z only, so [10, 64, -3] becomes (10.5, 64.0, -2.5), the centre of that
	 * block's bottom face.
	 */
	public static class_243 vec(JsonArray array) { return new class_243(array.get(0).getAsDouble() + 0.5, array.get(1).getAsDouble(), array.get(2).getAsDouble() + 0.5); }
	public static class_2338 block(JsonArray array) { return new class_2338(array.get(0).getAsInt(), array.get(1).getAsInt(), array.get(2).getAsInt()); }

	public record Profile(String id, String name, String title, UUID uuid, class_243 home, class_243 work, class_2338 bed,
						  String homeBuilding, String workBuilding, String morning, String working, String evening,
						  List<class_243> route, String story) {
		public String line(long time) {
			// Uses the tick within a 24000-tick day: 0..1999 gives morning, 2000..10999 working,
			// and the rest evening; for example, time 30500 gives tick 6500, which is working.
			long tick = time % 24000L;
			return tick < 2000 ? morning : tick < 11000 ? working : evening;
		}
	}
}
