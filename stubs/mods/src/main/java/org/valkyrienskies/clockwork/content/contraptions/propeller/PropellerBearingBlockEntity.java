// Replacement for the propeller block entity HarborShip reflects on (a VS Clockwork-style propeller bearing): only what this project calls (getRunning, getSpeed, setAssembleNextTick).
package org.valkyrienskies.clockwork.content.contraptions.propeller;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import org.valkyrienskies.clockwork.ClockworkMod;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

public class PropellerBearingBlockEntity extends KineticBlockEntity {
    private boolean running;
    private boolean assembleNextTick;

    public PropellerBearingBlockEntity(class_2338 pos, class_2680 state) {
        super(ClockworkMod.PROPELLER_BEARING_TYPE, pos, state);
    }

    public boolean getRunning() {
        return running;
    }

    public void setAssembleNextTick(boolean assembleNextTick) {
        this.assembleNextTick = assembleNextTick;
    }

    /** A requested assembly happens on the next tick; the blades are not simulated. */
    @Override
    public void tick() {
        if (!assembleNextTick) return;
        assembleNextTick = false;
        running = true;
        method_5431();
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        running = nbt.method_10577("Running");
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10556("Running", running);
    }
}
