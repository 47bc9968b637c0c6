// Stand-in for Minecraft's class_8242 (SignText): the four lines of one side of a sign.
package net.minecraft;

public final class class_8242 {
    private final class_2561[] messages;

    public class_8242() {
        this(new class_2561[]{class_2561.method_43470(""), class_2561.method_43470(""), class_2561.method_43470(""), class_2561.method_43470("")});
    }

    private class_8242(class_2561[] messages) { this.messages = messages; }

    /** getMessages(filtered): the four lines (no filtering in the stand-in) */
    public class_2561[] method_49877(boolean filtered) { return messages.clone(); }

    /** withMessage: a copy with one line replaced */
    public class_8242 method_49857(int line, class_2561 message) {
        class_2561[] copy = messages.clone();
        copy[line] = message;
        return new class_8242(copy);
    }
}
