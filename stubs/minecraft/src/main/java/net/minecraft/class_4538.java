// Stand-in for Minecraft's class_4538 (WorldView): a block view with height limits, chunks and light.
package net.minecraft;

public interface class_4538 extends class_1922 {
    /** getBottomY */
    int method_31607();

    /** getTopY */
    int method_31600();

    /** isChunkLoaded(pos) */
    boolean method_22340(class_2338 pos);

    /** getLightLevel(type, pos) */
    int method_8314(class_1944 type, class_2338 pos);

    /** getLightLevel(pos): sky light less the ambient darkness, or block light if higher */
    int method_22339(class_2338 pos);

    /** isSkyVisible */
    boolean method_8311(class_2338 pos);

    /** isAir */
    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
}
