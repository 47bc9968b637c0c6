// Replacement for Create's GearboxBlockEntity: only what this project calls (its speed).
package com.simibubi.create.content.kinetics.gearbox;

import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class GearboxBlockEntity extends KineticBlockEntity {
    public GearboxBlockEntity(class_2338 pos, class_2680 state) {
        super(Create.GEARBOX_TYPE, pos, state);
    }
}
