/*
 * Holds role-keyed job tables: each role maps to a good, an output container position and a drive
 * position whose reported speed gates work. ResidentEntity calls tick every 100 ticks at the
 * workplace. It runs logistics first, then, if the resident is within 8 blocks of the output and
 * the drive turns at speed 1 or more, passes the container and 4 to ResidentLogistics.collect. The
 * inventory helpers count, measure room for and remove items.
 */
package island.residents;

import java.util.Map;

public final class ResidentJobs {
    public static net.minecraft.class_1792 item(String id) {
        return net.minecraft.class_7923.field_41178.method_10223(new net.minecraft.class_2960(id));
    }

    /**
     * Several roles share bread. Roles absent here, such as gardener or miner, get no seeding, no
     * out-of-stock status and no collection.
     */
    public static final Map<String,String> GOODS=Map.ofEntries(
        Map.entry("innkeeper","minecraft:bread"), Map.entry("fisher","minecraft:cod"),
        Map.entry("weaver","minecraft:white_wool"), Map.entry("miller","minecraft:bread"),
        Map.entry("caretaker","genome_phenotype:compound_feed"), Map.entry("medic","genome_phenotype:purifying_salve"), Map.entry("snow_supply","minecraft:bread"),
        Map.entry("sampler","genome_phenotype:protein_sample"));

    /** Gives a resident its starting stock of its role's goods; genome_phenotype goods are not seeded. */
    public static void seed(ResidentEntity e) {
        String goodId = GOODS.get(e.role());
        if (goodId == null || goodId.startsWith("genome_phenotype:")) return;
        // Weavers start with 12 items and every other seeded role with 16.
        e.stock.method_5491(new net.minecraft.class_1799(item(goodId), e.role().equals("weaver") ? 12 : 16));
    }

    public static net.minecraft.class_2338 output(String role) {
        // Any other role returns null, which makes tick stop after logistics.
        return switch(role) { case "caretaker"->new net.minecraft.class_2338(-73,76,66); case "medic"->new net.minecraft.class_2338(-53,76,66);
            case "sampler"->new net.minecraft.class_2338(-81,76,66); case "miner"->new net.minecraft.class_2338(-225,94,151); default->null; };
    }

    /** Position of the device whose speed each role's work depends on. */
    public static net.minecraft.class_2338 drive(String role) {
        return switch(role){
            case "miller"->new net.minecraft.class_2338(-56,76,238);
            case "sampler"->new net.minecraft.class_2338(-81,80,66);
            case "caretaker"->new net.minecraft.class_2338(-73,80,66);
            case "medic"->new net.minecraft.class_2338(-53,80,66);
            case "gardener"->new net.minecraft.class_2338(65,76,24);
            case "miner"->new net.minecraft.class_2338(-229,99,122);
            default->null;
        };
    }

    /** Speed reported by the block entity's getSpeed method at the given position; 0 when unloaded or unavailable. */
    public static double speed(net.minecraft.class_3218 world, net.minecraft.class_2338 p) {
        if (p==null||!world.method_22340(p)) return 0;
        net.minecraft.class_2586 b = world.method_8321(p);
        // Any block entity without a public no-argument getSpeed gives 0. The result goes through
        // Number, so int or float return types both work.
        try { return b==null ? 0 : ((Number)b.getClass().getMethod("getSpeed").invoke(b)).doubleValue(); }
        catch (ReflectiveOperationException ignored) { return 0; }
    }

    public static String status(ResidentEntity e) {
        // Drive trouble outranks missing stock. Roles without a drive skip the first check, and a
        // negative speed such as -32 counts as running.
        if(!(e.method_37908() instanceof net.minecraft.class_3218 w)) return e.activity();
        net.minecraft.class_2338 p=drive(e.role());
        if(p!=null&&Math.abs(speed(w,p))<1) return "设备停转，等待检查";
        String goodId=GOODS.get(e.role()); if(goodId!=null&&count(e.stock,item(goodId))==0) return "缺货，等待真实补给";
        return e.activity();
    }

    public static void tick(ResidentEntity e, net.minecraft.class_3218 w) {
        ResidentLogistics.tick(e,w);
        net.minecraft.class_2338 p = output(e.role());
        // The squared distance 64 means more than 8 blocks from the output block centre.
        if (p==null||e.method_5649(p.method_10263()+.5,p.method_10264()+.5,p.method_10260()+.5)>64) return;
        if (Math.abs(speed(w,drive(e.role())))<1) { e.activity("设备停转，暂停收货"); return; }
        net.minecraft.class_2586 b = w.method_8321(p);
        if (b instanceof net.minecraft.class_1263 inv) { String id=GOODS.get(e.role()); if(id==null)return; ResidentLogistics.collect(e,net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage.of(inv,null),item(id),4); }
    }

    public static int count(net.minecraft.class_1263 inv, net.minecraft.class_1792 item) {
        // Sums the stack sizes of every slot holding the item.
        int n=0; for(int i=0;i<inv.method_5439();i++) if(inv.method_5438(i).method_31574(item)) n+=inv.method_5438(i).method_7947(); return n;
    }

    /** How many more of {@code item} {@code inv} can absorb: matching partial stacks count their free room. */
    public static int capacity(net.minecraft.class_1263 inv, net.minecraft.class_1799 item) {
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            // An empty slot holds the smaller of the inventory limit and the item's stack limit;
            // for example, 64 and 16 give 16.
            if (s.method_7960()) n += Math.min(inv.method_5444(), item.method_7914());
            else if (net.minecraft.class_1799.method_31577(s, item))
                n += Math.max(0, Math.min(inv.method_5444(), s.method_7914()) - s.method_7947());
        }
        return n;
    }

    public static boolean consume(net.minecraft.class_1263 inv, net.minecraft.class_1792 item, int count) {
        // The total is checked first, so a short inventory is left untouched. Otherwise earlier
        // slots are drained first; for example, needing 5 from stacks of 3 and 4 takes 3, then 2.
        if (count(inv,item)<count) return false;
        for(int i=0;i<inv.method_5439()&&count>0;i++){ net.minecraft.class_1799 s=inv.method_5438(i); if(s.method_31574(item)){int take=Math.min(count,s.method_7947());inv.method_5434(i,take);count-=take;}}
        inv.method_5431(); return true;
    }
}
