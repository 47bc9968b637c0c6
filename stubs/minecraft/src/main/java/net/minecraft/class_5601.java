// Stand-in for Minecraft's class_5601 (EntityModelLayer): only what this project calls.
package net.minecraft;

/** The key of a baked model layer: an id and a layer name. */
public record class_5601(class_2960 id, String name) {
    @Override
    public String toString() {
        return id + "#" + name;
    }
}
