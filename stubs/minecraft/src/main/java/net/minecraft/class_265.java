// Stand-in for Minecraft's class_265 (VoxelShape): a shape kept as the list of its boxes (block-local coordinates).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    /** isEmpty */
    public boolean method_1110() { return boxes.isEmpty(); }

    /** getBoundingBoxes */
    public List<class_238> method_1090() { return boxes; }

    /** getBoundingBox: the box around all parts; fails on an empty shape */
    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        for (class_238 b : boxes) {
            minX = Math.min(minX, b.field_1323); minY = Math.min(minY, b.field_1322); minZ = Math.min(minZ, b.field_1321);
            maxX = Math.max(maxX, b.field_1320); maxY = Math.max(maxY, b.field_1325); maxZ = Math.max(maxZ, b.field_1324);
        }
        return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** simplify: drops boxes that another box already contains */
    public class_265 method_1097() {
        // Only drops boxes that lie inside another box (the first of equal boxes stays), unlike
        // Minecraft, which merges the shape into as few boxes as it can, so touching or
        // overlapping boxes stay separate here.
        List<class_238> kept = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            class_238 b = boxes.get(i);
            boolean covered = false;
            for (int j = 0; j < boxes.size() && !covered; j++) {
                class_238 o = boxes.get(j);
                if (i != j && o.field_1323 <= b.field_1323 && o.field_1322 <= b.field_1322 && o.field_1321 <= b.field_1321
                    && o.field_1320 >= b.field_1320 && o.field_1325 >= b.field_1325 && o.field_1324 >= b.field_1324
                    && (!o.equals(b) || j < i)) covered = true;
            }
            if (!covered) kept.add(b);
        }
        return new class_265(kept);
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
