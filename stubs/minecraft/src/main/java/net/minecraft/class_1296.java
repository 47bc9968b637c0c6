// Stand-in for Minecraft's class_1296 (PassiveEntity): only what this project calls.
package net.minecraft;

/** A mob with a breeding age: below 0 it is a baby growing up, above 0 an adult waiting to breed again. */
public abstract class class_1296 extends class_1314 {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    /** getBreedingAge */
    public int method_5618() { return breedingAge; }

    /** setBreedingAge */
    public void method_5614(int age) { breedingAge = age; }

    /** isBaby */
    @Override public boolean method_6109() { return breedingAge < 0; }

    /** createChild(world, other parent): a new entity of this type, or null */
    public abstract class_1296 method_5613(class_3218 world, class_1296 other);

    @Override public void method_6007() {
        super.method_6007();
        if (method_5805() && !method_37908().field_9236) {
            if (breedingAge < 0) breedingAge++;
            else if (breedingAge > 0) breedingAge--;
        }
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", breedingAge);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        breedingAge = nbt.method_10550("Age");
    }
}
