// Stand-in for Minecraft's class_2680 (BlockState, with the AbstractBlockState methods this project calls).
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

    /** getBlock */
    public class_2248 method_26204() { return field_24739; }

    /** isOf */
    public boolean method_27852(class_2248 block) { return field_24739 == block; }

    /** isAir */
    public boolean method_26215() { return field_24739 == class_2246.field_10124; }

    /** getFluidState */
    public class_3610 method_26227() { return field_24739.method_9545(this); }

    /** getLuminance */
    public int method_26213() { return field_24739.luminance(this); }

    /** getCollisionShape(world, pos) */
    public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()); }

    /** getCollisionShape(world, pos, context) */
    public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) { return field_24739.method_9549(this, world, pos, context); }

    /** getOutlineShape(world, pos) */
    public class_265 method_26218(class_1922 world, class_2338 pos) { return field_24739.method_9530(this, world, pos, class_3726.method_16194()); }

    /** getMapColor */
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return field_24739.mapColor(this); }

    /** onUse: the block's onUse at the hit's position */
    public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return field_24739.method_9534(this, world, hit.method_17777(), player, hand, hit);
    }

    /** hasRandomTicks */
    public boolean method_26229() { return field_24739.method_9542(this); }

    /**
     * isSideSolidFullSquare: some box of the collision shape covers the whole 1x1 face on that side.
     */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        // One box alone must cover the whole face here, unlike Minecraft, which tests the shape's
        // face as a whole, so boxes that cover it only together count there but not here.
        for (class_238 box : method_26220(world, pos).method_1090()) {
            boolean face = switch (side) {
                case field_11036 -> box.field_1325 >= 1;
                case field_11033 -> box.field_1322 <= 0;
                case field_11034 -> box.field_1320 >= 1;
                case field_11039 -> box.field_1323 <= 0;
                case field_11035 -> box.field_1324 >= 1;
                case field_11043 -> box.field_1321 <= 0;
            };
            boolean covers = switch (side.method_10166()) {
                case field_11052 -> box.field_1323 <= 0 && box.field_1320 >= 1 && box.field_1321 <= 0 && box.field_1324 >= 1;
                case field_11048 -> box.field_1322 <= 0 && box.field_1325 >= 1 && box.field_1321 <= 0 && box.field_1324 >= 1;
                case field_11051 -> box.field_1323 <= 0 && box.field_1320 >= 1 && box.field_1322 <= 0 && box.field_1325 >= 1;
            };
            if (face && covers) return true;
        }
        return false;
    }
}
