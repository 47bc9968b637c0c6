/*
 * A crown block that stands on TITAN_PITCHER or ANCIENT_PLANT_STEM and carries a LEAFY flag that
 * can be sheared for ANCIENT_LEAF_CUTTINGS. A placed crown starts bare. It grows its leaves back
 * through two paths: a timer scaled by FloraTiming, set on placement and after each shearing, and
 * random ticks, which it takes only while bare. Both paths need TITAN_PITCHER directly below, so a
 * crown on ANCIENT_PLANT_STEM can stand but stays bare and ignores use. Using field_8469 on the
 * crown is passed to the pitcher below.
 */
package com.bridavio.block;

import com.bridavio.FloraTiming;
import com.bridavio.item.BridaVioItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public final class PitcherCrownBlock extends class_2248 {
	public static final class_2746 LEAFY = class_2746.method_11825("leafy");
	private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 10.0, 14.0);

	public PitcherCrownBlock(class_4970.class_2251 settings) {
		super(settings);
		// The default state is leafy, but placement through method_9605 gives a bare crown. Only
		// states built from the default without placement start leafy.
		this.method_9590(this.method_9564().method_11657(LEAFY, true));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) {
		b.method_11667(LEAFY);
	}

	@Override
	public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) {
		return SHAPE;
	}

	@Override
	public class_2680 method_9605(class_1750 c) {
		return this.method_9564().method_11657(LEAFY, false);
	}

	@Override
	public void method_9567(class_1937 w, class_2338 p, class_2680 s, class_1309 who, class_1799 stack) {
		// The timer is set only when world.field_9236 is false and a TITAN_PITCHER is below at
		// placement. A crown placed on a stem gets no timer.
		if (!w.field_9236 && w.method_8320(p.method_10074()).method_27852(BridaVioBlocks.TITAN_PITCHER)) w.method_39279(p, this, FloraTiming.ticks(w, 160));
	}

	@Override
	public void method_9588(class_2680 s, class_3218 w, class_2338 p, class_5819 r) {
		// Does nothing when the pitcher below is gone or the crown is already leafy. A timer left
		// from an earlier shearing therefore changes nothing once random ticks have regrown the
		// leaves.
		if (!w.method_8320(p.method_10074()).method_27852(BridaVioBlocks.TITAN_PITCHER) || s.method_11654(LEAFY)) return;
		w.method_8652(p, s.method_11657(LEAFY, true), 3);
	}

	@Override
	public boolean method_9558(class_2680 s, class_4538 w, class_2338 p) {
		class_2680 below = w.method_8320(p.method_10074());
		return below.method_27852(BridaVioBlocks.TITAN_PITCHER) || below.method_27852(BridaVioBlocks.ANCIENT_PLANT_STEM);
	}

	@Override
	public class_2680 method_9559(class_2680 s, class_2350 d, class_2680 neighbor, class_1936 w, class_2338 p, class_2338 q) {
		// Only an update from direction field_11033 can break the crown. If the block beneath no
		// longer passes method_9558, the crown turns into field_10124's default state. Updates
		// from other sides go to the parent.
		return d == class_2350.field_11033 && !this.method_9558(s, w, p) ? class_2246.field_10124.method_9564() : super.method_9559(s, d, neighbor, w, p, q);
	}

	@Override
	public boolean method_9542(class_2680 s) {
		return !s.method_11654(LEAFY);
	}

	@Override
	public void method_9514(class_2680 s, class_3218 w, class_2338 p, class_5819 r) {
		// The chance per random tick is 1 in FloraTiming.ticks(w, 4). If that returns 4, about one
		// random tick in four regrows the leaves.
		if (w.method_8320(p.method_10074()).method_27852(BridaVioBlocks.TITAN_PITCHER) && r.method_43048(FloraTiming.ticks(w, 4)) == 0) w.method_8652(p, s.method_11657(LEAFY, true), 3);
	}

	@Override
	public class_1269 method_9534(class_2680 s, class_1937 w, class_2338 p, class_1657 player, class_1268 hand, class_3965 hit) {
		class_2680 base = w.method_8320(p.method_10074());
		// Every interaction below needs the pitcher underneath. On a stem the use passes with
		// field_5811.
		if (!base.method_27852(BridaVioBlocks.TITAN_PITCHER)) return class_1269.field_5811;
		class_1799 held = player.method_5998(hand);
		// Shearing works only on a leafy crown. On the side where w.field_9236 is false it drops
		// cuttings, makes the crown bare, restarts the regrowth timer and damages the held item by
		// 1. Both sides return the result of method_29236.
		if (held.method_31574(class_1802.field_8868) && s.method_11654(LEAFY)) {
			if (!w.field_9236) {
				method_9577(w, p, new class_1799(BridaVioItems.ANCIENT_LEAF_CUTTINGS));
				w.method_8652(p, s.method_11657(LEAFY, false), 3);
				w.method_39279(p, this, FloraTiming.ticks(w, 160));
				held.method_7956(1, player, u -> u.method_20236(hand));
			}
			return class_1269.method_29236(w.field_9236);
		}
		// The use is forwarded to the pitcher's own handling with a new hit result aimed at the
		// block below. The hit position, side and inside flag are kept.
		if (held.method_31574(class_1802.field_8469))
			return base.method_26174(w, player, hand, new class_3965(hit.method_17784(), hit.method_17780(), p.method_10074(), hit.method_17781()));
		return class_1269.field_5811;
	}
}
