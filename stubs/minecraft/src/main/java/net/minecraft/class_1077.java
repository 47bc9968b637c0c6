// Stand-in for Minecraft's class_1077 (LanguageDefinition): only what this project calls.
package net.minecraft;

/** A language the resources offer, by code (e.g. ja_jp). */
public record class_1077(String code) {
}
