// Replacement for Create's KineticBlockEntity: only what this project calls. The rotation speed (rpm, signed) is a stored value ("Speed"); no kinetic network passes it on.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public abstract class KineticBlockEntity extends class_2586 {
    protected float speed;

    protected KineticBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    /** Run by the world each server tick. */
    public void tick() {
    }

    @Override
    public void method_11014(class_2487 nbt) {
        speed = nbt.method_10583("Speed");
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        nbt.method_10548("Speed", speed);
    }
}
