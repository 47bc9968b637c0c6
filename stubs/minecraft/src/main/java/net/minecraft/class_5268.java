// Stand-in for Minecraft's class_5268 (ServerWorldProperties): a world's time, time of day, difficulty and seed.
package net.minecraft;

public class class_5268 {
    private long time;
    private long timeOfDay;
    private class_1267 difficulty = class_1267.field_5802;
    private final long seed;

    public class_5268(long seed) { this.seed = seed; }

    /** getTime */
    public long method_188() { return time; }

    /** getTimeOfDay */
    public long method_217() { return timeOfDay; }

    /** setTime */
    public void method_29034(long time) { this.time = time; }

    /** setTimeOfDay */
    public void method_29035(long timeOfDay) { this.timeOfDay = timeOfDay; }

    /** The world's difficulty (the server's setting). */
    public class_1267 getDifficulty() { return difficulty; }

    public void setDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }

    /** The world seed. */
    public long getSeed() { return seed; }
}
