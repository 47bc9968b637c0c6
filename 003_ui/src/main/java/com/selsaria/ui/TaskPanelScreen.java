/*
 * Draws and drives a task journal window: a story header, a toolbar, a chapter filter row, a task
 * list beside a detail pane (or a status page instead), and three footer action buttons. layout
 * sizes everything from the screen size, and method_25426 builds the buttons from that layout.
 * Each method_25394 call re-reads GenomeUiClient.data(), re-syncs the focus through follow(),
 * updates button labels and states, and draws the body. The fields group, selected, scroll,
 * section and detailScroll are shared view state: buttons, clicks and wheel events change them,
 * and rendering clamps them back into range. When guided() holds, the footer buttons call
 * GuideBridge.display(); otherwise they send trigger commands to the server.
 */
package com.selsaria.ui;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_7919;

public final class TaskPanelScreen extends class_437 {
    /** Main-window layout derived from the screen size. */
    public record Layout(
            int x,
            int y,
            int w,
            int h,
            int button,
            int rows,
            int toolbarY,
            int filterY,
            int bodyY,
            int bodyH,
            int listW,
            int rowH,
            int footerY,
            int heroH) {}

    /**
     * The window is the screen size minus a 6 px margin on each side, held between 160x150 and
     * 600x392, and centred. All rows stack below the title strip. Example at 854x480: w=600,
     * h=392, x=127, y=44, heroH=42, toolbarY=111, filterY=134, bodyY=155, footerY=402, bodyH=243,
     * rowH=28, rows=8, button=143 and listW=186. A window shorter than 240 px switches to the
     * compact 24 px header and 18 px rows.
     */
    public static Layout layout(int width, int height) {
        int w = Math.max(160, Math.min(600, width - 12));
        int h = Math.max(150, Math.min(392, height - 12));
        int x = (width - w) / 2;
        int y = (height - h) / 2;
        int heroH = h < 240 ? 24 : 42;
        int toolbarY = y + 22 + heroH + 3;
        int filterY = toolbarY + 23;
        int bodyY = filterY + 21;
        int footerY = y + h - 34;
        int bodyH = Math.max(12, footerY - bodyY - 4);
        int rowH = h < 240 ? 18 : 28;
        // button splits the inner width into four toolbar slots with 4 px gaps. rows is at least
        // 1, so the list loop always gets one row even when bodyH is tiny. listW is a third of the
        // width, held between 98 and 186.
        return new Layout(x, y, w, h, (w - 28) / 4, Math.max(1, bodyH / rowH), toolbarY, filterY, bodyY, bodyH, Math.min(186, Math.max(98, w / 3)), rowH, footerY, heroH);
    }

    private Layout layout;
    /**
     * -1 means the status page is shown instead of a task group. Otherwise it indexes
     * GenomeUiClient.data().groups(), and it can go stale after a refresh, so every reader
     * range-checks it.
     */
    private int group = -1;
    /**
     * Index into the current group's card list, not into the filtered visible() list.
     */
    private int selected;
    /**
     * Row offset into visible(). It is only clamped during renderTasks, so wheel events may push
     * it out of range in between.
     */
    private int scroll;
    /**
     * One scroll offset shared by every paragraph() call, whether that is the detail pane, the
     * status page or a message. It is reset whenever the content changes.
     */
    private int detailScroll;
    /**
     * Filter chapter passed to TaskView.visible. It cycles through 0..4 for the archipelago group
     * and 0..6 otherwise.
     */
    private int section;
    /**
     * Last TaskView.token seen. follow() only moves the view when this changes, so user browsing
     * is not overridden on every frame.
     */
    private String focusToken = "";
    private class_4185 travel;
    private class_4185 home;
    private class_4185 kit;
    private class_4185 chapter;

    public TaskPanelScreen() {
        super(class_2561.method_43471("screen.genome_ui.title"));
    }

