// Stand-in for Fabric API's WorldRenderEvents: only what this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/** Fired by the stand-in client's world pass (class_757.renderWorld). */
public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    /** After everything else in the world has been drawn. */
    public static final Event<Last> LAST = Event.create(Last.class, listeners -> context -> {
        for (Last listener : listeners) listener.onLast(context);
    });

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
