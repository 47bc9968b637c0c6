// Replacement for Valkyrien Skies' LoadedShip: only what this project calls. A ship is a record of the blocks it was assembled from (now in its shipyard claim) and where it is; nothing simulates physics.
package org.valkyrienskies.core.api.ships;

import java.util.HashMap;
import java.util.Map;

import org.valkyrienskies.core.api.ships.properties.ShipAABB;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public class LoadedShip {
    /** Width of each ship's square shipyard claim, in blocks. */
    public static final int CLAIM = 4096;

    private final long id;
    private String slug;
    private final ShipTransform transform;
    private final ShipAABB shipAABB;
    private final int claimX;
    private final int claimZ;
    private final Map<Class<?>, Object> attachments = new HashMap<>();

    public LoadedShip(long id, String slug, ShipTransform transform, ShipAABB shipAABB, int claimX, int claimZ) {
        this.id = id;
        this.slug = slug;
        this.transform = transform;
        this.shipAABB = shipAABB;
        this.claimX = claimX;
        this.claimZ = claimZ;
    }

    public long getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public ShipTransform getTransform() {
        return transform;
    }

    /** Bounds of the ship's blocks in shipyard coordinates. */
    public ShipAABB getShipAABB() {
        return shipAABB;
    }

    public <T> T getAttachment(Class<T> type) {
        return type.cast(attachments.get(type));
    }

    /** Stores the value under its type; null removes it. */
    public <T> void saveAttachment(Class<T> type, T value) {
        if (value == null) attachments.remove(type);
        else attachments.put(type, value);
    }

    /** Whether the column lies in this ship's shipyard claim. */
    public boolean manages(int x, int z) {
        return x >= claimX && x < claimX + CLAIM && z >= claimZ && z < claimZ + CLAIM;
    }
}
