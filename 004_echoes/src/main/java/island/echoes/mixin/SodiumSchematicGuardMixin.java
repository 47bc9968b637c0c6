package island.echoes.mixin;

import java.util.SortedSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips Sodium's rendering of block entities that live outside a client world,
 * such as virtual schematic worlds, and puts the physical client world back into
 * the render dispatcher when a real block entity follows. Optional, as Sodium may
 * be absent.
 */
@Pseudo
@Mixin(targets = "me.jellysquid.mods.sodium.client.render.SodiumWorldRenderer", remap = false)
public class SodiumSchematicGuardMixin {
    /**
     * Shared by both messages, so only the first of them is ever printed.
     */
    private static boolean reported;

    /**
     * require = 0 lets loading continue when Sodium or this method is absent.
     */
    @Inject(method = "renderBlockEntity", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private static void echoes$virtualWorld(net.minecraft.class_4587 matrices,
            net.minecraft.class_4599 buffers,
            it.unimi.dsi.fastutil.longs.Long2ObjectMap<SortedSet<net.minecraft.class_3191>> breaking,
            float tickDelta, net.minecraft.class_4597.class_4598 vertices, double x, double y, double z,
            net.minecraft.class_824 dispatcher, net.minecraft.class_2586 entity, CallbackInfo ci) {
        // Runs before the cancel check; the two conditions never both hold for one block entity.
        if (entity.method_10997() instanceof net.minecraft.class_638 && !(dispatcher.field_4348 instanceof net.minecraft.class_638)) {
            dispatcher.field_4348 = entity.method_10997();
            if (!reported) {
                reported = true;
                System.out.println("Echoes compatibility: restored the physical world after schematic rendering.");
            }
        }
        // Block entities with no world still render normally.
        if (entity.method_10997() != null && !(entity.method_10997() instanceof net.minecraft.class_638)) {
            if (!reported) {
                reported = true;
                System.out.println("Echoes compatibility: virtual schematic block entities bypass the physical VS ship renderer.");
            }
            ci.cancel();
        }
    }
}
