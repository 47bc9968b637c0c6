// Stand-in for Minecraft's class_490 (InventoryScreen): only what this project calls.
package net.minecraft;

/** The inventory screen; only its entity preview is used. */
public final class class_490 {
    private class_490() {}

    /**
     * drawEntity(context, x, y, size, mouseX, mouseY, entity): the entity's box silhouette, feet at
     * x, y, {@code size} pixels per block, in the GUI image. The entity's model is not rasterised.
     */
    public static void method_2486(class_332 context, int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        int width = Math.round(entity.method_17681() * size);
        int height = Math.round(entity.method_17682() * size);
        context.method_25294(x - width / 2, y - height, x + width - width / 2, y, 0x80C0C0C0);
        context.method_49601(x - width / 2, y - height, width, height, 0xFFE0E0E0);
    }
}
