// Stand-in for Minecraft's class_490 (InventoryScreen): only what this project calls.
package net.minecraft;

/** The inventory screen; only its entity preview is used. */
public final class class_490 {
    private class_490() {}

    /**
     * drawEntity(context, x, y, size, mouseX, mouseY, entity): the entity is rendered through the
     * client's entity render dispatcher (its model recorded, not rasterised), and its box
     * silhouette, feet at x, y, {@code size} pixels per block, is painted into the GUI image.
     */
    public static void method_2486(class_332 context, int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        class_310 client = class_310.method_1551();
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        client.field_1773.entityRenderDispatcher().render(entity, 0, 0, 0, 180.0F, 1.0F, new class_4587(), consumers, 0xF000F0);
        consumers.method_22993();
        int width = Math.round(entity.method_17681() * size);
        int height = Math.round(entity.method_17682() * size);
        context.method_25294(x - width / 2, y - height, x + width - width / 2, y, 0x80C0C0C0);
        context.method_49601(x - width / 2, y - height, width, height, 0xFFE0E0E0);
    }
}
