/*
 * Draws a through-wall outline around each confirmed task block from EchoesGuideClient.goals() at
 * the end of world rendering. The class subclasses class_1921 only to build THROUGH_WALL. For each
 * frame it pulls a buffer for that layer and shifts the matrix stack by the camera. Before
 * drawing, it re-checks every block against the client's own loaded chunk.
 */
package com.selsaria.guide;

import java.util.OptionalDouble;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4668;
import net.minecraft.class_761;
import net.minecraft.class_7923;

/**
 * Direct block-shape highlights for active, server-resolved task locations.
 */
public final class GuideBlockOutline extends class_1921 {
	/**
	 * Layer whose setup passes a 2.5 line width through class_4677; the render callback below
	 * fills and draws it.
	 */
	private static final class_1921 THROUGH_WALL = class_1921.method_24049("echoes_task_outline_through_wall",
		class_290.field_29337,
		class_293.class_5596.field_27377,
		256,
		false,
		false,
		class_1921.class_4688.method_23598().method_34578(class_4668.field_29433)
			.method_23609(new class_4668.class_4677(OptionalDouble.of(2.5D)))
			.method_23615(class_4668.field_21370)
			.method_23604(class_4668.field_21346)
			.method_23616(class_4668.field_21350)
			.method_23603(class_4668.field_21345)
			.method_23617(false));

	private GuideBlockOutline() {
		// Never instantiated; subclassing gives access to the protected render phases.
		super("echoes_outline_factory", class_290.field_29337, class_293.class_5596.field_27377,
			256, false, false, () -> {}, () -> {});
	}

	public static void register() {
		WorldRenderEvents.LAST.register(context -> {
			class_310 client = class_310.method_1551();
			// Nothing is drawn while field_1842 is set, while the guide is disabled, or while the
			// world or player is missing.
			if (client.field_1687 == null || client.field_1724 == null || client.field_1690.field_1842
				|| !EchoesGuideClient.INSTANCE.enabled()) return;
			class_4587 matrices = context.matrixStack();
			class_243 camera = context.camera().method_19326();
			class_4597.class_4598 consumers = client.method_22940().method_23000();
			class_4588 lines = consumers.getBuffer(THROUGH_WALL);
			matrices.method_22903();
			// Translating by the negated camera vector lets boxes built from world block positions
			// be drawn directly.
			matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
			for (EchoesGuideClient.DisplayGoal display : EchoesGuideClient.INSTANCE.goals()) {
				// Never outline an approximate or fallen-back position in empty space.
				if (display.goal().block().isBlank() || !display.actual()) continue;
				// Skips goals whose method_1025 value from the player exceeds 160 × 160 = 25,600.
				if (client.field_1724.method_19538().method_1025(display.position()) > 160.0D * 160.0D) {
					continue;
				}
				class_2338 position = class_2338.method_49638(display.position());
				class_2818 chunk = client.field_1687.method_2935().method_2857(
					position.method_10263() >> 4, position.method_10260() >> 4, class_2806.field_12803, false);
				// Chunks not loaded on the client yield null and are skipped for this frame.
				if (chunk == null) continue;
				class_2680 state = chunk.method_8320(position);
				// The block may have changed since the last resolution; a mismatch with the goal's
				// block id hides the outline rather than boxing the wrong block.
				if (!class_7923.field_41175.method_10221(state.method_26204()).toString().equals(display.goal().block())) {
					continue;
				}
				// When method_1110 is true, a unit box at position is used; otherwise the shape's
				// method_1107 bounds are moved to position.
				class_265 shape = state.method_26218(client.field_1687, position);
				// Slabs, stairs, fences and other irregular blocks are often not full cubes,
				// so the outline follows the block's own shape.
				class_238 box = shape.method_1110()
					? new class_238(position)
					: shape.method_1107().method_996(position);
				// The box is padded by 0.025 through method_1014 before drawing.
				class_761.method_22982(matrices, lines, box.method_1014(0.025D), 1.0F, 0.8F, 0.35F, 1.0F);
			}
			// Draw this layer before the matrix stack is restored.
			consumers.method_22994(THROUGH_WALL);
			matrices.method_22909();
			consumers.method_22993();
		});
	}
}
