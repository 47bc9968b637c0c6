/*
 * Starts a timer when a grove heart is placed and renews it from inside each firing, calling
 * Grove.pulse for the block's position every time. Picking the block gives a PURIFIED_VINE_HEART
 * item instead of the block itself.
 */
package com.bridavio.block;

import com.bridavio.Grove;
import com.bridavio.item.BridaVioItems;

import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Heart of a grove. Reschedules itself every 40 ticks to pulse the grove.
 */
public final class GroveHeartBlock extends class_2248 {
	public GroveHeartBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public class_1799 method_9574(class_1922 world, class_2338 pos, class_2680 state) {
		return new class_1799(BridaVioItems.PURIFIED_VINE_HEART);
	}

	@Override
	public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 old, boolean notify) {
		// The timer starts only when world.field_9236 is false and the previous state was a
		// different block. Replacing one heart state with another therefore does not add a second
		// timer beside the running one.
		if (!world.field_9236 && !old.method_27852(this)) world.method_39279(pos, this, 40);
	}

	@Override
	public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		Grove.pulse(world, pos);
		// Scheduling happens after Grove.pulse returns, so an exception thrown from pulse ends the
		// chain.
		world.method_39279(pos, this, 40);
	}
}
