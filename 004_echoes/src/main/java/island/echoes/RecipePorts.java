/*
 * Checks whether slots 0 and 1 of an inventory hold a modern and an ancient sample whose tags
 * agree on species, for a fusion recipe.
 */
package island.echoes;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_7923;

public final class RecipePorts {
  public static boolean fusion(class_1263 inv) {
    class_1799 sample = inv.method_5438(0);
    class_1799 ancientSample = inv.method_5438(1);
    if (!class_7923.field_41178.method_10221(sample.method_7909()).toString().equals("genome_phenotype:phenotype_sample")
        || !class_7923.field_41178.method_10221(ancientSample.method_7909()).toString().equals("genome_phenotype:ancient_dna_sample")
        || !sample.method_7985()
        || !ancientSample.method_7985()) return false;
    class_2487 modern = sample.method_7969();
    class_2487 ancient = ancientSample.method_7969();
    String target = ancient.method_10558("TargetSpecies");
    // Each target needs a fixed donor: TargetSpecies dodo requires SpeciesId minecraft:chicken on
    // the modern sample, and any other target gives no donor, so the check fails.
    String donor = switch (target) {
      case "mammoth" -> "genome_phenotype:elephant";
      case "dodo" -> "minecraft:chicken";
      case "saber_cat" -> "minecraft:cat";
      default -> "";
    };
    return !donor.isEmpty()
        && donor.equals(modern.method_10558("SpeciesId"))
        && modern.method_25928("Subject")
        && ancient.method_10545("AncientGenome");
  }
}
