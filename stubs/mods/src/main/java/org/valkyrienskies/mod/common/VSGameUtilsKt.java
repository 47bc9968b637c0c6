// Replacement for Valkyrien Skies' VSGameUtilsKt: only what this project calls.
package org.valkyrienskies.mod.common;

import java.util.HashMap;
import java.util.Map;

import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.mod.common.entity.ShipMountingEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2382;

public final class VSGameUtilsKt {
    /**
     * Ships by dimension id. Client and server worlds of one dimension see the same ships, which
     * stands in for the ship data Valkyrien Skies sends to clients.
     */
    private static final Map<String, QueryableShipData> SHIPS = new HashMap<>();

    private VSGameUtilsKt() {
    }

    public static QueryableShipData getAllShips(class_1937 world) {
        return SHIPS.computeIfAbsent(world.method_27983().method_29177().toString(), key -> new QueryableShipData());
    }

    /** The ship whose shipyard claim holds the position, or null for ordinary world space. */
    public static LoadedShip getShipObjectManagingPos(class_1937 world, class_2382 pos) {
        for (LoadedShip ship : getAllShips(world)) if (ship.manages(pos.method_10263(), pos.method_10260())) return ship;
        return null;
    }

    /** The ship under the seat the entity rides, or null when it rides no ship seat. */
    public static LoadedShip getShipMountedTo(class_1297 entity) {
        class_1297 vehicle = entity.method_5854();
        return vehicle instanceof ShipMountingEntity ? getShipObjectManagingPos(vehicle.method_37908(), vehicle.method_24515()) : null;
    }

    /** Forgets every ship; called when a server starts, so a new world starts without ships. */
    public static void clear() {
        SHIPS.clear();
    }
}
