// Stand-in for Minecraft's class_5575 (TypeFilter): narrows a base type to a sub type (an entity type is one).
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** downcast: the object as T, or null when it is not one */
    T method_31796(B obj);

    /** getBaseClass */
    Class<? extends B> method_31794();
}
