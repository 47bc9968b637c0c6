package com.bridavio.client;

import com.bridavio.Grove;
import com.bridavio.block.BridaVioBlocks;
import com.bridavio.client.model.VineOverlordEntityModel;
import com.bridavio.client.renderer.VineOverlordEntityRenderer;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.item.BridaVioItems;
import com.bridavio.network.BridaVioNetworking;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// F21: BridaVioClient registers the boss model layer and renderer, the cutout layers and the camera-shake receiver;
// a vine whip in hand is drawn with its held model, in the hotbar (GUI, as in the inventory) with the plain one.
class ClientRegistrationTest {
    @Test
    void registersClientParts() throws Throwable {
        KnotLauncher.run(EnvType.CLIENT, "com.bridavio.client.ClientRegistrationTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        public static void main(String[] args) {
            class_310 client = Main.initialize();
            assertNotNull(EntityModelLayerRegistry.provider(VineOverlordEntityModel.MODEL_LAYER));
            // The renderer factory builds the renderer, baking the registered layer as the dispatcher would.
            class_5617<?> factory = EntityRendererRegistry.factory(BridaVioEntities.VINE_OVERLORD);
            assertInstanceOf(VineOverlordEntityRenderer.class, factory.create(new class_5617.class_5618()));
            // Cast 6's windup leans each hanging chain outward along its own column: chain 0 towards +X, chain 2 towards +Z.
            VineOverlordEntityModel model = new VineOverlordEntityModel(VineOverlordEntityModel.getTexturedModelData().createModel());
            Vector3f lean0 = chain(model, 0, 1).sub(chain(model, 0, 0)), lean2 = chain(model, 2, 1).sub(chain(model, 2, 0));
            assertTrue(lean0.x > 0.1F && Math.abs(lean0.z) < 0.02F, lean0::toString);
            assertTrue(lean2.z > 0.1F && Math.abs(lean2.x) < 0.02F, lean2::toString);
            for (class_2248 block : new class_2248[]{BridaVioBlocks.PRIMORDIAL_FERN, BridaVioBlocks.TITAN_PITCHER,
                    BridaVioBlocks.GLOWING_PEAT_FUNGUS, BridaVioBlocks.CRYO_BUSH, BridaVioBlocks.PRIMORDIAL_KELP,
                    BridaVioBlocks.ANCIENT_LEAF_CLUSTER, BridaVioBlocks.TITAN_PITCHER_CROWN,
                    BridaVioBlocks.VINE_OVERLORD_TROPHY, Grove.SAPLING})
                assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layer(block), block.toString());
            MinecraftServer server = Main.startServer();
            Main.joinClient(server, client);
            assertTrue(ClientPlayNetworking.listens(BridaVioNetworking.SHAKE_PACKET));
            server.method_3760().method_14571().get(0).method_6122(class_1268.field_5808, new class_1799(BridaVioItems.VINE_WHIP));
            client.tick();
            client.render();
            assertEquals(new class_1091("paleo_flora", "vine_whip_held", "inventory"), client.method_1480().lastDrawn(class_811.field_4322).id());
            assertSame(client.method_1554().method_4742(new class_1091("paleo_flora", "vine_whip", "inventory")),
                    client.method_1480().lastDrawn(class_811.field_4317));
            server.stop();
        }

        // The downward axis of a chain's first link, in the body's frame.
        static Vector3f chain(VineOverlordEntityModel model, int column, float windup) {
            model.applyPose(0, 6, windup, 0, 0, 1, 0);
            class_630 link = model.method_32008().method_32086("body").method_32086("hanging_" + column + "_0");
            return new Quaternionf().rotationZYX(link.field_3674, link.field_3675, link.field_3654).transform(new Vector3f(0, 1, 0));
        }
    }
}
