// Replacement for Create's ElevatorPulleyBlockEntity: only what this project calls (getSpeed, getMovementSpeed, clicked and the Running/Offset NBT). The cabin is not simulated: Offset is how far it hangs below the pulley, and the movement speed is how much Offset changed over the last tick.
package com.simibubi.create.content.contraptions.elevator;

import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

public class ElevatorPulleyBlockEntity extends KineticBlockEntity {
    private boolean running;
    private float offset;
    private float previousOffset;
    private float movementSpeed;

    public ElevatorPulleyBlockEntity(class_2338 pos, class_2680 state) {
        super(Create.ELEVATOR_PULLEY_TYPE, pos, state);
    }

    /** Blocks per tick the cabin moved over the last tick (positive is down). */
    public float getMovementSpeed() {
        return movementSpeed;
    }

    /** A click assembles the elevator, or disassembles a running one. */
    public void clicked() {
        running = !running;
        method_5431();
    }

    @Override
    public void tick() {
        movementSpeed = offset - previousOffset;
        previousOffset = offset;
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        running = nbt.method_10577("Running");
        offset = nbt.method_10583("Offset");
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10556("Running", running);
        nbt.method_10548("Offset", offset);
    }
}
