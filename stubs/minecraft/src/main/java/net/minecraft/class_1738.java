// Stand-in for Minecraft's class_1738 (ArmorItem) with its Type class_8051: an armour piece and the protection it gives.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_1741 material;
    private final class_8051 type;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.method_7898(material.method_48402(type)));
        this.material = material;
        this.type = type;
    }

    /** getType */
    public class_8051 method_48398() {
        return type;
    }

    /** getProtection */
    public int method_7687() {
        return material.method_48403(type);
    }

    /** Type: which piece of armour */
    public enum class_8051 {
        /** HELMET */
        field_41934,
        /** CHESTPLATE */
        field_41935,
        /** LEGGINGS */
        field_41936,
        /** BOOTS */
        field_41937
    }
}
