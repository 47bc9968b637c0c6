/*
 * Spawns small groups of hostile mobs at fixed overworld sites while a player is nearby, and keeps
 * per-site bookkeeping in saved world state. tick visits every site on each call and checks player
 * distance and the light and time conditions through environment. It then checks each spawn point
 * with clear, spawns and tags the mobs, and records their UUIDs as the site's active set. The
 * unload listener installed by register drops those UUIDs as the mobs are removed for good. When a
 * site's set empties, the listener pushes the site's next allowed spawn time forward by COOLDOWN,
 * so a site spawns again only after its set is empty and that time has passed.
 */
package island.residents;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1688;
import net.minecraft.class_1690;
import net.minecraft.class_18;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

public final class AmbientHostiles {
    /**
     * Each spawn point is paired with the entity type at the same index, so types needs at least
     * as many entries as spawns. center is used for the loaded check, the player-distance check
     * and the hostile count.
     */
    public record Site(String id, String name, class_2338 center, boolean cave,
                       List<class_2338> spawns, List<class_1299<? extends class_1308>> types) {}
    public static final List<Site> SITES = List.of(
            new Site("quarry", "矿坑背侧", new class_2338(-232, 72, 49), false,
                    List.of(new class_2338(-234, 72, 49), new class_2338(-230, 72, 49)),
                    List.of(class_1299.field_6051, class_1299.field_6079)),
            new Site("deep_mine", "深矿旧支道", new class_2338(-313, -18, 157), true,
                    List.of(new class_2338(-315, -18, 154), new class_2338(-311, -18, 160)),
                    List.of(class_1299.field_6051, class_1299.field_6137)),
            new Site("east_woods", "东侧山脚林地", new class_2338(139, 66, 185), false,
                    List.of(new class_2338(137, 66, 181), new class_2338(141, 66, 189)),
                    List.of(class_1299.field_6051, class_1299.field_6079)),
            new Site("north_woods", "北侧雪林", new class_2338(-114, 103, -206), false,
                    List.of(new class_2338(-116, 105, -214), new class_2338(-112, 102, -198)),
                    List.of(class_1299.field_6051, class_1299.field_6137)));
    /**
     * CAP limits the live hostiles counted around a site, including ones this class did not spawn.
     * COOLDOWN and FIRST_DELAY are tick counts added to the world time to set a site's next spawn
     * time.
     */
    public static final int CAP = 2, COOLDOWN = 6000, FIRST_DELAY = 100;
    public static final class State extends class_18 {
        /**
         * Holds one compound per site id, containing the active UUID list, the next spawn time and
         * the wave count.
         */
        private class_2487 root = new class_2487();
        /**
         * Copies the loaded tag so that later edits to root are not shared with the tag it was
         * read from.
         */
        public static State read(class_2487 tag) { var state = new State(); state.root = tag.method_10553(); return state; }
        public static State get(class_3218 world) {
            return world.method_17983().method_17924(State::read, State::new, "echoes_regular_spawns_v1");
        }
        public class_2487 method_75(class_2487 tag) { tag.method_10543(root); return tag; }
        /**
         * Creates an empty compound for an unknown id and marks the state dirty, so callers can
         * write straight into the returned tag. Callers that modify it still mark the state dirty
         * themselves.
         */
        public class_2487 site(String id) {
            if (!root.method_10573(id, 10)) { root.method_10566(id, new class_2487()); method_80(); }
            return root.method_10562(id);
        }
        /**
         * Reads the stored string list (tag type 8 inside a compound, type 10). Entries that don't
         * parse as UUIDs are dropped instead of failing the whole read.
         */
        public Set<UUID> active(String id) {
            var result = new HashSet<UUID>();
            for (var tag : site(id).method_10554("active", 8))
                try { result.add(UUID.fromString(tag.method_10714())); } catch (IllegalArgumentException ignored) {}
            return result;
        }
        /**
         * Replaces the stored list as a whole with the given set.
         */
        public void active(String id, Set<UUID> value) {
            var list = new class_2499(); for (var uuid : value) list.add(class_2519.method_23256(uuid.toString()));
            site(id).method_10566("active", list); method_80();
        }
    }
    public static void register() {
        // Forget mobs of a site once they are removed for good; the cooldown starts when the last one is gone.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            var reason = entity.method_35049();
            // Only removals whose reason reports true here count. A mob that merely unloads with
            // its chunk stays in the active set, so its site stays quiet until the mob is really
            // gone.
            if (reason == null || !reason.method_31486()) return;
            // The command tag added at spawn time is what ties a mob to its site.
            for (var site : SITES) if (entity.method_5752().contains("echoes_r32/" + site.id())) {
                var state = State.get(world); var active = state.active(site.id());
                // Only the change from a non-empty set to an empty one sets the cooldown. For
                // example, if the last mob goes at world time 20000, next becomes 26000.
                if (active.remove(entity.method_5667())) {
                    state.active(site.id(), active);
                    if (active.isEmpty()) {
                        state.site(site.id()).method_10544("next", world.method_8510() + COOLDOWN);
                        state.method_80();
                    }
                }
            }
        });
    }
    public static boolean environment(class_3218 world, Site site, class_2338 pos) {
        // Rejects spots with a light level above 7. Cave sites also need the spot to have no view
        // of the sky, and surface sites need it to be night.
        if (world.method_8314(class_1944.field_9282, pos) > 7) return false;
        return site.cave() ? !world.method_8311(pos) : world.method_23886();
    }
    public static boolean clear(class_3218 world, class_2338 pos, class_1308 mob) {
        // The spot and the block above it must be loaded and free of fluid.
        if (!world.method_22340(pos) || !world.method_8316(pos).method_15769()
                || !world.method_8316(pos.method_10084()).method_15769()) return false;
        // The floor block needs a non-empty collision shape whose top reaches 1.0, meaning a
        // full-height top, and must hold no fluid.
        var floor = world.method_8320(pos.method_10074()).method_26220(world, pos.method_10074());
        if (floor.method_1110() || floor.method_1107().field_1325 < 1.0
                || !world.method_8316(pos.method_10074()).method_15769()) return false;
        // Moves the mob to the block centre as a side effect, and tick relies on this position
        // when it initializes and spawns the mob.
        mob.method_5808(pos.method_10263() + .5, pos.method_10264(), pos.method_10260() + .5, 180f, 0f);
        // The mob's box must be free of blocks, and no living entity, minecart or boat may be
        // within one block of it.
        if (!world.method_17892(mob) || !world.method_8333(mob, mob.method_5829().method_1014(1), e -> e instanceof class_1309
                || e instanceof class_1688 || e instanceof class_1690).isEmpty()) return false;
        // Keep away from players right next to the spot, residents, and residents' work and home places.
        var c = class_243.method_24953(pos);
        // 256 is 16 squared, so any non-spectator player within 16 blocks blocks the spot.
        if (!world.method_18766(p -> !p.method_7325() && p.method_5707(c) < 256).isEmpty()) return false;
        if (!world.method_8390(ResidentEntity.class, new class_238(pos).method_1014(24), class_1297::method_5805).isEmpty()) return false;
        // 576 is 24 squared, so no resident's work or home point may lie within 24 blocks.
        for (var p : ResidentData.PEOPLE.values())
            if (p.work().method_1025(c) < 576 || p.home().method_1025(c) < 576) return false;
        return true;
    }
    public static void tick(MinecraftServer server) {
        if (!IslandStory.enabled(server)) return;
        var world = server.method_30002();
        if (world.method_8407() == class_1267.field_5801) return;
        var state = State.get(world);
        for (var site : SITES) {
            // Skips sites whose center is not loaded and sites whose earlier mobs are still
            // recorded.
            if (!world.method_22340(site.center()) || !state.active(site.id()).isEmpty()) continue;
            // Needs a non-creative, non-spectator player within 48 blocks (2304 is 48 squared),
            // and the first spawn point must pass environment.
            if (world.method_18766(p -> !p.method_7337() && !p.method_7325()
                    && p.method_5707(class_243.method_24953(site.center())) < 2304).isEmpty()
                    || !environment(world, site, site.spawns().get(0))) continue;
            var siteState = state.site(site.id());
            // The first time a site qualifies, it only schedules a spawn FIRST_DELAY ticks ahead
            // and spawns nothing.
            if (!siteState.method_10545("next")) { siteState.method_10544("next", world.method_8510() + FIRST_DELAY); state.method_80(); continue; }
            if (world.method_8510() < siteState.method_10537("next")) continue;
            // Counts every live hostile within 24 blocks of the center, not just this site's. With
            // one hostile already there, only one mob spawns before nearby reaches the CAP of 2.
            int nearby = world.method_8390(class_1588.class, new class_238(site.center()).method_1014(24), class_1297::method_5805).size();
            var active = state.active(site.id());
            for (int i = 0; i < site.spawns().size() && nearby < CAP; i++) {
                var pos = site.spawns().get(i); if (!world.method_22340(pos) || !environment(world, site, pos)) continue;
                var mob = site.types().get(i).method_5883(world);
                // A null mob or a failed clear skips only this point, and the remaining points are
                // still tried.
                if (mob == null || !clear(world, pos, mob)) continue;
                mob.method_5943(world, world.method_8404(pos), class_3730.field_16467, null, null);
                if (mob instanceof class_1642 zombie) zombie.method_7217(false);
                mob.method_5780("echoes_r32/" + site.id());
                // Only a successful add records the UUID and counts toward CAP.
                if (world.method_8649(mob)) { active.add(mob.method_5667()); nearby++; }
            }
            // If nothing spawned, the state is left as it was, and because next is already in the
            // past the site is tried again on the next call.
            if (!active.isEmpty()) { state.active(site.id(), active); siteState.method_10569("waves", siteState.method_10550("waves") + 1); state.method_80(); }
        }
    }
    private AmbientHostiles() {}
}
