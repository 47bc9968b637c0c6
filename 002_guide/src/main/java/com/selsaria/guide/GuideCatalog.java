/*
 * Loads resident, quest and fixture definitions from JSON files inside the echoes_residents mod
 * and answers questions about panel cards against them. load locates the three files; read builds
 * people first and then quests, whose givers must already be known people; withFixtures returns a
 * new catalog with the same people and quests plus the parsed fixtures. Card ids are reduced by
 * key before lookup. goals combines the giver's location, coordinates parsed from the card's
 * Chinese hint, GuideTaskBlocks entries and, for plant_revival, a greenhouse area.
 */
package com.selsaria.guide;

import com.selsaria.ui.PanelData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_243;

import org.slf4j.LoggerFactory;

/** Client-side catalog of residents, quests and fixtures read from the mod's data files. */
public final class GuideCatalog {
    public record Person(String id, String name, UUID uuid, class_243 work, class_243 home) {
    }
    public record Quest(String id, String giver, boolean main) {
    }
    /**
     * The compact constructor copies candidates. The shorter constructors default block and role
     * to "" and candidates to an empty list, so callers can test block().isBlank() without null
     * checks.
     */
    public record Goal(String zh, String en, class_243 position, UUID npc,
                       boolean approximate, String block, List<class_243> candidates, String role) {
        public Goal { candidates = List.copyOf(candidates); }
        public Goal(String zh, String en, class_243 position, UUID npc, boolean approximate) { this(zh, en, position, npc, approximate, "", List.of(), ""); }
        public Goal(String zh, String en, class_243 position, UUID npc, boolean approximate, String block, List<class_243> candidates) { this(zh, en, position, npc, approximate, block, candidates, ""); }
    }
    public record Fixture(String role, String block, List<class_243> candidates) { public Fixture { candidates = List.copyOf(candidates); } }

    /**
     * All three collections are immutable copies made in the constructor, so a catalog never
     * changes after construction.
     */
    private final Map<String, Person> people;
    private final Map<String, Quest> quests;
    private final List<Fixture> fixtures;
    public GuideCatalog(Map<String, Person> people, Map<String, Quest> quests) { this(people, quests, List.of()); }
    public GuideCatalog(Map<String, Person> people, Map<String, Quest> quests, List<Fixture> fixtures) {
        this.people = Map.copyOf(people);
        this.quests = Map.copyOf(quests);
        this.fixtures = List.copyOf(fixtures);
    }

    public static GuideCatalog load() {
        Optional<ModContainer> mod = FabricLoader.getInstance().getModContainer("echoes_residents");
        // Without the mod the catalog is empty rather than absent, so card lookups simply report
        // nothing known.
        if (mod.isEmpty()) return new GuideCatalog(Map.of(), Map.of());
        try {
            // A missing file (orElseThrow), malformed JSON, a failed limit or a bad position all
            // land in the catch below and yield an empty catalog.
            Path people = mod.get().findPath("assets/echoes_residents/data/residents.json").orElseThrow();
            Path quests = mod.get().findPath("assets/echoes_residents/data/quests.json").orElseThrow();
            return read(people, quests).withFixtures(mod.get().findPath("assets/echoes_residents/data/fixtures.json").orElseThrow());
        } catch (Exception exception) {
            LoggerFactory.getLogger("echoes_guide").warn("Resident guide unavailable; minimap remains available", exception);
            return new GuideCatalog(Map.of(), Map.of());
        }
    }

