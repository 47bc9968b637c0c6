// Stand-in for Minecraft's class_3908 (NamedScreenHandlerFactory): something with a name that opens a screen handler.
package net.minecraft;

public interface class_3908 {
    /** getDisplayName */
    class_2561 method_5476();

    /** createMenu (unmapped name, as the project overrides it) */
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
