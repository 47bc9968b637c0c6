/*
 * Registers four interactive blocks and the single block-entity type they share, and answers
 * right-clicks according to each block's mode number. Each Fixture has a mode: 0 handover locker,
 * 1 job board, 2 duty console, 3 care authorization. Every placed fixture gets a Locker block
 * entity with 27 slots, a role, an owner and an authorization flag, all saved to NBT. Only the
 * mode 0 block opens its inventory or allows automated insert and extract. register must run
 * before any Locker is built, because the Locker constructor reads TYPE.
 */
package island.residents;

import java.util.UUID;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** 岛民物资交接柜、岗位公告板、值班台与保育授权台。 */
public final class ResidentBlocks {
	/**
	 * Assigned in register and null until then; all four fixtures use this one type.
	 */
	public static class_2591<Locker> TYPE;
	public static Fixture LOCKER, BOARD, CONSOLE, CARE;

	/**
	 * The blocks are registered first because the builder takes the four Fixture instances as the
	 * blocks that are valid for this entity type.
	 */
	public static void register() {
		LOCKER = block("handover_locker", 0);
		BOARD = block("job_board", 1);
		CONSOLE = block("duty_console", 2);
		CARE = block("care_authorization", 3);
		TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("echoes_residents", "fixture"),
				FabricBlockEntityTypeBuilder.create(Locker::new, LOCKER, BOARD, CONSOLE, CARE).build());
	}

	/**
	 * Registers the block and a matching BlockItem under the same echoes_residents id; mode picks
	 * the behaviour inside Fixture.
	 */
	private static Fixture block(String id, int mode) {
		Fixture fixture = class_2378.method_10230(class_7923.field_41175, new class_2960("echoes_residents", id), new Fixture(mode));
		class_2378.method_10230(class_7923.field_41178, new class_2960("echoes_residents", id), new class_1747(fixture, new class_1792.class_1793()));
		return fixture;
	}

	public static class Fixture extends class_2237 {
		public final int mode;

		public Fixture(int mode) {
			// Strength 2.5 sets both hardness and resistance; non-opaque so that the faces of
			// neighbouring blocks still render.
			super(class_4970.class_2251.method_9637().method_9632(2.5F).method_22488());
			this.mode = mode;
		}

		@Override public class_2586 method_10123(class_2338 position, class_2680 state) { return new Locker(position, state); }
		/**
		 * Blocks that have a block entity default to an invisible render type, so MODEL is
		 * returned to draw the block model.
		 */
		@Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

		/**
		 * Outline in pixel units: the board is a thin panel 14 wide and 4 deep centred on z, the
		 * care desk is 15 pixels tall, and the other two are 14 tall.
		 */
		@Override public class_265 method_9530(class_2680 state, class_1922 level, class_2338 position, class_3726 context) {
			if (mode == 1) return class_2248.method_9541(1, 0, 6, 15, 16, 10);
			if (mode == 3) return class_2248.method_9541(0, 0, 0, 16, 15, 16);
			return class_2248.method_9541(0, 0, 0, 16, 14, 16);
		}

		@Override public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 position, class_1657 player, class_1268 hand, class_3965 hit) {
			// The client side only reports success; all state changes happen on the server.
			if (level.field_9236) return class_1269.field_5812;
			// The click is consumed only when a Locker is at this position and the player is a
			// server player; otherwise it passes.
			if (level.method_8321(position) instanceof Locker locker && player instanceof class_3222 serverPlayer) {
				// The else-if chain means a mode 2 console with any role other than cloud_relay
				// falls through to the final else and shows duty status.
				if (mode == 2 && locker.role.equals("cloud_relay")) ResidentQuests.cloudRelay(serverPlayer, position);
				else if (mode == 0) serverPlayer.method_17355(locker);
				else if (mode == 3) {
				// An unowned desk is claimed by the first player who clicks it. Anyone else is
				// refused and the flag stays unchanged.
				if (locker.owner != null && !locker.owner.equals(player.method_5667())) {
					serverPlayer.method_7353(class_2561.method_43470("这个保育授权台属于其他玩家。"), false);
					return class_1269.field_21466;
				}
				locker.owner = player.method_5667();
				// Each click by the owner flips the flag; marking dirty makes sure the new owner
				// and flag are saved.
				locker.authorized = !locker.authorized;
				locker.method_5431();
				serverPlayer.method_7353(class_2561.method_43470(locker.authorized ? "已授权陆芷配送饲料；动物的投喂与护理仍遵守原有饲主和安全条件。" : "已暂停饲料配送授权。"), false);
				} else if (mode == 1) serverPlayer.method_7353(class_2561.method_43470("岗位公告：白天居民沿路去岗位，晚上回家；实际库存不足、停机或通道阻塞时会暂停。右键居民查看委托与交易。"), false);
				else {
					// Finds the resident by the locker's role and the entity by its planned UUID
					// in this world. A role with no profile prints nothing but still consumes the
					// click.
					ResidentData.Profile profile = ResidentData.PEOPLE.get(locker.role);
					if (profile != null) {
						class_1297 found = ((class_3218) level).method_14190(profile.uuid());
						if (found instanceof ResidentEntity resident) serverPlayer.method_7353(class_2561.method_43470(profile.name() + "：" + ResidentJobs.status(resident)), false);
						else serverPlayer.method_7353(class_2561.method_43470(profile.title() + "值班记录；居民未在附近时等待到岗。"), false);
					}
				}
				return class_1269.field_21466;
			}
			return class_1269.field_5811;
		}

		@Override public void method_9536(class_2680 state, class_1937 level, class_2338 position, class_2680 newState, boolean moved) {
			// Drops the slots only when the block itself is replaced, not when only its state
			// changes, and does so before super removes the block entity.
			if (state.method_26204() != newState.method_26204() && level.method_8321(position) instanceof Locker inv) class_1264.method_5451(level, position, inv);
			super.method_9536(state, level, position, newState, moved);
		}
	}

	/**
	 * Shared by all four fixtures; every instance has 27 slots, but only the locker block exposes
	 * them.
	 */
	public static class Locker extends class_2586 implements class_1278, class_3908 {
		private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
		public String role = "";
		public UUID owner;
		public boolean authorized;
		public int lastEntity;

		public Locker(class_2338 position, class_2680 state) { super(TYPE, position, state); }
		@Override public int method_5439() { return 27; }
		@Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
		@Override public class_1799 method_5438(int slot) { return items.get(slot); }
		/**
		 * Uses the shared inventory helpers to split or take a stack, then marks dirty so the
		 * change is saved.
		 */
		@Override public class_1799 method_5434(int slot, int amount) { var out = class_1262.method_5430(items, slot, amount); method_5431(); return out; }
		@Override public class_1799 method_5441(int slot) { var out = class_1262.method_5428(items, slot); method_5431(); return out; }
		/**
		 * Trims a stack that is too large down to its max count after it is stored.
		 */
		@Override public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); stack.method_7939(Math.min(stack.method_7947(), stack.method_7914())); method_5431(); }
		/**
		 * Usable only while this entity is still the one at its position and the player is within
		 * 8 blocks of its centre, since the squared distance must be under 64.
		 */
		@Override public boolean method_5443(class_1657 player) { return field_11863 != null && field_11863.method_8321(field_11867) == this && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) < 64; }
		@Override public void method_5448() { items.clear(); method_5431(); }
		/**
		 * Every side lists all 27 slots; the two checks below decide whether anything can actually
		 * move.
		 */
		@Override public int[] method_5494(class_2350 side) { return IntStream.range(0, 27).toArray(); }
		/**
		 * Automation can insert and extract only on the handover locker; the other fixtures keep
		 * their slots closed to it.
		 */
		@Override public boolean method_5492(int slot, class_1799 stack, class_2350 side) { return method_11010().method_26204() == ResidentBlocks.LOCKER; }
		@Override public boolean method_5493(int slot, class_1799 stack, class_2350 side) { return method_11010().method_26204() == ResidentBlocks.LOCKER; }
		@Override public class_2561 method_5476() { return class_2561.method_43470("物流交接柜 · " + (ResidentData.PEOPLE.containsKey(role) ? ResidentData.PEOPLE.get(role).title() : "公共物资")); }
		/**
		 * Opens a generic 9x3 chest screen backed by this inventory.
		 */
		@Override public class_1703 createMenu(int sync, class_1661 inventory, class_1657 player) { return class_1707.method_19245(sync, inventory, this); }

		@Override public void method_11007(class_2487 nbt) {
			super.method_11007(nbt);
			class_1262.method_5426(nbt, items);
			nbt.method_10582("Role", role);
			if (owner != null) nbt.method_25927("Owner", owner);
			nbt.method_10556("Authorized", authorized);
		}

		@Override public void method_11014(class_2487 nbt) {
			super.method_11014(nbt);
			// Clearing first matters because the loader only fills slots present in the tag;
			// without it, stale stacks would survive a reload.
			items.clear();
			class_1262.method_5429(nbt, items);
			role = nbt.method_10558("Role");
			// A missing Owner resets to null, so an unowned desk loaded from disk can still be
			// claimed.
			owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
			authorized = nbt.method_10577("Authorized");
		}
	}
}
