package com.bridavio.mixin;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Removes Echo summons once their server-time lifetime runs out, their owner
 * is no longer online, or their expiry/owner tags are missing or malformed.
 * Server side only (once a second), and touches nothing on any other entity.
 */
@Mixin(class_1297.class)
public abstract class EchoSummonEntityMixin {
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void paleo$expire(CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;

        // Runs only on the server and only every 20th tick, and returns early for anything without
        // the summon tag.
        if (entity.method_37908().field_9236 || entity.field_6012 % 20 != 0
                || !entity.method_5752().contains("paleo_flora.echo_summon")) {
            return;
        }

        long expires = -1L;
        UUID ownerUuid = null;

        for (String tag : entity.method_5752()) {
            try {
                if (tag.startsWith("paleo_flora.expire.")) {
                    // The prefix "paleo_flora.expire." is 19 characters, so the rest is the expiry
                    // time. If several such tags exist, the last one read wins.
                    expires = Long.parseLong(tag.substring(19));
                } else if (tag.startsWith("paleo_flora.owner.")) {
                    // The prefix "paleo_flora.owner." is 18 characters.
                    ownerUuid = UUID.fromString(tag.substring(18));
                }
            } catch (RuntimeException ignored) {
                // A tag that fails to parse removes the summon at once instead of leaving it to
                // live forever.
                entity.method_31472();
                return;
            }
        }

        // A missing tag keeps -1 or null, and a negative expiry also counts as malformed.
        if (expires < 0 || ownerUuid == null) {
            entity.method_31472();
            return;
        }

        // The summon goes away on the tick where the time reaches the expiry, not after it.
        boolean timeUp = entity.method_37908().method_8510() >= expires;
        // This cast holds because client worlds returned early above.
        boolean ownerGone =
                ((class_3218) entity.method_37908()).method_8503().method_3760()
                        .method_14602(ownerUuid) == null;

        if (timeUp || ownerGone) {
            entity.method_31472();
        }
    }
}
