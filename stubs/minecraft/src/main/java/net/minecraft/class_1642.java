// Stand-in for Minecraft's class_1642 (ZombieEntity): only what this project calls.
package net.minecraft;

/** The vanilla zombie: hunts players it can see and fights back; may be a baby. */
public class class_1642 extends class_1588 {
    private static final class_2940<Boolean> BABY = class_2945.method_12791(class_1642.class, class_2943.field_13323);

    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }

    @Override protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(BABY, false);
    }

    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        field_6185.method_6277(1, new class_1399(this));
        // Only players are hunted in this stub; vanilla zombies also target villagers, iron golems
        // and turtles.
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override public boolean method_6109() { return field_6011.method_12789(BABY); }

    /** setBaby */
    public void method_7217(boolean baby) { field_6011.method_12778(BABY, baby); }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("IsBaby", method_6109());
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_7217(nbt.method_10577("IsBaby"));
    }
}
