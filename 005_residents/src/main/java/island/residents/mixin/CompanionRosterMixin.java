/*
 * Puts the island story's per-player companion list in place of the summoning sword's own list.
 * Both hooks sit on the sword's use method. If the story is enabled on the user's server, the HEAD
 * hook ends the use early with a message when that player's roster is empty. Otherwise the
 * redirect feeds NarrativeFlow.roster to the sword's ROSTER read. The HEAD check runs before that
 * field read, so an empty roster is caught before the sword sees it. With the story off, the sword
 * reads EchoSummoningSwordItem.roster().
 */
package island.residents.mixin;

import com.bridavio.item.EchoSummoningSwordItem;

import island.residents.IslandStory;
import island.residents.NarrativeFlow;
import island.residents.ResidentTrade;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EchoSummoningSwordItem.class, remap = false)
public abstract class CompanionRosterMixin {
    @Inject(method = "method_7836", at = @At("HEAD"), cancellable = true, remap = false)
    private void echoes$emptyRoster(class_1937 level, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        // The check is skipped when method_5715 is true, so that use still reaches the sword's own
        // code and the redirected roster even if the list is empty.
        if (user instanceof class_3222 player
                && IslandStory.enabled(player.method_5682())
                && !player.method_5715()
                && NarrativeFlow.roster(player).isEmpty()) {
            ResidentTrade.message(player, "还没有能响应的伙伴。完成伙伴支线并实际复活对应生物，右侧指引详情可查看约定。");
            // Setting a return value on this cancellable callback ends the method here, so none of
            // the sword's summoning code runs for this use.
            cir.setReturnValue(class_1271.method_22431(player.method_5998(hand)));
        }
    }

    // Replaces the sword's static roster with the companions the story has unlocked for this player
    @Redirect(method = "method_7836", at = @At(value = "FIELD", target = "Lcom/bridavio/item/EchoSummoningSwordItem;ROSTER:Ljava/util/List;", opcode = Opcodes.GETSTATIC, remap = false), remap = false)
    private List<String> echoes$promisedRoster(class_1937 level, class_1657 user, class_1268 hand) {
        // Non-server users and servers with the story disabled get
        // EchoSummoningSwordItem.roster(), so the sword then behaves as if no redirect were
        // present.
        return user instanceof class_3222 player && IslandStory.enabled(player.method_5682())
                ? NarrativeFlow.roster(player)
                : EchoSummoningSwordItem.roster();
    }
}
