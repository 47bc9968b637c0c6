// Replacement for Valkyrien Skies' SeatedControllingPlayer: only what this project calls. The driving input of the player at a ship's helm, kept as a ship attachment; nothing moves the ship.
package org.valkyrienskies.mod.api;

public final class SeatedControllingPlayer {
    private float forwardImpulse;
    private float leftImpulse;
    private float upImpulse;
    private boolean cruise;

    public void setForwardImpulse(float forwardImpulse) {
        this.forwardImpulse = forwardImpulse;
    }

    public void setLeftImpulse(float leftImpulse) {
        this.leftImpulse = leftImpulse;
    }

    public void setUpImpulse(float upImpulse) {
        this.upImpulse = upImpulse;
    }

    public void setCruise(boolean cruise) {
        this.cruise = cruise;
    }
}
