// Stand-in for Minecraft's class_274 (ScoreboardCriterion): only what this project calls.
package net.minecraft;

public class class_274 {
    /** DUMMY: changed only by commands and code */
    public static final class_274 field_1468 = new class_274("dummy");
    /** TRIGGER: players may set it with /trigger */
    public static final class_274 field_1462 = new class_274("trigger");

    private final String name;

    private class_274(String name) { this.name = name; }

    /** RenderType */
    public enum class_275 {
        /** INTEGER */
        field_1472,
        /** HEARTS */
        field_1471
    }
}
