/*
 * A sapling that moves through stages 0, 1 and 2 of field_12556 and then hands growth to
 * Grove.grow. Growth comes from two paths that share method_9651, method_9650 and method_9652. One
 * is a 200-tick timer, started on placement, that renews itself and grows the sapling while the
 * light above it is at least 8. The other is the growth interface the sapling implements. Using
 * field_8324 on a stage-2 sapling that Grove.canGrow rejects sends a status message instead.
 */
package com.bridavio.block;

import com.bridavio.Grove;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class GroveSaplingBlock extends class_2261 implements class_2256 {
	public GroveSaplingBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default state starts at stage 0.
		method_9590(this.method_9595().method_11664().method_11657(class_2741.field_12556, 0));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(class_2741.field_12556);
	}

	@Override
	public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 old, boolean notify) {
		if (!world.field_9236 && !old.method_27852(this)) world.method_39279(pos, this, 200);
	}

	@Override
	public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		// The timer can fire after the block was replaced. This check stops it from growing or
		// rescheduling a block that is no longer this sapling.
		if (!world.method_8320(pos).method_27852(this)) return;
		if (world.method_22339(pos.method_10084()) >= 8 && method_9650(world, random, pos, state)) method_9652(world, random, pos, state);
		// Checked again because method_9652 may call Grove.grow, which can replace the sapling.
		// Only a sapling still present keeps the timer chain going.
		if (world.method_8320(pos).method_27852(this)) world.method_39279(pos, this, 200);
	}

	@Override
	public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state, boolean client) {
		// Stages 0 and 1 can always advance, and stage 2 depends on Grove.canGrow. Example: at
		// stage 2 with canGrow false this returns false, so neither the timer nor the growth
		// interface does anything.
		return state.method_11654(class_2741.field_12556) < 2 || Grove.canGrow(world, pos);
	}

	@Override
	public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
		return method_9651(world, pos, state, false);
	}

	@Override
	public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
		// Stages 0 and 1 advance by one with no space check. Only stage 2 calls Grove.grow.
		if (state.method_11654(class_2741.field_12556) < 2)
			world.method_8652(pos, state.method_11657(class_2741.field_12556, state.method_11654(class_2741.field_12556) + 1), 2);
		else
			Grove.grow(world, pos);
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// Returns field_5811 unless three things hold: the held item is field_8324, the stage is
		// 2, and Grove.canGrow is false. In that one case the message is sent only where
		// world.field_9236 is false, and field_21466 is returned.
		if (!player.method_5998(hand).method_31574(class_1802.field_8324) || state.method_11654(class_2741.field_12556) != 2 || Grove.canGrow(world, pos)) return class_1269.field_5811;
		if (!world.field_9236) player.method_7353(class_2561.method_43471("message.paleo_flora.grove_space"), true);
		return class_1269.field_21466;
	}
}
