/*
 * Rebuilds a panel snapshot from a class_2487 root, copying only known keys and clamping every
 * number and string length before anything is displayed. Groups and cards are read with identifier
 * checks, de-duplication and a shared card budget. The status tag is rebuilt key by key into a
 * fresh tag instead of being passed through. Groups that end up with no cards are dropped.
 */
package com.selsaria.ui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

/** Untrusted client parser that rebuilds and bounds server data before display. */
public final class PanelData {
    public record Card(String id, String zh, String en, String hintZh, String hintEn,
                       int current, int target, boolean done, boolean locked) {}
    public record Group(String id, String zh, String en, List<Card> cards) {}
    public record Snapshot(List<Group> groups, class_2487 status) {
        /** Defensive copies keep the snapshot immutable. */
        public Snapshot {
            groups = List.copyOf(groups);
            status = status.method_10553();
        }
        /**
         * The accessor applies method_10553 again on every read, as the constructor does, so the
         * status held here is never handed out directly.
         */
        @Override public class_2487 status() { return status.method_10553(); }
    }

    public static Snapshot empty() { return new Snapshot(List.of(), new class_2487()); }

    private static String readString(class_2487 tag, String key, int max) {
        // All "§" characters are removed before the length cut, so the limit applies to the
        // cleaned text.
        String clean = tag.method_10558(key).replace("§", "");
        return clean.substring(0, Math.min(clean.length(), max));
    }

