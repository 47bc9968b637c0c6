// Stand-in for Minecraft's class_2398 (ParticleTypes): the particle constants this project shows.
// The vanilla particle names are not known here, so each type is named after its field.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11205 = new class_2400("field_11205");
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11211 = new class_2400("field_11211");
    public static final class_2400 field_11215 = new class_2400("field_11215");
    public static final class_2400 field_11216 = new class_2400("field_11216");
    public static final class_2400 field_11220 = new class_2400("field_11220");
    public static final class_2400 field_11227 = new class_2400("field_11227");
    public static final class_2400 field_11236 = new class_2400("field_11236");
    public static final class_2400 field_11238 = new class_2400("field_11238");
    public static final class_2400 field_11246 = new class_2400("field_11246");
    public static final class_2400 field_22248 = new class_2400("field_22248");
    public static final class_2400 field_28013 = new class_2400("field_28013");
    public static final class_2400 field_28479 = new class_2400("field_28479");
    public static final class_2400 field_28803 = new class_2400("field_28803");
    public static final class_2400 field_38002 = new class_2400("field_38002");
    /** the block-state particle, parameterised by class_2388 */
    public static final class_2396<class_2388> field_11217 = new class_2396<>("field_11217") {};

    private class_2398() {}
}
