// Stand-in for Minecraft's class_267 (ScoreboardPlayerScore): one holder's score in one objective.
package net.minecraft;

public class class_267 {
    private final String playerName;
    private final class_266 objective;
    private int score;

    public class_267(String playerName, class_266 objective) {
        this.playerName = playerName;
        this.objective = objective;
    }

    /** getScore */
    public int method_1126() { return score; }

    /** setScore */
    public void method_1128(int score) { this.score = score; }
}
