// Stand-in for Minecraft's class_1271 (TypedActionResult): a result together with the value it concerns.
package net.minecraft;

/**
 * Unlike Minecraft's TypedActionResult, this stub has no getter for the value, so only the result
 * can be read back.
 */
public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    /** getResult */
    public class_1269 method_5467() { return result; }

    /** success(value) */
    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.field_5812, value); }

    /** consume */
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_21466, value); }

    /** fail */
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }

    /** success(value, swingHand) */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(class_1269.method_29236(swingHand), value);
    }

    @Override public String toString() { return "TypedActionResult[" + result + ", " + value + "]"; }
}
