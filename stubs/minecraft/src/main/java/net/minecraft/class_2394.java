// Stand-in for Minecraft's class_2394 (ParticleEffect): what a world is asked to show; the stand-in only records it.
package net.minecraft;

public interface class_2394 {
}
