/*
 * Locates one Valkyrien Skies ship, identified by the slug echoes_cloudsail. It uses that ship to
 * keep harbor and captain residents patrolling on board and to log each rider's first departure.
 * Every use of the ship API goes through reflection: static utility functions are found with
 * method handles, and instance methods are found by name and argument count through call. The
 * found ship is held in shared static state and searched for again at most once every 20 server
 * ticks, and reset forces the next search. Positions move between world space and ship space
 * through the ship's transform matrices, so block reads and patrol targets use ship coordinates.
 */
package island.residents;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Reaches the Cloudsail ship of Valkyrien Skies through reflection only. */
public final class ResidentVessels {
    /**
     * Last ship found, or null, shared by every caller on the server.
     */
    private static Object vessel;
    /**
     * Server tick of the last search. The negative start value makes the first call search
     * immediately.
     */
    private static long checked = -1000L;

    /**
     * Invokes the first public method with this name and argument count that accepts the
     * arguments. An overload that rejects them with IllegalArgumentException is skipped and the
     * next is tried. Throws NoSuchMethodException when none fits.
     */
    private static Object call(Object target, String name, Object... arguments) throws ReflectiveOperationException {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != arguments.length) continue;
            try { return method.invoke(target, arguments); }
            catch (IllegalArgumentException ignored) { }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Between searches the cached value is returned, even when it is null, so a missing ship is
     * looked for again only after 20 ticks. Any failure during a search, including an absent mod,
     * leaves null.
     */
    static Object ship(MinecraftServer server) {
        if (server.method_3780() - checked < 20) return vessel;
        checked = server.method_3780();
        // Clearing before the search means a ship that has vanished is not kept.
        vessel = null;
        try {
            var getAllShips = MethodHandles.lookup().findStatic(
                Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"), "getAllShips",
                MethodType.methodType(Class.forName("org.valkyrienskies.core.api.ships.QueryableShipData"), class_1937.class));
            Iterable<?> ships = (Iterable<?>) getAllShips.invoke(server.method_30002());
            // The first ship whose slug matches wins.
            for (Object candidate : ships) if ("echoes_cloudsail".equals(call(candidate, "getSlug"))) { vessel = candidate; break; }
        } catch (Throwable expected) { }
        return vessel;
    }

    /**
     * Makes the next ship call search again.
     */
    public static void reset() { vessel = null; checked = -1000L; }

    /**
     * True when the resident lies within the box widened by 0.5 on x and z and by 1 on y. A null
     * box gives false.
     */
    private static boolean inside(ResidentEntity npc, Object box) throws ReflectiveOperationException {
        return box != null
            && npc.method_23317() >= ((Number) call(box, "minX")).doubleValue() - 0.5
            && npc.method_23317() <= ((Number) call(box, "maxX")).doubleValue() + 0.5
            && npc.method_23318() >= ((Number) call(box, "minY")).doubleValue() - 1
            && npc.method_23318() <= ((Number) call(box, "maxY")).doubleValue() + 1
            && npc.method_23321() >= ((Number) call(box, "minZ")).doubleValue() - 0.5
            && npc.method_23321() <= ((Number) call(box, "maxZ")).doubleValue() + 0.5;
    }

    /**
     * Returns the loaded ship whose area holds the resident's block position, or null when the
     * resident stands in ordinary world space.
     */
    private static Object managing(ResidentEntity npc) throws Throwable {
        return MethodHandles.lookup().findStatic(
            Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"), "getShipObjectManagingPos",
            MethodType.methodType(Class.forName("org.valkyrienskies.core.api.ships.LoadedShip"), class_1937.class,
                class_2382.class)).invoke(npc.method_37908(), npc.method_24515());
    }

    /**
     * transformPosition changes the JOML vector in place, so the result is read back from that
     * same vector.
     */
    private static class_243 transform(Object matrix, double x, double y, double z) throws Exception {
        Object vector = Class.forName("org.joml.Vector3d").getConstructor(double.class, double.class, double.class).newInstance(x, y, z);
        call(matrix, "transformPosition", vector);
        return new class_243(((Number) call(vector, "x")).doubleValue(), ((Number) call(vector, "y")).doubleValue(), ((Number) call(vector, "z")).doubleValue());
    }

    private static class_243 local(ResidentEntity npc, Object ship) throws Throwable {
        Object owned = managing(npc);
        // A resident inside the same ship's area already stands in ship coordinates. Otherwise its
        // world position is mapped through the world-to-ship matrix.
        if (owned != null && call(owned, "getId").equals(call(ship, "getId"))) return npc.method_19538();
        return transform(call(call(ship, "getTransform"), "getWorldToShip"), npc.method_23317(), npc.method_23318(), npc.method_23321());
    }

    /** True when a harbor or captain resident stands on solid, dry ground of the Cloudsail. */
    public static boolean onBoard(ResidentEntity npc) {
        // Only these two roles can count as on board, and the others return false without touching
        // the ship.
        if (!npc.role().equals("harbor") && !npc.role().equals("captain")) return false;
        Object ship = ship(npc.method_5682());
        if (ship == null) return false;
        try {
            class_243 local = local(npc, ship);
            // The block checked lies 0.08 below the feet in ship coordinates, so feet resting
            // exactly on a deck surface test the deck block.
            class_2338 under = class_2338.method_49637(local.field_1352, local.field_1351 - 0.08, local.field_1350);
            class_2680 support = npc.method_37908().method_8320(under);
            // Support must be non-air, free of fluid and have a non-empty collision shape. Any
            // reflective failure counts as not on board.
            return !support.method_26215() && npc.method_37908().method_8316(under).method_15769() && !support.method_26220(npc.method_37908(), under).method_1110();
        } catch (Throwable failure) { return false; }
    }

