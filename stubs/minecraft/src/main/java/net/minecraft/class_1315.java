// Stand-in for Minecraft's class_1315 (EntityData): data shared by mobs spawned together; only the type.
package net.minecraft;

public interface class_1315 {
}
