package island.residents;

import com.selsaria.phenotype.research.api.TaskCard;
import com.selsaria.phenotype.research.api.TaskProviders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Where the residents are: the last place each loaded resident was seen, kept in the ledger's
 * npc_locations as block x, y, z and the world time, and the texts that tell a player where to find
 * one. The location cards start with "实时：" or "最后看到：" followed by the block position, which is
 * what the guide reads.
 */
public final class ResidentLocator {
    public static void register() {
        // Like the other providers, no cards while the island story is disabled.
        TaskProviders.registerForMap(new class_2960("echoes", "resident_locations"), IslandStory.MAP,
            "居民位置 · 实时与最后看到", "Resident locations", player -> {
            if (!IslandStory.enabled(player.method_5682())) return List.of();
            List<TaskCard> cards = new ArrayList<>();
            for (ResidentData.Profile p : ResidentData.PEOPLE.values()) {
                // A location card is never done or locked; its progress is 1 once the resident has been seen.
                boolean seen = IslandLedger.get(player.method_51469()).locations().method_10545(p.id());
                cards.add(new TaskCard(new class_2960("echoes", "npc_location/" + p.id()), p.name() + " · " + p.title(), "NPC · " + p.id(),
                    describe(player.method_51469(), p, false), describe(player.method_51469(), p, true), seen ? 1 : 0, 1, false));
            }
            return cards;
        });
    }

    /**
     * Runs every 20 ticks from Residents.tick. Each resident loaded and alive in the overworld has its
     * record replaced; unloaded residents keep their last one.
     */
    public static void tick(MinecraftServer server) {
        class_3218 world = server.method_30002();
        IslandLedger ledger = IslandLedger.get(world);
        boolean changed = false;
        for (ResidentData.Profile p : ResidentData.PEOPLE.values()) {
            if (!(world.method_14190(p.uuid()) instanceof ResidentEntity resident) || !resident.method_5805()) continue;
            class_2338 pos = resident.method_24515();
            class_2487 record = new class_2487();
            record.method_10569("x", pos.method_10263()); record.method_10569("y", pos.method_10264()); record.method_10569("z", pos.method_10260());
            record.method_10544("time", world.method_8510());
            ledger.locations().method_10566(p.id(), record);
            changed = true;
        }
        if (changed) ledger.method_80();
    }

    /** Where to find the resident of this role, for handover texts: live, last seen or not yet observed, then the reference places. */
    public static String contact(class_3218 world, String role) {
        ResidentData.Profile p = ResidentData.PEOPLE.get(role);
        return p == null ? "位置未登记" : describe(world, p, false);
    }

    /** The resident's current block position and activity, e.g. "（-73, 76, 66）· 岗位工作". */
    public static String live(ResidentEntity resident) {
        return at(resident.method_24515()) + " · " + resident.activity();
    }

    private static String describe(class_3218 world, ResidentData.Profile p, boolean en) {
        // Residents live in the overworld, so the lookup goes there whatever world the player is in.
        class_3218 overworld = world.method_8503().method_30002();
        IslandLedger ledger = IslandLedger.get(overworld);
        class_2487 record = ledger.locations().method_10562(p.id());
        String where;
        if (overworld.method_14190(p.uuid()) instanceof ResidentEntity resident && resident.method_5805())
            where = (en ? "Live: " + at(resident.method_24515()) : "实时：" + live(resident));
        else if (ledger.isDead(p.id())) where = en ? "No longer on the islands." : "已不在群岛。";
        else if (record.method_10545("time")) {
            long seconds = Math.max(0, (overworld.method_8510() - record.method_10537("time")) / 20);
            String pos = at(new class_2338(record.method_10550("x"), record.method_10550("y"), record.method_10550("z")));
            where = en ? "Last seen: " + pos + ", " + seconds + " seconds ago" : "最后看到：" + pos + "，" + seconds + " 秒前";
        } else where = en ? "Not observed yet." : "尚未观察到。";
        return where + "\n" + (en ? "Work " : "岗位") + at(class_2338.method_49638(p.work())) + (en ? "; night home " : "；夜间住所") + at(class_2338.method_49638(p.home()));
    }

    private static String at(class_2338 pos) { return "（" + pos.method_23854() + "）"; }

    private ResidentLocator() {}
}
