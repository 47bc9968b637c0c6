// Stand-in for Minecraft's class_2522 (StringNbtReader): parses SNBT text into NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2522 {
    private final String text;
    private int at;

    private class_2522(String text) { this.text = text; }

    /** parse: the SNBT text of one compound; IllegalArgumentException when it is malformed. */
    public static class_2487 method_10718(String snbt) {
        class_2522 reader = new class_2522(snbt);
        reader.skip();
        class_2487 compound = reader.compound();
        reader.skip();
        if (reader.at != snbt.length()) throw reader.error("Trailing data");
        return compound;
    }

    /**
     * Every parse error is an IllegalArgumentException built here; vanilla StringNbtReader throws
     * Brigadier's CommandSyntaxException instead.
     */
    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at position " + at + ": " + text);
    }

    private void skip() { while (at < text.length() && Character.isWhitespace(text.charAt(at))) at++; }

    private char peek() {
        if (at >= text.length()) throw error("Unexpected end");
        return text.charAt(at);
    }

    private void expect(char c) {
        skip();
        if (peek() != c) throw error("Expected '" + c + "'");
        at++;
    }

    private class_2487 compound() {
        expect('{');
        class_2487 compound = new class_2487();
        skip();
        if (peek() == '}') { at++; return compound; }
        while (true) {
            skip();
            String key = peek() == '"' || peek() == '\'' ? quoted() : unquoted();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            compound.method_10566(key, value());
            skip();
            if (peek() == ',') { at++; continue; }
            expect('}');
            return compound;
        }
    }

    private class_2520 value() {
        skip();
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return class_2519.method_23256(quoted());
        String token = unquoted();
        if (token.isEmpty()) throw error("Expected value");
        return scalar(token);
    }

    private class_2520 list() {
        expect('[');
        // Only [I; and [L; typed arrays are recognised; vanilla also reads [B; byte arrays, which
        // this stub rejects with an error once the ';' is met.
        if (at + 1 < text.length() && text.charAt(at + 1) == ';' && "IL".indexOf(text.charAt(at)) >= 0) {
            char kind = text.charAt(at);
            at += 2;
            List<Long> numbers = new ArrayList<>();
            skip();
            if (peek() != ']') {
                while (true) {
                    skip();
                    String token = unquoted();
                    if (token.endsWith("L") || token.endsWith("l")) token = token.substring(0, token.length() - 1);
                    try { numbers.add(Long.parseLong(token)); } catch (NumberFormatException e) { throw error("Bad number"); }
                    skip();
                    if (peek() == ',') { at++; continue; }
                    break;
                }
            }
            expect(']');
            if (kind == 'I') {
                int[] ints = new int[numbers.size()];
                for (int i = 0; i < ints.length; i++) ints[i] = numbers.get(i).intValue();
                return new class_2495(ints);
            }
            long[] longs = new long[numbers.size()];
            for (int i = 0; i < longs.length; i++) longs[i] = numbers.get(i);
            return new class_2501(longs);
        }
        class_2499 list = new class_2499();
        skip();
        if (peek() == ']') { at++; return list; }
        while (true) {
            try { list.add(value()); } catch (UnsupportedOperationException mixed) { throw error("Mixed list types"); }
            skip();
            if (peek() == ',') { at++; continue; }
            expect(']');
            return list;
        }
    }

    private String quoted() {
        char quote = text.charAt(at++);
        StringBuilder out = new StringBuilder();
        while (true) {
            char c = peek();
            at++;
            // Any character after a backslash is taken as it stands; Brigadier's reader, which
            // vanilla uses, accepts only a backslash or the closing quote there and fails
            // otherwise.
            if (c == '\\') { out.append(peek()); at++; }
            else if (c == quote) return out.toString();
            else out.append(c);
        }
    }

    private String unquoted() {
        int start = at;
        while (at < text.length()) {
            char c = text.charAt(at);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+')) break;
            at++;
        }
        return text.substring(start, at);
    }

    private static class_2520 scalar(String token) {
        if (token.equals("true")) return new class_2514((byte) 1, (byte) 1);
        if (token.equals("false")) return new class_2514((byte) 1, (byte) 0);
        try {
            char last = Character.toLowerCase(token.charAt(token.length() - 1));
            String body = token.substring(0, token.length() - 1);
            switch (last) {
                case 'b': return new class_2514((byte) 1, Byte.parseByte(body));
                case 's': return new class_2514((byte) 2, Short.parseShort(body));
                case 'l': return new class_2514((byte) 4, Long.parseLong(body));
                case 'f': return new class_2514((byte) 5, Float.parseFloat(body));
                case 'd': return new class_2514((byte) 6, Double.parseDouble(body));
                default:
                    if (token.matches("[-+]?(0|[1-9][0-9]*)")) return new class_2514((byte) 3, Integer.parseInt(token));
                    if (token.matches("[-+]?([0-9]+[.]?|[0-9]*[.][0-9]+)(e[-+]?[0-9]+)?")) {
                        return new class_2514((byte) 6, Double.parseDouble(token));
                    }
            }
        } catch (NumberFormatException notANumber) {
            // falls through to a string
        }
        return class_2519.method_23256(token);
    }
}
