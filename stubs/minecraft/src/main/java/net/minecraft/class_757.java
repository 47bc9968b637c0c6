// Stand-in for Minecraft's class_757 (GameRenderer): only what this project calls.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/** Owns the camera and runs the world pass of a frame. */
public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_898 entityRenderDispatcher = new class_898();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** Stand-in: the entity render dispatcher (the inventory preview renders through it too). */
    public class_898 entityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** getCamera. */
    public class_4184 method_19418() {
        return camera;
    }

    /**
     * Stand-in for the world pass: the camera follows the player, every other entity within 64
     * blocks is rendered into the entity buffers (recorded, no GL), the player's main-hand stack is drawn in
     * first-person right hand, the buffers are drawn, then
     * WorldRenderEvents.LAST runs with the pass's matrices and the camera.
     */
    public void renderWorld(float tickDelta) {
        camera.method_19321(client.field_1687, client.field_1724, false, false, tickDelta);
        class_4587 matrices = new class_4587();
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        class_243 eye = camera.method_19326();
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == client.field_1724 || entity.method_5707(eye) > 64.0 * 64.0) continue;
            entityRenderDispatcher.render(entity, entity.method_23317() - eye.field_1352, entity.method_23318() - eye.field_1351,
                    entity.method_23321() - eye.field_1350, entity.method_36454(), tickDelta, matrices, consumers, 0xF000F0);
        }
        client.method_1480().render(client.field_1724.method_6047(), class_811.field_4322, matrices, consumers, 0xF000F0);
        consumers.method_22993();
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext() {
            @Override public class_4587 matrixStack() { return matrices; }
            @Override public class_4184 camera() { return camera; }
        });
    }
}