    /**
     * Takes a Chinese/English string pair and lets GenomeUiClient.text pick the one to show.
     */
    private String t(String zh, String en) { return GenomeUiClient.text(zh, en); }

    /**
     * Resolves a translation key under the ui.genome_ui. prefix into a plain string.
     */
    private static String tr(String key, Object... args) {
        return class_2561.method_43469("ui.genome_ui." + key, args).getString();
    }

    @Override
    protected void method_25426() {
        // The layout is recomputed here. The language callback calls method_37067 and then this
        // method again, which rebuilds every button with fresh labels.
        layout = layout(field_22789, field_22790);
        int buttonX = layout.x + 8;
        int topY = layout.toolbarY;
        int buttonW = layout.button;
        // The status button returns to the status page (group -1) but keeps the list scroll and
        // selection as they were.
        method_37063(PanelStyle.button(class_2561.method_43470(t("概况", "Status")), buttonX, topY, buttonW, 20, b -> { group = -1; detailScroll = 0; }, false));
        // Each press moves to the next group and wraps from the last back to 0. From -1 it lands
        // on 0, so only the status button returns to -1. With no groups it stays at -1.
        method_37063(PanelStyle.button(class_2561.method_43470(guided() ? t("任务分组", "Task groups") : tr("courses")), buttonX + buttonW + 4, topY, buttonW, 20, b -> {
            List<PanelData.Group> groups = GenomeUiClient.data().groups();
            group = groups.isEmpty() ? -1 : (group + 1) % groups.size();
            detailScroll = 0;
            scroll = 0;
            selected = 0;
            section = 0;
            if (group >= 0) {
                List<PanelData.Card> cards = groups.get(group).cards();
                // Preselects the first card that is neither done nor locked. If every card is done
                // or locked, selected stays 0.
                for (int i = 0; i < cards.size(); i++)
                    if (!cards.get(i).done() && !cards.get(i).locked()) { selected = i; break; }
                reveal();
            }
        }, false));
        method_37063(PanelStyle.button(class_2561.method_43470(t("刷新", "Refresh")), buttonX + 2 * (buttonW + 4), topY, buttonW, 20, b -> GenomeUiClient.refresh(), false));
        class_4185 language = method_37063(PanelStyle.button(class_2561.method_43470(GenomeUiClient.languageLabel()), buttonX + 3 * (buttonW + 4), topY, buttonW, 20, b -> {
            // The button is switched off until the language change finishes. The rebuild only
            // happens if field_22787.field_1755 still refers to this screen, so a closed or
            // replaced screen is not re-initialised. The work is posted through
            // field_22787.execute.
            b.field_22763 = false;
            GenomeUiClient.cycleLanguage().whenComplete((value, throwable) -> field_22787.execute(() -> {
                if (field_22787.field_1755 == this) { method_37067(); method_25426(); }
            }));
        }, false));
        language.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.genome_ui.language")));
        // A rebuilt button stays off while GenomeUiClient.changingLanguage() reports a change in
        // progress.
        language.field_22763 = !GenomeUiClient.changingLanguage();

        chapter = method_37063(PanelStyle.button(
                class_2561.method_43470(tr("section.0")),
                buttonX, layout.filterY, layout.listW - 4, 18, b -> {
                    // After cycling the section, selection jumps to the first card that passes the
                    // new filter, so the detail pane never shows a hidden card. If nothing is
                    // visible, the old selected value is kept.
                    section = (section + 1) % (islandGroup() ? 5 : 7);
                    detailScroll = 0;
                    scroll = 0;
                    List<Integer> visible = visible();
                    if (!visible.isEmpty()) selected = visible.get(0);
                }, false));
        method_37063(PanelStyle.button(class_2561.method_43470(guided() ? t("收起面板 [U]", "Close panel [U]") : tr("compact_button", GenomeUiClient.COMPACT_KEY.method_16007().getString())),
                layout.x + layout.w - 112, layout.filterY, 104, 18, button -> {
                    // In guided mode this button calls method_25419. Otherwise it switches to the
                    // compact view.
                    if (guided()) method_25419(); else GenomeUiClient.showCompact();
                }, false));

        // Three footer buttons split the inner width with 6 px gaps. At w=600 each is 190 px wide,
        // spanning x+8 to x+598.
        int actionW = (layout.w - 28) / 3;
        travel = method_37063(PanelStyle.button(class_2561.method_43470(t("前往任务", "Go to task")), buttonX, layout.footerY, actionW, 20, button -> {
            if (guided()) {
                PanelData.Card card = selectedCard();
                if (card != null) GuideBridge.display().track(card);
                method_25419();
            } else jump(selectedNumber());
        }, true));
        home = method_37063(PanelStyle.button(class_2561.method_43470(t("返回总览", "Return to hub")), buttonX + actionW + 6, layout.footerY, actionW, 20, button -> {
            if (guided()) {
                GuideBridge.display().automatic();
                method_25419();
            } else jump(99);
        }, false));
        kit = method_37063(PanelStyle.button(class_2561.method_43470(t("补前置", "Refill inputs")), buttonX + 2 * (actionW + 6), layout.footerY, actionW, 20, button -> {
            if (guided()) {
                GuideBridge.display().toggleMap();
            } else if (field_22787.field_1724 != null) {
                // Sends the kit trigger as a chat command through the player's field_3944. The
                // screen only calls method_25419 when a player exists.
                field_22787.field_1724.field_3944.method_45730("trigger g049_kit set 1");
                method_25419();
            }
        }, false));
        kit.method_47400(class_7919.method_47407(class_2561.method_43470(tr("refill_tip"))));
    }

