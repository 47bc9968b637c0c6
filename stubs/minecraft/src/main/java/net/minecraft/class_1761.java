// Stand-in for Minecraft's class_1761 (ItemGroup): a creative tab with its name, icon and the stacks its collector lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private List<class_1799> displayStacks = List.of();

    class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** getDisplayName */
    public class_2561 method_7737() {
        return displayName;
    }

    /** getIcon */
    public class_1799 method_7747() {
        return iconSupplier.get();
    }

    /** updateEntries: asks the collector for the tab's stacks */
    public void method_47306(class_8128 displayContext) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(displayContext, new class_7704() {
            @Override
            public void method_45420(class_1799 stack) {
                if (!stack.method_7960()) stacks.add(stack);
            }
        });
        displayStacks = Collections.unmodifiableList(stacks);
    }

    /** getDisplayStacks: as of the last update */
    public Collection<class_1799> method_47313() {
        return displayStacks;
    }

    /** Builder */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913() {
        }

        /** displayName */
        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) { this.iconSupplier = iconSupplier; return this; }

        /** entries */
        public class_7913 method_47317(class_7914 entryCollector) { this.entryCollector = entryCollector; return this; }

        /** build */
        public class_1761 method_47324() { return new class_1761(displayName, iconSupplier, entryCollector); }
    }

    /** EntryCollector: lists a tab's stacks */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Entries: where a collector puts the stacks */
    public interface class_7704 {
        /** add a stack */
        void method_45420(class_1799 stack);

        /** add an item */
        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    /** DisplayContext: what the tab is built for */
    public record class_8128(class_7699 comp_1251, boolean comp_1252, class_5455 comp_1253) {
    }
}
