// Stand-in for Minecraft's class_1740 (ArmorMaterials): the armour materials this project uses.
package net.minecraft;

/**
 * Only IRON is defined here, without the toughness, knockback resistance, enchantability, sound
 * and repair item that Minecraft's materials carry.
 */
public enum class_1740 implements class_1741 {
    /** IRON: durability multiplier 15; protection boots 2, leggings 5, chestplate 6, helmet 2 */
    field_7892(15, 2, 5, 6, 2);

    private final int durabilityMultiplier;
    private final int boots, leggings, chestplate, helmet;

    class_1740(int durabilityMultiplier, int boots, int leggings, int chestplate, int helmet) {
        this.durabilityMultiplier = durabilityMultiplier;
        this.boots = boots;
        this.leggings = leggings;
        this.chestplate = chestplate;
        this.helmet = helmet;
    }

    @Override
    public int method_48402(class_1738.class_8051 type) {
        int base = switch (type) { case field_41934 -> 11; case field_41935 -> 16; case field_41936 -> 15; case field_41937 -> 13; };
        return base * durabilityMultiplier;
    }

    @Override
    public int method_48403(class_1738.class_8051 type) {
        return switch (type) { case field_41934 -> helmet; case field_41935 -> chestplate; case field_41936 -> leggings; case field_41937 -> boots; };
    }
}
