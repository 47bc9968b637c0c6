// Stand-in for Minecraft's class_1934 (GameMode): only what this project calls.
package net.minecraft;

public enum class_1934 {
    field_9215, // SURVIVAL
    field_9220, // CREATIVE
    field_9216, // ADVENTURE
    field_9219; // SPECTATOR

    /** setAbilities: what a player in this mode may do */
    public void method_8382(class_1656 abilities) {
        boolean creative = this == field_9220, spectator = this == field_9219;
        abilities.field_7478 = creative || spectator;
        abilities.field_7477 = creative;
        abilities.field_7480 = creative || spectator;
        if (!abilities.field_7478) abilities.field_7479 = false;
        if (spectator) abilities.field_7479 = true;
        abilities.field_7476 = this == field_9215 || creative;
    }
}
