// Stand-in for Minecraft's class_5250 (MutableText): the text objects that class_2561's factories build.
package net.minecraft;

import java.util.Arrays;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String text) { return new class_5250(text, null, new Object[0]); }

    static class_5250 translatable(String key, Object[] args) { return new class_5250(null, key, args.clone()); }

    String literalText() { return literal; }
    String key() { return key; }
    Object[] args() { return args; }

    @Override public String getString() {
        if (key == null) return literal;
        return format(class_2477.method_10517().method_4679(key, key));
    }

    /** Fills %s, %n$s and %% from the arguments; a missing argument leaves its placeholder as written. */
    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            char d = pattern.charAt(i + 1);
            if (d == '%') { out.append('%'); i++; continue; }
            if (d == 's') { out.append(arg(next++, "%s")); i++; continue; }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                int index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                out.append(arg(index, pattern.substring(i, j + 2)));
                i = j + 1;
                continue;
            }
            // Other specifiers pass through as written here; the real class rejects them the same
            // whole-pattern way.
            out.append(c);
        }
        return out.toString();
    }

    private String arg(int index, String placeholder) {
        // The real translatable text throws on an out-of-range index and then shows the whole
        // translated pattern unformatted; here only that placeholder stays and the rest is filled.
        if (index < 0 || index >= args.length) return placeholder;
        Object arg = args[index];
        return arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
    }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_5250 t && java.util.Objects.equals(t.literal, literal)
            && java.util.Objects.equals(t.key, key) && Arrays.equals(t.args, args);
    }

    @Override public int hashCode() { return java.util.Objects.hash(literal, key, Arrays.hashCode(args)); }

    @Override public String toString() { return key == null ? "literal{" + literal + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
