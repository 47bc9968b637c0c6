// Stand-in for Minecraft's class_1743 (AxeItem): a tool that also serves as a weapon.
package net.minecraft;

public class class_1743 extends class_1831 {
    private final float attackDamage;

    public class_1743(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, settings);
        this.attackDamage = attackDamage + material.method_8028();
    }

    /** getAttackDamage: the bonus added to the wielder's base damage */
    public float method_26366() {
        return attackDamage;
    }

    /** postHit: hitting with a tool costs two durability */
    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7956(2, attacker, e -> e.method_20236(class_1268.field_5808));
        return true;
    }
}
