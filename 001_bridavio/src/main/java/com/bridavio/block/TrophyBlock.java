/*
 * A decorative block whose outline is built once, when the class loads, as the union of eight
 * boxes and then reused for every state and position.
 */
package com.bridavio.block;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Трофейный блок с составной формой, собранной из нескольких кубиков.
 */
public final class TrophyBlock extends class_2248 {

    private static final class_265 SHAPE = shape();

    private static class_265 shape() {
        // The shape starts empty so each box below can be unioned in turn.
        class_265 s = class_259.method_1073();
        // {minX, minY, minZ, maxX, maxY, maxZ} в 1/16 блока
        final double minXZ = 2.0;
        final double maxXZ = 14.0;
        // Boxes are in 1/16 units: a 12x2x12 base plate, a central column, four corner posts
        // rising to 14, and two bars across the top.
        double[][] boxes = {
            {minXZ, 0.0, minXZ, maxXZ, 2.0, maxXZ},
            {6, 4, 6, 10, 12, 10},
            {4, 2, 4, 6, 14, 6},
            {10, 2, 4, 12, 14, 6},
            {4, 2, 10, 6, 14, 12},
            {10, 2, 10, 12, 14, 12},
            {3, 12, 3, 13, 14, 5},
            {3, 12, 11, 13, 14, 13},
        };
        for (double[] b : boxes) {
            s = class_259.method_1084(s, class_2248.method_9541(b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        // Simplifying merges the overlapping boxes so the final shape holds fewer parts.
        return s.method_1097();
    }

    public TrophyBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
