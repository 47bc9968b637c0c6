// Stand-in for Minecraft's class_1860 (Recipe): what a recipe matches, makes and leaves behind.
package net.minecraft;

public interface class_1860<C extends class_1263> {
    /** matches */
    boolean method_8115(C inventory, class_1937 world);

    /** craft */
    class_1799 method_8116(C inventory, class_5455 registryManager);

    /** getOutput */
    class_1799 method_8110(class_5455 registryManager);

    /** getId */
    class_2960 method_8114();

    /** getType */
    class_3956<?> method_17716();

    /** getIngredients */
    class_2371<class_1856> method_8117();

    /** getRemainder: what each used slot leaves (a bucket from a water bucket, ...) */
    default class_2371<class_1799> method_8111(C inventory) {
        class_2371<class_1799> out = class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
        for (int i = 0; i < out.size(); i++) {
            class_1792 remainder = inventory.method_5438(i).method_7909().method_7858();
            if (remainder != null) out.set(i, new class_1799(remainder));
        }
        return out;
    }
}
