package com.selsaria.ui.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the vanilla boss-bar map. */
@Mixin(class_337.class)
public interface BossBarHudAccessor {
    /**
     * The map's size gives TaskHud its boss-bar count.
     */
    @Accessor("bossBars") Map<UUID, class_345> genomeUi$bossBars();
}
