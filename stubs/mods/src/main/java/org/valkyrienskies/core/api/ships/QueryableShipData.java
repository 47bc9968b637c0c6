// Replacement for Valkyrien Skies' QueryableShipData: only what this project calls (iteration), plus adding a new ship.
package org.valkyrienskies.core.api.ships;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QueryableShipData implements Iterable<LoadedShip> {
    private final List<LoadedShip> ships = new ArrayList<>();

    public void add(LoadedShip ship) {
        ships.add(ship);
    }

    @Override
    public Iterator<LoadedShip> iterator() {
        return List.copyOf(ships).iterator();
    }
}
