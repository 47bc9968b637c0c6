/*
 * Hooks both ends of the helm block entity's assemble method: HarborShip.prepare gets the helm and
 * player before assembly begins, and HarborShip.assembled gets the helm afterwards.
 */
package island.echoes.mixin;

import island.echoes.HarborShip;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "org.valkyrienskies.eureka.blockentity.ShipHelmBlockEntity", remap = false)
public abstract class HarborAssemblyMixin {
    @Inject(method = "assemble", at = @At("HEAD"), remap = false)
    private void detachBoardingLink(net.minecraft.class_1657 player, CallbackInfo ci) {
        // The cast through Object lets the mixin pass its target instance as the block entity.
        HarborShip.prepare((net.minecraft.class_2586) (Object) this, player);
    }

    /**
     * A RETURN injection runs only when assemble returns normally, so assembled is skipped if
     * assemble throws.
     */
    @Inject(method = "assemble", at = @At("RETURN"), remap = false)
    private void startHarborTransmission(net.minecraft.class_1657 player, CallbackInfo ci) {
        HarborShip.assembled((net.minecraft.class_2586) (Object) this);
    }
}