    /** Task IDs end in a two-digit number; anything outside 1..57 maps to 0. */
    public static int taskNumber(String id) {
        // The id must match the exact prefix and exactly two digits.
        // "genome_phenotype:island049/07" gives 7, while "/00", "/58" and "/7" all give 0.
        if (id == null || !id.matches("genome_phenotype:island049/[0-9]{2}")) return 0;
        int value = Integer.parseInt(id.substring(id.lastIndexOf('/') + 1));
        return value >= 1 && value <= 57 ? value : 0;
    }

    private List<Integer> visible() {
        List<PanelData.Group> groups = GenomeUiClient.data().groups();
        // Returns card indices of the current group that pass the section filter. It is empty when
        // group is -1 or out of range.
        return group >= 0 && group < groups.size() ? TaskView.visible(groups.get(group), section) : List.of();
    }

    /**
     * Bounds checks guard against group or selected pointing past data that shrank after a
     * refresh. Each failure returns 0, which jump and the enabled checks treat as "no task".
     */
    private int selectedNumber() {
        List<PanelData.Group> groups = GenomeUiClient.data().groups();
        if (group < 0 || group >= groups.size()) return 0;
        List<PanelData.Card> cards = groups.get(group).cards();
        return selected >= 0 && selected < cards.size() ? taskNumber(cards.get(selected).id()) : 0;
    }

    private PanelData.Card selectedCard() {
        List<PanelData.Group> groups = GenomeUiClient.data().groups();
        if (group < 0 || group >= groups.size()) return null;
        List<PanelData.Card> cards = groups.get(group).cards();
        return selected >= 0 && selected < cards.size() ? cards.get(selected) : null;
    }

    private boolean islandGroup() {
        List<PanelData.Group> groups = GenomeUiClient.data().groups();
        return group >= 0
                && group < groups.size()
                && groups.get(group).id().equals("echoes:archipelago");
    }

    /**
     * All three conditions are needed: a GuideBridge display exists, the status flag
     * IndependentRooms is off, and the display accepts the current data. It is re-evaluated each
     * time, so the mode can change between frames.
     */
    private boolean guided() {
        return GuideBridge.display() != null
                && !GenomeUiClient.data().status().method_10577("IndependentRooms")
                && GuideBridge.display().supports(GenomeUiClient.data());
    }

