/*
 * Replaces the method_7294 player check inside the sprout core's summon with a story gate. Outside
 * story mode or on a non-server world the original check runs; in the story only a server player
 * who meets every condition gets true.
 */
package island.residents.mixin;

import island.residents.Campaign;
import island.residents.IslandStory;
import island.residents.NarrativeFlow;
import island.residents.ResidentQuests;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.bridavio.item.AncientSproutCoreItem", remap = false)
public abstract class AdventureCoreMixin {
	@Redirect(method = "summon", at = @At(value = "INVOKE", remap=false,
		target = "Lnet/minecraft/class_1657;method_7294()Z"), remap = false)
	private boolean echoes$arenaPermit(class_1657 p, class_1937 w, class_1657 user, class_1799 stack, class_2338 pos) {
		if (!(w instanceof class_3218 sw) || !IslandStory.enabled(sw.method_8503()))
			return p.method_7294();
		// In story mode a player that is not a class_3222 is always refused.
		if (!(p instanceof class_3222 sp)) return false;
		// The use must be on the point's y and within 4 on x and z, a 9x9 square; 5 blocks off on
		// x fails.
		var at = Campaign.point("final_boss");
		// In the story the core only works once every preparation quest is done,
		// the boss is unresolved, and it is used at the final boss point.
		return NarrativeFlow.finaleReady(sp) && ResidentQuests.done(sp, "rift_entry")
			&& ResidentQuests.done(sp, "all_animals") && ResidentQuests.done(sp, "all_plants")
			&& ResidentQuests.done(sp, "summon_preparation")
			&& ResidentQuests.done(sp, "core_preparation")
			&& !Campaign.resolved(sw.method_8503(), "final_boss")
			&& pos.method_10264() == at.method_10264()
			&& Math.abs(pos.method_10263() - at.method_10263()) <= 4
			&& Math.abs(pos.method_10260() - at.method_10260()) <= 4;
	}
}
