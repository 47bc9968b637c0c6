/*
 * Picks display text for a Chinese and English pair: a key derived from the Chinese text is looked
 * up in the active class_2477, first under literal.genome_ui and then literal.genome_phenotype,
 * and otherwise the pair is used by language. Hashes are cached per source string in a concurrent
 * map.
 */
package com.selsaria.ui;

public final class PanelTexts {
    private static final java.util.concurrent.ConcurrentHashMap<String, String> HASHES =
            new java.util.concurrent.ConcurrentHashMap<>();

    public static String text(String chinese, String english, String language) {
        String key = hash(chinese);
        String genome = "literal.genome_ui." + key;
        String phenotype = "literal.genome_phenotype." + key;
        net.minecraft.class_2477 active = net.minecraft.class_2477.method_10517();
        if (active.method_4678(genome)) {
            return net.minecraft.class_2561.method_43471(genome).getString();
        }
        if (active.method_4678(phenotype)) {
            return net.minecraft.class_2561.method_43471(phenotype).getString();
        }
        // zh_ languages prefer Chinese and all others English, each falling back to the other side
        // when empty, so zh_cn with empty Chinese returns the English text.
        return language.startsWith("zh_")
                ? (!chinese.isEmpty() ? chinese : english)
                : (!english.isEmpty() ? english : chinese);
    }

    // Translation keys use the first 16 hex digits of the SHA-256 of the Chinese source text.
    private static String hash(String text) {
        return HASHES.computeIfAbsent(text, source -> {
            try {
                byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                        .digest(source.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return java.util.HexFormat.of().formatHex(digest).substring(0, 16);
            } catch (java.security.NoSuchAlgorithmException exception) {
                throw new IllegalStateException(exception);
            }
        });
    }

    private PanelTexts() {
    }
}
