package com.bridavio.mixin.client;

import com.bridavio.client.PlantItemModels;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Draws the plant weapons with their "_held" model in a hand, first or third person; in the
 * inventory, on the ground and in frames the plain model stays.
 */
@Mixin(class_918.class)
public abstract class HeldItemModelMixin {
    @ModifyVariable(method = "method_23179", at = @At("HEAD"), argsOnly = true)
    private class_1087 bridavio$heldModel(class_1087 model, class_1799 stack, class_811 mode) {
        boolean hand = mode == class_811.field_4323 || mode == class_811.field_4320
                || mode == class_811.field_4321 || mode == class_811.field_4322;
        return hand ? PlantItemModels.held(stack, model) : model;
    }
}
