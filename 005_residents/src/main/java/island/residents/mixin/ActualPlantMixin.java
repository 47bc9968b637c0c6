/*
 * Wraps class_1747.method_7712 twice: at the head it refuses the purified vine heart outside the
 * grove square while the story is on, and at the return it reports successful paleo_flora
 * placements to ResearchFlow.
 */
package island.residents.mixin;

import island.residents.IslandStory;
import island.residents.ResearchFlow;
import island.residents.ResidentTrade;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public abstract class ActualPlantMixin {
	@Inject(method = "method_7712", at = @At("HEAD"), cancellable = true)
	private void echoes$groveSite(class_1750 c, CallbackInfoReturnable<class_1269> cir) {
		String id = class_7923.field_41178.method_10221(c.method_8041().method_7909()).toString();
		class_2338 at = c.method_8037();
		// The allowed square is x 72..88 and z 40..56 inclusive, at any y; x 71 is refused, x 72
		// passes.
		if (c.method_8036() instanceof class_3222 p && IslandStory.enabled(p.method_5682())
			&& id.equals("paleo_flora:purified_vine_heart") && (at.method_10263() < 72 || at.method_10263() > 88
			|| at.method_10260() < 40 || at.method_10260() > 56)) {
			ResidentTrade.message(p, "藤心栽培地在温室东侧（80,77,48）。这里预留树冠空间；藤心也可以留作合成。");
			// Setting a return value at HEAD cancels the method, so nothing is placed.
			cir.setReturnValue(class_1269.field_5814);
		}
	}

	@Inject(method = "method_7712", at = @At("RETURN"))
	private void echoes$successfulPlant(class_1750 c, CallbackInfoReturnable<class_1269> cir) {
		if (!(c.method_8036() instanceof class_3222 p) || !cir.getReturnValue().method_23665()) return;
		var item = (class_1747)(Object)this;
		String id = class_7923.field_41178.method_10221(item).toString();
		// Counts only when the block now at the position is this item's block; substring(12) drops
		// the 12-character "paleo_flora:" prefix.
		if (id.startsWith("paleo_flora:") && c.method_8045().method_8320(c.method_8037()).method_27852(item.method_7711()))
			ResearchFlow.placed(p, id.substring(12));
	}

}
