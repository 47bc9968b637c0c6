// Stand-in for Minecraft's class_3417 (SoundEvents): the sound constants this project plays.
// The vanilla sound names are not known here, so each event is named after its field.
package net.minecraft;

/**
 * Holds the sound constants, each a bare class_3414 built straight from its id; unlike Minecraft's
 * SoundEvents, none of them is added to the sound-event registry.
 */
public final class class_3417 {
    public static final class_3414 field_14706 = of("field_14706");
    public static final class_3414 field_14733 = of("field_14733");
    public static final class_3414 field_14779 = of("field_14779");
    public static final class_3414 field_14808 = of("field_14808");
    public static final class_3414 field_14858 = of("field_14858");
    public static final class_3414 field_14975 = of("field_14975");
    public static final class_3414 field_15016 = of("field_15016");
    public static final class_3414 field_15081 = of("field_15081");
    public static final class_3414 field_15093 = of("field_15093");
    public static final class_3414 field_15146 = of("field_15146");
    public static final class_3414 field_15240 = of("field_15240");
    public static final class_3414 field_19344 = of("field_19344");
    public static final class_3414 field_20610 = of("field_20610");
    public static final class_3414 field_23061 = of("field_23061");
    public static final class_3414 field_27853 = of("field_27853");
    public static final class_3414 field_28601 = of("field_28601");
    public static final class_3414 field_38060 = of("field_38060");
    public static final class_3414 field_38067 = of("field_38067");
    public static final class_3414 field_38365 = of("field_38365");
    public static final class_3414 field_38830 = of("field_38830");

    private static class_3414 of(String name) { return new class_3414(new class_2960("minecraft", name)); }

    private class_3417() {}
}
