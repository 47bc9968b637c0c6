/*
 * Routes the field station's output check and output placement through ArchaeologyFlow.separated,
 * so the outputs depend on the relic in slot 0. The fits redirect copies slot 0 and keeps the copy
 * only when the adjusted outputs fit. The putOutputs redirect later reads that copy, rebuilds the
 * same adjusted outputs, places them, clears the copy and records a relic_separated event. The
 * commit step relies on the copy saved by the reserve step, so the two calls must come in that
 * order within tick.
 */
package island.residents.mixin;

import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;

import island.residents.ArchaeologyFlow;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = FieldStationBlockEntity.class, remap = false)
public abstract class RelicSeparatorMixin {
    // Input stack copied when the outputs fit, used later when they are placed
    @Unique private class_1799 echoes$relicSource = class_1799.field_8037;

    /**
     * Shadowed so the static redirects can call the station's private methods through the cast
     * below; these bodies are never run.
     */
    @Shadow private boolean fits(List<class_1799> outputs) { throw new AssertionError(); }
    @Shadow private void putOutputs(List<class_1799> outputs) { throw new AssertionError(); }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lcom/selsaria/phenotype/block/entity/FieldStationBlockEntity;fits(Ljava/util/List;)Z"), remap = false)
    private static boolean echoes$reserve(FieldStationBlockEntity station, List<class_1799> outputs) {
        RelicSeparatorMixin mixin = (RelicSeparatorMixin)(Object)station;
        // A copy is taken so changes to slot 0 before putOutputs do not alter the relic handed to
        // the commit step.
        class_1799 relic = station.method_5438(0).method_7972();
        boolean fits = mixin.fits(ArchaeologyFlow.separated((class_3218)station.method_10997(), relic, outputs));
        // Reset to the empty stack when the outputs do not fit, so no relic from an earlier check
        // carries over to a later commit.
        mixin.echoes$relicSource = fits ? relic : class_1799.field_8037;
        return fits;
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lcom/selsaria/phenotype/block/entity/FieldStationBlockEntity;putOutputs(Ljava/util/List;)V"), remap = false)
    private static void echoes$commit(FieldStationBlockEntity station, List<class_1799> outputs) {
        RelicSeparatorMixin mixin = (RelicSeparatorMixin)(Object)station;
        class_1799 relic = mixin.echoes$relicSource;
        mixin.putOutputs(ArchaeologyFlow.separated((class_3218)station.method_10997(), relic, outputs));
        // Cleared after placing, so each saved relic serves one commit only.
        mixin.echoes$relicSource = class_1799.field_8037;
        // Recorded after the outputs are placed, using the saved copy, which is the empty stack if
        // no successful fits check stored one.
        ArchaeologyFlow.record((class_3218)station.method_10997(), relic, "relic_separated");
    }
}