    public static GuideCatalog read(Path peoplePath, Path questPath) throws IOException {
        // LinkedHashMap keeps file order while duplicates are detected, but Map.copyOf in the
        // constructor does not keep that order.
        Map<String, Person> peopleById = new LinkedHashMap<>();
        Map<String, Quest> questById = new LinkedHashMap<>();
        try (BufferedReader reader = Files.newBufferedReader(peoplePath, StandardCharsets.UTF_8)) {
            JsonArray residents = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("residents");
            // A file with more than 96 residents is rejected as a whole rather than truncated.
            if (residents.size() > 96) throw new IOException("Too many residents");
            for (JsonElement element : residents) {
                JsonObject value = element.getAsJsonObject();
                Person person = new Person(value.get("id").getAsString(), value.get("name").getAsString(),
                        UUID.fromString(value.get("planned_entity_uuid").getAsString()),
                        position(value.getAsJsonObject("work").getAsJsonArray("target")),
                        position(value.getAsJsonObject("home").getAsJsonArray("target")));
                // put returns the earlier entry for a repeated id, which turns a duplicate into a
                // load failure.
                if (peopleById.put(person.id(), person) != null) throw new IOException("Duplicate resident");
            }
        }
        try (BufferedReader reader = Files.newBufferedReader(questPath, StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("quests");
            if (array.size() > 192) throw new IOException("Too many quests");
            for (JsonElement element : array) {
                JsonObject value = element.getAsJsonObject();
                Quest quest = new Quest(value.get("id").getAsString(), value.get("giver").getAsString(),
                        value.get("kind").getAsString().equals("主线"));
                // The giver is checked before the put, so a quest with an unknown giver throws
                // before it is stored; the same message covers a repeated quest id.
                if (!peopleById.containsKey(quest.giver()) || questById.put(quest.id(), quest) != null) {
                    throw new IOException("Unknown or duplicate quest giver");
                }
            }
        }
        return new GuideCatalog(peopleById, questById);
    }

    /**
     * Adds 0.5 to x and z but not to y, so the target [10, 64, -3] becomes (10.5, 64, -2.5). Any
     * array whose length is not three throws.
     */
    private static class_243 position(JsonArray value) {
        if (value.size() != 3) throw new IllegalArgumentException("Position");
        return new class_243(value.get(0).getAsDouble() + 0.5, value.get(1).getAsDouble(), value.get(2).getAsDouble() + 0.5);
    }


    /**
     * Fixtures come only from the given file; this catalog's current fixtures are not carried
     * over.
     */
    public GuideCatalog withFixtures(Path path) throws IOException {
        List<Fixture> values = new ArrayList<>();
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("fixtures");
            if (array.size() > 128) throw new IOException("Fixture limit");
            for (JsonElement element : array) {
                JsonObject value = element.getAsJsonObject();
                List<class_243> fallbacks = new ArrayList<>();
                for (JsonElement fallback : value.getAsJsonArray("fallbacks")) {
                    // Fallbacks beyond the 32nd are silently ignored, and a fixture with no
                    // fallbacks is dropped rather than kept empty.
                    if (fallbacks.size() >= 32) break;
                    fallbacks.add(position(fallback.getAsJsonArray()));
                }
                if (!fallbacks.isEmpty()) values.add(new Fixture(value.get("role").getAsString(), value.get("block").getAsString(), fallbacks));
            }
        }
        return new GuideCatalog(people, quests, values);
    }

    /**
     * Matches on the id after key, so "mod:hatch" and "hatch" give the same set. Unlisted tasks
     * get an empty set.
     */
    public static Set<String> blocks(String task) {
        return switch (key(task)) {
            case "fossils" -> Set.of("genome_phenotype:specimen_separator");
            case "compare" -> Set.of("genome_phenotype:analysis_terminal");
            case "fusion" -> Set.of("genome_phenotype:design_bench");
            case "hatch", "resurrect_mammoth", "resurrect_saber", "white_field" -> Set.of("genome_phenotype:hatchery");
            case "plant_revival" -> Set.of("minecraft:crafting_table");
            case "evil_trace" -> Set.of("echoes_residents:memory_terminal");
            case "rift_entry" -> Set.of("echoes_residents:rift_gate");
            case "reagent_batch", "mill_batch", "first_cargo", "bread_day", "care_day", "snow_day", "light_day", "first_voyage" -> Set.of("echoes_residents:handover_locker");
            default -> Set.of();
        };
    }

    /**
     * Splits at the first colon only, so "a:b:c" gives "b:c" and an id with no colon is returned
     * unchanged.
     */
    public static String key(String id) {
        int separator = id.indexOf(':');
        return separator < 0 ? id : id.substring(separator + 1);
    }

