/*
 * Picks which task card the panel focuses and filters cards into numbered sections for display.
 * focus applies a fixed priority: the guide's tracked card, then the island049 group in
 * independent-rooms mode, then the first group, and each step only accepts cards that are neither
 * done nor locked. card turns a Focus into a card or null, and token folds the focus and status
 * into one string. The remaining helpers read classroom details from status and build readable
 * item, species and input names.
 */
package com.selsaria.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Catalogue focus and section filter for the task panel. */
public final class TaskView {
    /**
     * Group and index are −1 when nothing applies; next marks a task chosen after the active
     * number wrapped around.
     */
    public record Focus(int group, int index, boolean next, boolean finished) {}
    /**
     * Inclusive upper task numbers for sections 1–6: 1–12 map to 1, 13–18 to 2, up to 52–57 to 6;
     * anything else gives 0.
     */
    public static final int[] SECTION_ENDS = {12, 18, 25, 34, 51, 57};
    public static int section(int number) {
        for (int i = 0; i < SECTION_ENDS.length; i++)
            if (number > 0 && number <= SECTION_ENDS[i]) return i + 1;
        return 0;
    }
    public static Focus focus(PanelData.Snapshot data) {
        class_2487 status = data.status();
        List<PanelData.Group> groups = data.groups();
        GuideBridge.Display display = GuideBridge.display();
        // The tracked card is searched in every group, but it is ignored if it is done or locked.
        if (display != null && display.supports(data) && display.trackedCard() != null) {
            String id = display.trackedCard().id();
            for (int g = 0; g < groups.size(); g++) for (int c = 0; c < groups.get(g).cards().size(); c++)
                if (groups.get(g).cards().get(c).id().equals(id) && !groups.get(g).cards().get(c).done()
                        && !groups.get(g).cards().get(c).locked()) return new Focus(g, c, false, false);
        }
        // If no island049 group exists, this loop finds nothing and falls through to the
        // first-group rule.
        if (status.method_10577("IndependentRooms")) for (int g = 0; g < groups.size(); g++) {
            if (!groups.get(g).id().equals("genome_phenotype:island049")) continue;
            List<PanelData.Card> cards = groups.get(g).cards();
            int active = status.method_10550("ActiveTaskNumber");
            // An active task that is not yet done wins outright.
            if (active > 0 && !status.method_10577("ActiveTaskDone")) for (int c = 0; c < cards.size(); c++)
                if (TaskPanelScreen.taskNumber(cards.get(c).id()) == active)
                    return new Focus(g, c, false, false);
            // Pass 0 looks for open tasks numbered above the active one, and pass 1 wraps to the
            // lower ones: with active 7, open 9 is chosen before open 3. With active 0, only pass
            // 0 can match.
            for (int pass = 0; pass < 2; pass++) for (int c = 0; c < cards.size(); c++) {
                int number = TaskPanelScreen.taskNumber(cards.get(c).id());
                if (number > 0 && !cards.get(c).done() && !cards.get(c).locked()
                        && (pass == 0 ? number > active : number <= active))
                    return new Focus(g, c, active > 0, false);
            }
            return new Focus(g, -1, false, true);
        }
        if (!groups.isEmpty()) {
            List<PanelData.Card> cards = groups.get(0).cards();
            for (int c = 0; c < cards.size(); c++) if (!cards.get(c).done() && !cards.get(c).locked())
                return new Focus(0, c, false, false);
            // With no open card, finished is true only when the group has cards and all are done;
            // locked cards that are not done keep it false.
            return new Focus(0, -1, false, !cards.isEmpty() && cards.stream().allMatch(PanelData.Card::done));
        }
        return new Focus(-1, -1, false, false);
    }
    /**
     * Two calls return equal strings only when the map, active task, its done flag and the
     * resulting focus all match.
     */
    public static String token(PanelData.Snapshot data) {
        Focus f = focus(data);
        class_2487 s = data.status();
        return s.method_10558("MapId") + "/" + s.method_10550("ActiveTaskNumber") + "/"
                + s.method_10577("ActiveTaskDone") + "/" + f.group() + "/" + f.index() + "/" + f.finished();
    }
    public static PanelData.Card card(PanelData.Snapshot data, Focus f) {
        return f.group() < 0 || f.group() >= data.groups().size() || f.index() < 0
                || f.index() >= data.groups().get(f.group()).cards().size() ? null
                : data.groups().get(f.group()).cards().get(f.index());
    }
    /**
     * Returns indices into group.cards(), not the cards themselves, as an unmodifiable list.
     */
    public static List<Integer> visible(PanelData.Group group, int part) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < group.cards().size(); i++) {
            PanelData.Card card = group.cards().get(i);
            // Archipelago parts filter by the Chinese title tag, part 4 shows done cards, and any
            // other part shows all; other groups use part 0 for all, and cards with no task number
            // appear only there.
            boolean wanted = group.id().equals("echoes:archipelago") ? switch (part) {
                case 1 -> card.zh().startsWith("【主线】");
                case 2 -> card.zh().startsWith("【支线】");
                case 3 -> card.zh().startsWith("【后记】");
                case 4 -> card.done();
                default -> true;
            } : part == 0 || section(TaskPanelScreen.taskNumber(card.id())) == part;
            if (wanted) rows.add(i);
        }
        return List.copyOf(rows);
    }
    public static class_2487 details(PanelData.Snapshot data, int number) {
        // Reads the list of compound tags (type 10) and returns the first entry whose Number
        // matches, or an empty compound.
        for (class_2520 tag : data.status().method_10554("ClassroomDetails", 10))
            if (((class_2487) tag).method_10550("Number") == number) return ((class_2487) tag).method_10553();
        return new class_2487();
    }
    public static String itemName(String id) {
        class_2960 key = class_2960.method_12829(id);
        // Gives "?" when the id doesn't parse, the translated name when the registry has the key,
        // and the raw id otherwise.
        return key == null ? "?" : class_7923.field_41178.method_10250(key)
                ? class_2561.method_43471(class_7923.field_41178.method_10223(key).method_7876()).getString() : id;
    }
    public static String speciesName(String id) {
        // Bare ids get the genome_phenotype namespace, so "fox" becomes the key
        // "entity.genome_phenotype.fox".
        String full = id.contains(":") ? id : "genome_phenotype:" + id;
        return class_2960.method_12829(full) == null ? "?" : class_2561.method_43471("entity."
                + full.replace(':', '.')).getString();
    }
    public static String inputName(class_2487 input) {
        String item = itemName(input.method_10558("Item"));
        if (!input.method_10558("Species").isEmpty()) item += " (" + speciesName(input.method_10558("Species")) + ")";
        // Produces e.g. "name (species) ×4"; the species part is left out when that field is
        // empty.
        return item + " ×" + input.method_10550("Count");
    }
    private TaskView() {}
}
