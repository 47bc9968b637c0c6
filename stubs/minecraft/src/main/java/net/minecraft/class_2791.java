// Stand-in for Minecraft's class_2791 (Chunk): a 16x16 column of block states and block entities.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class class_2791 implements class_1922 {
    protected final class_1923 field_34538;
    protected final int bottomY;
    protected final int topY;
    /** Non-air states by BlockPos.asLong. */
    protected final Long2ObjectOpenHashMap<class_2680> states = new Long2ObjectOpenHashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    /** Positions (asLong) whose state gives off light. */
    protected final LongOpenHashSet lightSources = new LongOpenHashSet();
    private final int[] surface = new int[256];
    private boolean needsSaving;

    protected class_2791(class_1923 pos, int bottomY, int topY) {
        this.field_34538 = pos;
        this.bottomY = bottomY;
        this.topY = topY;
        Arrays.fill(surface, bottomY);
    }

    /** getPos */
    public class_1923 method_12004() { return field_34538; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** setBlockState: returns the replaced state, or null when nothing changed */
    public abstract class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved);

    /** Stores the state and keeps the heightmap and the light sources in step. */
    protected class_2680 store(class_2338 pos, class_2680 state) {
        long key = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old == state) return null;
        if (state.method_26215()) states.remove(key); else states.put(key, state);
        if (state.method_26213() > 0) lightSources.add(key); else lightSources.remove(key);
        int column = (pos.method_10263() & 15) + (pos.method_10260() & 15) * 16;
        int y = pos.method_10264();
        if (!state.method_26215() && y + 1 > surface[column]) surface[column] = y + 1;
        else if (state.method_26215() && y + 1 == surface[column]) {
            class_2338.class_2339 probe = new class_2338.class_2339();
            int top = bottomY;
            for (int h = y - 1; h >= bottomY; h--) {
                probe.method_10103(pos.method_10263(), h, pos.method_10260());
                if (states.containsKey(probe.method_10063())) { top = h + 1; break; }
            }
            surface[column] = top;
        }
        needsSaving = true;
        return old;
    }

    /** sampleHeightmap: the y just above the highest non-air block of the column (x and z inside the chunk) */
    public int method_12005(class_2902.class_2903 type, int x, int z) { return surface[(x & 15) + (z & 15) * 16]; }

    /** setNeedsSaving */
    public void method_12008(boolean needsSaving) { this.needsSaving = needsSaving; }
}
