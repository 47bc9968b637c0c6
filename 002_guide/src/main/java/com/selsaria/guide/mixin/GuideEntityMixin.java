package com.selsaria.guide.mixin;

import com.selsaria.guide.EchoesGuideClient;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the Guide highlight glow on top of whatever the entity is already doing.
 * Only fires when the Guide highlights this specific entity; otherwise it never
 * touches the result.
 *
 * getTeamColorValue is patched too so the outline uses the Guide tint.
 */
@Mixin(class_1297.class)
public abstract class GuideEntityMixin {

    /**
     * At RETURN the original result is already computed; this can only turn it true, never false.
     */
    @Inject(method = "method_5851", at = @At("RETURN"), cancellable = true)
    private void guide$glow(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class does not extend class_1297 at
        // compile time.
        if (EchoesGuideClient.highlight((class_1297) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * HEAD plus setReturnValue cancels the method, so the normal team colour is skipped for
     * highlighted entities only.
     */
    @Inject(method = "method_22861", at = @At("HEAD"), cancellable = true)
    private void guide$color(CallbackInfoReturnable<Integer> cir) {
        if (EchoesGuideClient.highlight((class_1297) (Object) this)) {
            cir.setReturnValue(0x6EE7D8);
        }
    }
}
