// Replacement for the core mod's GenomeCatalog (com.selsaria.phenotype.entity): per-species loci and the seeded sample and allele draws.
package com.selsaria.phenotype.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_5819;

public final class GenomeCatalog {
    public enum BodySlot { HEAD, BODY, COVERING, LIMBS, TAIL, WINGS }

    public record Variant(String trait, String allele) {}
    public record Locus(String name, BodySlot slot, List<Variant> variants) {}
    /** What one sampling read: the species, where it came from, and the loci it covered. */
    public record Sample(String species, String source, String subject, List<Locus> loci) {}
    /** One allele drawn from a sample's loci. */
    public record Allele(String trait, String locus, String allele, BodySlot slot, int stability) {}

    private static Locus locus(String name, BodySlot slot, String... traitAllele) {
        List<Variant> variants = new ArrayList<>();
        for (int i = 0; i + 1 < traitAllele.length; i += 2) variants.add(new Variant(traitAllele[i], traitAllele[i + 1]));
        return new Locus(name, slot, List.copyOf(variants));
    }

    private static final List<Locus> ICE_ELK = List.of(
            locus("antler", BodySlot.HEAD, "crown_antler", "branching", "frost_antler", "crystalline"),
            locus("covering", BodySlot.COVERING, "long_fur", "woolly", "frost_coat", "dense"),
            locus("hoof", BodySlot.LIMBS, "snow_hoof", "wide", "ice_grip", "ridged"));
    private static final List<Locus> RIVER_TURTLE = List.of(
            locus("shell", BodySlot.BODY, "river_shell", "ridged", "moss_shell", "mossy"),
            locus("flipper", BodySlot.LIMBS, "broad_flipper", "paddle", "swift_flipper", "narrow"),
            locus("jaw", BodySlot.HEAD, "beak_jaw", "hooked", "gentle_jaw", "flat"));
    private static final List<Locus> COMMON = List.of(
            locus("covering", BodySlot.COVERING, "short_fur", "sleek", "long_fur", "woolly", "scale_plates", "scaled"),
            locus("frame", BodySlot.BODY, "heavy_frame", "massive", "light_frame", "slender"),
            locus("limbs", BodySlot.LIMBS, "strong_legs", "sturdy", "quick_legs", "agile"),
            locus("senses", BodySlot.HEAD, "keen_eyes", "sharp", "horned_brow", "horned"),
            locus("tail", BodySlot.TAIL, "long_tail", "whip", "short_tail", "stub"));
    private static final Map<String, Locus> EXTRA = Map.of(
            "lantern_moth", locus("wings", BodySlot.WINGS, "glow_wings", "luminous", "dust_wings", "powdered"),
            "icewing_lizard", locus("wings", BodySlot.WINGS, "frost_membrane", "icy", "glide_membrane", "thin"),
            "flying_white", locus("wings", BodySlot.WINGS, "cloud_wings", "feathered", "storm_wings", "broad"),
            "hornback_beast", locus("back", BodySlot.BODY, "back_horns", "spined", "plated_back", "armoured"));

    /** The loci a species can show: its own table, or the common table plus its special locus. */
    public static List<Locus> loci(String species) {
        String path = species.contains(":") ? species.substring(species.indexOf(':') + 1) : species;
        if (path.equals("ice_elk")) return ICE_ELK;
        if (path.equals("river_giant_turtle")) return RIVER_TURTLE;
        List<Locus> all = new ArrayList<>(COMMON);
        if (EXTRA.containsKey(path)) all.add(EXTRA.get(path));
        return List.copyOf(all);
    }

    public static Sample sampleIceElk(class_5819 random) { return draw("ice_elk", ICE_ELK, random, "", ""); }
    public static Sample sampleRiverTurtle(class_5819 random) { return draw("river_giant_turtle", RIVER_TURTLE, random, "", ""); }
    public static Sample sampleCreature(String species, class_5819 random, String source, String subject) {
        return draw(species, loci(species), random, source, subject);
    }

    public static Allele sampledIceElkAllele(List<Locus> loci, class_5819 random) { return allele(loci.isEmpty() ? ICE_ELK : loci, random); }
    public static Allele sampledRiverTurtleAllele(List<Locus> loci, class_5819 random) { return allele(loci.isEmpty() ? RIVER_TURTLE : loci, random); }
    public static Allele sampledCreatureAllele(String species, List<Locus> loci, class_5819 random) { return allele(loci.isEmpty() ? loci(species) : loci, random); }

    /** Draws between 2 and all of the pool's loci, in random order. */
    private static Sample draw(String species, List<Locus> pool, class_5819 random, String source, String subject) {
        List<Locus> left = new ArrayList<>(pool);
        int count = Math.min(left.size(), 2 + random.method_43048(Math.max(1, left.size() - 1)));
        List<Locus> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) picked.add(left.remove(random.method_43048(left.size())));
        return new Sample(species, source, subject, List.copyOf(picked));
    }

    private static Allele allele(List<Locus> loci, class_5819 random) {
        Locus locus = loci.get(random.method_43048(loci.size()));
        Variant variant = locus.variants().get(random.method_43048(locus.variants().size()));
        return new Allele(variant.trait(), locus.name(), variant.allele(), locus.slot(), 55 + random.method_43048(41));
    }

    private GenomeCatalog() {}
}
