package island.residents;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_243;
import net.minecraft.class_3218;

/** Walks residents along the work paths loaded from workpaths.json. */
public final class ResidentWorkCycle {
    /**
     * Filled once by the static block. Each route list is immutable, but the map itself is not.
     */
    public static final Map<String, List<class_243>> PATHS = new HashMap<>();

    static {
        JsonObject data = ResidentData.resource("workpaths.json");
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            List<class_243> points = new ArrayList<>();
            for (JsonElement point : entry.getValue().getAsJsonObject().getAsJsonArray("points"))
                points.add(ResidentData.vec(point.getAsJsonArray()));
            PATHS.put(entry.getKey(), List.copyOf(points));
        }
    }

    public static boolean tick(ResidentEntity npc, class_3218 world, boolean goingHome) {
        List<class_243> route = PATHS.get(npc.role());
        if (route == null || route.isEmpty()) return false;
        // A cursor of -1 means idle between rounds.
        if (npc.jobCursor < 0) {
            // A new round starts only every 500 ticks while the resident stands at its work post.
            if (goingHome || npc.scheduleOverride || npc.field_6012 % 500 != 0 || npc.method_5707(npc.profile().work()) > 1) return false;
            npc.jobCursor = 0;
        }
        while (npc.jobCursor < route.size() && npc.reachedWaypoint(route, npc.jobCursor)) npc.jobCursor++;
        // A finished round returns to idle, so the next one again waits for the 500-tick gate at
        // the post.
        if (npc.jobCursor >= route.size()) { npc.jobCursor = -1; npc.resetRoute(); return false; }
        npc.openNearbyDoors(world);
        npc.steerWaypoint(world, route, npc.jobCursor);
        npc.activity(goingHome ? "沿检修通道返回出口" : "巡检磨粉、和面和烘焙工位");
        // Job work runs every 100 ticks, and never on the return trip home.
        if (!goingHome && npc.field_6012 % 100 == 0) ResidentJobs.tick(npc, world);
        return true;
    }
}
