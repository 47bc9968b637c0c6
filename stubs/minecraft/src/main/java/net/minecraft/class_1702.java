// Stand-in for Minecraft's class_1702 (HungerManager): only what this project calls.
package net.minecraft;

/** A player's food level (0..20) and saturation (never above the food level). */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** add(food, saturationModifier) */
    public void method_7585(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /** getFoodLevel */
    public int method_7586() { return foodLevel; }

    /** isNotFull */
    public boolean method_7587() { return foodLevel < 20; }

    /** writeNbt */
    public void method_7582(class_2487 nbt) {
        nbt.method_10569("foodLevel", foodLevel);
        nbt.method_10548("foodSaturationLevel", saturationLevel);
    }

    /** readNbt */
    public void method_7584(class_2487 nbt) {
        if (nbt.method_10573("foodLevel", 99)) {
            foodLevel = nbt.method_10550("foodLevel");
            saturationLevel = nbt.method_10583("foodSaturationLevel");
        }
    }
}
