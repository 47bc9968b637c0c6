// Replacement for Create's KineticBlock: a block that carries a kinetic block entity and ticks it on the server.
package com.simibubi.create.content.kinetics.base;

import java.util.function.BiFunction;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class KineticBlock extends class_2248 implements class_2343 {
    private final BiFunction<class_2338, class_2680, ? extends KineticBlockEntity> factory;

    public KineticBlock(class_4970.class_2251 settings, BiFunction<class_2338, class_2680, ? extends KineticBlockEntity> factory) {
        super(settings);
        this.factory = factory;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return factory.apply(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only on the server, so these block entities never tick on the
        // client, whereas Create's kinetic blocks tick on both sides.
        return world.field_9236 ? null : (w, pos, s, be) -> {
            if (be instanceof KineticBlockEntity kinetic) kinetic.tick();
        };
    }
}
