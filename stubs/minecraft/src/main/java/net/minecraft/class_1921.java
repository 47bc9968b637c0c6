// Stand-in for Minecraft's class_1921 (RenderLayer): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A render layer: a vertex format and draw mode plus the phases set up around each draw. */
public class class_1921 extends class_4668 {
    private static final class_1921 CUTOUT = method_24049("cutout", class_290.ENTITY, class_293.class_5596.QUADS,
            131072, true, false, class_4688.method_23598().method_23617(true));
    private static final Map<class_2960, class_1921> EYES = new ConcurrentHashMap<>();
    private static final Map<class_2960, class_1921> ENTITY = new ConcurrentHashMap<>();

    private final class_293 format;
    private final class_293.class_5596 mode;
    private final int bufferSize;

    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling,
            boolean translucent, Runnable beginAction, Runnable endAction) {
        super(name, beginAction, endAction);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    /** of: a layer whose setup and teardown run the given phases in order. */
    public static class_1921 method_24049(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
            boolean hasCrumbling, boolean translucent, class_4688 phases) {
        return new class_1921(name, format, mode, bufferSize, hasCrumbling, translucent,
                () -> phases.phases.forEach(class_4668::startDrawing),
                () -> phases.phases.forEach(class_4668::endDrawing));
    }

    /** getCutout: the block layer for plants with see-through pixels. */
    public static class_1921 method_23581() {
        return CUTOUT;
    }

    /** getEyes(texture): an emissive translucent entity layer, one per texture. */
    public static class_1921 method_23026(class_2960 texture) {
        return EYES.computeIfAbsent(texture, t -> method_24049("eyes[" + t + "]", class_290.ENTITY,
                class_293.class_5596.QUADS, 256, false, true, class_4688.method_23598().method_23615(field_21370).method_23617(false)));
    }

    /** Stand-in: the cutout entity layer a living-entity renderer draws its model with, one per texture. */
    public static class_1921 entity(class_2960 texture) {
        return ENTITY.computeIfAbsent(texture, t -> method_24049("entity_cutout_no_cull[" + t + "]", class_290.ENTITY,
                class_293.class_5596.QUADS, 256, true, false, class_4688.method_23598().method_23603(field_21345).method_23617(true)));
    }

    @Override
    public String toString() {
        return name + "[" + format + ", " + mode + ", " + bufferSize + "]";
    }

    /** MultiPhaseParameters: the ordered phases of a layer. */
    public static final class class_4688 {
        private final List<class_4668> phases;

        private class_4688(List<class_4668> phases) {
            this.phases = List.copyOf(phases);
        }

        /** builder. */
        public static Builder method_23598() {
            return new Builder();
        }

        /** Builder of the phases; each setter adds one. */
        public static final class Builder {
            private final List<class_4668> phases = new ArrayList<>();

            private Builder add(class_4668 phase) {
                phases.add(phase);
                return this;
            }

            /** program. */
            public Builder method_34578(class_4668 program) { return add(program); }
            /** lineWidth. */
            public Builder method_23609(class_4668.class_4677 lineWidth) { return add(lineWidth); }
            /** transparency. */
            public Builder method_23615(class_4668 transparency) { return add(transparency); }
            /** depthTest. */
            public Builder method_23604(class_4668 depthTest) { return add(depthTest); }
            /** writeMaskState. */
            public Builder method_23616(class_4668 writeMask) { return add(writeMask); }
            /** cull. */
            public Builder method_23603(class_4668 cull) { return add(cull); }

            /** build(affectsOutline). */
            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(phases);
            }
        }
    }
}
