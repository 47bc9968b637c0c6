/*
 * A two-block-tall fern whose HARVESTABLE flag, kept on both halves, marks it ready to shear for
 * ANCIENT_FERN_FIBER and ANCIENT_LEAF_CUTTINGS. Shearing a ready fern clears the flag. Random
 * ticks on the lower half come only while the fern is not ready, and they set the flag again when
 * the light there is at least 8. setReady writes the flag to both halves together, which keeps the
 * halves in agreement.
 */
package com.bridavio.block;

import com.bridavio.FloraTiming;
import com.bridavio.item.BridaVioItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class PrimordialFernBlock extends class_2320 {
	public static final class_2746 HARVESTABLE = class_2746.method_11825("harvestable");

	public PrimordialFernBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default state is ready, so a new fern can be sheared at once.
		method_9590(this.method_9564().method_11657(HARVESTABLE, true));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
		super.method_9515(b);
		b.method_11667(HARVESTABLE);
	}

	@Override
	public boolean method_9542(class_2680 s) {
		// Only the lower half (field_12607) of a fern that is not ready takes random ticks, so the
		// regrowth roll runs once per plant, not once per half.
		return s.method_11654(field_10929) == class_2756.field_12607 && !s.method_11654(HARVESTABLE);
	}

	@Override
	public void method_9514(class_2680 s, class_3218 w, class_2338 p, class_5819 r) {
		// If FloraTiming.ticks(w, 8) returns 8, each random tick in enough light has a 1 in 8
		// chance of making the fern ready.
		if (w.method_22339(p) >= 8 && r.method_43048(FloraTiming.ticks(w, 8)) == 0) setReady(w, p, true);
	}

	private void setReady(class_1937 w, class_2338 lower, boolean v) {
		// Writes the lower position and the one above it. A position that holds some other block
		// is skipped.
		for (class_2338 p : List.of(lower, lower.method_10084())) {
			class_2680 s = w.method_8320(p);
			if (s.method_27852(this)) w.method_8652(p, s.method_11657(HARVESTABLE, v), 3);
		}
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		class_1799 held = player.method_5998(hand);
		// Whichever half was clicked, this gives the lower half's position.
		class_2338 lower = state.method_11654(field_10929) == class_2756.field_12607 ? pos : pos.method_10074();
		if (held.method_31574(class_1802.field_8868) && state.method_11654(HARVESTABLE)) {
			if (!world.field_9236) {
				// The drops appear at the upper half: clicking the lower half uses the block
				// above, and clicking the upper half uses that position directly.
				class_2338 dropPos = state.method_11654(field_10929) == class_2756.field_12607 ? pos.method_10084() : pos;
				// method_43048(2) yields 0 or 1, so each shearing drops 1 or 2 fibers, plus one
				// cuttings stack dropped below.
				class_1542 item = new class_1542(world, dropPos.method_10263() + 0.5, dropPos.method_10264() + 0.5, dropPos.method_10260() + 0.5, new class_1799(BridaVioItems.ANCIENT_FERN_FIBER, 1 + world.field_9229.method_43048(2)));
				world.method_8649(item);
				method_9577(world, dropPos, new class_1799(BridaVioItems.ANCIENT_LEAF_CUTTINGS));
				setReady(world, lower, false);
				held.method_7956(1, player, p -> p.method_20236(hand));
				world.method_8396(null, pos, class_3417.field_14975, class_3419.field_15245, 1.0f, 1.0f);
			}
			return class_1269.method_29236(world.field_9236);
		}
		// Any other use goes to the parent's handling, including shears on a fern that is not
		// ready.
		return super.method_9534(state, world, pos, player, hand, hit);
	}
}
