/*
 * An underwater plant block that keeps its water in WATERLOGGED, reports a water fluid state while
 * that is set, and gives air to living entities inside it. Placement sets WATERLOGGED from the
 * fluid at the target position, and the default state is waterlogged. Each neighbour update of
 * waterlogged kelp schedules a water tick. Collision refills are limited per entity by the shared
 * LAST_AIR map to one per 20 ticks.
 */
package com.bridavio.block;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class PrimordialKelpBlock extends class_2248 implements class_3737 {
	public static final class_2746 WATERLOGGED = class_2741.field_12508;
	protected static final class_265 SHAPE = class_2248.method_9541(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);
	/**
	 * A static map shared by every kelp block, holding each entity's last refill time. Its weak
	 * keys mean an entity's entry does not by itself keep that entity in memory.
	 */
	private static final Map<class_1309, Long> LAST_AIR = new WeakHashMap<>();

	public PrimordialKelpBlock(class_4970.class_2251 settings) {
		super(settings);
		method_9590(this.method_9595().method_11664().method_11657(WATERLOGGED, true));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(WATERLOGGED);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return SHAPE;
	}

	@Override
	public class_2680 method_9605(class_1750 ctx) {
		class_3610 fluidState = ctx.method_8045().method_8316(ctx.method_8037());
		// Only field_15910 marks the state waterlogged. Any other fluid, or none, gives false.
		return method_9564().method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
	}

	@Override
	public class_3610 method_9545(class_2680 state) {
		return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
	}

	@Override
	public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
		// Uses water's own delay from method_15789, so water around the kelp reacts after any
		// change next to it.
		if (state.method_11654(WATERLOGGED)) world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
		return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
	}

	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		// Bubbles show only in waterlogged kelp. They start within x+0.3..x+0.7, y+0.5..y+1.0 and
		// z+0.3..z+0.7 and rise with velocity 0.08.
		if (!state.method_11654(WATERLOGGED)) return;
		double x = pos.method_10263() + 0.3 + random.method_43058() * 0.4;
		double y = pos.method_10264() + 0.5 + random.method_43058() * 0.5;
		double z = pos.method_10260() + 0.3 + random.method_43058() * 0.4;
		world.method_8406(class_2398.field_11238, x, y, z, 0.0, 0.08, 0.0);
	}

	@Override
	public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
		// Returns at once unless world.field_9236 is false, the kelp is waterlogged, and the
		// entity is a class_1309 for which method_5869 is true.
		if (world.field_9236 || !state.method_11654(WATERLOGGED) || !(entity instanceof class_1309 living) || !living.method_5869()) return;
		long now = world.method_8510();
		// An entity seen for the first time gets now - 20 as its last refill, so its first contact
		// refills at once.
		long last = LAST_AIR.getOrDefault(living, now - 20);
		// Refill air at most once per 20 ticks per entity; a clock going backwards resets the cooldown.
		if (now - last < 20 && now >= last) return;
		LAST_AIR.put(living, now);
		// Adds 20 air, capped at method_5748(). With a cap of 300, current air 290 gives 300 and
		// current air 100 gives 120.
		living.method_5855(Math.min(living.method_5748(), living.method_5669() + 20));
	}
}
