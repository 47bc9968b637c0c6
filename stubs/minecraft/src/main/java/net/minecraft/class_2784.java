// Stand-in for Minecraft's class_2784 (WorldBorder): a square border around a centre.
package net.minecraft;

public class class_2784 {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    /** contains(pos): the block lies inside the border */
    public boolean method_11952(class_2338 pos) {
        return pos.method_10263() + 1 > minX() && pos.method_10263() < maxX() && pos.method_10260() + 1 > minZ() && pos.method_10260() < maxZ();
    }

    /** contains(box): the box lies wholly inside the border */
    public boolean method_11966(class_238 box) {
        return box.field_1323 >= minX() && box.field_1320 <= maxX() && box.field_1321 >= minZ() && box.field_1324 <= maxZ();
    }

    /** setCenter */
    public void method_11978(double x, double z) { centerX = x; centerZ = z; }

    /** setSize */
    public void method_11969(double size) { this.size = size; }

    private double minX() { return centerX - size / 2; }
    private double maxX() { return centerX + size / 2; }
    private double minZ() { return centerZ - size / 2; }
    private double maxZ() { return centerZ + size / 2; }
}
