/*
 * Makes method_6474 on class_1429 return false from its head whenever this entity or the other one
 * has the paleo_flora.echo_summon tag, so the original body never runs for such a pair.
 */
package com.bridavio.mixin;

import net.minecraft.class_1429;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** An Echo summon must never produce animal-breeding offspring. */
@Mixin(class_1429.class)
public abstract class EchoSummonBreedingMixin {
    @Inject(method = "method_6474", at = @At("HEAD"), cancellable = true)
    private void paleo$noEchoBreeding(class_1429 other, CallbackInfoReturnable<Boolean> cir) {
        // Both sides are checked, so the pair is refused whichever partner the call is made on.
        if (((class_1429) (Object) this).method_5752().contains("paleo_flora.echo_summon")
                || other.method_5752().contains("paleo_flora.echo_summon")) {
            cir.setReturnValue(false);
        }
    }
}
