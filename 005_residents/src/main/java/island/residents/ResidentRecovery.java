/*
 * Plans a short walkable path from a resident's position to the closest point of a given route,
 * staying within eight blocks of the start along x and z. The static entry creates one planner per
 * call. Its sweep routine chains support and clearance tests along straight segments, and a
 * breadth-first search expands in four horizontal directions, keying visited nodes by a grid cell.
 * Collision boxes are cached per block position for the planner's lifetime, so a block changed
 * after its first lookup is not seen again during that search. Once the goal is reached, each
 * recorded hop is swept again to produce the dense point list.
 */
package island.residents;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3726;

/**
 * Small breadth-first planner that connects a resident to the nearest point of a route. It steps in half
 * blocks and tests the swept body volume in continuous coordinates, so support can step over low thresholds
 * instead of assuming one whole-block wall.
 */
public final class ResidentRecovery {
    /**
     * World that collision shapes, fluids and loaded positions are read from.
     */
    final class_3218 world;
    /**
     * Per-block collision boxes in world coordinates, filled lazily by boxes. It is never cleared,
     * so it only fits the single search that owns this planner.
     */
    final Map<class_2338, List<class_238>> cache = new HashMap<>();

    ResidentRecovery(class_3218 level) {
        world = level;
    }

    /**
     * The key is converted with method_10062 before caching, so a position object reused by the
     * caller's iteration is not stored as the map key.
     */
    List<class_238> boxes(class_2338 position) {
        return cache.computeIfAbsent(position.method_10062(), key -> {
            class_2680 block = world.method_8320(key);
            // Blocks of class_2323 or class_2349 get one boolean property forced true before their
            // shape is read, so the planner judges them in that state rather than as they stand in
            // the world.
            if (block.method_26204() instanceof class_2323) {
                block = block.method_11657(class_2323.field_10945, true);
            }
            if (block.method_26204() instanceof class_2349) {
                block = block.method_11657(class_2349.field_11026, true);
            }
            // Shape boxes are relative to the block, so each is offset by the block position to
            // world coordinates before caching.
            List<class_238> shapes = new ArrayList<>();
            for (class_238 shape : block.method_26194(world, key, class_3726.method_16194()).method_1090()) {
                shapes.add(shape.method_996(key));
            }
            return shapes;
        });
    }

    /**
     * Gathers the cached boxes of every block a body at (x, y, z) could touch: 0.3 to each side
     * horizontally, and from 1.2 below the feet to 2 above. For example, x = 5.2 covers block
     * columns 4 to 5, and y = 64.0 covers layers 62 to 66.
     */
    List<class_238> local(double x, double y, double z) {
        List<class_238> result = new ArrayList<>();
        int minimumX = class_3532.method_15357(x - 0.3), maximumX = class_3532.method_15357(x + 0.3);
        int lowerY = class_3532.method_15357(y - 1.2), upperY = class_3532.method_15384(y + 2.0);
        int minimumZ = class_3532.method_15357(z - 0.3), maximumZ = class_3532.method_15357(z + 0.3);
        for (class_2338 position : class_2338.method_10094(minimumX, lowerY, minimumZ, maximumX, upperY, maximumZ)) {
            result.addAll(boxes(position));
        }
        return result;
    }

    /**
     * Returns false as soon as any nearby box intersects the body standing with its feet at y.
     */
    boolean clear(double x, double y, double z) {
        // The body is 0.598 wide and 1.798 tall, inset by 0.001 on each face, so resting exactly
        // on a floor or brushing a wall is not a collision.
        class_238 body = new class_238(x - 0.299, y + 0.001, z - 0.299, x + 0.299, y + 1.799, z + 0.299);
        for (class_238 shape : local(x, y, z)) {
            if (shape.method_994(body)) return false;
        }
        return true;
    }

    /**
     * Only boxes that overlap the body's footprint horizontally and whose top lies within 0.601 of
     * y qualify, so a step up or down of about 0.6 block is accepted. Returns null when no top
     * qualifies or none leaves room for the body.
     */
    Double support(double x, double y, double z) {
        Double result = null;
        for (class_238 shape : local(x, y, z)) {
            if (shape.field_1320 <= x - 0.299 || shape.field_1323 >= x + 0.299
                    || shape.field_1324 <= z - 0.299 || shape.field_1321 >= z + 0.299
                    || shape.field_1325 < y - 0.601 || shape.field_1325 > y + 0.601) continue;
            // Highest surface within step range that still leaves room for the full body.
            if ((result == null || shape.field_1325 > result) && clear(x, shape.field_1325, z)) result = shape.field_1325;
        }
        return result;
    }

