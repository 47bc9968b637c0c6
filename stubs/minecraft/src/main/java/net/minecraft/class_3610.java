// Stand-in for Minecraft's class_3610 (FluidState): a fluid with its property values.
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> entries) { super(fluid, entries); }

    /** getFluid */
    public class_3611 method_15772() { return field_24739; }

    /** isEmpty */
    public boolean method_15769() { return field_24739.method_15794(); }
}
