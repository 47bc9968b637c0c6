/*
 * Drops method_12078 packets before the handler does any work with them, but only while
 * HarborShip.isControlSeat accepts the handler's player.
 */
package island.echoes.mixin;

import island.echoes.HarborShip;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_3244.class)
public abstract class HarborSeatMovementMixin {
    /**
     * Shadowed so the injected check can read the handler's own player.
     */
    @Shadow public net.minecraft.class_3222 field_14140;

    @Inject(method = "method_12078", at = @At("HEAD"), cancellable = true)
    private void keepHelmInShipCoordinates(net.minecraft.class_2833 packet, CallbackInfo ci) {
        if (HarborShip.isControlSeat(field_14140)) ci.cancel();
    }
}
