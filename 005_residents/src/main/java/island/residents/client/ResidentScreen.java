/*
 * Client-side dialog for one resident entity, drawn from a JSON snapshot passed to the constructor
 * and replaced through update(). method_25426 works out the panel and body geometry and adds the
 * buttons for the active tab. method_25394 draws the header, the entity preview and a clipped,
 * scrollable body, and stores the measured content height that method_25401 uses to clamp
 * scrolling. Buttons go through action(), which sends the entity id, an action type and sometimes
 * the selected id over ResidentNetwork.ACTION. The selected string is shared: it holds a quest id
 * on quest tabs and a topic key on tab 0. The tick handler closes the screen when the resident is
 * lost and otherwise sends a "presence" action every 60 ticks.
 */
package island.residents.client;

import com.google.gson.JsonObject;

import island.residents.ResidentEntity;
import island.residents.ResidentNetwork;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_2477;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_5481;

public final class ResidentScreen extends class_437 {
    /**
     * Set true only around the entity preview call in render and cleared in a finally block, so it
     * is false at every other moment.
     */
    public static boolean previewing;
    private JsonObject data;
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    /**
     * Index into TABS: 0 is talk, 1 to 3 and 5 are quest lists, 4 is supplies; layout and render
     * both branch on it.
     */
    private int tab = 0;
    /**
     * Pixel offset into the body content, kept between 0 and contentHeight.
     */
    private int scroll;
    /**
     * Recomputed every frame in render; it is the largest allowed scroll value.
     */
    private int contentHeight;
    private int heartbeat;
    /**
     * Quest id on quest tabs or topic key on tab 0; empty means nothing is chosen yet, and
     * current() overwrites it with a fallback.
     */
    private String selected = "";
    /**
     * Neither toggle is reset by a tab click, so expanded details or places persist across tabs.
     */
    private boolean details;
    private boolean places;
    /**
     * Body bounds are set in method_25426 and read by render and scrolling; the supplies tab
     * overrides bodyTop and bodyBottom.
     */
    private int bodyX;
    private int bodyW;
    private int bodyTop;
    private int bodyBottom;
    private int actionTop;
    /**
     * Array positions match the tab numbers used throughout; labels are passed through localized()
     * when the buttons are built.
     */
    private static final String[] TABS = {"交谈", "主线任务", "支线任务", "日常委托", "补给与交易", "后记"};
    public ResidentScreen(JsonObject data) {
        super(class_2561.method_43470("群岛居民"));
        this.data = data;
    }
    public int entityId() {
        return data.get("entity").getAsInt();
    }
    /**
     * Swaps in the new snapshot and rebuilds the buttons, so labels and enabled states follow the
     * new data.
     */
    public void update(JsonObject data) {
        this.data = data;
        method_41843();
    }
    // Non-Chinese clients look the text up under a key derived from the first 16 hex digits of its SHA-256 hash.
    private String localized(String text) {
        if (field_22787 != null && field_22787.field_1690.field_1883.startsWith("zh")) return text;
        try {
            // The key is a fixed prefix plus 16 hex characters, which is the first 8 bytes of the
            // digest.
            String key = "literal.echoes_residents." + HexFormat.of().formatHex(
                MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))
            ).substring(0, 16);
            // Falls back to the original text when the loaded language has no entry for that key.
            return class_2477.method_10517().method_4678(key) ? class_2561.method_43471(key).getString() : text;
        } catch (NoSuchAlgorithmException ignored) {
            return text;
        }
    }
    private String field(JsonObject object, String name) {
        // Picks the suffix "ja", "zh" or "en" from the language code; with no client it behaves as
        // Chinese.
        String lang = field_22787 == null ? "zh" : field_22787.field_1690.field_1883.startsWith("ja") ? "ja" : field_22787.field_1690.field_1883.startsWith("zh") ? "zh" : "en";
        // A language-specific field such as "title_en" wins; otherwise the base field goes through
        // localized(), which returns Chinese text unchanged.
        return object.has(name + "_" + lang) ? object.get(name + "_" + lang).getAsString() : localized(object.get(name).getAsString());
    }
    private List<JsonObject> quests() {
        ArrayList<JsonObject> list = new ArrayList<>();
        // Reads as tab < 1 || (tab > 3 && tab != 5), so tabs 0 and 4 get an empty list; for tab 4,
        // 4 > 3 and 4 != 5 makes it true.
        if (tab < 1 || tab > 3 && tab != 5) return list;
        // Tab 3 falls through to the last branch and maps to the daily-order kind.
        String kind = tab == 1 ? "主线" : tab == 2 ? "支线" : tab == 5 ? "后记" : "日常委托";
        for (var element : data.getAsJsonArray("quests")) {
            JsonObject quest = element.getAsJsonObject();
            if (quest.get("kind").getAsString().equals(kind)) list.add(quest);
        }
        return list;
    }
    /**
     * Resolves the shown quest in order: the selected id if still listed, else the first available
     * and accepted quest, else the first available one, else the first quest, else null with
     * selected cleared. It writes selected as a side effect and runs both during layout and on
     * every frame.
     */
    private JsonObject current() {
        List<JsonObject> list = quests();
        for (JsonObject quest : list) if (quest.get("id").getAsString().equals(selected)) return quest;
        for (JsonObject quest : list) if (quest.get("available").getAsBoolean() && quest.get("accepted").getAsBoolean()) {
            selected = quest.get("id").getAsString();
            return quest;
        }
        for (JsonObject quest : list) if (quest.get("available").getAsBoolean()) {
            selected = quest.get("id").getAsString();
            return quest;
        }
        if (!list.isEmpty()) {
            selected = list.get(0).get("id").getAsString();
            return list.get(0);
        }
        selected = "";
        return null;
    }
    /**
     * Custom-drawn button; accent marks the current tab or a primary action.
     */
    private final class PanelButton extends class_4185 {
        private final boolean accent;
        PanelButton(String label, int x, int y, int width, int height, Runnable action, boolean active, boolean accent) {
            // The label is localized once here; clicks simply run the supplied action.
            super(x, y, width, height, class_2561.method_43470(localized(label)), widget -> action.run(), field_40754);
            this.field_22763 = active;
            this.accent = accent;
        }
        @Override
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            boolean hover = method_49606() || method_25370();
            // Fill priority is inactive, then accent, then hovered, then normal, so an accent
            // button shows no hover change.
            int fill = !field_22763 ? 0xFF20302F : accent ? 0xFF426457 : hover ? 0xFF354F45 : 0xFF263D35;
            graphics.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), fill);
            int bottom = field_22763 ? accent ? 0xFFE4C88E : hover ? 0xFF9FCDB8 : 0xFF405D4F : 0xFF2B3B35;
            graphics.method_25294(method_46426(), method_46427() + method_25364() - 1, method_46426() + method_25368(), method_46427() + method_25364(), bottom);
            if (method_25370()) graphics.method_49601(method_46426(), method_46427(), method_25368(), method_25364(), 0xFFE4C88E);
            // Truncates the label to the width minus 8 pixels and then centers what remains
            // horizontally.
            String label = field_22793.method_27523(method_25369().getString(), method_25368() - 8);
            graphics.method_51433(field_22793, label, method_46426() + (method_25368() - field_22793.method_1727(label)) / 2, method_46427() + (method_25364() - 8) / 2, field_22763 ? 0xFFF1ECDC : 0xFF73867D, false);
        }
    }
    private void button(String label, int x, int y, int width, int height, Runnable action, boolean active, boolean accent) {
        method_37063(new PanelButton(label, x, y, width, height, action, active, accent));
    }
    private int count(String kind) {
        int count = 0;
        for (var element : data.getAsJsonArray("quests")) if (element.getAsJsonObject().get("kind").getAsString().equals(kind)) count++;
        return count;
    }
    @Override
    protected void method_25426() {
        // The panel is at most 640 by 400 and keeps an 8-pixel margin on each side; for example a
        // 500-wide window gives panelW 484 and panelX 8.
        panelW = Math.min(640, field_22789 - 16);
        panelH = Math.min(400, field_22790 - 16);
        panelX = (field_22789 - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;
        // Narrow panels (under 480) get a slimmer tab column, and short ones (under 205) get a
        // compressed header and tab rows.
        int tabWidth = panelW < 480 ? 86 : 104;
        int headerH = panelH < 205 ? 57 : 65;
        int tabH = panelH < 205 ? 18 : 22;
        bodyX = panelX + tabWidth + 16;
        // The 30 pixels are the 16-pixel gap after the tab column plus a 14-pixel right margin;
        // with panelW 640 and tabWidth 104, bodyW is 506.
        bodyW = panelW - tabWidth - 30;
        // The action row sits 32 pixels above the panel bottom, and the body ends 8 pixels above
        // that row.
        actionTop = panelY + panelH - 32;
        bodyTop = panelY + headerH + 30;
        bodyBottom = actionTop - 8;
        for (int index = 0; index < TABS.length; index++) {
            int tabIndex = index;
            int tabCount = index == 1 ? count("主线") : index == 2 ? count("支线") : index == 3 ? count("日常委托") : index == 5?count("后记"):0;
            // Clearing selected and scroll lets current() choose a default for the new list; the
            // accent flag highlights the active tab.
            button(TABS[tabIndex], panelX + 10, panelY + headerH + index * tabH, tabWidth - 12, tabH - 3, () -> {
                tab = tabIndex;
                selected = "";
                scroll = 0;
                method_41843();
            }, true, tab == index);
        }
        if (tab >= 1 && tab <= 3 || tab == 5) {
            JsonObject object = current();
            List<JsonObject> list = quests();
            // Falls back to 0 when there is no quest, which disables both arrows.
            int index = object == null ? 0 : list.indexOf(object);
            // The lambdas capture this index and the list as built; every click rebuilds the
            // screen, so they never go stale.
            int at = index;
            int arrowW = 22;
            // Enabled only when index > 0, so at - 1 is always a valid position; the next arrow is
            // guarded by index < size - 1 the same way.
            button("‹", bodyX, panelY + headerH, arrowW, 20, () -> {
                selected = list.get(at - 1).get("id").getAsString();
                scroll = 0;
                method_41843();
            }, index > 0, false);
            button("›", bodyX + arrowW + 3, panelY + headerH, arrowW, 20, () -> {
                selected = list.get(at + 1).get("id").getAsString();
                scroll = 0;
                method_41843();
            }, index < list.size() - 1, false);
            // 52 covers the two 22-pixel arrows, their 3-pixel gap and a 5-pixel gap after them;
            // with bodyW 506 this gives (506 - 52) / 2 = 227.
            int detailW = Math.max(46, (bodyW - 52) / 2);
            button(details ? "收起详情" : "查看线索", bodyX + 52, panelY + headerH, detailW - 4, 20, () -> {
                details = !details;
                scroll = 0;
                method_41843();
            }, object != null, false);
            button("追踪目标", bodyX + 52 + detailW, panelY + headerH, bodyW - 52 - detailW, 20, this::track, object != null && object.get("available").getAsBoolean(), false);
            // done holds exactly when the quest state string equals "已完成".
            boolean available = object != null && object.get("available").getAsBoolean(), accepted = object != null && object.get("accepted").getAsBoolean(),
                done = object != null && object.get("state").getAsString().equals("已完成");
            int third = (bodyW - 12) / 3;
            // Accepting needs an available quest that is neither accepted nor done; the label
            // reports which case applies.
            button(done ? "已经完成" : accepted ? "已接取" : "接取任务", bodyX, actionTop, third, 22, () -> action("accept"), available && !accepted && !done, true);
            // object.get is reached only when available is true, which already implies object is
            // not null.
            button("交接任务", bodyX + third + 6, actionTop, third, 22, () -> action("submit"), available && accepted && object.get("ready").getAsBoolean() && !done, true);
            // Claims supplies with the "research" action type, which also sends the selected quest
            // id.
            button("领取物资", bodyX + (third + 6) * 2, actionTop, bodyW - (third + 6) * 2, 22, () -> action("research"), object != null && object.get("has_supplies").getAsBoolean() && object.get("supply_allowed").getAsBoolean(), false);
        }
        else if (tab == 0) {
            // A topic button is highlighted when selected equals its key; the last button takes
            // the leftover width so rounding leaves no gap.
            int topicW = (bodyW - 10) / 3;
            button("聊聊近况", bodyX, panelY + headerH, topicW, 20, () -> topic("now"), true, selected.equals("now"));
            button("以前的事", bodyX + topicW + 5, panelY + headerH, topicW, 20, () -> topic("memories"), true, selected.equals("memories"));
            button("同行伙伴", bodyX + (topicW + 5) * 2, panelY + headerH, bodyW - (topicW + 5) * 2, 20, () -> topic("companions"), true, selected.equals("companions"));
            int btnW = (bodyW - 10) / 3;
            button("地图指南", bodyX, actionTop, btnW, 22, () -> action("guide_book"), true, false);
            button(places ? "收起行踪" : "居民行踪", bodyX + btnW + 5, actionTop, btnW, 22, () -> {
                places = !places;
                scroll = 0;
                method_41843();
            }, true, false);
            button("返回旅途", bodyX + (btnW + 5) * 2, actionTop, bodyW - (btnW + 5) * 2, 22, this::method_25419, true, true);
        }
        else if (tab == 4) {
            // The supplies tab has no header buttons, so the body starts higher, and it ends 57
            // pixels above the action row to make room for button rows at actionTop - 50, - 25 and
            // 0.
            bodyTop = panelY + headerH + 8;
            bodyBottom = actionTop - 57;
            int halfW = (bodyW - 6) / 2;
            boolean inStock = data.get("stock").getAsInt() > 0;
            button(inStock ? "购买 · 1 绿宝石" : "暂时缺货", bodyX, actionTop - 50, halfW, 22, () -> action("buy"), inStock, true);
            button("交接 · 4 份补给", bodyX + halfW + 6, actionTop - 50, bodyW - halfW - 6, 22, () -> action("deliver"), true, false);
            int thirdW = (bodyW - 10) / 3;
            button("科研物资", bodyX, actionTop - 25, thirdW, 22, () -> action("research"), true, false);
            button("补领原料", bodyX + thirdW + 5, actionTop - 25, thirdW, 22, () -> action("retry"), true, false);
            button("空桶换水", bodyX + (thirdW + 5) * 2, actionTop - 25, bodyW - (thirdW + 5) * 2, 22, () -> action("water"), true, false);
            // When no role is present the string is empty, so both role-gated buttons are
            // disabled.
            String role = data.has("role") ? data.get("role").getAsString() : "";
            button("补充供体", bodyX, actionTop, halfW, 22, () -> action("donors"), Set.of("sampler", "caretaker", "director").contains(role), false);
            button("检查遭遇目标", bodyX + halfW + 6, actionTop, bodyW - halfW - 6, 22, () -> action("encounter_retry"), Set.of("guide", "quarantine").contains(role), false);
        }
    }
    private void topic(String key) {
        // Set before sending so the "topic" action carries the chosen key.
        selected = key;
        scroll = 0;
        action("topic");
    }
    // Hands the selected quest to the optional guide UI, found by reflection so it stays a soft dependency.
    private void track() {
        try {
            Object genomeUi = Class.forName("com.selsaria.ui.GenomeUiClient").getMethod("data").invoke(null);
            List<?> groups = (List<?>) genomeUi.getClass().getMethod("groups").invoke(genomeUi);
            Object display = Class.forName("com.selsaria.ui.GuideBridge").getMethod("display").invoke(null);
            if (display == null) return;
            for (Object group : groups) for (Object card : (List<?>) group.getClass().getMethod("cards").invoke(group))
                if (((String) card.getClass().getMethod("id").invoke(card)).replaceFirst("^[^:]+:", "").equals(selected)) {
                    Class.forName("com.selsaria.ui.GuideBridge$Display").getMethod("track", Class.forName("com.selsaria.ui.PanelData$Card")).invoke(display, card);
                    method_25419();
                    return;
                }
        } catch (ReflectiveOperationException ignored) {
        }
    }
    /**
     * Packet order is entity id, action type, then the selected id for accept, submit, research,
     * retry and topic, or an empty string otherwise; the reader must use the same order.
     */
    private void action(String type) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(entityId());
        buf.method_10814(type);
        buf.method_10814(type.equals("accept") || type.equals("submit") || type.equals("research") || type.equals("retry") || type.equals("topic") ? selected : "");
        ClientPlayNetworking.send(ResidentNetwork.ACTION, buf);
    }
    @Override
    public void method_25393() {
        super.method_25393();
        // Does nothing while the client, player or world is missing.
        if (field_22787 == null || field_22787.field_1724 == null || field_22787.field_1687 == null) return;
        class_1297 target = field_22787.field_1687.method_8469(entityId());
        // Closes when the entity is missing, not alive, or when method_5858 reports more than 36
        // for it.
        if (target == null || !target.method_5805() || field_22787.field_1724.method_5858(target) > 36) method_25419();
        else if (++heartbeat % 60 == 0) action("presence");
    }
    @Override
    public boolean method_25421() {
        return false;
    }
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // The wheel scrolls only when the pointer is inside the body; elsewhere the default
        // handling applies.
        if (mouseX < bodyX || mouseX > bodyX + bodyW || mouseY < bodyTop || mouseY > bodyBottom) return super.method_25401(mouseX, mouseY, amount);
        // Each wheel step moves 16 pixels, and positive amounts scroll up; scroll 40 with amount 1
        // becomes 24, clamped to the last frame's contentHeight.
        scroll = Math.max(0, Math.min(contentHeight, scroll - (int) (amount * 16)));
        return true;
    }
    private int wrapped(class_332 graphics, String text, int x, int y, int width, int color) {
        for (class_5481 line : field_22793.method_1728(class_2561.method_43470(localized(text)), Math.max(30, width))) {
            graphics.method_51430(field_22793, line, x, y, color, false);
            y += 12;
        }
        return y + 7;
    }
    /**
     * The title goes at y, the body starts 16 below it, and 3 more pixels are added after the
     * body; it returns the next free y.
     */
    private int section(class_332 graphics, String title, String body, int y, int color) {
        graphics.method_51433(field_22793, localized(title), bodyX + 8, y, 0xFF9BC9B0, false);
        return wrapped(graphics, body, bodyX + 8, y + 16, bodyW - 16, color) + 3;
    }
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_25420(graphics);
        graphics.method_25294(panelX + 3, panelY + 4, panelX + panelW + 3, panelY + panelH + 4, 0x66000000);
        graphics.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xF0142722);
        graphics.method_49601(panelX, panelY, panelW, panelH, 0xFF4A6857);
        graphics.method_25294(panelX + 1, panelY + 1, panelX + panelW - 1, panelY + 3, 0xFFE4C88E);
        graphics.method_25294(panelX + 5, panelY + 7, bodyX - 7, panelY + 58, 0xFF20382F);
        // The preview is drawn only when the tracked entity exists in the world as a
        // ResidentEntity.
        if (field_22787 != null && field_22787.field_1687 != null && field_22787.field_1687.method_8469(entityId()) instanceof ResidentEntity resident) {
            try {
                previewing = true;
                class_490.method_2486(graphics, panelX + (bodyX - panelX - 8) / 2, panelY + 57, 21, panelX + 38 - mouseX, panelY + 28 - mouseY, resident);
            } finally {
                previewing = false;
            }
        }
        // Local copies shadow the fields for the rest of render.
        int bodyX = this.bodyX, bodyW = this.bodyW;
        graphics.method_51433(field_22793, field_22793.method_27523(data.get("name").getAsString(), bodyW), bodyX, panelY + 12, 0xFFF3E2B6, false);
        graphics.method_51433(field_22793, field_22793.method_27523(data.get("title").getAsString(), bodyW), bodyX, panelY + 28, 0xFFB1D3BD, false);
        graphics.method_51433(field_22793, field_22793.method_27523(data.get("job").getAsString(), bodyW), bodyX, panelY + 44, 0xFF859F8E, false);
        graphics.method_25294(bodyX - 7, panelY + 62, bodyX - 6, panelY + panelH - 9, 0xFF385345);
        graphics.method_25294(bodyX, bodyTop - 4, bodyX + bodyW, bodyBottom + 3, 0xFF1D332B);
        // Clips all drawing to the body rectangle until method_44380 below; the max keeps the
        // rectangle from inverting when the panel is very short.
        graphics.method_44379(bodyX, bodyTop, bodyX + bodyW, Math.max(bodyTop, bodyBottom));
        // Content starts 5 pixels into the body and moves up by the scroll offset.
        int contentTop = bodyTop + 5 - scroll;
        // Holds the y just below the last drawn block, which feeds the content height.
        int section;
        if (tab == 0) {
            // The heading follows the selected topic, and any key other than memories or
            // companions gets the "now" heading.
            section = section(graphics, selected.equals("memories") ? "以前办过的事" : selected.equals("companions") ? "同行伙伴" : "聊聊近况", field(data, "dialogue"), contentTop, 0xFFECEBDD);
            section = section(graphics, "关于这里", data.get("story").getAsString(), section, 0xFFE4C88E);
            if (places) section = section(graphics, "此刻的行踪", (data.has("location") ? data.get("location").getAsString() : "等待位置更新") + "\n住所：" + data.get("home").getAsString() + "\n岗位：" + data.get("work").getAsString(), section, 0xFFADC2B3);
        } else if (tab >= 1 && tab <= 3 || tab == 5) {
            // current() may change selected here, during drawing.
            JsonObject object = current();
            List<JsonObject> list = quests();
            if (object == null) section = wrapped(graphics, "这里暂时没有新任务。你可以去找其他居民聊聊。", bodyX + 8, contentTop, bodyW - 16, 0xFFADC2B3);
            else {
                int current = wrapped(graphics, field(object, "title"), bodyX + 8, contentTop, bodyW - 16, 0xFFF3E2B6);
                // The position is shown from 1, so the second of five quests reads "2 / 5".
                current = wrapped(graphics, field(object, "state") + "  ·  " + (list.indexOf(object) + 1) + " / " + list.size(), bodyX + 8, current, bodyW - 16, 0xFF9BC9B0);
                current = wrapped(graphics, field(object, "chapter"), bodyX + 8, current, bodyW - 16, 0xFF859F8E);
                current = wrapped(graphics, field(object, "narrative"), bodyX + 8, current, bodyW - 16, 0xFFECEBDD);
                current = section(graphics, "这次要做", field(object, "short_goal"), current, 0xFFE4C88E);
                current = section(graphics, "下一步线索", field(object, "clue"), current, 0xFFB1D3BD);
                if (object.get("state").getAsString().equals("已完成")) current = section(graphics, "后来", field(object, "resolution"), current, 0xFFECEBDD);
                // Expanded details show the full goal and optional guidance; when collapsed,
                // guidance still appears for the state "前置委托未完成".
                if (details) {
                    current = section(graphics, "操作详情", field(object, "goal"), current, 0xFFADC2B3);
                    if (object.has("guidance")) current = wrapped(graphics, field(object, "guidance"), bodyX + 8, current, bodyW - 16, 0xFFB1D3BD);
                } else if (object.get("state").getAsString().equals("前置委托未完成")) {
                    current = wrapped(graphics, field(object, "guidance"), bodyX + 8, current, bodyW - 16, 0xFFB1D3BD);
                }
                // The reward section is left out when the reward text is empty.
                if (!field(object, "reward").isEmpty()) current = section(graphics, "完成奖励", field(object, "reward"), current, 0xFFE4C88E);
                if (tab == 3) current = wrapped(graphics, "每日订单按游戏日期刷新。先接单，再交补给。", bodyX + 8, current, bodyW - 16, 0xFF859F8E);
                section = current;
            }
        } else section = section(graphics, "带上需要的物资", "首批材料和备用材料分开领取。背包满了，腾出位置再来领。\n补领原料需要 4 面包；交接补给需要背包中有 4 份实物。", section(graphics, "今日补给", data.get("goods").getAsString() + "  ·  库存 " + data.get("stock").getAsInt() + " 份\n" + data.get("price").getAsString(), contentTop, 0xFFE4C88E), 0xFFADC2B3);
        int viewport = Math.max(0, bodyBottom - bodyTop);
        // Adding scroll back gives the unscrolled bottom; for example section 250 with scroll 60
        // and bodyBottom 300 gives 10.
        contentHeight = Math.max(0, section + scroll - bodyBottom);
        // Pulls scroll back when the content has become shorter.
        scroll = Math.min(scroll, contentHeight);
        graphics.method_44380();
        if (contentHeight > 0 && viewport > 0) {
            // The thumb size is proportional to viewport / (viewport + contentHeight), with a
            // minimum of 12; viewport 200 and contentHeight 100 give 133, and travel is scroll *
            // 67 / 100.
            int thumb = Math.max(12, viewport * viewport / (viewport + contentHeight));
            int travel = scroll * (viewport - thumb) / Math.max(1, contentHeight);
            graphics.method_25294(bodyX + bodyW - 2, bodyTop, bodyX + bodyW, bodyBottom, 0xFF354D40);
            graphics.method_25294(bodyX + bodyW - 2, bodyTop + travel, bodyX + bodyW, bodyTop + travel + thumb, 0xFF9BC9B0);
        }
        // Widgets are drawn last, so the buttons sit on top of the panel.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }
}
