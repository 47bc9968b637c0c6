// Replacement for the core mod's HatcheryBlockEntity: 4 slots (template, egg or DNA, feed; slot 3 stays empty) and the instance tick() that 004's mixins target.
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.PhenotypeMod;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.FlyingWhiteEntity;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.entity.RevivalGenetics;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;
import com.selsaria.phenotype.research.ResearchProgress;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class HatcheryBlockEntity extends MachineBlockEntity {
    public HatcheryBlockEntity(class_2338 pos, class_2680 state) { super(ModBlocks.HATCHERY_TYPE, pos, state, 4, 3); }

    @Override protected boolean accepts(int slot, class_1799 stack) {
        return switch (slot) {
            case 0 -> !species(stack).isEmpty();
            case 1 -> stack.method_31574(class_1802.field_8803) || stack.method_31574(ModItems.ANCIENT_DNA_SAMPLE);
            default -> stack.method_31574(class_1802.field_8153) || stack.method_31574(ModItems.PROTEIN_SAMPLE) || stack.method_31574(ModItems.COMPOUND_FEED);
        };
    }

    /** The species a slot-0 stack hatches: a valid revival template, a roster blueprint, or a mammoth embryo or kit. */
    public static String species(class_1799 stack) {
        String template = RevivalFusion.templateSpecies(stack);
        if (!template.isEmpty()) {
            class_2487 nbt = stack.method_7969();
            return nbt != null && nbt.method_10550("RevivalSchema") == 1 && template.equals(nbt.method_10558("TargetSpecies"))
                    && RevivalGenetics.valid(template, nbt.method_10558("AncientGenome")) ? template : "";
        }
        String path = ModItems.path(stack);
        if (path.equals("mammoth_embryo") || path.equals("mammoth_revival_kit")) return "mammoth";
        if (path.endsWith("_blueprint")) {
            String species = path.substring(0, path.length() - "_blueprint".length());
            if (ModEntities.ROSTER.contains(species)) return species;
        }
        return "";
    }

    /** The research stage a hatch completes. */
    public static String stage(String species) { return species.equals("saber_cat") ? "saber" : species; }

    /** With all three inputs present the embryo grows; when it is due the animal is born above the hatchery. */
    public void tick() {
        if (!(field_11863 instanceof class_3218 world)) return;
        String species = species(items.get(0));
        if (species.isEmpty() || items.get(1).method_7960() || items.get(2).method_7960()) {
            if (progress != 0) { progress = 0; method_5431(); }
            return;
        }
        if (++progress < GameplayTiming042.ticks(world, 400)) return;
        class_1299<?> type = class_7923.field_41177.method_10223(PhenotypeMod.id(species));
        class_1297 born = type.method_5883(world);
        if (born == null) return;
        class_2338 at = field_11867.method_10084();
        born.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, world.field_9229.method_43057() * 360.0F, 0.0F);
        if (born instanceof class_1308 mob) mob.method_5971();
        if (born instanceof FlyingWhiteEntity white && operator != null) white.setOwnerUuid(operator);
        if (!world.method_8649(born)) return;
        for (int slot = 0; slot < 3; slot++) items.get(slot).method_7934(1);
        progress = 0;
        method_5431();
        if (operator != null) {
            ResearchProgress research = ResearchProgress.get(world);
            research.hatched(operator, species);
            research.finish(operator, stage(species));
        }
    }
}
