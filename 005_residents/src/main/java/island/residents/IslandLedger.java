/*
 * Keeps all resident progress in one class_2487 root under flat string keys ("player/<uuid>",
 * "created/", "dead/", "placed/", "npc_locations"). get finds or creates the single ledger, read
 * and method_75 move the root in and out, and each setter calls method_80 after writing.
 */
package island.residents;

import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public final class IslandLedger extends class_18 {
    private class_2487 root = new class_2487();

    /**
     * The world only starts the lookup chain; the ledger is found by the fixed key
     * echoes_residents_v1, with read as loader and the constructor as fallback.
     */
    public static IslandLedger get(class_3218 world) {
        return world.method_8503().method_30002().method_17983()
                .method_17924(IslandLedger::read, IslandLedger::new, "echoes_residents_v1");
    }

    public static IslandLedger read(class_2487 nbt) {
        IslandLedger ledger = new IslandLedger();
        ledger.root = nbt.method_10553();
        return ledger;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        nbt.method_10543(root);
        return nbt;
    }

    /**
     * Creates the player's compound on first use and calls method_80 only then, so callers that
     * edit the returned compound directly must call method_80 themselves.
     */
    public class_2487 player(UUID id) {
        String key = "player/" + id;
        if (!root.method_10573(key, 10)) {
            root.method_10566(key, new class_2487());
            method_80();
        }
        return root.method_10562(key);
    }

    public class_2487 locations() {
        // Unlike player, creating this compound does not call method_80.
        if (!root.method_10573("npc_locations", 10)) root.method_10566("npc_locations", new class_2487());
        return root.method_10562("npc_locations");
    }

    public boolean created(String id) {
        return root.method_10577("created/" + id);
    }

    public void created(String id, boolean value) {
        root.method_10556("created/" + id, value);
        method_80();
    }

    public void dead(String id) {
        root.method_10556("dead/" + id, true);
        method_80();
    }

    public boolean isDead(String id) {
        return root.method_10577("dead/" + id);
    }

    public void event(UUID player, String name) {
        if (player == null) return;
        var data = player(player);
        // The counter saturates: a stored 99999 becomes 100000, and 100000 stays 100000.
        data.method_10569("event/" + name, Math.min(100000, data.method_10550("event/" + name) + 1));
        method_80();
    }

    public void receipt(UUID player, String name, int amount) {
        // Zero or negative amounts change nothing; positive amounts add with no cap.
        if (amount > 0) {
            var data = player(player);
            data.method_10569("receipt/" + name, data.method_10550("receipt/" + name) + amount);
            method_80();
        }
    }

    public long day(UUID player, String quest) {
        // Returns -1 when the quest has no day entry.
        return player(player).method_10545("day/" + quest) ? player(player).method_10537("day/" + quest) : -1;
    }

    public boolean placed(String id) {
        return root.method_10577("placed/" + id);
    }

    public void markPlaced(String id) {
        root.method_10556("placed/" + id, true);
        method_80();
    }

    public void clearPlaced(String id) {
        root.method_10551("placed/" + id);
        method_80();
    }
}
