// Replacement for the core mod's RevivalFusion (com.selsaria.phenotype.item): which stacks are fossils and which are revival templates.
package com.selsaria.phenotype.item;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class RevivalFusion {
    /** The species that are revived from ancient DNA, each with the modern donor whose sample it needs. */
    public static final List<String> REVIVABLE = List.of("dodo", "mammoth", "saber_cat");

    /** The donor species id for a revivable species, or "" if there is none. */
    public static String donor(String species) {
        return switch (species) {
            case "mammoth" -> "genome_phenotype:elephant";
            case "dodo" -> "minecraft:chicken";
            case "saber_cat" -> "minecraft:cat";
            default -> "";
        };
    }

    /** "dodo" for genome_phenotype:dodo_fossil and so on; "" when the stack is not a fossil. */
    public static String fossilSpecies(class_1799 stack) {
        String path = corePath(stack);
        if (path.endsWith("_fossil") && !path.startsWith("encrusted_")) {
            String species = path.substring(0, path.length() - "_fossil".length());
            if (REVIVABLE.contains(species)) return species;
        }
        return "";
    }

    /** "dodo" for genome_phenotype:dodo_revival_template and so on; "" when the stack is not a fusion template. */
    public static String templateSpecies(class_1799 stack) {
        String path = corePath(stack);
        if (!path.endsWith("_revival_template")) return "";
        String species = path.substring(0, path.length() - "_revival_template".length());
        return REVIVABLE.contains(species) ? species : "";
    }

    /** The item's path when it belongs to genome_phenotype, else "". */
    static String corePath(class_1799 stack) {
        if (stack.method_7960()) return "";
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id.method_12836().equals("genome_phenotype") ? id.method_12832() : "";
    }

    private RevivalFusion() {}
}
