// Stand-in for Fabric API's WorldRenderContext: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

/** What a world-render callback is given: the matrices of the world pass and the camera. */
public interface WorldRenderContext {
    class_4587 matrixStack();

    class_4184 camera();
}
