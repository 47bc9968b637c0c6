/*
 * Renders the boss with a base texture that switches when it is enraged, and draws the same model
 * a second time with a glow texture that also follows that state. The constructor builds the model
 * from its registered layer with a 1.6 shadow radius and adds the glow feature, while the override
 * at the end supplies the base texture.
 */
package com.bridavio.client.renderer;

import com.bridavio.BridaVioModConstants;
import com.bridavio.client.model.VineOverlordEntityModel;
import com.bridavio.entity.VineOverlordEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class VineOverlordEntityRenderer extends class_927<VineOverlordEntity, VineOverlordEntityModel> {
	public VineOverlordEntityRenderer(class_5617.class_5618 context) {
		super(context, new VineOverlordEntityModel(context.method_32167(VineOverlordEntityModel.MODEL_LAYER)), 1.6f);
		// Glow layer, drawn at full brightness
		method_4046(new class_3887<>(this) {
			@Override
			public void method_4199(class_4587 matrices, class_4597 buffers, int light, VineOverlordEntity entity, float limbSwing, float limbSwingAmount, float tickDelta, float animationProgress, float headYaw, float headPitch) {
				// An invisible boss skips the glow pass, so the glow is not drawn over a body that
				// is not shown.
				if (entity.method_5767()) return;
				class_1921 layer = class_1921.method_23026(BridaVioModConstants.id("textures/entity/" + (entity.isEnraged() ? "vine_overlord_glow_enraged" : "vine_overlord_glow") + ".png"));
				method_17165().method_32008().method_22698(matrices, buffers.getBuffer(layer), 0xF000F0, class_4608.field_21444);
			}
		});
	}

	@Override
	public class_2960 method_3931(VineOverlordEntity entity) {
		return BridaVioModConstants.id("textures/entity/" + (entity.isEnraged() ? "vine_overlord_enraged" : "vine_overlord") + ".png");
	}
}
