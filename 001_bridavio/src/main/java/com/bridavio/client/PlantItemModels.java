/*
 * Lets five weapons use a separate held-in-hand model. register adds a "_held" inventory model for
 * each at load time, and held swaps an item's normal model for that one when its registry id
 * matches.
 */
package com.bridavio.client;

import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1092;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class PlantItemModels {
    private static final Set<String> WEAPONS = Set.of("vine_whip", "spore_scythe", "frost_glaive", "germplasm_blade", "echo_summoning_sword");

    private static class_1091 id(String path) {
        return new class_1091("paleo_flora", path + "_held", "inventory");
    }

    public static void register() {
        ModelLoadingPlugin.register(ctx -> ctx.addModels(WEAPONS.stream().map(PlantItemModels::id).toList()));
    }

    public static class_1087 held(class_1799 stack, class_1087 original) {
        class_2960 key = class_7923.field_41178.method_10221(stack.method_7909());
        // Any item outside the paleo_flora namespace or the weapon set keeps its original model.
        if (!key.method_12836().equals("paleo_flora") || !WEAPONS.contains(key.method_12832())) return original;
        class_1092 manager = class_310.method_1551().method_1554();
        class_1087 model = manager.method_4742(id(key.method_12832()));
        // If the held model failed to load, the manager returns its missing model, so the original
        // is kept instead.
        return model == manager.method_4744() ? original : model;
    }
}
