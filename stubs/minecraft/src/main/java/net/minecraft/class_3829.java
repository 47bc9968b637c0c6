// Stand-in for Minecraft's class_3829 (Clearable): something that can be emptied.
package net.minecraft;

public interface class_3829 {
    /** clear */
    void method_5448();
}
