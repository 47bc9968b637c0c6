// Stand-in for Minecraft's class_1869 (ShapedRecipe): a pattern of ingredients, placed anywhere in the grid or mirrored.
package net.minecraft;

public class class_1869 implements class_3955 {
    private final class_2960 id;
    private final int width;
    private final int height;
    private final class_2371<class_1856> ingredients;
    private final class_1799 output;

    public class_1869(class_2960 id, int width, int height, class_2371<class_1856> ingredients, class_1799 output) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.output = output;
    }

    @Override
    public boolean method_8115(class_1715 inventory, class_1937 world) {
        for (int x = 0; x <= inventory.method_17398() - width; x++)
            for (int y = 0; y <= inventory.method_17397() - height; y++)
                if (matchesAt(inventory, x, y, false) || matchesAt(inventory, x, y, true)) return true;
        return false;
    }

    private boolean matchesAt(class_1715 inventory, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < inventory.method_17398(); x++)
            for (int y = 0; y < inventory.method_17397(); y++) {
                int px = x - offsetX, py = y - offsetY;
                class_1856 ingredient = class_1856.field_9017;
                if (px >= 0 && py >= 0 && px < width && py < height)
                    ingredient = ingredients.get((mirrored ? width - px - 1 : px) + py * width);
                if (!ingredient.test(inventory.method_5438(x + y * inventory.method_17398()))) return false;
            }
        return true;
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