    /**
     * Accepts only schema 1; anything else yields an empty snapshot.  At most 17 groups and
     * 192 cards are kept.
     */
    public static Snapshot read(class_2487 root) {
        if (root == null || root.method_10550("Schema") != 1) {
            return empty();
        }
        List<Group> groups = new ArrayList<>();
        // The budget is shared across all groups, so 192 cards is a total, not a per-group limit.
        int budget = 192;
        Set<String> seenGroups = new HashSet<>();
        for (class_2520 groupElement : root.method_10554("Groups", 10)) {
            // Only groups actually kept count toward the 17, so skipped or cardless groups do not
            // use up slots.
            if (groups.size() >= 17) { break; }
            class_2487 g = (class_2487) groupElement;
            String id = readString(g, "Id", 96);
            // The id is recorded even if the group is later dropped for having no cards, so a
            // later group with the same id is still skipped.
            if (class_2960.method_12829(id) == null || !seenGroups.add(id)) { continue; }
            List<Card> cards = new ArrayList<>();
            Set<String> seenCards = new HashSet<>();
            for (class_2520 taskElement : g.method_10554("Tasks", 10)) {
                if (budget <= 0) { break; }
                class_2487 t = (class_2487) taskElement;
                String taskId = readString(t, "Id", 96);
                if (class_2960.method_12829(taskId) == null || !seenCards.add(taskId)) { continue; }
                // For example, Target 0 with Current 5 becomes target 1 and current 1, and a
                // negative Current becomes 0.
                int target = Math.max(1, t.method_10550("Target"));
                int current = Math.max(0, Math.min(target, t.method_10550("Current")));
                cards.add(new Card(taskId,
                    readString(t, "TitleZh", 96),
                    readString(t, "TitleEn", 96),
                    readString(t, "HintZh", 512),
                    readString(t, "HintEn", 512),
                    current, target, t.method_10577("Completed"),
                    t.method_10577("Locked") && !t.method_10577("Completed")));
                budget--;
            }
            if (!cards.isEmpty()) {
                groups.add(new Group(id,
                    readString(g, "TitleZh", 96),
                    readString(g, "TitleEn", 96),
                    List.copyOf(cards)));
            }
        }
        // Status is read from the root's Status tag, while MapMissing, Truncated and the map keys
        // come straight from the root.
        class_2487 status = root.method_10562("Status"), clean = new class_2487();
        clean.method_10556("MapMissing", root.method_10577("MapMissing"));
        clean.method_10556("Truncated", root.method_10577("Truncated"));
        for (String key : List.of("MapId", "MapTitleZh", "MapTitleEn")) {
            clean.method_10582(key, readString(root, key, 96));
        }
        for (String key : List.of("Dimension", "ObservedSpecies", "ObservedName", "ObservedMotion",
                                  "ObservedMotionKey", "ObservedOwner", "ObservedOwnerKey",
                                  "ObservedPredatorMood", "ObservedPredatorMoodKey")) {
            if (status.method_10545(key)) {
                clean.method_10582(key, readString(status, key, 96));
            }
        }
        clean.method_10556("Course033", status.method_10577("Course033"));
        clean.method_10569("CourseTotal", Math.max(0, Math.min(96,
            status.method_10550("CourseTotal"))));
        // This depends on CourseTotal having been stored on the line above, so the chapter never
        // exceeds the clamped total.
        clean.method_10569("CourseChapter", Math.max(0, Math.min(clean.method_10550("CourseTotal"),
            status.method_10550("CourseChapter"))));
        for (String key : List.of("CourseTitle", "CourseTitleEn", "CourseHint", "CourseHintEn")) {
            if (status.method_10545(key)) {
                clean.method_10582(key, readString(status, key,
                    key.startsWith("CourseTitle") ? 96 : 512));
            }
        }
        clean.method_10556("IndependentRooms", status.method_10577("IndependentRooms"));
        clean.method_10556("ActiveTaskDone", status.method_10577("ActiveTaskDone"));
        clean.method_10569("ActiveTaskNumber", Math.max(0, Math.min(96,
            status.method_10550("ActiveTaskNumber"))));
        class_2499 classroomDetails = new class_2499(); Set<Integer> detailNumbers = new HashSet<>();
        for (class_2520 entryElement : status.method_10554("ClassroomDetails", 10)) {
            if (classroomDetails.size() >= 57) { break; }
            class_2487 entry = (class_2487) entryElement; int number = entry.method_10550("Number");
            // The number is claimed before Kind is checked, so an entry with a bad kind still
            // blocks later entries with that number.
            if (number < 1 || number > 57 || !detailNumbers.add(number)) { continue; }
            class_2487 output = new class_2487(); output.method_10569("Number", number);
            String objective = readString(entry, "Kind", 16);
            if (!Set.of("item", "sample", "dna", "template", "hatched", "task", "ending", "reward")
                .contains(objective)) { continue; }
            output.method_10582("Kind", objective);
            String resource = readString(entry, "Resource", 96);
            if (class_2960.method_12829(resource) != null) { output.method_10582("Resource", resource); }
            output.method_10569("Needed", Math.max(1, Math.min(64, entry.method_10550("Needed"))));
            class_2499 inputs = new class_2499();
            for (class_2520 inputElement : entry.method_10554("Inputs", 10)) {
                if (inputs.size() >= 18) { break; }
                class_2487 input = (class_2487) inputElement;
                String item = readString(input, "Item", 96);
                if (class_2960.method_12829(item) == null) { continue; }
                class_2487 cleanInput = new class_2487();
                cleanInput.method_10582("Item", item);
                cleanInput.method_10569("Count", Math.max(1, Math.min(64, input.method_10550("Count"))));
                String species = readString(input, "Species", 96);
                // A species without a namespace is checked with the "genome_phenotype:" prefix but
                // stored exactly as written.
                if (!species.isEmpty() && class_2960.method_12829(species.contains(":")
                    ? species : "genome_phenotype:" + species) != null) {
                    cleanInput.method_10582("Species", species);
                }
                inputs.add(cleanInput);
            }
            output.method_10566("Inputs", inputs);
            classroomDetails.add(output);
        }
        clean.method_10566("ClassroomDetails", classroomDetails);
        for (String key : List.of("sample", "design", "hatch", "care",
                                  "ObservedGeneration", "ObservedMutationCount",
                                  "ObservedCareSeconds", "ObservedPurification",
                                  "ObservedEggFood", "ObservedEggSeconds")) {
            if (status.method_10545(key)) {
                // ObservedEggSeconds is clamped here to 0..100000, but the block below overwrites
                // it.
                clean.method_10569(key, Math.max(0, Math.min(100_000, status.method_10550(key))));
            }
        }
        if (status.method_10545("ObservedFood")) {
            clean.method_10569("ObservedFood", Math.max(0, Math.min(3,
                status.method_10550("ObservedFood"))));
        }
        if (status.method_10545("ObservedEggSeconds")) {
            // This later write wins, so the final range for ObservedEggSeconds is -1 to 100000.
            clean.method_10569("ObservedEggSeconds", Math.max(-1, Math.min(100_000,
                status.method_10550("ObservedEggSeconds"))));
        }
        for (String key : List.of("ObservedHealth", "ObservedMaxHealth")) {
            if (status.method_10545(key)) {
                float value = status.method_10583(key);
                // NaN or infinite values become 0, and finite ones are clamped to 0..100000.
                clean.method_10548(key, Float.isFinite(value) ? Math.max(0f, Math.min(100_000f, value)) : 0f);
            }
        }
        clean.method_10556("ObservedSleeping", status.method_10577("ObservedSleeping"));
        clean.method_10556("ObservedEggPaused", status.method_10577("ObservedEggPaused"));
        return new Snapshot(groups, clean);
    }

    private PanelData() {}
}
