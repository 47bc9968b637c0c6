// Stand-in for Minecraft's class_1060 (TextureManager): only what this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Registered textures by id. Only dynamic (in-memory) textures are held. */
public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** registerDynamicTexture: id minecraft:dynamic/&lt;prefix&gt;_&lt;n&gt;, n counting per prefix from 1. */
    public class_2960 method_4617(String prefix, class_1043 texture) {
        int n = counters.merge(prefix, 1, Integer::sum);
        class_2960 id = new class_2960("minecraft", "dynamic/" + prefix + "_" + n);
        textures.put(id, texture);
        return id;
    }

    /** destroyTexture. */
    public void method_4615(class_2960 id) {
        textures.remove(id);
    }

    /** Stand-in: the image behind a registered texture, or null. */
    public class_1011 image(class_2960 id) {
        class_1043 texture = textures.get(id);
        return texture == null ? null : texture.method_4525();
    }
}
