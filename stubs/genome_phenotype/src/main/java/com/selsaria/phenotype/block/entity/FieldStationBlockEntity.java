// Replacement for the core mod's FieldStationBlockEntity (the specimen separator): fits/putOutputs and the static tick that 005's RelicSeparatorMixin redirects.
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** Slot 0 the fossil or relic, slot 1 a water bucket, slot 2 resin, slots 3 to 5 the separated products. */
public class FieldStationBlockEntity extends MachineBlockEntity {
    public FieldStationBlockEntity(class_2338 pos, class_2680 state) { super(ModBlocks.FIELD_STATION_TYPE, pos, state, 6, 3); }

    @Override protected boolean accepts(int slot, class_1799 stack) {
        return switch (slot) {
            case 0 -> !RevivalFusion.fossilSpecies(stack).isEmpty() || stack.method_31574(ModItems.ANCIENT_RELIC);
            case 1 -> stack.method_31574(class_1802.field_8705);
            default -> ModItems.anyPath(stack).endsWith("resin");
        };
    }

    private boolean ready() {
        return accepts(0, items.get(0)) && items.get(1).method_31574(class_1802.field_8705) && accepts(2, items.get(2));
    }

    /** A fossil gives its species' ancient DNA and protein; a relic gives mineral residue (bone meal), plain ancient DNA and protein. */
    private List<class_1799> products(class_1937 world) {
        class_1799 input = items.get(0);
        class_1799 dna = new class_1799(ModItems.ANCIENT_DNA_SAMPLE);
        class_2487 nbt = dna.method_7948();
        String species = RevivalFusion.fossilSpecies(input);
        if (!species.isEmpty()) {
            nbt.method_10582("TargetSpecies", species);
            nbt.method_10582("AncientGenome", RevivalGenetics.genome(species, world.field_9229));
            return List.of(dna, new class_1799(ModItems.PROTEIN_SAMPLE));
        }
        nbt.method_10582("Source", "genome_phenotype.relic");
        return List.of(new class_1799(class_1802.field_8324), dna, new class_1799(ModItems.PROTEIN_SAMPLE));
    }

    private boolean fits(List<class_1799> outputs) { return insertOutputs(outputs, true); }

    private void putOutputs(List<class_1799> outputs) { insertOutputs(outputs, false); }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, FieldStationBlockEntity station) {
        if (!station.ready()) {
            if (station.progress != 0) { station.progress = 0; station.method_5431(); }
            return;
        }
        int due = GameplayTiming042.ticks(world, 200);
        if (++station.progress < due) return;
        List<class_1799> outputs = station.products(world);
        if (!station.fits(outputs)) { station.progress = due; return; }
        station.putOutputs(outputs);
        station.items.get(0).method_7934(1);
        station.items.get(2).method_7934(1);
        station.progress = 0;
        station.method_5431();
        if (station.operator != null && world instanceof class_3218 server) {
            ResearchProgress research = ResearchProgress.get(server);
            research.event(station.operator, "separate");
            research.finish(station.operator, "separate");
        }
    }
}
