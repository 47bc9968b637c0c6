/*
 * Cancels two class_1309 methods, method_16077 and method_23883, at their head for any entity
 * whose tag set holds paleo_flora.echo_summon. Other entities pass through untouched. Each
 * injection checks the tag on its own, so neither depends on the other having run.
 */
package com.bridavio.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** An Echo summon must never directly drop items or experience. */
@Mixin(class_1309.class)
public abstract class EchoSummonLootMixin {
    @Inject(method = "method_16077", at = @At("HEAD"), cancellable = true)
    private void paleo$noSummonLoot(class_1282 source, boolean causedByPlayer, CallbackInfo ci) {
        if (((class_1309) (Object) this).method_5752().contains("paleo_flora.echo_summon")) {
            // Both methods return void, so cancelling at HEAD skips the whole original body and no
            // return value needs setting.
            ci.cancel();
        }
    }

    @Inject(method = "method_23883", at = @At("HEAD"), cancellable = true)
    private void paleo$noSummonXp(CallbackInfo ci) {
        if (((class_1309) (Object) this).method_5752().contains("paleo_flora.echo_summon")) {
            ci.cancel();
        }
    }
}
