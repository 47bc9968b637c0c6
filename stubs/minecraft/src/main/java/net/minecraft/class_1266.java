// Stand-in for Minecraft's class_1266 (LocalDifficulty): the world's difficulty at a place and time.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;
    private final long timeOfDay;

    public class_1266(class_1267 difficulty, long timeOfDay) {
        this.difficulty = difficulty;
        this.timeOfDay = timeOfDay;
    }

    /** getGlobalDifficulty */
    public class_1267 method_5454() { return difficulty; }

    /** the world's time of day when this was measured */
    public long timeOfDay() { return timeOfDay; }
}
