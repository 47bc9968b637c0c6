// Stand-in for Minecraft's class_4599 (BufferBuilderStorage): only what this project calls.
package net.minecraft;

/** The client's shared vertex buffers. */
public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598();

    /** getEntityVertexConsumers. */
    public class_4597.class_4598 method_23000() {
        return entityVertexConsumers;
    }
}
