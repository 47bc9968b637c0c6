/*
 * After a successful sword use by a server player in story mode, counts that player's living echo
 * summons across the world and logs summon_practice when exactly ten are alive and cover ten
 * distinct species from ResearchFlow.ANIMALS. Nothing is logged while a living VineOverlordEntity
 * is near.
 */
package island.residents.mixin;

import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.EchoSummoningSwordItem;

import island.residents.IslandLedger;
import island.residents.IslandStory;
import island.residents.ResearchFlow;

import java.util.HashSet;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EchoSummoningSwordItem.class)
public abstract class ActualSummonMixin {
	@Inject(method = "method_7836", at = @At("RETURN"), remap = false)
	private void echoes$cohort(class_1937 world, class_1657 player, class_1268 hand,
			CallbackInfoReturnable<class_1271<class_1799>> cir) {
		if (!(player instanceof class_3222 p) || !(world instanceof class_3218 w)
			|| !IslandStory.enabled(p.method_5682()) || player.method_5715()
			|| !cir.getReturnValue().method_5467().method_23665()) return;
		// The search box is the player's bounding box grown by 100 on each side.
		if (!w.method_8390(VineOverlordEntity.class, p.method_5829().method_1014(100.0),
			VineOverlordEntity::method_5805).isEmpty()) return;
		HashSet<String> found = new HashSet<>();
		int count = 0;
		for (var entity : w.method_27909()) {
			if (!entity.method_5805() || !entity.method_5752().contains("paleo_flora.echo_summon")
				|| !entity.method_5752().contains(EchoSummoningSwordItem.ownerTag(p.method_5667()))) continue;
			count++;
			for (String s : ResearchFlow.ANIMALS) if (entity.method_5752()
				.contains(EchoSummoningSwordItem.speciesTag(s))) found.add(s);
		}
		// Both must be ten: ten summons of nine species, or eleven summons, do not count; found
		// only holds ANIMALS names.
		if (count == 10 && found.size() == 10)
			IslandLedger.get(w).event(p.method_5667(), "summon_practice");
	}
}
