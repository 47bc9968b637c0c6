// Stand-in for Minecraft's class_3917 (ScreenHandlerType): which kind of screen a handler drives.
package net.minecraft;

public final class class_3917<T extends class_1703> {
    /** GENERIC_9X3 */
    public static final class_3917<class_1707> field_17326 = new class_3917<>("generic_9x3");
    /** CRAFTING */
    public static final class_3917<class_1714> field_17333 = new class_3917<>("crafting");

    private final String name;

    private class_3917(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
