// Stand-in for Minecraft's class_7699 (FeatureSet): the set of enabled experimental features (none here).
package net.minecraft;

public final class class_7699 {
    private static final class_7699 EMPTY = new class_7699(0L);

    private final long mask;

    private class_7699(long mask) {
        this.mask = mask;
    }

    /** empty */
    public static class_7699 method_45397() {
        return EMPTY;
    }
}
