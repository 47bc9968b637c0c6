/*
 * Hooks the return of class_1734.method_7667 and passes the player and output stack to
 * ResearchFlow.craft; only class_3222 players are forwarded, so other calls do nothing.
 */
package island.residents.mixin;

import island.residents.ResearchFlow;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public abstract class ActualCraftMixin {
	@Inject(method = "method_7667", at = @At("RETURN"))
	private void echoes$finishedCraft(class_1657 player, class_1799 out, CallbackInfo ci) {
		if (player instanceof class_3222 p) ResearchFlow.craft(p, out);
	}
}
