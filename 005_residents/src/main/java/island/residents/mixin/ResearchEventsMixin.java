/*
 * Mirrors research progress into the island ledger after the research code's event and hatched
 * methods return. Each event is logged under the player's UUID with a research/ or hatch/ prefix.
 * The ledger belongs to the level from method_30002 on the static Residents.SERVER. A design event
 * also inspects one block entity at a fixed position and may log a separate fusion event. Nothing
 * is logged when no server is set, the player is null, or Residents is disabled for that level.
 */
package island.residents.mixin;

import island.residents.IslandLedger;
import island.residents.Residents;

import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.selsaria.phenotype.research.ResearchProgress", remap = false)
public abstract class ResearchEventsMixin {
    /**
     * Runs at RETURN, so the ledger is written only after the research code has handled the event.
     */
    @Inject(method = "event(Ljava/util/UUID;Ljava/lang/String;)V", at = @At("RETURN"), remap = false)
    private void residents$observeRealResearch(UUID player, String id, CallbackInfo ci) {
        MinecraftServer server = Residents.SERVER;
        if (server == null || player == null || !Residents.enabled(server.method_30002())) return;
        class_3218 level = server.method_30002();
        IslandLedger ledger = IslandLedger.get(level);
        ledger.event(player, "research/" + id);
        // Every id is logged, for example design becomes research/design; only design goes on to
        // the fusion check.
        if (!id.equals("design")) return;
        // A design counts as a fusion when this player operates the station and its result slot holds a schema
        class_2586 be = level.method_8321(new class_2338(-58, 78, 80));
        // Slot 3 is read below, so the container needs at least four slots. A block entity that is
        // not a container, or has three or fewer slots, ends the check.
        if (!(be instanceof class_1263 output) || output.method_5439() <= 3) return;
        class_1799 result = output.method_5438(3);
        class_2487 data = be.method_38244();
        // All of these must hold: the result stack has NBT, its RevivalSchema int is 1, and it has
        // a SourceSubject UUID. The station's written data must also hold an ActiveOperator equal
        // to this player.
        if (result.method_7985() && result.method_7969().method_10550("RevivalSchema") == 1 && result.method_7969().method_25928("SourceSubject")
                && data.method_25928("ActiveOperator") && player.equals(data.method_25926("ActiveOperator"))) {
            ledger.event(player, "fusion");
        }
    }

    /**
     * The species is appended as given, so a species x is logged as hatch/x.
     */
    @Inject(method = "hatched(Ljava/util/UUID;Ljava/lang/String;)V", at = @At("RETURN"), remap = false)
    private void residents$observeHatching(UUID player, String species, CallbackInfo ci) {
        MinecraftServer server = Residents.SERVER;
        if (server == null || player == null || !Residents.enabled(server.method_30002())) return;
        IslandLedger.get(server.method_30002()).event(player, "hatch/" + species);
    }
}
