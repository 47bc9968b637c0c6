/*
 * Lets a player holding the biological sampler take relic fragments from fixed blocks listed in
 * archaeology.json, and carries each fragment's origin through later processing. The use-block
 * handler matches the clicked position and block id against each site and hands off to collect.
 * collect checks quest progress, charges bread for repeat visits, builds a tagged pair of items
 * and rolls the inventory back if they can't be inserted. washed and separated take machine
 * outputs made from a tagged input and copy the provenance tags onto them; separated also turns
 * matching outputs for five species into a seeded phenotype record. record files ledger events
 * under the stored collector.
 */
package island.residents;

import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ArchaeologyFlow {
    /**
     * The list is parsed once on first use and cached for later calls.
     */
    private static JsonArray sites; public static JsonArray sites() { if (sites == null) sites = ResidentData.resource("archaeology.json").getAsJsonArray("sites"); return sites; }
    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Handles only server players using the main hand while holding the sampler, and every
            // other case returns the same result as a click that matches no site.
            if (!(player instanceof class_3222 p) || hand != class_1268.field_5808 || !IslandStory.enabled(p.method_5682())
                    || !p.method_5998(hand).method_31574(ModItems.BIOLOGICAL_SAMPLER)) return class_1269.field_5811;
            for (var element : sites()) {
                var site = element.getAsJsonObject(); var arr = site.getAsJsonArray("at");
                var pos = new class_2338(arr.get(0).getAsInt(), arr.get(1).getAsInt(), arr.get(2).getAsInt());
                // A site matches only if both the clicked position and the registry id of the
                // block there equal the JSON entries.
                if (pos.equals(hit.method_17777()) && class_7923.field_41175.method_10221(world.method_8320(pos).method_26204())
                        .toString().equals(site.get("block").getAsString())) {
                    // The first matching site decides the outcome, with different results for a
                    // successful collection and a refused one.
                    return collect(p, site) ? class_1269.field_21466 : class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });
    }
    public static boolean collect(class_3222 player, JsonObject site) {
        var arr = site.getAsJsonArray("at"); var pos = new class_2338(arr.get(0).getAsInt(), arr.get(1).getAsInt(), arr.get(2).getAsInt());
        // Repeats every check the handler made and adds a distance check: being more than 8 blocks
        // (64 squared) from the block centre refuses, so direct callers get the same checks.
        var world = player.method_51469(); if (!IslandStory.enabled(player.method_5682()) || player.method_5707(class_243.method_24953(pos)) > 64
                || !player.method_6047().method_31574(ModItems.BIOLOGICAL_SAMPLER)
                || !class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString().equals(site.get("block").getAsString())) return false;
        if (!ResidentQuests.done(player, "adventure_gear")) { ResidentTrade.message(player, "阿岩还在等你。先备齐下矿的护甲、食物和火把，再来取样。"); return false; }
        var ledger = IslandLedger.get(world); var data = ledger.player(player.method_5667()); var key = "relic/collected/" + site.get("id").getAsString();
        // A ledger count above 0 at this key marks a repeat visit, which needs 4 bread.
        if (data.method_10550(key) > 0 && player.method_31548().method_18861(class_1802.field_8229) < 4) { ResidentTrade.message(player, "这处已取过样。补取两份需要4个面包作现场补给。"); return false; }
        // Snapshot the inventory so the bread payment can be rolled back if the relics don't fit.
        var oldItems = new ArrayList<class_1799>(); for (int i=0;i<player.method_31548().method_5439();i++) oldItems.add(player.method_31548().method_5438(i).method_7972());
        // Takes 4 bread across stacks in slot order. For example, stacks of 3 and then 5 give up 3
        // and 1, leaving 0 and 4.
        if (data.method_10550(key) > 0) { int remaining=4; for (int i=0;i<player.method_31548().method_5439()&&remaining>0;i++) { var stack=player.method_31548().method_5438(i); if (stack.method_31574(class_1802.field_8229)) { int used=Math.min(remaining,stack.method_7947()); stack.method_7934(used); remaining-=used; } } }
        // The item id comes from the site's item field. The pair carries the schema, site,
        // collector UUID and, when present, the species, and washed, separated and record read
        // these tags later.
        var item = class_7923.field_41178.method_10223(new class_2960(site.get("item").getAsString())); var stack = new class_1799(item, 2);
        var tag = stack.method_7948(); tag.method_10569("EchoesRelicSchema",1); tag.method_10582("EchoesRelicSite",site.get("id").getAsString());
        tag.method_25927("EchoesCollector",player.method_5667()); if (site.has("species")) tag.method_10582("EchoesRelicSpecies",site.get("species").getAsString());
        stack.method_7977(class_2561.method_43470(site.get("name").getAsString()+"远古残片"));
        // Lore is stored as a JSON text string inside the display compound.
        var display = tag.method_10562("display"); var lore=new class_2499(); lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470("西矿岩层取样；送样本分离机恢复古代形态记录"))));
        display.method_10566("Lore",lore); tag.method_10566("display",display);
        // On failure every slot is restored from the snapshot, which also returns the bread taken
        // above.
        if (!ResearchFlow.insertAtomic(player, java.util.List.of(stack))) { for (int i=0;i<oldItems.size();i++) player.method_31548().method_5447(i, oldItems.get(i)); ResidentTrade.message(player, "背包放不下。先腾个位置，残片还在岩层里。"); return false; }
        // The count rises by 2 on each collection, so the key also holds the total number of
        // fragments taken from this site.
        data.method_10569(key,data.method_10550(key)+2); data.method_10556("visit/ancient_strata",true); ledger.event(player.method_5667(),"relic_collected"); ledger.method_80();
        ResidentTrade.message(player, "取到了"+site.get("name").getAsString()+"的两份残片。" + (site.has("species") ? "分离后会恢复形态记录；留一份古DNA和蛋白给孵化舱。" : site.get("id").getAsString().equals("generic") ? "送分离机提取通用古DNA和蛋白，设计与孵化各留一份。" : "先清洗，再分离出对应种类的古DNA。"));
        return true;
    }
    public static java.util.List<class_1799> washed(class_3218 world, class_1799 input, java.util.List<class_1799> outputs) {
        // Untagged inputs return the outputs as given. Tagged inputs get copies, and only copies
        // that have a fossil species gain provenance.
        if (!Residents.enabled(world) || !input.method_7985() || !input.method_7969().method_25928("EchoesCollector")) return outputs;
        var result=new ArrayList<class_1799>(); for (var output : outputs) { var copy=output.method_7972(); if (!RevivalFusion.fossilSpecies(copy).isEmpty()) copyProvenance(input.method_7969(),copy.method_7948()); result.add(copy); } return result;
    }
    private static void copyProvenance(class_2487 source, class_2487 target) {
        // Copies each key that is present, so a fragment without a species passes on no species
        // key.
        for (var key : java.util.List.of("EchoesRelicSchema","EchoesRelicSite","EchoesRelicSpecies","EchoesCollector")) if (source.method_10545(key)) target.method_10566(key,source.method_10580(key).method_10707());
    }
    public static java.util.List<class_1799> separated(class_3218 world, class_1799 input, java.util.List<class_1799> outputs) {
        if (!Residents.enabled(world) || !input.method_7985() || !input.method_7969().method_25928("EchoesCollector")) return outputs;
        // The species is read once for the whole batch of outputs.
        var result = new ArrayList<class_1799>(); var species = input.method_7969().method_10558("EchoesRelicSpecies");
        for (var output : outputs) {
            var copy = output.method_7972();
            // Outputs of this item made from a fragment of one of these five species are replaced
            // by a phenotype sample record. Other species keep the plain output.
            if (copy.method_31574(class_1802.field_8324) && java.util.Set.of("ice_elk","river_giant_turtle","lantern_moth","hornback_beast","icewing_lizard").contains(species)) {
                copy = new class_1799(ModItems.PHENOTYPE_SAMPLE); var rec=copy.method_7948(); rec.method_10582("SpeciesId","genome_phenotype:"+species); rec.method_10582("Source","echoes.ancient_stratum"); copyProvenance(input.method_7969(),rec);
                // Seeded by the site id so the same site always yields the same record.
                var random=net.minecraft.class_5819.method_43049(input.method_7969().method_10558("EchoesRelicSite").hashCode());
                // Ice elk and river turtle have their own samplers, while the other three go
                // through the generic creature sampler. The allele is then drawn from the same
                // seeded random after the sample.
                var sample=species.equals("ice_elk")?GenomeCatalog.sampleIceElk(random):species.equals("river_giant_turtle")?GenomeCatalog.sampleRiverTurtle(random):GenomeCatalog.sampleCreature(species,random,"",""); var allele=species.equals("ice_elk")?GenomeCatalog.sampledIceElkAllele(sample.loci(),random):species.equals("river_giant_turtle")?GenomeCatalog.sampledRiverTurtleAllele(sample.loci(),random):GenomeCatalog.sampledCreatureAllele(species,sample.loci(),random);
                // Rarity is always set to common, and the display name uses the revive_ title for
                // the species.
                rec.method_10582("Trait",allele.trait()); rec.method_10582("Locus",allele.locus()); rec.method_10582("Allele",allele.allele()); rec.method_10582("BodySlot",allele.slot().name().toLowerCase(java.util.Locale.ROOT)); rec.method_10569("Stability",allele.stability()); rec.method_10582("Rarity","common"); copy.method_7977(class_2561.method_43470("远古形态记录 · "+ResearchFlow.title("revive_"+species)));
            } else if (copy.method_31574(ModItems.ANCIENT_DNA_SAMPLE)) copyProvenance(input.method_7969(),copy.method_7948());
            result.add(copy); } return result;
    }
    /**
     * Does nothing unless the stack carries a collector UUID, and files the event under that
     * player rather than under whoever holds the stack.
     */
    public static void record(class_3218 world, class_1799 stack, String event) { if (Residents.enabled(world) && stack.method_7985() && stack.method_7969().method_25928("EchoesCollector")) IslandLedger.get(world).event(stack.method_7969().method_25926("EchoesCollector"), event); }
    private ArchaeologyFlow() {}
}
