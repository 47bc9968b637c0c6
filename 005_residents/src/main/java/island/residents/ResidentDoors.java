/*
 * Keeps a static map from door position to a close deadline. remember stores the door's lower half
 * with a deadline 100 ticks ahead; tick, run per world, closes doors whose deadline has passed and
 * forgets them.
 */
package island.residents;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;

/** 记录居民打开的门；到期后若门口无生物且门未被红石激活，则自动关门。 */
public final class ResidentDoors {
	/**
	 * One map is shared by every world that calls tick; keys are immutable lower-half positions.
	 */
	private static final Map<class_2338, Long> opened = new HashMap<>();

	public static void remember(class_3218 level, class_2338 pos) {
		class_2680 state = level.method_8320(pos);
		// An upper half is replaced by the block below it, so both halves of a door share one
		// entry.
		if (state.method_26204() instanceof class_2323 && state.method_11654(class_2323.field_10946) == class_2756.field_12609) pos = pos.method_10074();
		opened.put(pos.method_10062(), level.method_8510() + 100);
	}

	public static void tick(class_3218 level) {
		for (var iterator = opened.entrySet().iterator(); iterator.hasNext();) {
			var entry = iterator.next();
			// Entries whose position is not loaded stay in the map until it is.
			if (level.method_8510() < entry.getValue() || !level.method_22340(entry.getKey())) continue;
			class_2338 doorPos = entry.getKey();
			class_2680 state = level.method_8320(doorPos);
			// The entry is dropped without action if the block is no longer a door or is already
			// closed.
			if (!(state.method_26204() instanceof class_2323 door) || !state.method_11654(class_2323.field_10945)) {
				iterator.remove();
				continue;
			}
			// A living entity within the door's two-block space plus a 0.75 margin postpones
			// closing by 40 ticks.
			if (!level.method_8333(null, new class_238(doorPos).method_1012(0, 1, 0).method_1014(0.75), entity -> entity instanceof class_1309 && entity.method_5805()).isEmpty()) {
				entry.setValue(level.method_8510() + 40);
				continue;
			}
			// A door held open by redstone is left open but still removed from the map.
			if (!state.method_11654(class_2323.field_10940)) door.method_10033(null, level, state, doorPos, false);
			iterator.remove();
		}
	}
}
