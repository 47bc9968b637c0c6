// Stand-in for Minecraft's class_6796 (PlacedFeature): only as a type; features are referenced by key.
package net.minecraft;

public final class class_6796 {
    class_6796() {
    }
}
