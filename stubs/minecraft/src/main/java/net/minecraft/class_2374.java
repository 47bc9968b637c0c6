// Stand-in for Minecraft's class_2374 (Position): a point with double coordinates (class_243 is one).
package net.minecraft;

public interface class_2374 {
    /** getX */
    double method_10216();
    /** getY */
    double method_10214();
    /** getZ */
    double method_10215();
}
