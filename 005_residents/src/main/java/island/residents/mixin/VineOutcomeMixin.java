/*
 * Resolves the final_boss campaign step as purified when a purification dose on the vine overlord
 * succeeds and leaves it removed.
 */
package island.residents.mixin;

import com.bridavio.entity.VineOverlordEntity;

import island.residents.Campaign;
import island.residents.IslandStory;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VineOverlordEntity.class)
public abstract class VineOutcomeMixin {
    /**
     * Reads the outcome at RETURN, after the dose is applied, so the removal check sees the state
     * the dose left.
     */
    @Inject(method = "applyPurificationDose", at = @At("RETURN"), remap = false)
    private void echoes$nativeOutcome(class_1657 player, class_1799 item, CallbackInfoReturnable<class_1269> cir) {
        VineOverlordEntity overlord = (VineOverlordEntity)(Object)this;
        // All must hold: method_23665 on the result is true, method_31481 reports the entity
        // removed, it carries the echoes_campaign/final_boss tag, and its level is a server level
        // with the island story enabled. A dose on an untagged overlord, or one still present,
        // changes nothing.
        if (cir.getReturnValue().method_23665() && overlord.method_31481()
                && overlord.method_5752().contains("echoes_campaign/final_boss")
                && overlord.method_37908() instanceof class_3218 level && IslandStory.enabled(level.method_8503()))
            Campaign.resolve(level, "final_boss", "purified");
    }
}
