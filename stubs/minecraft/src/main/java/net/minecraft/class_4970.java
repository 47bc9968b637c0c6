// Stand-in for Minecraft's class_4970 (AbstractBlock) with its Settings: the overridable block hooks this project uses.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    /** settings */
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    /** getOutlineShape: a full cube unless a block says otherwise */
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /** getCollisionShape: the outline while the block collides, nothing otherwise */
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23155.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    /** onUse: nothing happens by default */
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** scheduledTick */
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    /** randomTick */
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    /** onEntityCollision */
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    /** getStateForNeighborUpdate: unchanged by default */
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    /** neighborUpdate: a neighbouring block changed; nothing by default */
    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    /** canPlaceAt */
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    /** onBlockAdded */
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    /** onStateReplaced: a block entity goes away with its block */
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && state.method_26204() != newState.method_26204()) world.method_8544(pos);
    }

    /** getFluidState: no fluid unless a block holds one */
    public class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    /** getRenderType */
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** Light the given state gives off, from the settings (read by the world's light). */
    public int luminance(class_2680 state) {
        return field_23155.luminance.applyAsInt(state);
    }

    /** Map colour of the given state, from the settings (read by the world's map colour). */
    public class_3620 mapColor(class_2680 state) {
        return field_23155.mapColor != null ? field_23155.mapColor : class_3620.CLEAR;
    }

    /** Settings: how a block behaves, copied by the blocks that share it. */
    public static class class_2251 {
        protected boolean collidable = true;
        protected boolean opaque = true;
        protected boolean ticksRandomly;
        protected boolean toolRequired;
        protected boolean replaceable;
        protected float hardness;
        protected float resistance;
        protected ToIntFunction<class_2680> luminance = state -> 0;
        protected class_2498 soundGroup = class_2498.field_11544;
        protected class_3620 mapColor;
        protected class_3619 pistonBehavior;

        protected class_2251() {
        }

        /** create */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** copy of the settings of another block */
        protected class_2251(class_4970 block) {
            class_2251 s = block.field_23155;
            collidable = s.collidable;
            opaque = s.opaque;
            ticksRandomly = s.ticksRandomly;
            toolRequired = s.toolRequired;
            replaceable = s.replaceable;
            hardness = s.hardness;
            resistance = s.resistance;
            luminance = s.luminance;
            soundGroup = s.soundGroup;
            mapColor = s.mapColor;
            pistonBehavior = s.pistonBehavior;
        }

        /** strength: hardness and blast resistance alike */
        public class_2251 method_9632(float strength) {
            hardness = strength;
            resistance = Math.max(0.0F, strength);
            return this;
        }

        /** nonOpaque */
        public class_2251 method_22488() {
            opaque = false;
            return this;
        }

        /** Whether the block collides at all. */
        public boolean collidable() { return collidable; }
    }
}
