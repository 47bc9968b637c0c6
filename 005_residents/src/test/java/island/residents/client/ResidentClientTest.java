/*
 * Runs a client-side check of the resident and rift heart rendering inside a Fabric client
 * launched through KnotLauncher, which calls Body.main. It checks that the model layers and the
 * resident keys match and that every layer has a provider. It also checks that a JSON accessory
 * can attach to another accessory, and that the resident renderer picks a role texture or falls
 * back to the forest one. For the rift heart it compares vertex counts against the biped and
 * checks animation angles after one render at a set age.
 */
package island.residents.client;

import com.google.gson.JsonParser;
import island.residents.ResidentData;
import island.residents.ResidentEntity;
import island.residents.Residents;
import island.residents.RiftHeartEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// R21: one model layer per resident from models.json (an accessory may hang on another), the resident renderer
// (texture per role, forest fallback) and the rift heart renderer with its animation.
class ResidentClientTest {
    @Test void rendersResidentsAndRiftHeart() throws Throwable {
        // The nested class is named with '$' because the launcher loads Body by its binary name;
        // "game" is the game folder for this run.
        KnotLauncher.run(EnvType.CLIENT, "island.residents.client.ResidentClientTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * Renders one entity at the origin into a fresh buffer set at light 0xF000F0 and returns
         * the vertex count, which is read only after method_22993 has run on the buffers.
         */
        static int draw(class_898 dispatcher, class_1297 e) {
            class_4597.class_4598 buffers = new class_4597.class_4598();
            dispatcher.render(e, 0, 0, 0, 0, 0, new class_4587(), buffers, 0xF000F0);
            buffers.method_22993();
            return buffers.drawnVertices();
        }

        public static void main(String[] args) {
            class_310 client = Main.initialize();
            // Comparing the two key sets fails both when a resident has no layer and when a layer
            // has no resident.
            assertEquals(ResidentData.PEOPLE.keySet(), ResidentsClient.LAYERS.keySet());
            for (class_5601 layer : ResidentsClient.LAYERS.values()) assertNotNull(EntityModelLayerRegistry.provider(layer), layer.toString());
            // An accessory may hang on another accessory.
            ResidentData.MODELS.add("nested", JsonParser.parseString("{\"accessories\": ["
                    + "{\"name\": \"pack\", \"parent\": \"body\", \"uv\": [0, 32], \"origin\": [-4, 0, 2], \"size\": [8, 8, 3], \"pivot\": [0, 0, 0]},"
                    + "{\"name\": \"lamp\", \"parent\": \"pack\", \"uv\": [0, 48], \"origin\": [-1, 0, 0], \"size\": [2, 3, 2], \"pivot\": [0, 8, 5]}]}"));
            // The model is built after "nested" is added to MODELS; reaching lamp through body,
            // then pack, proves that lamp hangs under pack rather than under body.
            assertNotNull(ResidentsClient.model("nested").createModel().method_32086("body").method_32086("pack").method_32086("lamp"));
            MinecraftServer server = Main.startServer();
            class_3218 world = server.method_30002();
            class_898 dispatcher = new class_898();

            ResidentEntity miller = Residents.TYPE.method_5883(world);
            miller.configure("miller");
            ResidentEntity unknown = Residents.TYPE.method_5883(world);
            var renderer = (ResidentRenderer) EntityRendererRegistry.factory(Residents.TYPE).create(new class_5617.class_5618());
            assertEquals(new class_2960("echoes_residents", "textures/entity/miller.png"), renderer.method_3931(miller));
            // This resident was never configured, so the renderer falls back to the forest
            // texture.
            assertEquals(new class_2960("echoes_residents", "textures/entity/forest.png"), renderer.method_3931(unknown));
            // The biped: head, hat, body, two arms, two legs.
            int resident = draw(dispatcher, miller);
            assertTrue(resident > 0);
            // The texture does not change the geometry, so both residents emit the same vertex
            // count.
            assertEquals(resident, draw(dispatcher, unknown));

            // The rift heart: core, crown, two eye cubes and six roots of two cubes each, against the biped's 7 cubes.
            RiftHeartEntity heart = RiftHeartEntity.TYPE.method_5883(world);
            // A nonzero age makes the animated angles distinct from their rest values.
            heart.field_6012 = 100;
            int rift = draw(dispatcher, heart);
            // The heart has 1 + 1 + 2 + 6×2 = 16 cubes and the biped 7. If each cube emits, say,
            // 24 vertices, then 168 × 16 = 384 × 7 = 2688.
            assertEquals(resident * 16, rift * 7);
            var model = ((RiftHeartRenderer) EntityRendererRegistry.factory(RiftHeartEntity.TYPE).create(new class_5617.class_5618()));
            assertEquals(new class_2960("echoes_residents", "textures/entity/rift_heart.png"), model.method_3931(heart));
            // Rendering poses the model parts for this heart, so the angles read below are the
            // ones set at age 100.
            model.method_4072(heart, 0, 0, new class_4587(), new class_4597.class_4598(), 0xF000F0);
            class_630 root = model.model().method_32008();
            float age = heart.field_6012;
            // At age 100 the crown's field_3675 is 100 × 0.012 = 1.2.
            assertEquals(age * 0.012f, root.method_32086("crown").field_3675, 1e-4);
            // At age 100 root3's field_3654 is sin(11) × 0.12, about -0.12, within 1e-4.
            assertEquals((float) Math.sin(age * 0.08f + 3) * 0.12f, root.method_32086("root3").field_3654, 1e-4);
            server.stop();
        }
    }
}
