// Stand-in for Minecraft's class_918 (ItemRenderer): only what this project calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Draws item stacks with their item's inventory model; the model drawn is recorded per mode (no GL). */
public class class_918 {
    private final class_1092 models;
    private final Map<class_811, class_1087> lastDrawn = new EnumMap<>(class_811.class);

    public class_918(class_1092 models) {
        this.models = models;
    }

    /** Stand-in for renderItem(stack, mode, light, overlay, matrices, consumers, world, seed): the item's model#inventory. */
    public void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 consumers, int light) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        method_23179(stack, mode, false, matrices, consumers, light, 0, models.method_4742(new class_1091(id.method_12836(), id.method_12832(), "inventory")));
    }

    /** renderItem(stack, mode, leftHanded, matrices, consumers, light, overlay, model): an empty stack draws nothing. */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 consumers,
            int light, int overlay, class_1087 model) {
        if (!stack.method_7960()) lastDrawn.put(mode, model);
    }

    /** Stand-in: the model of the last stack drawn in {@code mode}, or null. */
    public class_1087 lastDrawn(class_811 mode) {
        return lastDrawn.get(mode);
    }
}
