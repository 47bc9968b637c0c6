// Replacement for the core mod's BiologicalSamplerItem: useOnEntity (method_7847) samples a living entity once, which 005's ActualSamplerMixin observes.
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.GenomeCatalog;
import com.selsaria.phenotype.research.ResearchProgress;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public class BiologicalSamplerItem extends class_1792 {
    public static final String SAMPLED_TAG = "genome_phenotype.sampled_genome";
    public static final String TEMPORARY_TAG = "genome_phenotype.temporary_summon";

    public BiologicalSamplerItem(class_1793 settings) { super(settings); }

    /**
     * Gives a phenotype sample (SpeciesId = the entity type id, Subject = the entity's UUID, plus one allele read
     * from the species' loci, seeded by the subject) and tags the entity; each entity can be sampled once.
     */
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 target, class_1268 hand) {
        if (target instanceof class_1657) return class_1269.field_5811;
        if (!(user.method_37908() instanceof class_3218 world)) return class_1269.field_5812;
        if (target.method_5752().contains(SAMPLED_TAG) || target.method_5752().contains(TEMPORARY_TAG)) {
            user.method_7353(class_2561.method_43470("This subject has already given its sample."), true);
            return class_1269.field_5814;
        }
        if (user.method_7357().method_7904(this)) return class_1269.field_5814;
        String speciesId = class_7923.field_41177.method_10221(target.method_5864()).toString();
        class_5819 random = class_5819.method_43049(target.method_5667().getLeastSignificantBits() ^ target.method_5667().getMostSignificantBits());
        GenomeCatalog.Sample read = GenomeCatalog.sampleCreature(speciesId, random, "genome_phenotype.sampler", target.method_5667().toString());
        GenomeCatalog.Allele allele = GenomeCatalog.sampledCreatureAllele(speciesId, read.loci(), random);
        class_1799 sample = new class_1799(ModItems.PHENOTYPE_SAMPLE);
        class_2487 nbt = sample.method_7948();
        nbt.method_10582("SpeciesId", speciesId);
        nbt.method_25927("Subject", target.method_5667());
        nbt.method_10582("Source", "genome_phenotype.sampler");
        nbt.method_10582("Trait", allele.trait());
        nbt.method_10582("Locus", allele.locus());
        nbt.method_10582("Allele", allele.allele());
        nbt.method_10582("BodySlot", allele.slot().name().toLowerCase(java.util.Locale.ROOT));
        nbt.method_10569("Stability", allele.stability());
        nbt.method_10582("Rarity", "common");
        if (!user.method_31548().method_7394(sample)) user.method_7328(sample, false);
        target.method_5780(SAMPLED_TAG);
        stack.method_7956(1, user, player -> player.method_20236(hand));
        user.method_7357().method_7906(this, 20);
        ResearchProgress research = ResearchProgress.get(world);
        research.event(user.method_5667(), "sample");
        research.finish(user.method_5667(), "sample");
        return class_1269.field_21466;
    }
}
