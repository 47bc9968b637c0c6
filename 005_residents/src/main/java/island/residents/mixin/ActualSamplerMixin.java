/*
 * Logs a modern_sample ledger event when a biological sampler use newly gives an entity the
 * sampled tag. The HEAD injection records whether the tag was already there and the RETURN
 * injection compares, with the flag field carrying the state between them.
 */
package island.residents.mixin;

import island.residents.IslandLedger;
import island.residents.Residents;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.selsaria.phenotype.item.BiologicalSamplerItem", remap = false)
public abstract class ActualSamplerMixin {
	/**
	 * Set at HEAD only for server worlds and read at RETURN of the same call; the next use
	 * overwrites it.
	 */
	@Unique private boolean residents$sampled;

	@Inject(method = "method_7847", at = @At("HEAD"), remap = false)
	private void residents$before(class_1799 stack, class_1657 p, class_1309 target,
			class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
		// Remember whether the target already carried the sampled tag before this use.
		if (p.method_37908() instanceof class_3218)
			residents$sampled = target.method_5752().contains("genome_phenotype.sampled_genome");
	}

	@Inject(method = "method_7847", at = @At("RETURN"), remap = false)
	private void residents$after(class_1799 stack, class_1657 p, class_1309 target,
			class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
		// Temporary summons are excluded and the use must be accepted; the key ends with the
		// entity type id, e.g. modern_sample/minecraft:cow.
		if (p.method_37908() instanceof class_3218 w && Residents.enabled(w) && !residents$sampled
			&& target.method_5752().contains("genome_phenotype.sampled_genome")
			&& !target.method_5752().contains("genome_phenotype.temporary_summon")
			&& cir.getReturnValue().method_23665())
			IslandLedger.get(w).event(p.method_5667(), "modern_sample/" + class_7923.field_41177
				.method_10221(target.method_5864()));
	}
}
