// Stand-in for Fabric API's ServerChunkEvents: fired by the stand-in ServerWorld when a chunk is first loaded.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = Event.create(Load.class,
            listeners -> (world, chunk) -> { for (Load l : listeners) l.onChunkLoad(world, chunk); });

    private ServerChunkEvents() {
    }

    @FunctionalInterface
    public interface Load { void onChunkLoad(class_3218 world, class_2818 chunk); }
}
