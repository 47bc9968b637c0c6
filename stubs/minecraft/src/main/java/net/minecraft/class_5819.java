// Stand-in for Minecraft's class_5819 (Random): backed by java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    private class_5819(Random random) { this.random = random; }

    /** create: an unseeded random */
    public static class_5819 method_43047() { return new class_5819(new Random()); }

    /** create(seed) */
    public static class_5819 method_43049(long seed) { return new class_5819(new Random(seed)); }

    /** nextInt(bound) */
    public int method_43048(int bound) { return random.nextInt(bound); }

    /** nextFloat */
    public float method_43057() { return random.nextFloat(); }

    /** nextDouble */
    public double method_43058() { return random.nextDouble(); }
}