    /**
     * Divides the straight line to target into equal pieces and drops each point onto ground found
     * relative to the previous height. Returns the landed points, start excluded. Returns null if
     * any point lacks support or room, stands in fluid, or ends more than 0.61 away from the
     * target's height.
     */
    List<class_243> sweep(class_243 start, class_243 target, int pieces) {
        List<class_243> result = new ArrayList<>();
        double previousY = start.field_1351;
        for (int index = 1; index <= pieces; index++) {
            double ratio = index / (double) pieces;
            double x = class_3532.method_16436(ratio, start.field_1352, target.field_1352), z = class_3532.method_16436(ratio, start.field_1350, target.field_1350);
            // Support is searched around the previous height, so each piece can rise or fall only
            // about 0.6. A larger climb needs several pieces.
            Double floor = support(x, previousY, z);
            if (floor == null || !clear(x, floor, z)) return null;
            // Fluid is sampled in the block just above the floor surface, where the feet stand.
            class_3610 fluid = world.method_8316(class_2338.method_49637(x, floor + 0.01, z));
            if (!fluid.method_15769()) return null;
            previousY = floor;
            result.add(new class_243(x, previousY, z));
        }
        return Math.abs(previousY - target.field_1351) <= 0.61 ? result : null;
    }

    /**
     * Visited-node key with x and z on a half-block grid and height in sixteenths. For example,
     * (10.3, 64.5, 7.74) becomes Cell(21, 15, 1032), and points that round alike count as one
     * node.
     */
    record Cell(int x, int z, int y) {
        static Cell of(class_243 position) {
            return new Cell((int) Math.round(position.field_1352 * 2.0), (int) Math.round(position.field_1350 * 2.0),
                    (int) Math.round(position.field_1351 * 16.0));
        }
    }

    /** Connects the current position to the nearest route node; returns null when no walkable path is found. */
    public static List<class_243> connect(ResidentEntity npc, class_3218 world, List<class_243> fallback) {
        ResidentRecovery planner = new ResidentRecovery(world);
        class_243 start = npc.method_19538();
        // An empty route makes the goal the start itself.
        class_243 goal = fallback.stream().min(Comparator.comparingDouble(start::method_1025)).orElse(start);
        // A squared distance above 100 means the nearest route point is more than 10 blocks away,
        // and no search is attempted.
        if (start.method_1025(goal) > 100.0) return null;
        ArrayDeque<class_243> queue = new ArrayDeque<>();
        Map<Cell, Cell> previous = new HashMap<>();
        Map<Cell, class_243> values = new HashMap<>();
        Cell startCell = Cell.of(start);
        queue.add(start);
        previous.put(startCell, null);
        values.put(startCell, start);
        Cell finish = null;
        List<class_243> tail = null;
        // The search stops once 2200 distinct cells are recorded. The FIFO queue expands nodes in
        // order of hop count.
        while (!queue.isEmpty() && previous.size() < 2200) {
            class_243 current = queue.removeFirst();
            Cell currentCell = Cell.of(current);
            // Within about 1.41 blocks (squared distance below 2), the final segment is tried in
            // steps of 1/8 block. A distance of 1.2 gives ceil(9.6) = 10 pieces. If that segment
            // fails, expansion continues from this node.
            if (current.method_1025(goal) < 2.0) {
                List<class_243> finalSegment = planner.sweep(current, goal, Math.max(1,
                        (int) Math.ceil(current.method_1022(goal) * 8.0)));
                if (finalSegment != null) {
                    finish = currentCell;
                    tail = finalSegment;
                    break;
                }
            }
            // Neighbours lie half a block away along x or z. A move is kept only if its four-piece
            // sweep lands, possibly at another height.
            for (int[] offset : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                class_243 candidate = current.method_1031(offset[0] * 0.5, 0.0, offset[1] * 0.5);
                // Candidates more than 8 blocks from the start along x or z, or at an unloaded
                // position, are skipped.
                if (Math.abs(candidate.field_1352 - start.field_1352) > 8.0 || Math.abs(candidate.field_1350 - start.field_1350) > 8.0
                        || !world.method_22340(class_2338.method_49638(candidate))) continue;
                List<class_243> segment = planner.sweep(current, candidate, 4);
                if (segment == null) continue;
                class_243 end = segment.get(segment.size() - 1);
                // Nodes drifting more than 4 blocks vertically from the start are dropped.
                if (Math.abs(end.field_1351 - start.field_1351) > 4.0) continue;
                Cell next = Cell.of(end);
                // The first path to reach a cell wins. values keeps the exact landed point rather
                // than a cell centre, for rebuilding the route.
                if (!previous.containsKey(next)) {
                    previous.put(next, currentCell);
                    values.put(next, end);
                    queue.add(end);
                }
            }
        }
        if (finish == null) return null;
        List<class_243> route = new ArrayList<>();
        // Follows predecessor links back from the finishing cell to the start cell, whose
        // predecessor is null.
        for (Cell cell = finish; cell != null; cell = previous.get(cell)) route.add(values.get(cell));
        Collections.reverse(route);
        List<class_243> result = new ArrayList<>();
        result.add(start);
        // Re-sweeps each hop to restore its intermediate points. The start appears once at the
        // front, and the tail ends at the goal.
        for (int index = 1; index < route.size(); index++) {
            result.addAll(planner.sweep(route.get(index - 1), route.get(index), 4));
        }
        result.addAll(tail);
        return result;
    }
}
