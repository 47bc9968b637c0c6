// Stand-in for Minecraft's class_1834 (ToolMaterials): the tool tiers this project uses.
package net.minecraft;

public enum class_1834 implements class_1832 {
    /** IRON */
    field_8923(250, 2.0F),
    /** DIAMOND */
    field_8930(1561, 3.0F),
    /** NETHERITE */
    field_22033(2031, 4.0F);

    private final int durability;
    private final float attackDamage;

    class_1834(int durability, float attackDamage) {
        this.durability = durability;
        this.attackDamage = attackDamage;
    }

    @Override public int method_8025() { return durability; }

    @Override public float method_8028() { return attackDamage; }
}
