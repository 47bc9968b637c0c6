/*
 * Gives the design bench and hatchery block entities side-based slot access. method_5494 maps each
 * side to slots, method_5492 filters inserted items by registry id, and method_5493 allows
 * extraction. Slots 0 to 2 are inputs and slot 3 is the bench's output. bench() decides which
 * machine's rules apply.
 */
package island.echoes.mixin;

import island.echoes.RecipePorts;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = {
        "com.selsaria.phenotype.block.entity.DesignBenchBlockEntity",
        "com.selsaria.phenotype.block.entity.HatcheryBlockEntity"
}, remap = false)
public abstract class LaboratoryPortsMixin implements net.minecraft.class_1278 {
    private boolean bench() {
        // Only the path of the type id is compared, so the namespace is ignored; the hatchery
        // yields false.
        return net.minecraft.class_7923.field_41181.method_10221(((net.minecraft.class_2586) (Object) this).method_11017()).method_12832().equals("design_bench");
    }
    @Override public int[] method_5494(net.minecraft.class_2350 direction) {
        // On the bench, field_11033 and field_11034 expose only slot 3. On the hatchery,
        // field_11033 exposes nothing and field_11034 falls through to the next line, which gives
        // it {0,1,2}.
        if (direction == net.minecraft.class_2350.field_11033 || (bench() && direction == net.minecraft.class_2350.field_11034)) return bench() ? new int[]{3} : new int[0];
        // field_11036, field_11043 and field_11035 each reach one input slot (0, 1, 2), and any
        // other side reaches all three.
        return direction == net.minecraft.class_2350.field_11036 ? new int[]{0} : direction == net.minecraft.class_2350.field_11043 ? new int[]{1} : direction == net.minecraft.class_2350.field_11035 ? new int[]{2} : new int[]{0,1,2};
    }

    @Override public boolean method_5492(int slot, net.minecraft.class_1799 stack, net.minecraft.class_2350 direction) {
        // Slot 3 rejects insertion on both machines.
        if (slot == 3) return false;
        String item = net.minecraft.class_7923.field_41178.method_10221(stack.method_7909()).toString();
        String path = net.minecraft.class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        if (bench()) {
            // Bench slot 2 stays closed while RecipePorts.fusion reports true for this inventory.
            if (slot == 2 && RecipePorts.fusion((net.minecraft.class_1263) this)) return false;
            if (slot == 0) return item.equals("genome_phenotype:phenotype_sample") || item.equals("genome_phenotype:trait_module") || (item.startsWith("genome_phenotype:") && path.endsWith("_template"));
            if (slot == 1) return java.util.Set.of("genome_phenotype:dog_chassis","genome_phenotype:ancient_dna_sample").contains(item);
            return java.util.Set.of("genome_phenotype:flight_module","genome_phenotype:protein_sample").contains(item);
        }
        if (slot == 0) return item.startsWith("genome_phenotype:") && (path.endsWith("_blueprint") || path.endsWith("_revival_template") || path.equals("mammoth_embryo") || path.equals("mammoth_revival_kit"));
        if (slot == 1) return java.util.Set.of("minecraft:egg","genome_phenotype:ancient_dna_sample").contains(item);
        return java.util.Set.of("minecraft:feather","genome_phenotype:protein_sample","genome_phenotype:compound_feed").contains(item);
    }

    // Only the bench's slot 3 can be extracted, and only through field_11033 or field_11034.
    @Override public boolean method_5493(int slot, net.minecraft.class_1799 stack, net.minecraft.class_2350 direction) { return bench() && slot == 3 && (direction == net.minecraft.class_2350.field_11033 || direction == net.minecraft.class_2350.field_11034); }
}
