// Stand-in for Minecraft's class_1091 (ModelIdentifier): only what this project calls.
package net.minecraft;

import java.util.Objects;

/** An identifier plus a model variant, e.g. paleo_flora:vine_whip_held#inventory. */
public class class_1091 extends class_2960 {
    private final String variant;

    public class_1091(String namespace, String path, String variant) {
        super(namespace, path);
        this.variant = variant;
    }

    /** Stand-in: the variant ("inventory" for item models). */
    public String variant() {
        return variant;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_1091 id && super.equals(other) && variant.equals(id.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), variant);
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}
