/*
 * Runs the two exchanges between a player and a resident. purchase sells one unit of the role's
 * goods for one unit of a fixed payment item, and deliver moves four supply items from the player
 * into the resident's stock. Both check stock, room and payment first, then snapshot the player
 * inventory and the stock as NBT lists and perform the moves inside a try block. On any runtime
 * exception both snapshots are restored. Successful exchanges mark both inventories changed and
 * write receipts to the island ledger, and message reports every outcome to the player as chat
 * text.
 */
package island.residents;

import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Shop transactions are server-authored and transaction-like: either the whole exchange succeeds, or every item returns. */
public final class ResidentTrade {
    /**
     * Returns true only when the item reached the player and the payment reached the stock. Every
     * refusal sends a message and returns false.
     */
    public static boolean purchase(class_3222 player, ResidentEntity npc) {
        // Roles without an entry in GOODS sell nothing.
        String material = ResidentJobs.GOODS.get(npc.role());
        if (material == null) { message(player, "这里没有出售物资。"); return false; }
        class_1792 wanted = ResidentJobs.item(material);
        int slot = -1;
        // Picks the first non-empty stock slot holding the role's material.
        for (int index = 0; index < npc.stock.method_5439(); index++) {
            if (npc.stock.method_5438(index).method_31574(wanted) && !npc.stock.method_5438(index).method_7960()) { slot = index; break; }
        }
        if (slot < 0) { message(player, "这一批已经售完，需等待实际补给。"); return false; }
        // A one-item copy serves the pre-checks and the later tag check, so the stock is untouched
        // before the try block.
        class_1799 sold = npc.stock.method_5438(slot).method_7972();
        sold.method_7939(1);
        if (ResidentJobs.capacity(player.method_31548(), sold) < 1) { message(player, "背包没有合适的空位。"); return false; }
        if (ResidentJobs.count(player.method_31548(), class_1802.field_8687) < 1) { message(player, "需要 1 颗绿宝石。"); return false; }
        // Snapshots are taken after all checks, just before anything moves, and the catch block
        // restores from them.
        class_2499 playerInventory = player.method_31548().method_7384(new class_2499());
        class_2499 stockInventory = npc.stock.method_7660();
        try {
            if (!ResidentJobs.consume(player.method_31548(), class_1802.field_8687, 1)) return false;
            // Splits exactly one item off the chosen slot.
            class_1799 purchased = npc.stock.method_5434(slot, 1);
            // The insert must take the whole stack. A refused or partial insert throws, so the
            // catch restores both sides.
            if (!player.method_31548().method_7394(purchased) || !purchased.method_7960())
                throw new IllegalStateException("Insufficient inventory capacity");
            // The payment goes into the resident's stock. Any leftover means the stock had no
            // room, and the sale is rolled back.
            if (!npc.stock.method_5491(new class_1799(class_1802.field_8687, 1)).method_7960())
                throw new IllegalStateException("Payment inventory full");
            npc.stock.method_5431();
            player.method_31548().method_5431();
            IslandLedger.get((class_3218) npc.method_37908()).receipt(player.method_5667(), "purchase/" + npc.role(), 1);
            // Goods whose EchoesMadeBy tag names this same role earn an extra receipt:
            // mill_product for the miller, reagent_product for sampler, caretaker and medic.
            if (sold.method_7985() && npc.role().equals(sold.method_7969().method_10558("EchoesMadeBy"))) {
                if (npc.role().equals("miller")) IslandLedger.get((class_3218) npc.method_37908()).receipt(player.method_5667(), "mill_product", 1);
                else if (Set.of("sampler", "caretaker", "medic").contains(npc.role())) IslandLedger.get((class_3218) npc.method_37908()).receipt(player.method_5667(), "reagent_product", 1);
            }
            message(player, "已成交：1 份物资。库存按实数扣减。");
            return true;
        } catch (RuntimeException failure) {
            player.method_31548().method_7397(playerInventory);
            npc.stock.method_5448();
            npc.stock.method_7659(stockInventory);
            message(player, "交易未完成，物资已退回。");
            return false;
        }
    }

