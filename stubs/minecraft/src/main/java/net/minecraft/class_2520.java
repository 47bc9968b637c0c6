// Stand-in for Minecraft's class_2520 (NbtElement): only what this project calls.
// Type ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound,
// 11 int array, 12 long array; 99 means "any number" in contains(key, type).
package net.minecraft;

public interface class_2520 {
    /** getType */
    byte method_10711();

    /** copy */
    class_2520 method_10707();

    /** asString: the plain value of a string element, SNBT for the others. */
    default String method_10714() { return toString(); }
}
