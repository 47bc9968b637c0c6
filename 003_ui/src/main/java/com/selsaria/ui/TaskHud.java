/*
 * Draws a compact task panel on the HUD from the client's panel snapshot, as long as no guide
 * display has taken over. The registered callback checks the client and data state, uses TaskView
 * to pick the focused card, and calls layout to place the panel under the boss bars that are
 * showing. It then draws four rows: state and section, task text, progress plus key hints, and a
 * progress bar when a card exists. title and hint pick the course strings, and use the English
 * field only when it is not blank.
 */
package com.selsaria.ui;

import com.selsaria.ui.mixin.BossBarHudAccessor;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Compact in-world reminder that reflects the catalogue focus without requiring an open screen. */
public final class TaskHud {
    /**
     * A width of 0 marks a hidden panel, and the render callback checks for it; bossBottom is
     * reported even when the panel is hidden.
     */
    public record Layout(int x, int y, int width, int height, int bossBottom) {}

    /** Places the panel below the visible boss bars; hidden when it would reach the bottom 45 pixels. */
    public static Layout layout(int screenWidth, int screenHeight, int bossBars) {
        // The loop only counts bars, stopping once they would reach a third of the screen; with
        // height 240 it stops at the fourth bar (12+4×19=88 ≥ 80), and a negative count is treated
        // as zero.
        int visibleBars = 0;
        int bossBottom = 12;
        for (int index = 0; index < Math.max(0, bossBars); index++) {
            visibleBars++;
            bossBottom += 19;
            if (bossBottom >= screenHeight / 3) break;
        }
        // Recomputes the bottom from the count: four bars give 12+3×19+5=74, so y=83, and 83+46 ≤
        // 240−45 keeps the panel visible.
        bossBottom = visibleBars == 0 ? 0 : 12 + (visibleBars - 1) * 19 + 5;
        int y = visibleBars == 0 ? 8 : bossBottom + 9;
        // Keeps an 8-pixel margin each side, capped at 246 and never below 1, so a shown panel
        // can't be confused with the hidden marker.
        int width = Math.min(246, Math.max(1, screenWidth - 16));
        int height = 46;
        return y + height > screenHeight - 45
                ? new Layout(0, 0, 0, 0, bossBottom)
                : new Layout(8, y, width, height, bossBottom);
    }

    public static String title(class_2487 status) {
        String en = status.method_10558("CourseTitleEn");
        return GenomeUiClient.text(status.method_10558("CourseTitle"),
                en.isBlank() ? status.method_10558("CourseTitle") : en);
    }

    public static String hint(class_2487 status) {
        String en = status.method_10558("CourseHintEn");
        return GenomeUiClient.text(status.method_10558("CourseHint"),
                en.isBlank() ? status.method_10558("CourseHint") : en);
    }

    public static void register() {
        HudRenderCallback.EVENT.register((context, delta) -> {
            class_310 minecraft = class_310.method_1551();
            // Returns early unless both client fields are set, the compact view is on, the options
            // flag is off, field_1755 is null, and supported data has been received.
            if (minecraft.field_1687 == null || minecraft.field_1724 == null
                    || !GenomeUiClient.compactVisible() || minecraft.field_1690.field_1842
                    || minecraft.field_1755 != null || !GenomeUiClient.received() || !GenomeUiClient.supported()) return;
            PanelData.Snapshot data = GenomeUiClient.data();
            // A guide display that supports this snapshot replaces the panel.
            if (GuideBridge.display() != null && GuideBridge.display().supports(data)) return;
            class_2487 status = data.status();
            TaskView.Focus focus = TaskView.focus(data);
            PanelData.Card card = TaskView.card(data, focus);
            // With no card and no finished state, the course title is used only when Course033 is
            // set and the title is not blank; otherwise nothing is drawn.
            if (card == null && !focus.finished() && (!status.method_10577("Course033")
                    || status.method_10558("CourseTitle").isBlank())) return;
            int bars = ((BossBarHudAccessor) minecraft.field_1705.method_1740()).genomeUi$bossBars().size();
            Layout layout = layout(context.method_51421(), context.method_51443(), bars);
            if (layout.width() == 0) return;
            PanelStyle.bevel(context, layout.x(), layout.y(), layout.width(), layout.height(), 0xeb192b27);
            // A 2-pixel left stripe is gold for a wrapped-around next task and accent otherwise.
            context.method_25294(layout.x(), layout.y(), layout.x() + 2, layout.y() + layout.height(),
                    focus.next() ? PanelStyle.GOLD : PanelStyle.ACCENT);
            String state = class_2561.method_43471("ui.genome_ui." + (focus.finished()
                    ? "directory_complete" : focus.next() ? "next" : "current")).getString();
            // The chapter/total counter appears only in independent-rooms mode.
            String section = status.method_10577("IndependentRooms") ? status.method_10550("CourseChapter")
                    + "/" + status.method_10550("CourseTotal") : "";
            // Trims the state label to the width left after the right-aligned section text plus 24
            // pixels, so the two never overlap.
            context.method_25303(minecraft.field_1772, minecraft.field_1772.method_27523(state,
                    layout.width() - minecraft.field_1772.method_1727(section) - 24), layout.x() + 8, layout.y() + 5, PanelStyle.MUTED);
            context.method_25303(minecraft.field_1772, section, layout.x() + layout.width()
                    - minecraft.field_1772.method_1727(section) - 8, layout.y() + 5, PanelStyle.ACCENT);
            String task = focus.finished() ? class_2561.method_43471("ui.genome_ui.review_hint").getString()
                    : card == null ? title(status) : GenomeUiClient.text(card.zh(), card.en());
            context.method_25303(minecraft.field_1772, minecraft.field_1772.method_27523(task, layout.width() - 16),
                    layout.x() + 8, layout.y() + 17, PanelStyle.PAPER);
            String action = "[" + GenomeUiClient.KEY.method_16007().getString() + "] "
                    + GenomeUiClient.text("详情", "Details") + " · ["
                    + GenomeUiClient.COMPACT_KEY.method_16007().getString() + "] "
                    + class_2561.method_43471("ui.genome_ui.hide").getString();
            // Progress text such as "3 / 10 · " goes before the key hints only when a card is
            // focused.
            String prefix = card == null ? "" : card.current() + " / " + card.target() + " · ";
            context.method_25303(minecraft.field_1772, minecraft.field_1772.method_27523(prefix + action,
                    layout.width() - 16), layout.x() + 8, layout.y() + 30, PanelStyle.GOLD);
            if (card != null) {
                int width = layout.width() - 16;
                context.method_25294(layout.x() + 8, layout.y() + 43, layout.x() + 8 + width,
                        layout.y() + 44, 0xff30483b);
                // Fill width is width × min(1, current/max(1,target)); with width 230, 3 of 10
                // fills 69 pixels, and a zero target divides by 1 so it cannot fail.
                context.method_25294(layout.x() + 8, layout.y() + 43, layout.x() + 8 + (int) (width * Math.min(1D,
                        (double) card.current() / Math.max(1, card.target()))), layout.y() + 44, PanelStyle.ACCENT);
            }
        });
    }

    private TaskHud() {}
}
