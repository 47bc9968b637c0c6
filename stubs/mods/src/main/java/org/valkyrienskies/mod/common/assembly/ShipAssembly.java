// Replacement for Valkyrien Skies' ship assembly: moves the blocks connected to a start block into a new ship's shipyard claim.
package org.valkyrienskies.mod.common.assembly;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.properties.ShipAABB;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class ShipAssembly {
    /** More connected blocks than this means the structure touches the ground: no ship. */
    public static final int MAX_BLOCKS = 32768;
    /** Shipyard claims start here on x and z; ship n gets the n-th claim along x. */
    private static final int SHIPYARD = 1_000_000;
    /** Set flags: send to clients (2), no neighbour reactions (16). */
    private static final int FLAGS = 2 | 16;

    private ShipAssembly() {
    }

    /**
     * Collects every non-air, fluid-free block connected to start through faces, moves them (with
     * their block-entity data) into a new claim keeping y, and registers the ship. Returns null,
     * changing nothing, when there is nothing or too much to move.
     */
    public static LoadedShip assemble(class_1937 world, class_2338 start) {
        Set<class_2338> blocks = connected(world, start);
        if (blocks == null || blocks.isEmpty()) return null;
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_2338 p : blocks) {
            minX = Math.min(minX, p.method_10263()); maxX = Math.max(maxX, p.method_10263());
            minY = Math.min(minY, p.method_10264()); maxY = Math.max(maxY, p.method_10264());
            minZ = Math.min(minZ, p.method_10260()); maxZ = Math.max(maxZ, p.method_10260());
        }
        QueryableShipData ships = VSGameUtilsKt.getAllShips(world);
        long id = 0;
        for (LoadedShip ship : ships) id = Math.max(id, ship.getId() + 1);
        int claimX = SHIPYARD + (int) id * LoadedShip.CLAIM, claimZ = SHIPYARD;
        // The blocks are centred in the claim, on whole chunks.
        int dx = ((claimX + LoadedShip.CLAIM / 2 - (minX + maxX) / 2) >> 4) << 4;
        int dz = ((claimZ + LoadedShip.CLAIM / 2 - (minZ + maxZ) / 2) >> 4) << 4;

        Map<class_2338, class_2680> states = new LinkedHashMap<>();
        Map<class_2338, class_2487> data = new LinkedHashMap<>();
        for (class_2338 p : blocks) {
            states.put(p, world.method_8320(p));
            class_2586 be = world.method_8321(p);
            if (be != null) data.put(p, be.method_38244());
        }
        for (var entry : states.entrySet()) {
            class_2338 to = entry.getKey().method_10069(dx, 0, dz);
            world.method_8652(to, entry.getValue(), FLAGS);
            class_2487 nbt = data.get(entry.getKey());
            class_2586 moved = world.method_8321(to);
            if (nbt != null && moved != null) {
                moved.method_11014(nbt);
                moved.method_5431();
            }
        }
        for (class_2338 p : states.keySet()) {
            // Emptied first, so removing the old block cannot drop the contents a second time.
            if (world.method_8321(p) instanceof class_1263 inventory) inventory.method_5448();
            world.method_8652(p, class_2246.field_10124.method_9564(), FLAGS);
        }
        Vector3d inWorld = new Vector3d((minX + maxX + 1) / 2.0, (minY + maxY + 1) / 2.0, (minZ + maxZ + 1) / 2.0);
        Vector3d inShip = new Vector3d(inWorld.x + dx, inWorld.y, inWorld.z + dz);
        LoadedShip ship = new LoadedShip(id, null, new ShipTransform(inWorld, inShip),
                new ShipAABB(minX + dx, minY, minZ + dz, maxX + dx, maxY, maxZ + dz), claimX, claimZ);
        ships.add(ship);
        return ship;
    }

    private static Set<class_2338> connected(class_1937 world, class_2338 start) {
        Set<class_2338> seen = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        queue.add(start.method_10062());
        seen.add(start.method_10062());
        Set<class_2338> blocks = new HashSet<>();
        while (!queue.isEmpty()) {
            class_2338 p = queue.poll();
            if (world.method_8320(p).method_26215() || !world.method_8316(p).method_15769()) continue;
            blocks.add(p);
            if (blocks.size() > MAX_BLOCKS) return null;
            for (class_2350 side : class_2350.values()) {
                class_2338 next = p.method_10093(side);
                if (seen.add(next)) queue.add(next);
            }
        }
        return blocks;
    }
}
