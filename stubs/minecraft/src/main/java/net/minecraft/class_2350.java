// Stand-in for Minecraft's class_2350 (Direction): only what this project calls.
package net.minecraft;

/**
 * Six directions, each with a unit offset, a name and an opposite; the offset getters here are
 * package-private, while the game's are public.
 */
public enum class_2350 {
    /** DOWN */
    field_11033(0, -1, 0, "down"),
    /** UP */
    field_11036(0, 1, 0, "up"),
    /** NORTH */
    field_11043(0, 0, -1, "north"),
    /** SOUTH */
    field_11035(0, 0, 1, "south"),
    /** WEST */
    field_11039(-1, 0, 0, "west"),
    /** EAST */
    field_11034(1, 0, 0, "east");

    private final int dx;
    private final int dy;
    private final int dz;
    private final String name;

    class_2350(int dx, int dy, int dz, String name) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.name = name;
    }

    /** getOpposite */
    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** getAxis */
    public class_2351 method_10166() { return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051; }

    /** fromRotation(yaw degrees): the horizontal direction the yaw faces */
    public static class_2350 method_10150(double rotation) {
        int index = (int) Math.floor(rotation / 90.0 + 0.5) & 3;
        return switch (index) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }

    int offsetX() { return dx; }
    int offsetY() { return dy; }
    int offsetZ() { return dz; }

    @Override public String toString() { return name; }

    /** Stand-in for class_2350.class_2351 (Direction.Axis). */
    public enum class_2351 {
        /** X */
        field_11048("x"),
        /** Y */
        field_11052("y"),
        /** Z */
        field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        @Override public String toString() { return name; }
    }
}
