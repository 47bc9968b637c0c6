// Replacement for the core mod's RecipeHandbookData (com.selsaria.phenotype.item): the handbook's care pages and its crafting pages read from the world's recipes, which 001's Flora047Probe reflects on.
package com.selsaria.phenotype.item;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class RecipeHandbookData {
    public record CarePage(class_2561 title, class_2561 body) {}
    public record CraftingPage(class_2960 id, class_1799 output) {}

    private static final List<CarePage> CARE = List.of(
            page("0.4.7 · Purifying salve", "Use the salve on a corrupted creature; each dose is one purification step. The Vine Overlord takes doses only once its seal is broken."),
            page("0.4.7 · Wounds and first aid", "Laceration bleeds one point each second. Animal first aid heals and closes the wound; purity ward and grove resonance prevent it."),
            page("0.4.7 · Feeding", "Compound feed keeps revived animals healthy and feeds the hatchery."),
            page("0.4.7 · Echo companions", "The echo summoning sword calls the ten revived species for a short time; they do not breed and drop nothing."));

    private static CarePage page(String title, String body) { return new CarePage(class_2561.method_43470(title), class_2561.method_43470(body)); }

    public static List<CarePage> carePages() { return CARE; }

    /** One page per loaded recipe of genome_phenotype or paleo_flora, sorted by id. */
    public static List<CraftingPage> craftingPages(class_1937 world) {
        List<CraftingPage> pages = new ArrayList<>();
        for (class_1860<?> recipe : world.method_8433().method_8126()) {
            class_2960 id = recipe.method_8114();
            if (!id.method_12836().equals("genome_phenotype") && !id.method_12836().equals("paleo_flora")) continue;
            pages.add(new CraftingPage(id, recipe.method_8110(world.method_30349()).method_7972()));
        }
        pages.sort(Comparator.comparing(CraftingPage::id, Comparator.comparing(class_2960::toString)));
        return pages;
    }

    private RecipeHandbookData() {}
}
