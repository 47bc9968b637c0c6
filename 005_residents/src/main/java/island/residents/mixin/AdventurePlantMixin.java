/*
 * Gates and records plant sampling through PlantContent040$1's method_7884. The redirected check
 * passes method_7294 players and otherwise allows only the teaching bed box, on the client or in
 * story mode; after an accepted use the block at the position is mapped to a plant group and
 * logged as plant_sample/<group>.
 */
package island.residents.mixin;

import island.residents.IslandLedger;
import island.residents.IslandStory;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.bridavio.PlantContent040$1", remap = false)
public abstract class AdventurePlantMixin {
	@Redirect(method = "method_7884", at = @At(value = "INVOKE", remap=false,
		target = "Lnet/minecraft/class_1657;method_7294()Z"), remap = false)
	private boolean echoes$authorizedSample(class_1657 p, class_1838 c) {
		if (p.method_7294()) return true;
		// The box is inclusive: x 23..55, z 7..39, y 76..81, so y 82 is outside.
		class_2338 pos = c.method_8037();
		// Outside creative, sampling is only allowed on the teaching bed.
		boolean teachingBed = pos.method_10263() >= 23 && pos.method_10263() <= 55
			&& pos.method_10260() >= 7 && pos.method_10260() <= 39
			&& pos.method_10264() >= 76 && pos.method_10264() <= 81;
		// On the client the story flag is not checked, so there the answer rests only on the box.
		return teachingBed && (p.method_37908().field_9236
			|| p.method_37908() instanceof class_3218 w && IslandStory.enabled(w.method_8503()));
	}

	@Inject(method = "method_7884", at = @At("RETURN"), remap = false)
	private void echoes$actualSample(class_1838 c, CallbackInfoReturnable<class_1269> cir) {
		if (!(c.method_8036() instanceof class_3222 p) || !cir.getReturnValue().method_23665()
			|| !IslandStory.enabled(p.method_5682())) return;
		var b = c.method_8045().method_8320(c.method_8037()).method_26204();
		// Each group matches two blocks and kelp four; any other block gives null and nothing is
		// logged.
		String id = b == class_2246.field_10112 || b == class_2246.field_10313 ? "fern"
			: b == class_2246.field_43229 || b == class_2246.field_43228 ? "pitcher"
			: b == class_2246.field_10251 || b == class_2246.field_10559 ? "fungus"
			: b == class_2246.field_10217 || b == class_2246.field_9988 ? "conifer"
			: b == class_2246.field_9993 || b == class_2246.field_10463 || b == class_2246.field_10376
				|| b == class_2246.field_10238 ? "kelp" : null;
		if (id != null) IslandLedger.get(p.method_51469()).event(p.method_5667(), "plant_sample/" + id);
	}
}
