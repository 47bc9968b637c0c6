// Replacement for the core mod's laboratory blocks and block-entity types: design bench, hatchery, specimen separator, workshop, analysis terminal, nutrient peat.
package com.selsaria.phenotype.block;

import com.selsaria.phenotype.PhenotypeMod;
import com.selsaria.phenotype.block.entity.DesignBenchBlockEntity;
import com.selsaria.phenotype.block.entity.FieldStationBlockEntity;
import com.selsaria.phenotype.block.entity.HatcheryBlockEntity;
import com.selsaria.phenotype.block.entity.MachineBlockEntity;
import com.selsaria.phenotype.block.entity.WorkshopBlockEntity;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7923;

public final class ModBlocks {
    public static final Machine DESIGN_BENCH = block("design_bench", new Machine(0));
    public static final Machine HATCHERY = block("hatchery", new Machine(1));
    /** The field station that separates fossils and relics (the guide's "fossils" step). */
    public static final Machine SPECIMEN_SEPARATOR = block("specimen_separator", new Machine(2));
    /** The workshop that washes encrusted fossils. */
    public static final Machine WORKSHOP = block("workshop", new Machine(3));
    public static final class_2248 ANALYSIS_TERMINAL = block("analysis_terminal", new Terminal());
    public static final class_2248 NUTRIENT_PEAT = block("nutrient_peat", new class_2248(class_4970.class_2251.method_9637().method_9632(0.6F)));

    public static final class_2591<DesignBenchBlockEntity> DESIGN_BENCH_TYPE = type("design_bench",
            FabricBlockEntityTypeBuilder.create(DesignBenchBlockEntity::new, DESIGN_BENCH).build());
    public static final class_2591<HatcheryBlockEntity> HATCHERY_TYPE = type("hatchery",
            FabricBlockEntityTypeBuilder.create(HatcheryBlockEntity::new, HATCHERY).build());
    public static final class_2591<FieldStationBlockEntity> FIELD_STATION_TYPE = type("specimen_separator",
            FabricBlockEntityTypeBuilder.create(FieldStationBlockEntity::new, SPECIMEN_SEPARATOR).build());
    public static final class_2591<WorkshopBlockEntity> WORKSHOP_TYPE = type("workshop",
            FabricBlockEntityTypeBuilder.create(WorkshopBlockEntity::new, WORKSHOP).build());

    public static void init() {}

    private static <B extends class_2248> B block(String name, B block) {
        return class_2378.method_10230(class_7923.field_41175, PhenotypeMod.id(name), block);
    }

    private static <T extends class_2586> class_2591<T> type(String name, class_2591<T> type) {
        return class_2378.method_10230(class_7923.field_41181, PhenotypeMod.id(name), type);
    }

    /** One block class for the four machines; kind picks the block entity. */
    public static final class Machine extends class_2237 {
        private final int kind;

        Machine(int kind) {
            super(class_4970.class_2251.method_9637().method_9632(3.0F));
            this.kind = kind;
        }

        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return switch (kind) {
                case 0 -> new DesignBenchBlockEntity(pos, state);
                case 1 -> new HatcheryBlockEntity(pos, state);
                case 2 -> new FieldStationBlockEntity(pos, state);
                default -> new WorkshopBlockEntity(pos, state);
            };
        }

        @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

        @SuppressWarnings("unchecked")
        @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
            if (world.field_9236) return null;
            class_5558<? extends class_2586> ticker = switch (kind) {
                case 0 -> type == DESIGN_BENCH_TYPE ? (class_5558<DesignBenchBlockEntity>) (w, p, s, be) -> be.tick() : null;
                case 1 -> type == HATCHERY_TYPE ? (class_5558<HatcheryBlockEntity>) (w, p, s, be) -> be.tick() : null;
                case 2 -> type == FIELD_STATION_TYPE ? (class_5558<FieldStationBlockEntity>) FieldStationBlockEntity::tick : null;
                default -> type == WORKSHOP_TYPE ? (class_5558<WorkshopBlockEntity>) WorkshopBlockEntity::tick : null;
            };
            return (class_5558<T>) ticker;
        }

        /** Use puts the held stack into the first input slot that takes it, or takes a result out with an empty hand. */
        @Override public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
            if (world.field_9236) return class_1269.field_5812;
            if (world.method_8321(pos) instanceof MachineBlockEntity machine) return machine.use(player, hand);
            return class_1269.field_5811;
        }

        @Override public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            if (state.method_26204() != newState.method_26204() && world.method_8321(pos) instanceof MachineBlockEntity machine) class_1264.method_5451(world, pos, machine);
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /** Comparing a held phenotype sample at the terminal completes the "compare" research step. */
    static final class Terminal extends class_2248 {
        Terminal() { super(class_4970.class_2251.method_9637().method_9632(3.0F)); }

        @Override public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
            class_1799 held = player.method_5998(hand);
            if (!held.method_31574(ModItems.PHENOTYPE_SAMPLE) || !held.method_7985()) return class_1269.field_5811;
            if (world.field_9236) return class_1269.field_5812;
            var nbt = held.method_7969();
            player.method_7353(class_2561.method_43470(nbt.method_10558("SpeciesId") + " · " + nbt.method_10558("Locus") + "/" + nbt.method_10558("Allele")
                    + " · stability " + nbt.method_10550("Stability")), false);
            ResearchProgress progress = ResearchProgress.get((class_3218) world);
            progress.event(player.method_5667(), "compare");
            progress.finish(player.method_5667(), "compare");
            return class_1269.field_21466;
        }
    }

    private ModBlocks() {}
}
