// Stand-in for Minecraft's class_2338 (BlockPos): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    /** ofFloored(x, y, z) */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** ofFloored(position) */
    public static class_2338 method_49638(class_2374 position) {
        return method_49637(position.method_10216(), position.method_10214(), position.method_10215());
    }

    /** add */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** up */
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    /** up(n) */
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    /** down */
    public class_2338 method_10074() { return method_10069(0, -1, 0); }

    /** offset(direction) */
    public class_2338 method_10093(class_2350 direction) { return method_10079(direction, 1); }

    /** offset(direction, n) */
    public class_2338 method_10079(class_2350 direction, int n) {
        return method_10069(direction.offsetX() * n, direction.offsetY() * n, direction.offsetZ() * n);
    }

    /** toImmutable */
    public class_2338 method_10062() { return this; }

    // Packed as 26 bits x, 26 bits z, 12 bits y.
    /** asLong */
    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    /** fromLong */
    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /** iterate(from, to): every position of the box spanned by the two corners */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        return method_10094(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
            Math.min(a.method_10260(), b.method_10260()), Math.max(a.method_10263(), b.method_10263()),
            Math.max(a.method_10264(), b.method_10264()), Math.max(a.method_10260(), b.method_10260()));
    }

    /** iterate(minX, minY, minZ, maxX, maxY, maxZ), x fastest, then y, then z */
    public static Iterable<class_2338> method_10094(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        List<class_2338> out = new ArrayList<>();
        for (int z = minZ; z <= maxZ; z++)
            for (int y = minY; y <= maxY; y++)
                for (int x = minX; x <= maxX; x++) out.add(new class_2338(x, y, z));
        return out;
    }

    /** toShortString */
    public String method_23854() { return method_10263() + ", " + method_10264() + ", " + method_10260(); }

    /** Stand-in for class_2338.class_2339 (BlockPos.Mutable): a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        /** set */
        public class_2339 method_10103(int x, int y, int z) {
            setCoordinates(x, y, z);
            return this;
        }

        @Override public class_2338 method_10062() { return new class_2338(method_10263(), method_10264(), method_10260()); }
    }
}
