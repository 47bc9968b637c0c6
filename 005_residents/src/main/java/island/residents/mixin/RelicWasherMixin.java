/*
 * Wraps the workshop's offer call in tick so the outputs first pass through ArchaeologyFlow.washed
 * along with the relic in slot 0. A relic_washed event is recorded for that relic only when four
 * things hold: the offer succeeds, it used water, the workshop is washing, and any original output
 * has a fossil species. The boolean from offer is returned unchanged, so the rest of tick proceeds
 * as it would without the redirect.
 */
package island.residents.mixin;

import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;
import com.selsaria.phenotype.item.RevivalFusion;

import island.residents.ArchaeologyFlow;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = WorkshopBlockEntity.class, remap = false)
public abstract class RelicWasherMixin {
    @Shadow private boolean offer(List<class_1799> outputs, boolean water) { throw new AssertionError(); }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lcom/selsaria/phenotype/block/entity/WorkshopBlockEntity;offer(Ljava/util/List;Z)Z"), remap = false)
    private static boolean echoes$washed(WorkshopBlockEntity workshop, List<class_1799> outputs, boolean water) {
        // Read without a copy, so it is whatever stack slot 0 holds at this call.
        class_1799 relic = workshop.method_5438(0);
        boolean offered = ((RelicWasherMixin)(Object)workshop)
                .offer(ArchaeologyFlow.washed((class_3218)workshop.method_10997(), relic, outputs), water);
        // The fossil test checks the outputs passed in, not the list washed returns, so only the
        // workshop's own outputs decide whether the event is recorded.
        if (offered && water && workshop.washing() && outputs.stream().anyMatch(item -> !RevivalFusion.fossilSpecies(item).isEmpty()))
            ArchaeologyFlow.record((class_3218)workshop.method_10997(), relic, "relic_washed");
        return offered;
    }
}
