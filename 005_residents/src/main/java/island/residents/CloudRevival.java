/*
 * Builds a PHENOTYPE_SAMPLE item stack carrying fixed SNBT for a woolly covering allele of
 * flying_white, parsing the string anew on each call.
 */
package island.residents;

import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_2522;

/** Archived covering-trait sample for flying_white. */
public final class CloudRevival {
    private static final String SAMPLE = "{\"SpeciesId\": \"genome_phenotype:flying_white\", \"Source\": \"echoes.cloud_archive\", \"Trait\": \"long_fur\", \"Locus\": \"covering\", \"Allele\": \"woolly\", \"BodySlot\": \"covering\", \"Stability\": 90, \"Rarity\": \"common\", \"display\": {\"Name\": \"{\\\"text\\\":\\\"小白留存样本\\\"}\"}}";
    /**
     * A parse failure is rethrown unchecked rather than returning an untagged stack.
     */
    public static class_1799 sample() { class_1799 stack = new class_1799(ModItems.PHENOTYPE_SAMPLE); try { stack.method_7980(class_2522.method_10718(SAMPLE)); } catch (Exception e) { throw new IllegalStateException(e); } return stack; }
    private CloudRevival() {}
}
