// Stand-in for Minecraft's class_3191 (BlockBreakingInfo): only what this project calls.
package net.minecraft;

/** A block being broken and its crack stage (only named as a type by a Sodium mixin signature). */
public class class_3191 {
}
