// Stand-in for Minecraft's class_1792 (Item) with its Settings class_1793: item properties and the item hooks this project uses.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** BLOCK_ITEMS: the item standing for each block that has one */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxCount;
    private final int maxDamage;
    private final class_4174 foodComponent;
    private final boolean fireproof;
    private final class_1814 rarity;
    private final class_1792 recipeRemainder;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.foodComponent = settings.foodComponent;
        this.fireproof = settings.fireproof;
        this.rarity = settings.rarity;
        this.recipeRemainder = settings.recipeRemainder;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** use: food starts being eaten when the user may eat it; anything else passes */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (foodComponent != null) {
            if (user.method_7332(foodComponent.method_19233())) {
                user.method_6019(hand);
                return class_1271.method_22428(stack);
            }
            return class_1271.method_22431(stack);
        }
        return class_1271.method_22430(stack);
    }

    /** useOnBlock */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** useOnEntity */
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** postHit: whether the hit counted for the item */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    /** appendTooltip */
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    /** finishUsing: food is eaten (hunger, saturation, effects, one item less) */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (foodComponent == null) return stack;
        // Only hunger, effects and the spent item are handled here; Minecraft's eating also plays
        // its sounds, counts the statistic and sends a game event.
        if (!world.field_9236) {
            if (user instanceof class_1657 player) player.method_7344().method_7585(foodComponent.method_19230(), foodComponent.method_19231());
            for (class_4174.Effect effect : foodComponent.method_19235())
                if (world.field_9229.method_43057() < effect.chance()) user.method_6092(new class_1293(effect.effect()));
        }
        if (!(user instanceof class_1657 player) || !player.method_31549().field_7477) stack.method_7934(1);
        return stack;
    }

    /** getMaxUseTime: eating takes 32 ticks */
    public int method_7881(class_1799 stack) {
        // Every food takes 32 ticks here, while Minecraft gives snack foods 16.
        return foodComponent != null ? 32 : 0;
    }

    /** getMaxCount */
    public final int method_7882() {
        return maxCount;
    }

    /** getMaxDamage */
    public final int method_7841() {
        return maxDamage;
    }

    /** isDamageable */
    public boolean method_7846() {
        return maxDamage > 0;
    }

    /** isFood */
    public boolean method_19263() {
        return foodComponent != null;
    }

    /** getFoodComponent */
    public class_4174 method_19264() {
        return foodComponent;
    }

    /** isFireproof */
    public boolean method_24358() {
        return fireproof;
    }

    /** getRecipeRemainder (null for none) */
    public final class_1792 method_7858() {
        return recipeRemainder;
    }

    /** getRarity */
    public class_1814 method_7862(class_1799 stack) {
        // The stack is ignored here, so enchanting never raises the rarity as it does in
        // Minecraft.
        return rarity;
    }

    /** getTranslationKey: item.<namespace>.<path> */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        // An item missing from the registry gives item.unregistered here; Minecraft's item
        // registry answers with its default id rather than null.
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getName */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered_item" : id.method_12832();
    }

    /** Settings */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_4174 foodComponent;
        boolean fireproof;
        class_1814 rarity = class_1814.field_8906;
        class_1792 recipeRemainder;

        public class_1793() {
        }

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxCount = maxCount;
            return this;
        }

        /** maxDamage: a damageable item does not stack */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        /** maxDamageIfAbsent */
        public class_1793 method_7898(int maxDamage) {
            return this.maxDamage == 0 ? method_7895(maxDamage) : this;
        }

        /** food */
        public class_1793 method_19265(class_4174 food) {
            this.foodComponent = food;
            return this;
        }

        /** rarity */
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        /** recipeRemainder */
        public class_1793 method_7896(class_1792 item) {
            this.recipeRemainder = item;
            return this;
        }

        /** fireproof */
        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }
    }
}
