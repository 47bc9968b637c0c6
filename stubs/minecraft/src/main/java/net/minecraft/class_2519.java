// Stand-in for Minecraft's class_2519 (NbtString): only what this project calls.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }

    /** of */
    public static class_2519 method_23256(String value) {
        if (value == null) throw new NullPointerException("Null string not allowed");
        return new class_2519(value);
    }

    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
    @Override public String method_10714() { return value; }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_2519 s && s.value.equals(value);
    }

    @Override public int hashCode() { return value.hashCode(); }

    @Override public String toString() { return quote(value); }

    /**
     * Always wraps the text in double quotes; vanilla picks single quotes when the first quote
     * mark in the text is a double quote.
     */
    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\');
            out.append(c);
        }
        return out.append('"').toString();
    }
}
