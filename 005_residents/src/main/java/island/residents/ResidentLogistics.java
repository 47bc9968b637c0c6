package island.residents;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2499;
import net.minecraft.class_3218;

/**
 * Work-site logistics of a resident's job, run at its post. Work materials in its stock go into its
 * handover locker for the site's automation; the role's goods made at the site are taken into stock
 * tagged EchoesMadeBy with the role, which ResidentTrade reads as a product of that role.
 */
public final class ResidentLogistics {
    public static void tick(ResidentEntity e, class_3218 w) {
        ResidentBlocks.Locker locker = locker(e, w);
        if (locker == null) return;
        InventoryStorage storage = InventoryStorage.of(locker, null);
        String goods = ResidentJobs.GOODS.get(e.role());
        int moved = 0;
        // Everything but the role's goods and the emerald takings is material for the site.
        class_2499 undo = e.stock.method_7660();
        try (Transaction tx = Transaction.openOuter()) {
            for (int i = 0; i < e.stock.method_5439(); i++) {
                class_1799 s = e.stock.method_5438(i);
                if (s.method_7960() || s.method_31574(class_1802.field_8687) || goods != null && s.method_31574(ResidentJobs.item(goods))) continue;
                int stored = (int) storage.insert(ItemVariant.of(s), s.method_7947(), tx);
                if (stored > 0) { e.stock.method_5434(i, stored); moved += stored; }
            }
            tx.commit();
        } catch (RuntimeException failure) {
            // The transaction was not committed, so the stock is put back as it was.
            e.stock.method_5448(); e.stock.method_7659(undo); moved = 0;
        }
        if (goods != null) moved += collect(e, storage, ResidentJobs.item(goods), 4);
        if (moved > 0) { e.stock.method_5431(); e.activity("整理交接柜物资"); }
    }

    /**
     * Takes up to max plain (untagged) stacks of item from storage into the resident's stock, tagged
     * EchoesMadeBy with its role. All or nothing: only what fits is taken, and a failed insert undoes
     * both sides. Returns the number taken.
     */
    public static int collect(ResidentEntity e, InventoryStorage storage, class_1792 item, int max) {
        class_1799 made = new class_1799(item);
        made.method_7948().method_10582("EchoesMadeBy", e.role());
        int room = Math.min(max, ResidentJobs.capacity(e.stock, made));
        if (room <= 0) return 0;
        class_2499 undo = e.stock.method_7660();
        try (Transaction tx = Transaction.openOuter()) {
            int taken = (int) storage.extract(ItemVariant.of(new class_1799(item)), room, tx);
            if (taken <= 0) return 0;
            made.method_7939(taken);
            if (!e.stock.method_5491(made).method_7960()) { e.stock.method_5448(); e.stock.method_7659(undo); return 0; }
            tx.commit();
            e.stock.method_5431();
            return taken;
        }
    }

    /**
     * A role takes a held item as work material when it is in the research supplies of a quest that
     * role gives. Nothing is accepted for an empty hand.
     */
    public static boolean accepts(String role, class_1792 held) {
        if (held == class_1802.field_8162) return false;
        for (JsonObject q : ResidentData.QUESTS)
            if (q.get("giver").getAsString().equals(role) && ResearchFlow.kit(q.get("id").getAsString()).stream().anyMatch(s -> s.method_31574(held))) return true;
        return false;
    }

    /** The handover locker of this role among the installed fixtures, within 8 blocks (squared 64) of the resident. */
    private static ResidentBlocks.Locker locker(ResidentEntity e, class_3218 w) {
        for (class_2338 p : FixtureInstaller.POSITIONS.values())
            if (w.method_22340(p) && w.method_8320(p).method_26204() == ResidentBlocks.LOCKER && w.method_8321(p) instanceof ResidentBlocks.Locker l
                && l.role.equals(e.role()) && e.method_5649(p.method_10263() + .5, p.method_10264() + .5, p.method_10260() + .5) <= 64) return l;
        return null;
    }

    private ResidentLogistics() {}
}
