// Stand-in for Minecraft's class_2535 (ClientConnection): the in-process connection has no channel to hold.
package net.minecraft;

public class class_2535 {
    public class_2535(class_2598 side) { }
}
