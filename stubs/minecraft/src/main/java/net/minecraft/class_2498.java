// Stand-in for Minecraft's class_2498 (BlockSoundGroup): the loudness and pitch of a block's sounds.
package net.minecraft;

public class class_2498 {
    /** STONE */
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F);
    /** WOOD */
    public static final class_2498 field_11547 = new class_2498(1.0F, 1.0F);
    /** GRASS */
    public static final class_2498 field_11535 = new class_2498(1.0F, 1.0F);
    /** WET_GRASS */
    public static final class_2498 field_11534 = new class_2498(1.0F, 1.0F);
    /** SWEET_BERRY_BUSH */
    public static final class_2498 field_17579 = new class_2498(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public class_2498(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    /** getVolume */
    public float method_10597() { return volume; }

    /** getPitch */
    public float method_10599() { return pitch; }
}