    /** Hands one batch of four supply items from the player to the resident's stock. */
    public static boolean deliver(class_3222 player, ResidentEntity npc) {
        // Each role has a default supply item. The item in the default branch marks roles that
        // accept no ordinary supplies.
        class_1792 wanted = switch (npc.role()) {
            case "miller" -> class_1802.field_8861;
            case "fisher" -> class_1802.field_8429;
            case "weaver" -> class_1802.field_19044;
            case "harbor", "snow_supply", "innkeeper", "west_light", "east_light", "north_light" -> class_1802.field_8229;
            case "caretaker" -> ResidentJobs.item("genome_phenotype:compound_feed");
            case "medic", "snow_medic" -> ResidentJobs.item("genome_phenotype:animal_first_aid");
            default -> class_1802.field_8162;
        };
        class_1792 requested = wanted;
        class_1792 held = player.method_6047().method_7909();
        // A held item accepted by the role's logistics replaces the default. Unless it equals the
        // default, its receipt is filed under materials/ instead of delivery/.
        if (ResidentLogistics.accepts(npc.role(), held)) wanted = held;
        if (wanted == class_1802.field_8162) { message(player, "这个岗位目前不收取普通补给。"); return false; }
        // Once the player's ledger flag accepted/mill_batch is set, the miller's default delivery
        // goes to ResearchFlow.millStart instead of the batch exchange below.
        if (npc.role().equals("miller") && wanted == class_1802.field_8861 && IslandLedger.get(player.method_51469())
                .player(player.method_5667()).method_10577("accepted/mill_batch")) return ResearchFlow.millStart(player, npc);
        int required = 4;
        if (ResidentJobs.count(player.method_31548(), wanted) < required) {
            message(player, "这次交接需要 4 份指定补给或手持的岗位材料。");
            return false;
        }
        class_1799 delivered = new class_1799(wanted, required);
        // Room for all four is checked up front. The four-item stack is only a probe and is never
        // inserted.
        if (ResidentJobs.capacity(npc.stock, delivered) < required) { message(player, "岗位库存已满，交接暂停。"); return false; }
        class_2499 playerInventory = player.method_31548().method_7384(new class_2499());
        class_2499 stockInventory = npc.stock.method_7660();
        int remaining = required;
        try {
            // Drains matching slots in inventory order, taking min(remaining, slot count) from
            // each. With slots of 3 and 5, the first gives 3 and the second gives 1.
            for (int slot = 0; slot < player.method_31548().method_5439() && remaining > 0; slot++) {
                class_1799 current = player.method_31548().method_5438(slot);
                if (current.method_31574(wanted)) {
                    int amount = Math.min(remaining, current.method_7947());
                    // Room is checked again per slot against that slot's own stack, which carries
                    // its own data unlike the probe.
                    if (ResidentJobs.capacity(npc.stock, current) < amount) throw new IllegalStateException("Tagged inventory full");
                    class_1799 removed = player.method_31548().method_5434(slot, amount);
                    if (!npc.stock.method_5491(removed).method_7960()) throw new IllegalStateException("Stock full");
                    remaining -= amount;
                }
            }
            // Moving fewer than four items throws, which restores both inventories.
            if (remaining != 0) throw new IllegalStateException("Missing stock");
            IslandLedger ledger = IslandLedger.get((class_3218) npc.method_37908());
            // The receipt counts all four items.
            ledger.receipt(player.method_5667(), (wanted == requested ? "delivery/" : "materials/") + npc.role(), required);
            ledger.event(player.method_5667(), "delivery");
            message(player, "实际交接了 4 份补给，回执已保存。");
            return true;
        } catch (RuntimeException failure) {
            player.method_31548().method_7397(playerInventory);
            npc.stock.method_5448();
            npc.stock.method_7659(stockInventory);
            message(player, "交接未完成，物资已退回。");
            return false;
        }
    }

    /**
     * Wraps the text as a literal component and sends it to the player.
     */
    public static void message(class_3222 player, String text) { player.method_7353(class_2561.method_43470(text), false); }
}
