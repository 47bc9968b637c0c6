// Stand-in for Minecraft's class_1409 (MobNavigation): only what this project calls.
package net.minecraft;

/** Navigation of walking mobs; the door and fence flags are kept for the mob's own checks. */
public class class_1409 extends class_1408 {
    private boolean canPathThroughDoors;
    private boolean canWalkOverFences;

    public class_1409(class_1308 entity, class_1937 world) { super(entity, world); }

    /** setCanPathThroughDoors */
    public void method_6363(boolean value) { canPathThroughDoors = value; }

    /** setCanWalkOverFences */
    public void method_35139(boolean value) { canWalkOverFences = value; }

}
