package island.residents.mixin;

import com.selsaria.phenotype.entity.Corruptible;

import island.residents.Campaign;
import island.residents.IslandLedger;
import island.residents.Residents;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.selsaria.phenotype.item.CorruptionItem", remap = false)
public abstract class PurificationEventsMixin {
    // Whether the target was corrupted before the item was used on it
    @Unique private boolean residents$corrupted;

    /**
     * The target's state is taken before the item acts, because the RETURN handler needs it. The
     * flag lives on the item instance, shared by every use, so it holds only from this HEAD to the
     * matching RETURN. Only a use on the server sets it, the one the RETURN handler counts, so in
     * single player the client thread's use of the same item cannot overwrite it.
     */
    @Inject(method = "method_7847", at = @At("HEAD"), remap = false)
    private void residents$before(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        if (player.method_37908() instanceof class_3218) residents$corrupted = target instanceof Corruptible corruptible && corruptible.isCorrupted();
    }

    @Inject(method = "method_7847", at = @At("RETURN"), remap = false)
    private void residents$after(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Counts only a successful purifying_salve use on a target that was corrupted beforehand,
        // on a server level with residents enabled. A target still corrupted afterwards counts
        // only when method_31481 holds and purificationSteps is at least 2.
        if (!residents$corrupted || !(target instanceof Corruptible corruptible)
                || corruptible.isCorrupted() && (!target.method_31481() || corruptible.purificationSteps() < 2)
                || !cir.getReturnValue().method_23665()
                || !class_7923.field_41178.method_10221((class_1792)(Object)this).toString().equals("genome_phenotype:purifying_salve")
                || !(player.method_37908() instanceof class_3218 level)
                || !Residents.enabled(level)) return;
        IslandLedger.get(level).event(player.method_5667(), "purification");
        // The ledger event is logged for every qualifying use. Campaign steps resolve only for
        // targets whose method_5752 holds the matching echoes_campaign/ entry.
        for (String id : List.of("snow_corrupted", "snow_colossus")) {
            if (target.method_5752().contains("echoes_campaign/" + id)) Campaign.resolve(level, id, "purified");
        }
    }
}
