/*
 * Gates the laboratory ticks on a create:gearbox directly below, on the server only. A client
 * world, no world, or another block below leaves the tick unchanged. With a gearbox, its speed is
 * read by reflection and the tick is cancelled when the magnitude is under 1.
 */
package island.echoes.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = {
        "com.selsaria.phenotype.block.entity.DesignBenchBlockEntity",
        "com.selsaria.phenotype.block.entity.HatcheryBlockEntity"
}, remap = false)
public abstract class LaboratoryPowerMixin {
    @Inject(method = "tick()V", at = @At("HEAD"), cancellable = true, remap = false)
    private void echoes$requireOptInMechanicalDrive(CallbackInfo ci) {
        net.minecraft.class_2586 self = (net.minecraft.class_2586) (Object) this;
        if (self.method_10997() == null || self.method_10997().field_9236) return;
        net.minecraft.class_2338 drive = self.method_11016().method_10074();
        if (!net.minecraft.class_7923.field_41175.method_10221(self.method_10997().method_8320(drive).method_26204()).toString().equals("create:gearbox")) return;
        net.minecraft.class_2586 power = self.method_10997().method_8321(drive);
        double rpm = 0;
        try {
            // A missing block entity or a failed reflective call leaves rpm at 0, which cancels
            // the tick.
            if (power != null) rpm = ((Number) power.getClass().getMethod("getSpeed").invoke(power)).doubleValue();
        } catch (ReflectiveOperationException ignored) {}
        // Example: -0.5 and 0.9 cancel the tick, while -16 and 1.0 let it run.
        if (Math.abs(rpm) < 1.0D) ci.cancel();
    }
}
