// Stand-in for Minecraft's class_1832 (ToolMaterial): durability and damage of a tool tier.
package net.minecraft;

public interface class_1832 {
    /** getDurability */
    int method_8025();

    /** getAttackDamage */
    float method_8028();
}
