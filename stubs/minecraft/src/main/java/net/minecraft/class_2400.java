// Stand-in for Minecraft's class_2400 (DefaultParticleType): a particle type without parameters, usable as an effect itself.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400(String name) { super(name); }
}
