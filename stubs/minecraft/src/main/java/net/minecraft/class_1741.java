// Stand-in for Minecraft's class_1741 (ArmorMaterial): protection and durability per armour piece.
package net.minecraft;

public interface class_1741 {
    /** getDurability */
    int method_48402(class_1738.class_8051 type);

    /** getProtection */
    int method_48403(class_1738.class_8051 type);
}
