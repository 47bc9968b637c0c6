// Stand-in for Fabric API's ServerEntityEvents: only what this project calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3218;

/** Fired by the server world when an entity is added to it (ENTITY_LOAD) or leaves it (ENTITY_UNLOAD). */
public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = Event.create(Load.class, listeners -> (entity, world) -> {
        for (Load listener : listeners) listener.onLoad(entity, world);
    });

    public static final Event<Unload> ENTITY_UNLOAD = Event.create(Unload.class, listeners -> (entity, world) -> {
        for (Unload listener : listeners) listener.onUnload(entity, world);
    });

    @FunctionalInterface
    public interface Load {
        void onLoad(class_1297 entity, class_3218 world);
    }

    @FunctionalInterface
    public interface Unload {
        void onUnload(class_1297 entity, class_3218 world);
    }

    private ServerEntityEvents() { }
}
