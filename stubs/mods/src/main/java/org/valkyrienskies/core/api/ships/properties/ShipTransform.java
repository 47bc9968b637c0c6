// Replacement for Valkyrien Skies' ShipTransform: only what this project calls.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Where the ship's centre is in the world and in its shipyard; with no rotation the two differ by a translation. */
public final class ShipTransform {
    private final Vector3d positionInWorld;
    private final Vector3d positionInShip;

    public ShipTransform(Vector3dc positionInWorld, Vector3dc positionInShip) {
        this.positionInWorld = new Vector3d(positionInWorld);
        this.positionInShip = new Vector3d(positionInShip);
    }

    public Vector3dc getPositionInWorld() {
        return new Vector3d(positionInWorld);
    }

    public Matrix4dc getShipToWorld() {
        return new Matrix4d().translation(positionInWorld.x - positionInShip.x, positionInWorld.y - positionInShip.y, positionInWorld.z - positionInShip.z);
    }

    public Matrix4dc getWorldToShip() {
        return new Matrix4d().translation(positionInShip.x - positionInWorld.x, positionInShip.y - positionInWorld.y, positionInShip.z - positionInWorld.z);
    }
}
