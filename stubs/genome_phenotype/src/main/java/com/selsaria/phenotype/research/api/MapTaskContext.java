// Replacement for the core mod's MapTaskContext (com.selsaria.phenotype.research.api): which map's tasks a running server shows.
package com.selsaria.phenotype.research.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public final class MapTaskContext {
    /** Shown when no map was selected. */
    public static final class_2960 FREE_PLAY = new class_2960("genome_phenotype", "free_play");

    private static final Map<MinecraftServer, class_2960> SELECTED = new WeakHashMap<>();

    public static void init() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> { synchronized (SELECTED) { SELECTED.remove(server); } });
    }

    public static void select(MinecraftServer server, class_2960 map) {
        synchronized (SELECTED) { SELECTED.put(server, map); }
    }

    /** The selected map, or null in free play. */
    public static class_2960 selected(MinecraftServer server) {
        synchronized (SELECTED) { return SELECTED.get(server); }
    }

    private MapTaskContext() {}
}
