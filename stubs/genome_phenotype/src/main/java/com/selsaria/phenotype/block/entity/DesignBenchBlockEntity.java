// Replacement for the core mod's DesignBenchBlockEntity: 4 slots (3 inputs, slot 3 the design) and the instance tick() that 004's mixins target.
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.PhenotypeMod;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class DesignBenchBlockEntity extends MachineBlockEntity {
    public DesignBenchBlockEntity(class_2338 pos, class_2680 state) { super(ModBlocks.DESIGN_BENCH_TYPE, pos, state, 4, 3); }

    @Override protected boolean accepts(int slot, class_1799 stack) {
        return switch (slot) {
            case 0 -> stack.method_31574(ModItems.PHENOTYPE_SAMPLE) || stack.method_31574(ModItems.TRAIT_MODULE) || ModItems.path(stack).endsWith("_template");
            case 1 -> stack.method_31574(ModItems.DOG_CHASSIS) || stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE);
            default -> stack.method_31574(ModItems.FLIGHT_MODULE) || stack.method_31574(ModItems.PROTEIN_SAMPLE);
        };
    }

    /**
     * With the design slot free, a sample in slot 0 becomes a design in slot 3:
     * with a matching ancient DNA sample in slot 1 (and slot 2 empty) a revival template of the DNA's species,
     * otherwise, for a roster species, a blueprint when slot 2 holds protein or a flight module.
     */
    public void tick() {
        if (!(field_11863 instanceof class_3218 world) || !items.get(3).method_7960()) return;
        class_1799 sample = items.get(0), second = items.get(1), third = items.get(2);
        if (!sample.method_31574(ModItems.PHENOTYPE_SAMPLE) || !sample.method_7985()) return;
        class_2487 source = sample.method_7969();
        String speciesId = source.method_10558("SpeciesId");
        class_1799 result = class_1799.field_8037;
        boolean usesThird = false;
        if (second.method_31574(ModItems.ANCIENT_DNA_SAMPLE) && second.method_7985() && third.method_7960()) {
            class_2487 dna = second.method_7969();
            String target = dna.method_10558("TargetSpecies");
            if (RevivalGenetics.valid(target, dna.method_10558("AncientGenome")) && RevivalFusion.donor(target).equals(speciesId) && source.method_25928("Subject")) {
                result = stack(target + "_revival_template");
                class_2487 nbt = result.method_7948();
                nbt.method_10569("RevivalSchema", 1);
                nbt.method_10582("SourceSpeciesId", speciesId);
                nbt.method_25927("SourceSubject", source.method_25926("Subject"));
                nbt.method_10582("TargetSpecies", target);
                nbt.method_10582("AncientGenome", dna.method_10558("AncientGenome"));
            }
        } else if (speciesId.startsWith("genome_phenotype:") && (third.method_31574(ModItems.PROTEIN_SAMPLE) || third.method_31574(ModItems.FLIGHT_MODULE))
                && (second.method_7960() || second.method_31574(ModItems.DOG_CHASSIS))) {
            String species = speciesId.substring("genome_phenotype:".length());
            if (ModEntities.ROSTER.contains(species) && !RevivalFusion.REVIVABLE.contains(species)) {
                result = stack(species + "_blueprint");
                class_2487 nbt = result.method_7948();
                nbt.method_10582("Species", species);
                nbt.method_10582("SourceSpeciesId", speciesId);
                if (source.method_25928("Subject")) nbt.method_25927("SourceSubject", source.method_25926("Subject"));
                for (String key : new String[] {"Trait", "Locus", "Allele", "BodySlot"}) if (source.method_10545(key)) nbt.method_10582(key, source.method_10558(key));
                usesThird = true;
            }
        }
        if (result.method_7960()) return;
        items.set(3, result);
        sample.method_7934(1);
        if (!second.method_7960()) second.method_7934(1);
        if (usesThird) third.method_7934(1);
        method_5431();
        if (operator != null) {
            ResearchProgress progress = ResearchProgress.get(world);
            progress.event(operator, "design");
            progress.finish(operator, "design");
        }
    }

    private static class_1799 stack(String path) {
        class_1792 item = class_7923.field_41178.method_10223(PhenotypeMod.id(path));
        return item == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(item);
    }
}
