/*
 * Client start-up registers held-item models, cutout render layers for plant blocks, the model
 * layer and renderer for one entity, and the screen-shake network hooks. Shake packets from the
 * server are checked and bounded, then passed to CameraShake on the client thread. CameraShake is
 * ticked at the end of every client tick and reset whenever a play session starts or ends.
 */
package com.bridavio.client;

import com.bridavio.Grove;
import com.bridavio.block.BridaVioBlocks;
import com.bridavio.client.model.VineOverlordEntityModel;
import com.bridavio.client.renderer.VineOverlordEntityRenderer;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.network.BridaVioNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_243;

/**
 * Клиентская инициализация мода Палеофлора
 */
public class BridaVioClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // This must run during init so the extra models are added when the game loads its models.
        PlantItemModels.register();
        registerBlockLayers();

        // Регистрация слоя модели Вожака Лоз
        EntityModelLayerRegistry.registerModelLayer(
            VineOverlordEntityModel.MODEL_LAYER,
            VineOverlordEntityModel::getTexturedModelData
        );

        // Регистрация рендерера Вожака Лоз
        EntityRendererRegistry.register(
            BridaVioEntities.VINE_OVERLORD,
            VineOverlordEntityRenderer::new
        );

        initializeNetworking();

        System.out.println("[BridaVio] Client initialized successfully!");
    }

    public static void registerBlockLayers() {
        // Cutout-слой для растений и трофея
        BlockRenderLayerMap.INSTANCE.putBlocks(
                class_1921.method_23581(),
                BridaVioBlocks.PRIMORDIAL_FERN,
                BridaVioBlocks.TITAN_PITCHER,
                BridaVioBlocks.GLOWING_PEAT_FUNGUS,
                BridaVioBlocks.CRYO_BUSH,
                BridaVioBlocks.PRIMORDIAL_KELP,
                BridaVioBlocks.ANCIENT_LEAF_CLUSTER,
                BridaVioBlocks.TITAN_PITCHER_CROWN,
                BridaVioBlocks.VINE_OVERLORD_TROPHY,
                Grove.SAPLING
        );
    }

    private static void initializeNetworking() {
        // Тряска экрана приходит с сервера (сила + длительность + точка источника).
        ClientPlayNetworking.registerGlobalReceiver(BridaVioNetworking.SHAKE_PACKET, (client, handler, buf, responseSender) -> {
            // Защита от malformed пакетов — проверяем доступные байты перед чтением.
            float intensity;
            int duration;
            class_243 source = null;
            try {
                // Anything under 5 bytes (4 for the float plus at least 1 for the var-int) or over
                // 64 bytes is rejected before reading.
                if (buf.readableBytes() < 4 + 1 || buf.readableBytes() > 64) return;
                intensity = buf.readFloat();
                duration = buf.method_10816();
                // The source point is optional. It is read only when three doubles (24 bytes)
                // remain, and it is dropped if any coordinate is NaN or infinite, which leaves a
                // non-directional shake.
                if (buf.readableBytes() >= 24) {
                    double sx = buf.readDouble();
                    double sy = buf.readDouble();
                    double sz = buf.readDouble();
                    if (Double.isFinite(sx) && Double.isFinite(sy) && Double.isFinite(sz)) {
                        source = new class_243(sx, sy, sz);
                    }
                }
            } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                return;
            }

            final class_243 src = source;
            // Duration must be 1 to 60 ticks, and intensity must be finite and non-negative. For
            // example, intensity 3.0 with duration 20 passes here and is clamped to 1.0 below.
            if (!Float.isFinite(intensity) || duration < 1 || duration > 60 || intensity < 0f) {
                return;
            }
            // The receiver does not run on the client's main thread, so the update is handed to it
            // through execute.
            client.execute(() -> {
                // Ограничиваем intensity сверху единицей
                CameraShake.add(Math.min(1.0f, intensity), duration, src);
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            CameraShake.tick();
        });

        // Сбрасываем тряску на границах сессии, чтобы она не переносилась в следующую.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            CameraShake.reset();
        });
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            CameraShake.reset();
        });
    }
}