    private void reveal() {
        // Scrolls just far enough for the selected card to be the last visible row. Example: the
        // card is at visible position 10 with 8 rows, so scroll becomes 3 and rows 3..10 are
        // shown. If the card is filtered out, indexOf returns -1 and scroll becomes 0.
        scroll = Math.max(0, visible().indexOf(selected) - layout.rows + 1);
        detailScroll = 0;
    }

    private void follow() {
        PanelData.Snapshot data = GenomeUiClient.data();
        String token = TaskView.token(data);
        // Runs only when the snapshot's token differs from the last one. Manual navigation
        // therefore holds until the data's focus actually changes.
        if (token.equals(focusToken)) return;
        focusToken = token;
        TaskView.Focus focus = TaskView.focus(data);
        group = focus.group();
        // A negative focus index is clamped to 0. The archipelago group starts at section 1, and
        // every other group starts at section 0.
        selected = Math.max(0, focus.index());
        section = islandGroup() ? 1 : 0;
        reveal();
    }

    private void jump(int number) {
        // Only 99 or a valid task number 1..57 is sent, and only when a player exists. Any other
        // value is silently ignored and the screen stays open.
        if (field_22787.field_1724 != null && (number == 99 || number >= 1 && number <= 57)) {
            field_22787.field_1724.field_3944.method_45730("trigger g049_jump set " + number);
            method_25419();
        }
    }

    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        // The compact key is checked before the panel key, so a key bound to both opens the
        // compact view.
        if (GenomeUiClient.COMPACT_KEY.method_1417(key, scan)) { GenomeUiClient.showCompact(); return true; }
        if (GenomeUiClient.KEY.method_1417(key, scan)) { method_25419(); return true; }
        return super.method_25404(key, scan, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // follow() waits for the first server data, so an empty snapshot cannot reset the view.
        if (GenomeUiClient.received()) follow();
        method_25420(context);
        PanelStyle.bevel(context, layout.x, layout.y, layout.w, layout.h, PanelStyle.BASE);
        PanelStyle.helix(context, layout.x + 10, layout.y + 6);
        context.method_25303(field_22793, tr("journal"), layout.x + 27, layout.y + 7, PanelStyle.PAPER);
        PanelData.Snapshot data = GenomeUiClient.data();
        class_2487 status = data.status();
        TaskView.Focus focus = TaskView.focus(data);
        PanelData.Card focused = TaskView.card(data, focus);
        int heroY = layout.y + 23;
        PanelStyle.bevel(context, layout.x + 8, heroY, layout.w - 16, layout.heroH, PanelStyle.PANEL);
        String line = (guided()
                ? t(focus.finished() ? "群岛往事 · " : "此刻的故事 · ", focus.finished() ? "Island memories · " : "Current story · ")
                : tr(focus.finished() ? "directory_complete" : focus.next() ? "next" : "current"))
                + (focused == null ? tr("free_browse") : t(focused.zh(), focused.en()));
        // Strings are cut to the header width with method_27523. The second hint line only appears
        // in the tall 42 px header.
        context.method_25303(field_22793, field_22793.method_27523(line, layout.w - 36), layout.x + 16, heroY + 5, PanelStyle.GOLD);
        if (layout.heroH >= 40) context.method_25303(field_22793, field_22793.method_27523(guided()
                ? t("线索与往事会留下，随时回来翻阅。", "Clues and memories remain here for you to revisit.")
                : tr(focus.finished() ? "review_hint" : focus.next() ? "next_hint" : "browse_hint"), layout.w - 36), layout.x + 16, heroY + 19, PanelStyle.MUTED);
        // The progress bar shows done cards over total cards in the focus group. Multiplying
        // before dividing keeps precision: 12 of 30 done at barW 564 gives 225 px. The empty-list
        // check avoids dividing by zero.
        if (focus.group() >= 0) {
            List<PanelData.Card> cards = data.groups().get(focus.group()).cards();
            int done = (int) cards.stream().filter(PanelData.Card::done).count();
            int barW = layout.w - 36;
            context.method_25294(layout.x + 16, heroY + layout.heroH - 4, layout.x + 16 + barW, heroY + layout.heroH - 2, 0xFF182B24);
            if (!cards.isEmpty()) context.method_25294(layout.x + 16, heroY + layout.heroH - 4, layout.x + 16 + barW * done / cards.size(), heroY + layout.heroH - 2, PanelStyle.ACCENT);
        }

        boolean independent = status.method_10577("IndependentRooms");
        // In non-guided mode the footer buttons are visible only when IndependentRooms is set. The
        // guided block below overrides these values on the same frame.
        travel.field_22764 = home.field_22764 = kit.field_22764 = independent;
        travel.field_22763 = selectedNumber() > 0;
        home.field_22763 = GenomeUiClient.received();
        // Refill is enabled only for the task the server reports as active and not yet done. It
        // must also be the selected card.
        kit.field_22763 = selectedNumber() > 0 && selectedNumber() == status.method_10550("ActiveTaskNumber") && !status.method_10577("ActiveTaskDone");
        // The label switches to travel_next only when the selected card is the focus card, in the
        // focus group, and the focus says next.
        travel.method_25355(class_2561.method_43470(focus.next() && selected == focus.index() && group == focus.group() ? tr("travel_next") : t("前往任务", "Go to task")));
        if (guided()) {
            PanelData.Card card = selectedCard();
            travel.field_22764 = home.field_22764 = kit.field_22764 = true;
            travel.field_22763 = card != null && GuideBridge.display().canTrack(card);
            home.field_22763 = true;
            kit.field_22763 = true;
            travel.method_25355(class_2561.method_43471("ui.echoes_guide.track"));
            home.method_25355(class_2561.method_43471("ui.echoes_guide.auto"));
            kit.method_25355(class_2561.method_43471("ui.echoes_guide.map_toggle"));
            kit.method_47400(null);
        }
        // The chapter button appears only for the archipelago group or the
        // genome_phenotype:island049 group. renderTasks draws the group title in its place
        // otherwise.
        chapter.field_22764 = islandGroup() || group >= 0 && group < data.groups().size() && data.groups().get(group).id().equals("genome_phenotype:island049");
        // The island label arrays have five entries, matching the modulo 5 cycle used for
        // islandGroup(). Other groups use the section.N translation keys.
        chapter.method_25355(class_2561.method_43470(islandGroup() ? t(
                new String[]{"全部故事","主线","伙伴支线","结局后记","已完成"}[section],
                new String[]{"All stories","Main story","Companion sides","Epilogues","Completed"}[section]) : tr("section." + section)));

        // The body branches are tried in order: no protocol support, data not yet received, a
        // valid group's task list, and finally the status page.
        if (!GenomeUiClient.supported()) {
            paragraph(context, t("此服务器未提供任务接口。请安装配套主模组，或接入相同的任务协议。", "This server does not offer the task API. Install the matching core mod or a compatible server provider."), layout.x + 12, layout.bodyY, layout.w - 24, layout.bodyH, PanelStyle.MUTED);
        } else if (!GenomeUiClient.received()) {
            paragraph(context, t("正在读取服务端进度…", "Reading server progress…"), layout.x + 12, layout.bodyY, layout.w - 24, layout.bodyH, PanelStyle.MUTED);
        } else if (group >= 0 && group < data.groups().size()) {
            renderTasks(context, data);
        } else {
            PanelStyle.bevel(context, layout.x + 8, layout.bodyY, layout.w - 16, layout.bodyH, PanelStyle.PAPER);
            paragraph(context, status(status), layout.x + 13, layout.bodyY + 4, layout.w - 26, layout.bodyH - 8, PanelStyle.INK);
        }

        // Widgets are drawn after the panels so the buttons appear on top. The footer hint is
        // drawn last of all.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, field_22793.method_27523(guided()
                ? t("[U]收起面板 · 滚轮翻阅 · [N]显示／隐藏小地图", "[U] Close · Scroll to read · [N] Toggle minimap")
                : tr("footer", GenomeUiClient.KEY.method_16007().getString(), GenomeUiClient.COMPACT_KEY.method_16007().getString()), layout.w - 16),
                layout.x + 8, layout.y + layout.h - 11, PanelStyle.MUTED);
    }

    private void renderTasks(class_332 context, PanelData.Snapshot data) {
        PanelData.Group current = data.groups().get(group);
        List<PanelData.Card> cards = current.cards();
        List<Integer> visible = visible();
        if (visible.isEmpty()) {
            paragraph(context, tr("no_tasks"), layout.x + 12, layout.bodyY, layout.w - 24, layout.bodyH, PanelStyle.MUTED);
            return;
        }
        // selected is clamped to the full card list, not to visible(), so it may point at a
        // filtered-out card. scroll is limited so the last page is still full.
        selected = class_3532.method_15340(selected, 0, cards.size() - 1);
        scroll = class_3532.method_15340(scroll, 0, Math.max(0, visible.size() - layout.rows));
        if (!chapter.field_22764) context.method_25303(field_22793, field_22793.method_27523(t(current.zh(), current.en()), layout.w - 140), layout.x + 10, layout.filterY + 4, PanelStyle.MUTED);
        for (int row = 0; row < layout.rows && row + scroll < visible.size(); row++) {
            int index = visible.get(row + scroll);
            int y = layout.bodyY + row * layout.rowH;
            PanelData.Card card = cards.get(index);
            // The selected row gets a darker fill plus a 2 px gold stripe on its left edge.
            PanelStyle.bevel(context, layout.x + 8, y, layout.listW - 4, layout.rowH - 2, index == selected ? 0xFF41614C : PanelStyle.PANEL);
            if (index == selected) context.method_25294(layout.x + 8, y, layout.x + 10, y + layout.rowH - 2, PanelStyle.GOLD);
            boolean tracked = guided() && GuideBridge.display().tracked(card.id());
            // Marker precedence is tracked, then done, then locked, then plain. A done card that
            // is tracked shows as tracked.
            String prefix = tracked ? "◆ " : card.done() ? "✓ " : card.locked() ? "◇ " : "· ";
            context.method_25303(field_22793, field_22793.method_27523(prefix + t(card.zh(), card.en()), layout.listW - 20), layout.x + 14, y + 4, tracked ? PanelStyle.GOLD : card.done() ? PanelStyle.ACCENT : PanelStyle.PAPER);
            // The progress sub-line fits only in 28 px rows, so the compact 18 px layout omits it.
            if (layout.rowH >= 26) context.method_25303(field_22793, card.current() + " / " + card.target(), layout.x + 14, y + 16, PanelStyle.MUTED);
        }
        // The detail pane sits right of the list with an 8 px outer margin. At w=600 and listW=186
        // it starts at x+195 and is 397 px wide.
        int detailX = layout.x + layout.listW + 9, detailW = layout.w - layout.listW - 17;
        int pad = layout.bodyH < 40 ? 3 : 7;
        PanelStyle.bevel(context, detailX, layout.bodyY, detailW, layout.bodyH, PanelStyle.PAPER);
        PanelData.Card card = cards.get(selected);
        String body = t(card.zh(), card.en()) + "\n" + card.current() + " / " + card.target() + " · "
                + tr(card.done() ? "done" : card.locked() ? "locked" : "available") + "\n\n"
                + (guided() ? t("故事与线索", "Story and clues") : tr("operation")) + "\n" + t(card.hintZh(), card.hintEn());
        // The extra sections appear only when TaskView.details returns a non-empty compound for
        // this task number.
        class_2487 details = TaskView.details(data, taskNumber(card.id()));
        if (!details.method_33133()) {
            body += "\n\n" + tr("inputs_heading") + "\n";
            var inputs = details.method_10554("Inputs", 10);
            if (inputs.isEmpty()) body += tr("prepared_scene");
            else for (var input : inputs) body += "• " + TaskView.inputName((class_2487) input) + "\n";
            String kind = details.method_10558("Kind");
            String ref = details.method_10558("Resource");
            // The three kinds hatched, sample and template name a species; any other kind names an
            // item. The result fills the goal.<kind> translation along with the Needed count.
            String resource = kind.equals("hatched") || kind.equals("sample") || kind.equals("template")
                    ? TaskView.speciesName(ref) : TaskView.itemName(ref);
            body += "\n\n" + tr("completion_heading") + "\n"
                    + tr("goal." + kind, resource, details.method_10550("Needed"));
        }
        paragraph(context, body, detailX + pad, layout.bodyY + pad, detailW - 2 * pad, layout.bodyH - 2 * pad, PanelStyle.INK);
    }

    /**
     * Builds the status page as one newline-separated string. Optional blocks appear only when
     * their flag or key is present in the status compound.
     */
    private String status(class_2487 status) {
        String text = tr("status_heading") + "\n" + t("当前地图: ", "Current map: ")
                + t(status.method_10558("MapTitleZh"), status.method_10558("MapTitleEn")) + "\n"
                + t("维度: ", "Dimension: ") + status.method_10558("Dimension") + "\n";
        if (status.method_10577("MapMissing")) text += t("任务数据包缺失：原进度保留，请联系地图作者。\n",
                "Task datapack missing: progress retained; contact the author.\n");
        if (status.method_10577("Truncated")) text += t("目录超出安全显示上限，请拆分章节。\n",
                "Catalog exceeds safe display limits; split chapters.\n");
        // Player health and food come from the local player, not the status compound, and are
        // skipped when there is no player.
        if (field_22787.field_1724 != null) text += t("你的生命: ", "Your health: ") + Math.round(field_22787.field_1724.method_6032())
                + "/" + Math.round(field_22787.field_1724.method_6063()) + t("  饥饿: ", "  Food: ")
                + field_22787.field_1724.method_7344().method_7586() + "/20\n";
        text += t("采样 / 设计 / 孵化 / 照护: ", "Samples / designs / hatches / care: ")
                + status.method_10550("sample") + " / " + status.method_10550("design") + " / "
                + status.method_10550("hatch") + " / " + status.method_10550("care") + "\n\n";
        if (status.method_10577("Course033")) {
            text += t("任务完成: ", "Tasks completed: ") + status.method_10550("CourseChapter") + " / "
                    + status.method_10550("CourseTotal") + "\n\n";
        }
        if (status.method_10545("ObservedSpecies")) {
            text += t("观察对象: ", "Observed species: ")
                    + TaskView.speciesName(status.method_10558("ObservedSpecies")) + "\n"
                    + t("生命: ", "Health: ") + Math.round(status.method_10583("ObservedHealth")) + "/"
                    + Math.round(status.method_10583("ObservedMaxHealth")) + "\n";
            text += t("代数 / 突变数: ", "Generation / mutations: ")
                    + status.method_10550("ObservedGeneration") + " / " + status.method_10550("ObservedMutationCount") + "\n";
            text += t("麻醉休息: ", "Sedated: ")
                    + (status.method_10577("ObservedSleeping") ? t("是", "yes") : t("否", "no")) + "\n"
                    + t("运动: ", "Motion: ")
                    + t(status.method_10558("ObservedMotion"), status.method_10558("ObservedMotionKey")) + "\n";
            if (status.method_10545("ObservedOwner")) {
                text += t("认主: ", "Ownership: ")
                        + t(status.method_10558("ObservedOwner"), status.method_10558("ObservedOwnerKey")) + "\n";
            }
            if (status.method_10545("ObservedPredatorMood")) {
                text += t("捕食者状态: ", "Predator state: ")
                        + t(status.method_10558("ObservedPredatorMood"), status.method_10558("ObservedPredatorMoodKey")) + "\n";
            }
            if (status.method_10545("ObservedFood")) {
                text += t("照护储备: ", "Care reserves: ") + status.method_10550("ObservedFood") + "/3\n";
            }
            if (status.method_10545("ObservedCareSeconds")) {
                text += t("采集等待: ", "Grooming wait: ") + status.method_10550("ObservedCareSeconds")
                        + t("秒", "s") + "\n";
            }
            if (status.method_10545("ObservedEggFood")) {
                text += t("产蛋储备 / 剩余: ", "Egg reserves / remaining: ")
                        + status.method_10550("ObservedEggFood") + "/3 · "
                        + (status.method_10550("ObservedEggSeconds") < 0
                                ? t("未启动", "not started")
                                : status.method_10550("ObservedEggSeconds") + t("秒", "s"))
                        + " · "
                        + (status.method_10577("ObservedEggPaused")
                                ? t("暂停", "paused") : t("计时中", "active"))
                        + "\n";
            }
            if (status.method_10545("ObservedPurification")) {
                text += t("净化剂数: ", "Purification doses: ")
                        + status.method_10550("ObservedPurification") + "/3\n";
            }
        } else text += t("使用生态观察器选择动物；只显示同维度64格内的活体。",
                "Select an animal with the analyzer. Only live subjects within 64 blocks in the same dimension are shown.");
        return text + "\n\n" + t("完成与奖励由服务端判定，刷新不会发奖励。",
                "Completion and rewards are controlled by the server; refreshing does not grant rewards.");
    }

    /**
     * Wraps text to at least 20 px at 11 px per line, and shows at least one line. The shared
     * detailScroll is clamped here, so out-of-range wheel input corrects itself on the next frame.
     * Example: 30 lines in 243 px gives 22 visible lines and an offset of 0..8.
     */
    private void paragraph(class_332 context, String text, int x, int y, int width, int height, int color) {
        List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(text), Math.max(20, width));
        int max = Math.max(1, height / 11);
        detailScroll = class_3532.method_15340(detailScroll, 0, Math.max(0, lines.size() - max));
        // Drawing is bracketed by method_44379 and method_44380 with the paragraph box, so wrapped
        // lines do not spill outside it.
        context.method_44379(x, y, x + width, y + Math.max(1, height));
        for (int i = detailScroll; i < Math.min(lines.size(), detailScroll + max); i++)
            context.method_51430(field_22793, lines.get(i), x, y + (i - detailScroll) * 11, color, false);
        context.method_44380();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        List<Integer> visible = visible();
        if (button == 0 && mouseX >= layout.x + 8 && mouseX < layout.x + layout.listW + 4
                && mouseY >= layout.bodyY && mouseY < layout.bodyY + layout.bodyH) {
            // A click with button 0 in the list column picks a row by dividing its distance from
            // bodyY by rowH. Example: mouseY 215 with bodyY 155 and rowH 28 gives row 2, which
            // maps to visible[scroll + 2]. Clicks below the last card fall through to super.
            int row = (int) (mouseY - layout.bodyY) / layout.rowH;
            if (row < layout.rows && scroll + row < visible.size()) {
                selected = visible.get(scroll + row);
                detailScroll = 0;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // The wheel scrolls the list by one row per event when the pointer is over the list and a
        // group is open. Anywhere else it scrolls the paragraph. A positive amount moves up.
        // Neither value is clamped here, and the event is always reported as handled.
        if (mouseX >= layout.x && mouseX < layout.x + layout.listW + 4 && mouseY >= layout.bodyY
                && mouseY < layout.bodyY + layout.bodyH && group >= 0) scroll += amount > 0 ? -1 : 1;
        else detailScroll += amount > 0 ? -1 : 1;
        return true;
    }
}
