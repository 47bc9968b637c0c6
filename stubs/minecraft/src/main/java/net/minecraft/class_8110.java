// Stand-in for Minecraft's class_8110 (DamageType): only what this project calls.
package net.minecraft;

/** A kind of damage; here only the type parameter of the DamageTypes keys. */
public final class class_8110 {
    private class_8110() { }
}