    public boolean known(PanelData.Card card) {
        // A card is known when its key is a quest id, or when it names a person after stripping a
        // leading npc_location/, as in "x:npc_location/r1" giving "r1".
        return card != null && (quests.containsKey(key(card.id())) || people.containsKey(key(card.id()).replaceFirst("^npc_location/", "")));
    }

    public boolean main(PanelData.Card card) {
        Quest quest = card == null ? null : quests.get(key(card.id()));
        return quest != null && quest.main();
    }

    public int mainCount() { return (int) quests.values().stream().filter(Quest::main).count(); }

    /**
     * A quest match wins; only when no quest matches is the card read as a location card for a
     * person.
     */
    public Person person(PanelData.Card card) {
        Quest quest = card == null ? null : quests.get(key(card.id()));
        return quest == null
                ? card == null ? null : people.get(key(card.id()).replaceFirst("^npc_location/", ""))
                : people.get(quest.giver());
    }

    public List<Goal> goals(PanelData.Card card, boolean atHome) {
        // known is checked first and is false for null, so card is non-null from here on.
        if (!known(card) || card.done() || card.locked()) return List.of();
        List<Goal> result = new ArrayList<>();
        Person person = person(card);
        if (person == null) return List.of();
        // The first goal is always the person, placed at home or work depending on atHome and
        // marked approximate.
        result.add(new Goal(person.name(), "NPC · " + person.id(), atHome ? person.home() : person.work(),
                person.uuid(), true));
        // Location cards point only at the person; hint coordinates are used only for quest cards.
        if (key(card.id()).startsWith("npc_location/")) return List.copyOf(result);
        String hint = card.hintZh();
        // Text from the last 交接： onward is dropped, so coordinates after that marker never become
        // task sites.
        int handoff = hint.lastIndexOf("交接：");
        if (handoff >= 0) hint = hint.substring(0, handoff);
        // Accepts ASCII or full-width parentheses and commas, with each number optionally signed
        // by −, – or -; "（12, 64，-30）" gives the site (12.5, 64, -29.5).
        Matcher matcher = Pattern.compile("[（(]\\s*([−–-]?\\d+(?:\\.\\d+)?)\\s*[,，]\\s*([−–-]?\\d+(?:\\.\\d+)?)\\s*[,，]\\s*([−–-]?\\d+(?:\\.\\d+)?)\\s*[）)]").matcher(hint);
        // The limit of five counts the person, so at most four hint sites are added.
        while (matcher.find() && result.size() < 5) {
            try {
                class_243 site = new class_243(number(matcher.group(1)) + 0.5, number(matcher.group(2)), number(matcher.group(3)) + 0.5);
                // Sites with |x| or |z| over 30,000,000, y outside -2048..2048, or method_1025
                // below 4.0 against a goal already added are skipped.
                if (Math.abs(site.field_1352) > 30_000_000 || Math.abs(site.field_1350) > 30_000_000 || site.field_1351 < -2048 || site.field_1351 > 2048
                        || result.stream().anyMatch(current -> current.position().method_1025(site) < 4.0)) continue;
                // The label is the text within 22 characters before the match, after the last 。, ，
                // or ；; if that is blank, 操作地点 is used.
                String before = hint.substring(Math.max(0, matcher.start() - 22), matcher.start());
                int boundary = Math.max(before.lastIndexOf('。'), Math.max(before.lastIndexOf('，'), before.lastIndexOf('；')));
                String label = before.substring(boundary + 1).trim();
                if (label.isBlank()) label = "操作地点";
                // The English label uses the list size before the add, so the first site is "Task
                // site 1".
                result.add(new Goal(label, "Task site " + result.size(), site, null, false));
            } catch (NumberFormatException ignored) {
            }
        }
        // Task block goals are appended after the cap check, so the final list can exceed five
        // entries.
        result.addAll(GuideTaskBlocks.forTask(card.id()));
        if (key(card.id()).equals("plant_revival"))
            result.add(new Goal("温室操作区", "Greenhouse work area", person.work(), null, true));
        return List.copyOf(result);
    }

    /**
     * Replaces the Unicode minus and en dash with an ASCII hyphen so Double.parseDouble accepts
     * the signs allowed by the pattern.
     */
    private static double number(String value) { return Double.parseDouble(value.replace('−', '-').replace('–', '-')); }
}
