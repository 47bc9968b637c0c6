// Stand-in for Minecraft's class_5610 (ModelPartData): only what this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The description of one model part: its cuboids, transform and named children. */
public final class class_5610 {
    private final List<class_5606.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) {
        this.cuboids = List.copyOf(cuboids);
        this.transform = transform;
    }

    /** addChild: adds (or replaces) the child {@code name} and returns it. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder.cuboids, transform);
        children.put(name, child);
        return child;
    }

    /** getChild: a direct child, or null. */
    public class_5610 method_32116(String name) {
        return children.get(name);
    }

    /** Bakes this part and its children for a texture of textureWidth x textureHeight. */
    class_630 bake(int textureWidth, int textureHeight) {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake(textureWidth, textureHeight)));
        return new class_630(cuboids, parts, transform, textureWidth, textureHeight);
    }
}
