// Stand-in for Minecraft's class_266 (ScoreboardObjective): a named objective with its criterion.
package net.minecraft;

public class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private final class_274 criterion;
    /**
     * Stored but never returned here; Minecraft's class has getDisplayName and getRenderType.
     */
    private final class_2561 displayName;
    private final class_274.class_275 renderType;

    public class_266(class_269 scoreboard, String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criterion = criterion;
        this.displayName = displayName;
        this.renderType = renderType;
    }

    /** getName */
    public String method_1113() { return name; }

    /** getCriterion */
    public class_274 method_1116() { return criterion; }
}
