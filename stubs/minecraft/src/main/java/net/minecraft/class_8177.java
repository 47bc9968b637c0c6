// Stand-in for Minecraft's class_8177 (BlockSetType): the kind of a door or gate, e.g. whether a hand opens it.
package net.minecraft;

public record class_8177(String name, boolean comp_1471) {
}
