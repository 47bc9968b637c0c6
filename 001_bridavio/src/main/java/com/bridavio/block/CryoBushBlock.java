package com.bridavio.block;

import com.bridavio.FloraTiming;
import com.bridavio.item.BridaVioItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * One-block bush; shears on a harvestable bush give frost resin and a pinecone, and it grows them
 * back by random ticks.
 */
public class CryoBushBlock extends class_2261 {
	public static final class_2746 HARVESTABLE = class_2746.method_11825("harvestable");

	public CryoBushBlock(class_4970.class_2251 settings) {
		super(settings);
		// New bushes start harvestable.
		method_9590(this.method_9564().method_11657(HARVESTABLE, true));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
		b.method_11667(HARVESTABLE);
	}

	@Override
	public boolean method_9542(class_2680 s) {
		// Random ticks only while picked, so a harvestable bush is never random-ticked.
		return !s.method_11654(HARVESTABLE);
	}

	@Override
	public void method_9514(class_2680 s, class_3218 w, class_2338 p, class_5819 r) {
		// Needs light 8 or more; with bound n from the timing helper, one tick in n succeeds, and
		// n must be positive.
		if (!s.method_11654(HARVESTABLE) && w.method_22339(p) >= 8 && r.method_43048(FloraTiming.ticks(w, 8)) == 0) w.method_8652(p, s.method_11657(HARVESTABLE, true), 3);
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		class_1799 held = player.method_5998(hand);
		if (held.method_31574(class_1802.field_8868) && state.method_11654(HARVESTABLE)) {
			if (!world.field_9236) {
				// nextInt(2) gives 0 or 1, so 1 or 2 resin, plus one pinecone, dropped at the bush.
				method_9577(world, pos, new class_1799(BridaVioItems.FROST_RESIN, 1 + world.field_9229.method_43048(2)));
				method_9577(world, pos, new class_1799(BridaVioItems.CRYO_PINECONE));
				world.method_8652(pos, state.method_11657(HARVESTABLE, false), 3);
				held.method_7956(1, player, p -> p.method_20236(hand));
				// A null player makes the sound play for everyone nearby, the user included.
				world.method_8396(null, pos, class_3417.field_14975, class_3419.field_15245, 1.0f, 1.0f);
			}
			// Success on the client and consume on the server, so only the client swings the hand.
			return class_1269.method_29236(world.field_9236);
		}
		// Any other use falls back to the plant's own handling.
		return super.method_9534(state, world, pos, player, hand, hit);
	}
}
