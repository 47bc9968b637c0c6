// Stand-in for Minecraft's class_1092 (BakedModelManager): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

/**
 * The loaded models. A reload asks every ModelLoadingPlugin for its extra ids and loads each one
 * whose model file exists (assets/&lt;ns&gt;/models/item/&lt;path&gt;.json for an "inventory"
 * variant, models/block/... otherwise); the others get the missing model.
 */
public class class_1092 {
    private static final class_2960 MISSING_ID = new class_2960("minecraft", "builtin/missing");
    private final class_1087 missing = () -> MISSING_ID;
    private final Map<class_2960, class_1087> models = new HashMap<>();

    /** getModel: the loaded model, or the missing model. */
    public class_1087 method_4742(class_1091 id) {
        return models.getOrDefault(id, missing);
    }

    /** getMissingModel. */
    public class_1087 method_4744() {
        return missing;
    }

    /** Stand-in for the model part of a resource reload. */
    public void reload(ClassLoader loader) {
        Set<class_2960> requested = new LinkedHashSet<>();
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.PLUGINS) plugin.onInitializeModelLoader(requested::addAll);
        models.clear();
        for (class_2960 id : requested) {
            String folder = id instanceof class_1091 model && model.variant().equals("inventory") ? "item" : "block";
            if (loader.getResource("assets/" + id.method_12836() + "/models/" + folder + "/" + id.method_12832() + ".json") != null) {
                models.put(id, () -> id);
            }
        }
    }
}