    /** Walks the resident between posts around the ship's helm, on deck or below it. */
    public static boolean tickAboard(ResidentEntity npc) {
        // Returns false when the resident is not on board, no helm is found or any reflective call
        // fails.
        if (!onBoard(npc)) return false;
        try {
            Object ship = ship(npc.method_5682());
            Object bounds = call(ship, "getShipAABB");
            // The ship's bounds are cut to whole numbers with intValue.
            int minX = ((Number) call(bounds, "minX")).intValue();
            int maxX = ((Number) call(bounds, "maxX")).intValue();
            int minZ = ((Number) call(bounds, "minZ")).intValue();
            int maxZ = ((Number) call(bounds, "maxZ")).intValue();
            class_2338 helm = null;
            // The helm is searched only on layer 68 within the ship's x-z bounds, and the first
            // block whose class name contains ShipHelm is used.
            for (int x = minX; x <= maxX && helm == null; x++) for (int z = minZ; z <= maxZ; z++) {
                class_2338 candidate = new class_2338(x, 68, z);
                if (npc.method_37908().method_8320(candidate).method_26204().getClass().getSimpleName().contains("ShipHelm")) {
                    helm = candidate;
                    break;
                }
            }
            if (helm == null) return false;
            class_243 local = local(npc, ship);
            // Example with the helm at (10, 68, 20): on deck the target is (8.5, 68, 17.5) at age
            // 100 and (8.5, 68, 14.5) at age 200. Below deck the targets are (10.5, 63, 12.5) and
            // (10.5, 63, 15.5).
            int midships = npc.field_6012 % 320 < 160 ? -3 : -6;
            // Posts are relative to the helm and switch every 160 ticks; below deck a separate pair is used.
            double targetX = helm.method_10263() - 1.5;
            double targetZ = helm.method_10260() + midships + 0.5;
            // A resident at ship height 67 or above counts as on deck with target height 68. Lower
            // residents use the below-deck height 63.
            double targetY = local.field_1351 >= 67 ? 68 : 63;
            if (targetY == 63) {
                targetX = helm.method_10263() + 0.5;
                targetZ = helm.method_10260() - 7.5 + (npc.field_6012 % 320 < 160 ? 0 : 3);
            }
            class_243 target = new class_243(targetX, targetY, targetZ);
            Object owned = managing(npc);
            // Targets are built in ship coordinates. They are mapped to world coordinates only
            // when the resident is outside the ship's managed area.
            if (owned == null) target = transform(call(call(ship, "getTransform"), "getShipToWorld"), targetX, targetY, targetZ);
            // Current navigation is stopped so no path overrides the direct move below.
            npc.method_5942().method_6340();
            // Beyond 0.4 blocks (squared 0.16) the resident moves toward the post at speed 0.45.
            // Closer than that, it is told to hold its own position at speed 0.
            if (npc.method_19538().method_1025(target) > 0.16) npc.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, 0.45);
            else npc.method_5962().method_6239(npc.method_23317(), npc.method_23318(), npc.method_23321(), 0);
            npc.activity(targetY == 63 ? "巡检船舱与物资" : "甲板巡检，玩家掌舵");
            return true;
        } catch (Throwable failure) { return false; }
    }

    /** Records a first ship departure for players riding the Cloudsail once it has left the harbor area. */
    public static void observe(MinecraftServer server) {
        // Does nothing until the ship is found, and every reflective failure is ignored.
        Object ship = ship(server);
        if (ship == null) return;
        try {
            Object position = call(call(ship, "getTransform"), "getPositionInWorld");
            double x = ((Number) call(position, "x")).doubleValue(), z = ((Number) call(position, "z")).doubleValue();
            // Still within 24 blocks of the harbor.
            if ((x - 38) * (x - 38) + (z - 348) * (z - 348) < 24 * 24) return;
            // The handle is looked up once per call, before the player loop, and reused for every
            // player.
            MethodHandle getMounted = MethodHandles.lookup().findStatic(
                Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"), "getShipMountedTo",
                MethodType.methodType(Class.forName("org.valkyrienskies.core.api.ships.LoadedShip"), class_1297.class));
            for (class_3222 player : server.method_3760().method_14571()) {
                // Only riding players in worlds where residents are enabled are checked.
                if (!Residents.enabled(player.method_51469()) || !player.method_5765()) continue;
                Object mounted = getMounted.invoke(player);
                if (mounted != null && "echoes_cloudsail".equals(call(mounted, "getSlug"))) {
                    IslandLedger ledger = IslandLedger.get(player.method_51469());
                    // The event is logged only while the player's event/ship_departure counter is
                    // still zero, so each player gets it once.
                    if (ledger.player(player.method_5667()).method_10550("event/ship_departure") == 0)
                        ledger.event(player.method_5667(), "ship_departure");
                }
            }
        } catch (Throwable ignored) { }
    }
}
