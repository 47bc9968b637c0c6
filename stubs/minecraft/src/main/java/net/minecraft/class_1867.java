// Stand-in for Minecraft's class_1867 (ShapelessRecipe): ingredients in any order in the grid.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private final class_2960 id;
    private final class_1799 output;
    private final class_2371<class_1856> ingredients;

    public class_1867(class_2960 id, class_1799 output, List<class_1856> ingredients) {
        this.id = id;
        this.output = output;
        // The given list is copied into a new fixed-size list, so later changes to the caller's
        // list do not reach this recipe; Minecraft's constructor keeps the list it is given.
        this.ingredients = class_2371.method_10213(ingredients.size(), class_1856.field_9017);
        for (int i = 0; i < ingredients.size(); i++) this.ingredients.set(i, ingredients.get(i));
    }

    /** matches: every filled slot used by exactly one ingredient, every ingredient used */
    @Override
    public boolean method_8115(class_1715 inventory, class_1937 world) {
        List<class_1799> filled = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) if (!inventory.method_5438(i).method_7960()) filled.add(inventory.method_5438(i));
        if (filled.size() != ingredients.size()) return false;
        return assign(filled, new boolean[ingredients.size()], 0);
    }

    private boolean assign(List<class_1799> stacks, boolean[] used, int index) {
        if (index == stacks.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (used[i] || !ingredients.get(i).test(stacks.get(index))) continue;
            used[i] = true;
            if (assign(stacks, used, index + 1)) return true;
            used[i] = false;
        }
        return false;
    }

    @Override
    public class_1799 method_8116(class_1715 inventory, class_5455 registryManager) {
        return output.method_7972();
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        return output;
    }

    @Override
    public class_2960 method_8114() {
        return id;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return ingredients;
    }
}
