/*
 * Client setup for residents: loads resident data, registers one model layer per resident id whose
 * mesh is the biped base plus accessory cubes read from JSON, registers the resident and rift
 * heart renderers, and turns JSON strings sent on ResidentNetwork.OPEN into a new or updated
 * ResidentScreen.
 */
package island.residents.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import island.residents.ResidentData;
import island.residents.ResidentNetwork;
import island.residents.Residents;
import island.residents.RiftHeartEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;

public final class ResidentsClient implements ClientModInitializer {
	/**
	 * Resident id to its layer, filled in PEOPLE key order by onInitializeClient; empty until that
	 * runs.
	 */
	public static final Map<String, class_5601> LAYERS = new LinkedHashMap<>();

	@Override public void onInitializeClient() {
		ResidentData.load();
		for (String id : ResidentData.PEOPLE.keySet()) {
			class_5601 layer = new class_5601(new class_2960("echoes_residents", "resident_" + id), "main");
			LAYERS.put(id, layer);
			// The supplier runs later, when layers are built, so MODELS is read then and not here.
			EntityModelLayerRegistry.registerModelLayer(layer, () -> model(id));
		}
		EntityRendererRegistry.register(Residents.TYPE, ResidentRenderer::new);
		EntityModelLayerRegistry.registerModelLayer(RiftHeartRenderer.LAYER,
			RiftHeartRenderer::data);
		EntityRendererRegistry.register(RiftHeartEntity.TYPE, RiftHeartRenderer::new);
		ClientPlayNetworking.registerGlobalReceiver(ResidentNetwork.OPEN,
			(client, handler, buf, response) -> {
				// The string is read on the network thread; parsing and all screen work go through
				// execute onto the client thread.
				String data = buf.method_19772();
				client.execute(() -> {
					JsonObject j = JsonParser.parseString(data).getAsJsonObject();
					class_437 current = client.field_1755;
					// A packet for the entity already on screen updates it in place; otherwise a
					// new screen opens unless refresh is true, so a refresh for another entity, or
					// with no resident screen open, is dropped.
					if (current instanceof ResidentScreen screen
						&& screen.entityId() == j.get("entity").getAsInt()) screen.update(j);
					else if (!j.has("refresh") || !j.get("refresh").getAsBoolean())
						client.method_1507(new ResidentScreen(j));
				});
		});
	}

	public static class_5607 model(String id) {
		class_5609 data = class_572.method_32011(class_5605.field_27715, 0.0F);
		// The tree built so far: the biped's parts, found on the root, and the accessories added.
		Map<String, class_5610> parts = new HashMap<>();
		for (JsonElement e : ResidentData.MODELS.getAsJsonObject(id).getAsJsonArray("accessories")) {
			JsonObject p = e.getAsJsonObject();
			JsonArray uv = p.getAsJsonArray("uv");
			JsonArray origin = p.getAsJsonArray("origin");
			JsonArray size = p.getAsJsonArray("size");
			JsonArray pivot = p.getAsJsonArray("pivot");
			// The parent comes from parts, or else is fetched as a child of the root and cached,
			// so an accessory may hang on a biped part or on an earlier accessory; a parent listed
			// only later is not found. A repeated name replaces the earlier map entry.
			parts.put(p.get("name").getAsString(), parts.computeIfAbsent(p.get("parent").getAsString(), data.method_32111()::method_32116).method_32117(p.get("name").getAsString(), class_5606.method_32108()
				.method_32101(uv.get(0).getAsInt(), uv.get(1).getAsInt())
				.method_32097(origin.get(0).getAsFloat(), origin.get(1).getAsFloat(), origin.get(2).getAsFloat(),
					size.get(0).getAsFloat(), size.get(1).getAsFloat(), size.get(2).getAsFloat()),
				class_5603.method_32090(pivot.get(0).getAsFloat(), pivot.get(1).getAsFloat(), pivot.get(2).getAsFloat())));
		}
		return class_5607.method_32110(data, 128, 128);
	}
}
