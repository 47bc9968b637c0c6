// Replacement for the integer bounds (JOML primitives' AABBic) that Valkyrien Skies' ships report: only what this project calls.
package org.valkyrienskies.core.api.ships.properties;

/** Inclusive block bounds. */
public record ShipAABB(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
}
