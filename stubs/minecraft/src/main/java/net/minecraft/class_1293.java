// Stand-in for Minecraft's class_1293 (StatusEffectInstance): only what this project calls.
package net.minecraft;

/** One active effect on an entity: its kind, remaining duration and amplifier. */
public class class_1293 {
    private final class_1291 type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;

    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }

    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public class_1293(class_1293 other) { this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles); }

    /** getEffectType */
    public class_1291 method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** upgrade: takes a higher amplifier, or a longer duration at the same amplifier; true if anything changed */
    public boolean method_5590(class_1293 other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.showParticles != showParticles) {
            ambient = other.ambient;
            showParticles = other.showParticles;
            changed = true;
        }
        return changed;
    }

    /** update: applies the effect's periodic work when due and counts down; false once it has run out */
    public boolean method_5585(class_1309 entity) {
        if (duration > 0) {
            if (type.method_5552(duration, amplifier)) type.method_5572(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    /** writeNbt */
    public class_2487 method_5582(class_2487 nbt) {
        nbt.method_10582("Id", String.valueOf(class_7923.field_41174.method_10221(type)));
        nbt.method_10569("Amplifier", amplifier);
        nbt.method_10569("Duration", duration);
        nbt.method_10556("Ambient", ambient);
        nbt.method_10556("ShowParticles", showParticles);
        return nbt;
    }

    /** fromNbt: null when the effect id is not registered */
    public static class_1293 method_5583(class_2487 nbt) {
        class_1291 type = class_7923.field_41174.method_10223(new class_2960(nbt.method_10558("Id")));
        if (type == null) return null;
        return new class_1293(type, nbt.method_10550("Duration"), nbt.method_10550("Amplifier"), nbt.method_10577("Ambient"), nbt.method_10577("ShowParticles"));
    }

    @Override public String toString() { return type + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
