// Replacement for Eureka's EurekaShipControl: only what this project calls. The helm's cruise setting, kept as a ship attachment; nothing moves the ship.
package org.valkyrienskies.eureka.ship;

public final class EurekaShipControl {
    private boolean cruising;

    public void setCruising(boolean cruising) {
        this.cruising = cruising;
    }
}
