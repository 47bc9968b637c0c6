// Stand-in for Minecraft's class_1314 (PathAwareEntity): only what this project calls.
package net.minecraft;

/** A mob that walks by paths (here: straight-line navigation). */
public abstract class class_1314 extends class_1308 {
    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) { super(type, world); }
}
