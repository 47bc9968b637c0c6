// Stand-in for Fabric API's ModelLoadingPlugin: only what this project calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_2960;

/** A hook run at every model load (class_1092's reload); it can ask for extra models. */
@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    void onInitializeModelLoader(Context pluginContext);

    /** What a plugin may do during model loading. */
    interface Context {
        void addModels(Collection<? extends class_2960> ids);
    }
}
