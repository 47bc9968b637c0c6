// Stand-in for Minecraft's class_4174 (FoodComponent) with its Builder class_4175: what eating an item gives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft's FoodComponent, this stub keeps no meat or snack flag and its builder has no
 * setters for them; effects are Effect records rather than pairs.
 */
public class class_4174 {
    private final int hunger;
    private final float saturationModifier;
    private final boolean alwaysEdible;
    private final List<Effect> effects;

    /** One effect an item gives when eaten, with the chance it is given. */
    public record Effect(class_1293 effect, float chance) {
    }

    class_4174(int hunger, float saturationModifier, boolean alwaysEdible, List<Effect> effects) {
        this.hunger = hunger;
        this.saturationModifier = saturationModifier;
        this.alwaysEdible = alwaysEdible;
        this.effects = List.copyOf(effects);
    }

    /** getHunger */
    public int method_19230() { return hunger; }

    /** getSaturationModifier */
    public float method_19231() { return saturationModifier; }

    /** isAlwaysEdible */
    public boolean method_19233() { return alwaysEdible; }

    /** getStatusEffects */
    public List<Effect> method_19235() { return effects; }

    /** Builder */
    public static class class_4175 {
        private int hunger;
        private float saturationModifier;
        private boolean alwaysEdible;
        private final List<Effect> effects = new ArrayList<>();

        public class_4175() {
        }

        /** hunger */
        public class_4175 method_19238(int hunger) { this.hunger = hunger; return this; }

        /** saturationModifier */
        public class_4175 method_19237(float modifier) { this.saturationModifier = modifier; return this; }

        /** statusEffect */
        public class_4175 method_19239(class_1293 effect, float chance) { effects.add(new Effect(effect, chance)); return this; }

        /** alwaysEdible */
        public class_4175 method_19240() { this.alwaysEdible = true; return this; }

        /** build */
        public class_4174 method_19242() { return new class_4174(hunger, saturationModifier, alwaysEdible, effects); }
    }
}
