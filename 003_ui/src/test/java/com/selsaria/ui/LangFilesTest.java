/*
 * Collects every translation key the UI sources use, from quoted literals, tr(...) calls, run-time
 * suffixes and PanelData's goal kinds. It checks that zh_cn, en_us and ja_jp each give every key a
 * non-blank value with as many %s placeholders as en_us. It then hashes each Chinese literal in
 * the sources and checks that ja_jp holds the matching literal key.
 */
package com.selsaria.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

// U7: zh_cn, en_us and ja_jp hold every key the code asks for, with the same %s arguments, and ja_jp the hashed literals.
class LangFilesTest {
    /**
     * This resolves one level above the working directory, so the main sources are read as plain
     * text.
     */
    static final Path SOURCES = Path.of("../src/main/java/com/selsaria/ui");

    static Map<String, String> lang(String code) throws Exception {
        Map<String, String> table = new HashMap<>();
        // A missing resource gives null, and the assertion reports it with the language code.
        try (var in = LangFilesTest.class.getResourceAsStream("/assets/genome_ui/lang/" + code + ".json")) {
            assertNotNull(in, code);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                table.put(e.getKey(), e.getValue().getAsString());
        }
        return table;
    }

    /**
     * The files are concatenated so one regex pass sees them all.
     */
    static String source(String... files) throws Exception {
        StringBuilder all = new StringBuilder();
        for (String file : files) all.append(Files.readString(SOURCES.resolve(file)));
        return all.toString();
    }

    static Set<String> matches(String regex, String text) {
        Set<String> found = new TreeSet<>();
        // Only group 1 of each match is kept, and the TreeSet drops duplicates and sorts.
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) found.add(m.group(1));
        return found;
    }

    @Test
    void everyUsedKeyInEveryLanguage() throws Exception {
        String code = source("GenomeUiClient.java", "TaskPanelScreen.java", "TaskHud.java");
        // A suffix, when present, must end in a letter, digit or underscore, so
        // "category.genome_ui" matches with no suffix but a key ending in a dot is not captured.
        Set<String> keys = matches("\"((?:key|category|screen|tooltip|message|ui)\\.genome_ui(?:\\.[a-z_.0-9]*[a-z0-9_])?)\"", code);
        for (String key : matches("\\btr\\(\"([a-z_.0-9]*[a-z0-9_])\"", code)) keys.add("ui.genome_ui." + key);
        // Keys built at run time: the focus states, card states, section numbers and goal kinds.
        for (String key : List.of("current", "next", "directory_complete", "browse_hint", "next_hint", "review_hint", "done", "locked", "available"))
            keys.add("ui.genome_ui." + key);
        for (int s = 0; s <= 6; s++) keys.add("ui.genome_ui.section." + s);
        // The replaceAll keeps only the text from "item" up to the first closing parenthesis of
        // PanelData's Set.of(...), and each quoted lower-case word in that text becomes a goal
        // kind.
        for (String kind : matches("\"([a-z]+)\"", source("PanelData.java").replaceAll("(?s).*Set\\.of\\((\"item\".*?)\\).*", "$1")))
            keys.add("ui.genome_ui.goal." + kind);
        // Requiring known keys and more than 40 in all catches a regex that silently matches
        // nothing.
        assertTrue(keys.contains("ui.genome_ui.goal.reward") && keys.contains("category.genome_ui") && keys.size() > 40, keys.toString());
        Map<String, String> en = lang("en_us");
        for (String language : List.of("zh_cn", "en_us", "ja_jp")) {
            Map<String, String> table = lang(language);
            for (String key : keys) {
                assertFalse(table.getOrDefault(key, "").isBlank(), language + " lacks " + key);
                // Placeholders are compared by part counts, and the -1 limit keeps trailing empty
                // parts, so "x%s" gives two parts and not one.
                assertEquals(en.get(key).split("%s", -1).length, table.get(key).split("%s", -1).length, language + " arguments of " + key);
            }
        }
        // ja_jp translates every Chinese text the panel passes to text(zh, en); the others fall back to an argument.
        Map<String, String> ja = lang("ja_jp");
        // digest() resets the instance, so one MessageDigest serves every literal.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        for (String literal : matches("\"([^\"]*\\p{IsHan}[^\"]*)\"", code)) {
            // Escaped \n becomes a real newline, so the hash covers the text as the program holds
            // it.
            String zh = literal.replace("\\n", "\n");
            if (zh.equals("简体中文") || zh.equals("日本語")) continue; // the language button's own names
            // The key is the first 16 hex digits, that is the first 8 bytes, of the SHA-256 of the
            // UTF-8 text.
            String key = "literal.genome_ui." + HexFormat.of().formatHex(sha.digest(zh.getBytes(StandardCharsets.UTF_8))).substring(0, 16);
            assertTrue(ja.containsKey(key), "ja_jp lacks " + key + " for " + zh);
        }
    }
}
