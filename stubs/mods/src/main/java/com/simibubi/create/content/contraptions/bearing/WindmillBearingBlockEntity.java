// Replacement for Create's WindmillBearingBlockEntity: only what this project calls (assemble, disassemble and the Running NBT). The sails are not simulated.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

public class WindmillBearingBlockEntity extends KineticBlockEntity {
    private boolean running;

    public WindmillBearingBlockEntity(class_2338 pos, class_2680 state) {
        super(Create.WINDMILL_BEARING_TYPE, pos, state);
    }

    public void assemble() {
        // Assembly here only sets the flag and marks the entity dirty, while Create's bearing
        // gathers the attached blocks into a contraption.
        running = true;
        method_5431();
    }

    public void disassemble() {
        running = false;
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
