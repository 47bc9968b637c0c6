// Stand-in for Minecraft's class_5219 (SaveProperties): the level name and the main world's properties.
package net.minecraft;

public class class_5219 {
    private final String levelName;
    private final class_5268 mainWorldProperties;

    public class_5219(String levelName, class_5268 mainWorldProperties) {
        this.levelName = levelName;
        this.mainWorldProperties = mainWorldProperties;
    }

    /** getLevelName */
    public String method_150() { return levelName; }

    /** getMainWorldProperties */
    public class_5268 method_27859() { return mainWorldProperties; }
}
