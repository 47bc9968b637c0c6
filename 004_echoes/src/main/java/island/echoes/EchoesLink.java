/*
 * Wires a custom map's server-side automation and the item rules for two machine types. Each
 * server tick advances the ship and geology helpers. Every tenth tick it syncs elevator landing
 * gates and nudges power consumers toward their expected spin. On early ticks it tries to start
 * the map elevator until that succeeds. The elevator, landing and polarity steps run only while
 * the boolean powered_map in the echoes:configuration storage is true. At server start it resets
 * the per-world counters, and on the first start it registers sided item storage for the two
 * machines.
 */
package island.echoes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.CombinedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.FilteringStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1263;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class EchoesLink implements ModInitializer {
	/**
	 * Static so the item-storage registration runs once per JVM, even when a later server start
	 * resets the instance counters.
	 */
	private static boolean registered;
	private int mapAge;
	private boolean liftReady;
	/**
	 * One entry per consumer/signal pair in initializeProcessDirections: the count of consecutive
	 * checks that saw the right spin direction, frozen once it reaches 10.
	 */
	private final int[] polarityStable = new int[10];
	/**
	 * Server tick before which the pair at that index may not be toggled again.
	 */
	private final int[] polarityCooldown = new int[10];

	@Override
	public void onInitialize() {
		MapGeology.register();
		ServerLifecycleEvents.SERVER_STARTING.register(server -> {
			mapAge = 0;
			liftReady = false;
			Arrays.fill(polarityStable, 0);
			Arrays.fill(polarityCooldown, 0);
			if (!registered) {
				register("design_bench", true);
				register("hatchery", false);
				registered = true;
			}
		});
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			HarborShip.tick(server);
			MapGeology.tick(server);
			if (server.method_3780() % 10 == 0) {
				updateLandingGates(server);
				initializeProcessDirections(server);
			}
			// Short-circuiting stops mapAge from counting once the lift is ready; otherwise the
			// elevator is checked at mapAge 40, 60, 80 and so on.
			if (liftReady || ++mapAge < 40 || mapAge % 20 != 0) return;
			if (!server.method_22827().method_22546(new class_2960("echoes", "configuration")).method_10577("powered_map")) {
				// With the map unpowered there is nothing to start, so the check is dropped for
				// the rest of this server run.
				liftReady = true;
				return;
			}
			var be = server.method_30002().method_8321(new class_2338(-275, 126, 133));
			if (be == null) return;
			try {
				// Start the elevator once it has power, unless it is already running
				if (Math.abs(((Number) be.getClass().getMethod("getSpeed").invoke(be)).doubleValue()) < 1.0) return;
				// The block entity is re-read on each pass, so a click is only sent when the saved
				// Running flag is false.
				if (!be.method_38244().method_10577("Running")) be.getClass().getMethod("clicked").invoke(be);
				liftReady = true;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Map elevator initialization failed", e);
			}
		});
	}

	private void initializeProcessDirections(MinecraftServer server) {
		if (!server.method_22827().method_22546(new class_2960("echoes", "configuration")).method_10577("powered_map")) return;
		var world = server.method_30002();
		int[][] consumers = {
			{-229, 99, 122, -1}, {-227, 99, 122, 1}, {-228, 97, 122, 1},
			{-230, 98, 139, 1}, {-230, 98, 140, 1}, {-230, 98, 141, 1}, {-230, 98, 142, 1},
			{-230, 98, 143, 1}, {-230, 98, 144, 1}, {-230, 98, 145, 1},
		};
		int[][] signals = {
			{-230, 99, 123}, {-226, 99, 123}, {-227, 96, 122},
			{-231, 97, 139}, {-231, 97, 140}, {-231, 97, 141}, {-231, 97, 142},
			{-231, 97, 143}, {-231, 97, 144}, {-231, 97, 145},
		};
		// Toggle each signal block until its consumer turns in the expected direction
		for (int i = 0; i < consumers.length; i++) {
			// Checks run every 10 ticks, so ten stable readings take about 100 ticks; a toggle
			// then blocks that pair for 30 ticks.
			if (polarityStable[i] >= 10 || server.method_3780() < polarityCooldown[i]) continue;
			int[] consumerCoords = consumers[i];
			var consumer = new class_2338(consumerCoords[0], consumerCoords[1], consumerCoords[2]);
			if (world.method_22340(consumer)) try {
				var be = world.method_8321(consumer);
				if (be == null) continue;
				double speed = ((Number) be.getClass().getMethod("getSpeed").invoke(be)).doubleValue();
				// A consumer below 1.0 speed is treated as unpowered, so its direction cannot be
				// judged yet.
				if (Math.abs(speed) < 1.0) continue;
				// The fourth coordinate is the expected sign, e.g. speed -16 with expected 1 gives
				// -16, which is wrong and leads to a toggle.
				if (speed * consumerCoords[3] > 0) {
					polarityStable[i]++;
					continue;
				}
				int[] signalCoords = signals[i];
				var signal = new class_2338(signalCoords[0], signalCoords[1], signalCoords[2]);
				var state = world.method_8320(signal);
				// Only an empty position or one holding field_10002 is flipped; any other block at
				// the signal is left alone, and the pair stays unstable.
				if (state.method_26215() || state.method_27852(class_2246.field_10002)) {
					world.method_8501(signal, state.method_26215() ? class_2246.field_10002.method_9564() : class_2246.field_10124.method_9564());
					polarityStable[i] = 0;
					polarityCooldown[i] = server.method_3780() + 30;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Processing direction initialization failed", e);
			}
		}
	}

	private void updateLandingGates(MinecraftServer server) {
		if (!server.method_22827().method_22546(new class_2960("echoes", "configuration")).method_10577("powered_map")) return;
		var world = server.method_30002();
		var pulley = new class_2338(-275, 126, 133);
		if (!world.method_22340(pulley)) return;
		var be = world.method_8321(pulley);
		if (be == null) return;
		try {
			var nbt = be.method_38244();
			double movement = ((Number) be.getClass().getMethod("getMovementSpeed").invoke(be)).doubleValue();
			// A landing gate is open only while the elevator stands still at that floor
			for (int floor : new int[]{34, 58, 94}) {
				var pos = new class_2338(-275, floor + 1, 135);
				var state = world.method_8320(pos);
				if (!state.method_27852(class_2246.field_10188)) continue;
				// For floor 34 the gate sits at y 35 and needs Offset 125 - 34 = 91, the drop from
				// the pulley at y 126.
				boolean atFloor = nbt.method_10577("Running")
					&& Math.abs(nbt.method_10583("Offset") - (125 - floor)) < 0.01
					&& Math.abs(movement) < 0.001;
				// Both boolean properties are set together, and only when they differ, so a steady
				// elevator causes no block updates.
				if (state.method_11654(class_2741.field_12537) != atFloor) world.method_8501(pos, state.method_11657(class_2741.field_12537, atFloor).method_11657(class_2741.field_12484, atFloor));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Elevator landing interlock failed", e);
		}
	}

	private void register(String id, boolean bench) {
		var type = class_7923.field_41181.method_10223(new class_2960("genome_phenotype", id));
		// Registration fails hard if the machine type is not in the registry, instead of leaving
		// that machine without storage.
		if (type == null) throw new IllegalStateException("Genome machine missing: " + id);
		ItemStorage.SIDED.registerForBlockEntity((be, side) -> inventory(be, side, bench), type);
	}

	private Storage<ItemVariant> inventory(class_2586 be, class_2350 side, boolean bench) {
		var slots = InventoryStorage.of((class_1263) be, null);
		// For the bench these faces can only take from slot 3; for the hatchery they expose
		// nothing.
		if (side == class_2350.field_11033 || (bench && side == class_2350.field_11034)) return bench ? FilteringStorage.extractOnlyOf(slots.getSlot(3)) : Storage.empty();
		// Three faces each map to one input slot; the remaining faces and a null side get all
		// three inputs.
		int[] selected = side == class_2350.field_11036 ? new int[]{0} : side == class_2350.field_11043 ? new int[]{1} : side == class_2350.field_11035 ? new int[]{2} : new int[]{0, 1, 2};
		List<Storage<ItemVariant>> out = new ArrayList<>();
		for (int index : selected) out.add(new Input(slots.getSlot(index), index, bench, be));
		// Only a null side adds the bench output to the inputs, so one view can both fill and
		// empty it.
		if (side == null && bench) out.add(FilteringStorage.extractOnlyOf(slots.getSlot(3)));
		return new CombinedStorage<>(out);
	}

	/**
	 * Insert-only wrapper around one input slot that admits only the items listed for that slot
	 * index and machine kind.
	 */
	private static final class Input implements Storage<ItemVariant> {
		final Storage<ItemVariant> slot;
		final int index;
		final boolean bench;
		final class_2586 be;

		Input(Storage<ItemVariant> slot, int index, boolean bench, class_2586 be) {
			this.slot = FilteringStorage.insertOnlyOf(slot);
			this.be = be;
			this.index = index;
			this.bench = bench;
		}

		boolean accepts(ItemVariant item) {
			String id = class_7923.field_41178.method_10221(item.getItem()).toString();
			String path = class_7923.field_41178.method_10221(item.getItem()).method_12832();
			if (bench) {
				// Slot 2 of the bench refuses everything while RecipePorts.fusion reports true for
				// the machine's inventory.
				if (index == 2 && RecipePorts.fusion((class_1263) be)) return false;
				if (index == 0) return id.equals("genome_phenotype:phenotype_sample") || id.equals("genome_phenotype:trait_module") || (id.startsWith("genome_phenotype:") && path.endsWith("_template"));
				if (index == 1) return Set.of("genome_phenotype:dog_chassis", "genome_phenotype:ancient_dna_sample").contains(id);
				return Set.of("genome_phenotype:flight_module", "genome_phenotype:protein_sample").contains(id);
			}
			if (index == 0) return id.startsWith("genome_phenotype:") && (path.endsWith("_blueprint") || path.endsWith("_revival_template") || path.equals("mammoth_embryo") || path.equals("mammoth_revival_kit"));
			if (index == 1) return Set.of("minecraft:egg", "genome_phenotype:ancient_dna_sample").contains(id);
			return Set.of("minecraft:feather", "genome_phenotype:protein_sample", "genome_phenotype:compound_feed").contains(id);
		}

		@Override public long insert(ItemVariant resource, long max, TransactionContext tx) { return accepts(resource) ? slot.insert(resource, max, tx) : 0L; }
		/**
		 * Extraction is refused here, so items leave only through the separate slot-3 storage.
		 */
		@Override public long extract(ItemVariant resource, long max, TransactionContext tx) { return 0L; }
		@Override public boolean supportsExtraction() { return false; }
		@Override public Iterator<StorageView<ItemVariant>> iterator() { return slot.iterator(); }
	}
}
