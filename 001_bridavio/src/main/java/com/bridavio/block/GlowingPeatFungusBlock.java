/*
 * Declares a small plant block with a fixed outline box and an occasional rising particle.
 */
package com.bridavio.block;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class GlowingPeatFungusBlock extends class_2261 {
	/**
	 * The box is in sixteenths of a block: 3 to 13 on x and z and 0 to 10 in height. That gives a
	 * 10-by-10 footprint centred in the cell, ten sixteenths tall.
	 */
	protected static final class_265 SHAPE = class_2248.method_9541(3.0D, 0.0D, 3.0D, 13.0D, 10.0D, 13.0D);

	public GlowingPeatFungusBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return SHAPE;
	}

	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		// method_43048(3) yields 0, 1 or 2, and only 0 goes on, so two calls in three show
		// nothing.
		if (random.method_43048(3) != 0) return;
		// The particle starts within x+0.3..x+0.7, y+0.4..y+0.7 and z+0.3..z+0.7, and gets an
		// upward velocity of 0.02 with none sideways.
		double x = pos.method_10263() + 0.3D + random.method_43058() * 0.4D;
		double y = pos.method_10264() + 0.4D + random.method_43058() * 0.3D;
		double z = pos.method_10260() + 0.3D + random.method_43058() * 0.4D;
		world.method_8406(class_2398.field_28479, x, y, z, 0.0D, 0.02D, 0.0D);
	}
}
