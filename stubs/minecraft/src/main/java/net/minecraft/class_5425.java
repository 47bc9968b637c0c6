// Stand-in for Minecraft's class_5425 (ServerWorldAccess): a world access on the server side.
package net.minecraft;

public interface class_5425 extends class_1936 {
    /** toServerWorld */
    class_3218 method_8410();

    /** getLocalDifficulty */
    class_1266 method_8404(class_2338 pos);
}
