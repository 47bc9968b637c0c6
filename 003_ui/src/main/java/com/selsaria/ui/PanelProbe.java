/*
 * Runs headless checks of the UI module. main starts a Fabric Knot client loader and hands control
 * to Worker.run inside it, so every game and mod class the checks touch is loaded through that
 * loader. run covers panel and HUD layouts at five screen sizes, PanelData decoding of malformed
 * and oversized input, TaskView focus and sections through followTests, and the LanguageSwitch
 * transaction and bundled dictionaries through languageTests. Each check throws AssertionError on
 * failure, so the PASS report is written only after all of them succeed.
 */
package com.selsaria.ui;

import java.util.concurrent.CompletableFuture;

public final class PanelProbe {
    public static void main(String[] args) throws Exception {
        // Passing true initializes Worker, and the loader returned by Knot's init is the one that
        // defines it, so every class Worker names is resolved through Knot too; the
        // BossBarHudAccessor check in run depends on this.
        Class<?> worker = Class.forName(
                "com.selsaria.ui.PanelProbe$Worker",
                true,
                new net.fabricmc.loader.impl.launch.knot.Knot(net.fabricmc.api.EnvType.CLIENT).init(new String[]{"--gameDir", "."})
        );
        // Worker is called reflectively because this Class object belongs to the Knot loader; a
        // direct Worker.run() call would run the copy defined by PanelProbe's own loader, outside
        // Knot.
        worker.getMethod("run").invoke(null);
    }

    public static final class Worker {
        /**
         * Throws explicitly, so failures abort run whether or not the JVM has assertions enabled.
         */
        private static void check(boolean condition, String message) {
            if (!condition) throw new AssertionError(message);
        }

        public static void run() throws Exception {
            net.minecraft.class_155.method_36208();
            net.minecraft.class_2966.method_12851();
            // Five screen sizes from 320x180 to 1920x1080; the same list is reused for the HUD and
            // for the detail and footer checks in followTests.
            for (int[] size : new int[][]{{320, 180}, {426, 240}, {640, 360}, {854, 480}, {1920, 1080}}) {
                TaskPanelScreen.Layout layout = TaskPanelScreen.layout(size[0], size[1]);
                // The panel must lie fully on screen with at least one row, and four buttons
                // starting 8 pixels in with 3-pixel gaps must fit: with a button width of 20 that
                // needs 8 + 23*3 + 20 = 97 pixels of panel width.
                check(layout.x() >= 0 && layout.y() >= 0
                                && layout.x() + layout.w() <= size[0]
                                && layout.y() + layout.h() <= size[1]
                                && layout.rows() >= 1
                                && layout.x() + 8 + (layout.button() + 3) * 3 + layout.button()
                                <= layout.x() + layout.w(),
                        "panel layout bounds");
            }
            // A null packet must decode to an empty snapshot rather than fail.
            check(PanelData.read(null).groups().isEmpty(), "null packet");
            net.minecraft.class_2487 invalid = new net.minecraft.class_2487();
            // Schema 99 is not accepted, so nothing may be decoded; the same compound is reused
            // below with Schema 1.
            invalid.method_10569("Schema", 99);
            check(PanelData.read(invalid).groups().isEmpty(), "unknown schema");
            invalid.method_10569("Schema", 1);
            net.minecraft.class_2499 groups = new net.minecraft.class_2499();
            net.minecraft.class_2487 group = new net.minecraft.class_2487();
            group.method_10582("Id", "test:map");
            group.method_10582("TitleZh", "中文");
            group.method_10582("TitleEn", "English");
            net.minecraft.class_2499 cards = new net.minecraft.class_2499();
            // Each of the 500 cards has a 5000-character hint, Current Integer.MAX_VALUE and
            // Target -1, testing count, length and progress bounds at once.
            for (int i = 0; i < 500; i++) {
                net.minecraft.class_2487 card = new net.minecraft.class_2487();
                card.method_10582("Id", "test:task" + i);
                card.method_10582("HintZh", "字".repeat(5000));
                card.method_10569("Current", Integer.MAX_VALUE);
                card.method_10569("Target", -1);
                cards.add(card);
            }
            group.method_10566("Tasks", cards);
            groups.add(group);
            // The second group repeats the Id test:map, so decoding must keep only one of them.
            groups.add(group.method_10553());
            invalid.method_10566("Groups", groups);
            PanelData.Snapshot capped = PanelData.read(invalid);
            // Expect one group and the 500 cards cut down to 192.
            check(capped.groups().size() == 1 && capped.groups().get(0).cards().size() == 192,
                    "bounded and duplicate groups");
            // Hints are cut to 512 characters, and with Target -1 and Current Integer.MAX_VALUE
            // the decoded Current must be 1.
            check(capped.groups().get(0).cards().get(0).hintZh().length() == 512
                            && capped.groups().get(0).cards().get(0).current() == 1,
                    "bounded strings and progress");
            // status() is called again in the next check, so this write must not show up there:
            // each call has to hand out its own copy.
            capped.status().method_10556("fake", true);
            check(!capped.status().method_10545("fake"), "defensive status copy");
            // The one-argument Class.forName uses Worker's defining loader, so GenomeUiClient is
            // loaded and initialized through Knot; its static setup must succeed without a game
            // window or world.
            Class.forName("com.selsaria.ui.GenomeUiClient");
            // A Schema 1 packet with no Groups, only the MapMissing and Truncated flags; both must
            // survive decoding into status.
            net.minecraft.class_2487 diag = new net.minecraft.class_2487();
            diag.method_10569("Schema", 1);
            diag.method_10556("MapMissing", true);
            diag.method_10556("Truncated", true);
            check(PanelData.read(diag).status().method_10577("MapMissing")
                    && PanelData.read(diag).status().method_10577("Truncated"), "map diagnostics");
            languageTests();
            followTests();
            // Counts the size and Boss-bar combinations, 5 sizes times 4 counts = 20, for the
            // report.
            int hudCases = 0;
            for (int[] size : new int[][]{{320, 180}, {426, 240}, {640, 360}, {854, 480}, {1920, 1080}}) {
                for (int bossBars : new int[]{0, 1, 2, 20}) {
                    TaskHud.Layout layout = TaskHud.layout(size[0], size[1], bossBars);
                    // A width of 0 means no HUD is drawn; otherwise it sits at x 8, is at most 246
                    // wide, stays 45 pixels clear of the bottom, and starts below bossBottom, plus
                    // a 9-pixel gap when any bar is present.
                    check(layout.width() == 0 || (layout.x() == 8 && layout.width() <= 246
                                    && layout.x() + layout.width() <= size[0]
                                    && layout.y() + layout.height() <= size[1] - 45
                                    && layout.y() >= layout.bossBottom() + (bossBars == 0 ? 0 : 9)),
                            "upper-left HUD reserves rendered Boss bars");
                    hudCases++;
                }
            }
            // The null argument only serves to get an instance; the check passes only if the Knot
            // loader applied the BossBarHudAccessor mixin to class_337, and its collection must
            // start empty.
            net.minecraft.class_337 vanillaHud = new net.minecraft.class_337(null);
            check(vanillaHud instanceof com.selsaria.ui.mixin.BossBarHudAccessor accessor
                            && accessor.genomeUi$bossBars().isEmpty(),
                    "real BossBarHud accessor mixin transforms in standalone UI");
            // Only ids under genome_phenotype:island049/ numbered 1 to 57 yield a task number; 58
            // and any other text give 0.
            check(TaskPanelScreen.taskNumber("genome_phenotype:island049/57") == 57
                            && TaskPanelScreen.taskNumber("genome_phenotype:island049/58") == 0
                            && TaskPanelScreen.taskNumber("evil:trigger op player") == 0,
                    "travel commands use literal namespace and 1..57 allowlist");
            // A Schema 1 packet with only Status, holding course fields and a 900-character
            // CourseHint that must come back cut to 512.
            net.minecraft.class_2487 course = new net.minecraft.class_2487();
            course.method_10569("Schema", 1);
            net.minecraft.class_2487 courseStatus = new net.minecraft.class_2487();
            courseStatus.method_10556("Course033", true);
            courseStatus.method_10569("CourseTotal", 16);
            courseStatus.method_10569("CourseChapter", 3);
            courseStatus.method_10582("CourseTitle", "Current camp chapter");
            courseStatus.method_10582("CourseHint", "x".repeat(900));
            course.method_10566("Status", courseStatus);
            net.minecraft.class_2487 courseCopy = PanelData.read(course).status();
            check(courseCopy.method_10577("Course033")
                            && courseCopy.method_10550("CourseChapter") == 3
                            && courseCopy.method_10558("CourseHint").length() == 512,
                    "current camp chapter survives bounded protocol decoding");
            // These keys are added after courseStatus was put into course, so the reads below see
            // them only if course holds that same compound rather than a copy.
            courseStatus.method_10556("IndependentRooms", true);
            courseStatus.method_10556("ActiveTaskDone", true);
            courseStatus.method_10569("ActiveTaskNumber", 57);
            courseStatus.method_10582("CourseTitleEn", "English classroom");
            courseStatus.method_10582("CourseHintEn", "English instructions");
            check(PanelData.read(course).status().method_10577("IndependentRooms")
                            && PanelData.read(course).status().method_10550("ActiveTaskNumber") == 57
                            && PanelData.read(course).status().method_10558("CourseTitleEn")
                                    .equals("English classroom"),
                    "independent classroom snapshot preserved");
            PanelPreview.render();
            // Written to the working directory only after every check has passed, since a failing
            // check throws first.
            java.nio.file.Files.writeString(java.nio.file.Path.of("panel-probe.txt"),
                    "PASS\n5 GUI layout sizes; null/unknown schema; 500 tasks capped "
                            + "192; duplicate groups; 512-character cap; invalid progress clamped; defensive copies; "
                            + "missing/truncated catalog diagnostics\n049: language cycle/whitelist/available-language guard; "
                            + "asynchronous save-after-reload; rollback includes old-resource reload; auto follows "
                            + "current language without reload; standalone Japanese task/status text and external English fallback\n"
                            + "R4: 57 current-to-next transitions; wrap/skips/all-complete; display-only state; stable "
                            + "browsing token; generic map lock handling; six-section partition; bounded input metadata; "
                            + hudCases
                            + " upper-left HUD/Boss-stack cases; actual accessor transformation; command allowlist\n"
                            + "Client classes loaded without MinecraftClient, GL, window or world; no core on classpath. "
                            + "Java2D preview is a layout illustration, NOT an in-game screenshot\n");
            System.out.println("PASS independent UI protocol, layout and 049 language transaction");
        }

        /**
         * Builds one group of 57 lessons whose ids end in two digits, such as island049/07 for 7,
         * with Locale.ROOT keeping the digits ASCII. Lessons in complete get progress 1 of 1 and
         * the complete flag, the rest 0 of 1; status carries the room number and done flag given.
         */
        private static PanelData.Snapshot lessons(int current, boolean done, java.util.Set<Integer> complete) {
            net.minecraft.class_2487 status = new net.minecraft.class_2487();
            status.method_10556("IndependentRooms", true);
            status.method_10569("ActiveTaskNumber", current);
            status.method_10556("ActiveTaskDone", done);
            status.method_10582("MapId", "genome_islands049:r3");
            java.util.List<PanelData.Card> cards = new java.util.ArrayList<>();
            for (int i = 1; i <= 57; i++) {
                cards.add(new PanelData.Card(
                        "genome_phenotype:island049/" + String.format(java.util.Locale.ROOT, "%02d", i),
                        "任务" + i,
                        "Lesson " + i,
                        "操作",
                        "Action",
                        complete.contains(i) ? 1 : 0,
                        1,
                        complete.contains(i),
                        false
                ));
            }
            return new PanelData.Snapshot(java.util.List.of(new PanelData.Group(
                    "genome_phenotype:island049", "课程", "Lessons", java.util.List.copyOf(cards)
            )), status);
        }

        private static void followTests() {
            // For each room 1 to 57: while unfinished, focus stays on that lesson (index current -
            // 1) without next; once done and complete it moves to the following lesson, wrapping
            // from 57 to index 0.
            for (int current = 1; current <= 57; current++) {
                PanelData.Snapshot before = lessons(current, false, java.util.Set.of());
                net.minecraft.class_2487 beforeStatus = before.status();
                TaskView.Focus unfinished = TaskView.focus(before);
                check(unfinished.index() == current - 1 && !unfinished.next(), "current lesson " + current);
                PanelData.Snapshot after = lessons(current, true, java.util.Set.of(current));
                TaskView.Focus advanced = TaskView.focus(after);
                check(advanced.index() == (current == 57 ? 0 : current) && advanced.next(),
                        "auto recommend next " + current);
                // The token must change on completion and be equal for two separately built
                // identical snapshots, so polling unchanged state looks unchanged.
                check(!TaskView.token(before).equals(TaskView.token(after))
                                && TaskView.token(after).equals(TaskView.token(lessons(current, true, java.util.Set.of(current)))),
                        "completion token changes, polling stable " + current);
                // beforeStatus was taken before focus and token ran, so equality shows neither
                // altered the status.
                check(beforeStatus.equals(before.status())
                                && before.status().method_10550("ActiveTaskNumber") == current
                                && after.status().method_10550("ActiveTaskNumber") == current,
                        "display leaves actual server room unchanged " + current);
            }
            // Room 1 done with lessons 1 to 3 complete: focus must skip to index 3, lesson 4.
            check(TaskView.focus(lessons(1, true, java.util.Set.of(1, 2, 3))).index() == 3,
                    "skip already-complete lessons");
            java.util.Set<Integer> all = new java.util.HashSet<>();
            for (int i = 1; i <= 57; i++) all.add(i);
            check(TaskView.focus(lessons(57, true, all)).finished(), "all complete stops recommendations");
            // Room 0 means no active room; each lesson index must fall in exactly one of the six
            // sections, 57 in total.
            PanelData.Snapshot normal = lessons(0, false, java.util.Set.of());
            java.util.Set<Integer> assigned = new java.util.HashSet<>();
            for (int section = 1; section <= 6; section++) {
                for (int index : TaskView.visible(normal.groups().get(0), section)) {
                    check(assigned.add(index), "sections disjoint");
                }
            }
            check(assigned.size() == 57, "six sections cover all lessons");
            // A foreign group: a is complete and b has its last flag set, so focus must land on c
            // at index 2 with an empty status.
            PanelData.Group mixed = new PanelData.Group("author:map", "地图", "Map", java.util.List.of(
                    new PanelData.Card("author:a", "A", "A", "", "", 1, 1, true, false),
                    new PanelData.Card("author:b", "B", "B", "", "", 0, 1, false, true),
                    new PanelData.Card("author:c", "C", "C", "", "", 0, 1, false, false)
            ));
            check(TaskView.focus(new PanelData.Snapshot(java.util.List.of(mixed), new net.minecraft.class_2487())).index() == 2,
                    "external map respects locks and completion");
            // 80 metadata rows, each with Needed 9999 and 40 inputs whose first Item is not a
            // valid id and whose Counts are 9999.
            net.minecraft.class_2487 detailRoot = new net.minecraft.class_2487();
            detailRoot.method_10569("Schema", 1);
            net.minecraft.class_2487 detailStatus = new net.minecraft.class_2487();
            net.minecraft.class_2499 details = new net.minecraft.class_2499();
            for (int i = 1; i <= 80; i++) {
                net.minecraft.class_2487 detail = new net.minecraft.class_2487();
                detail.method_10569("Number", i);
                detail.method_10582("Kind", "item");
                detail.method_10582("Resource", "minecraft:stick");
                detail.method_10569("Needed", 9999);
                net.minecraft.class_2499 inputs = new net.minecraft.class_2499();
                for (int j = 0; j < 40; j++) {
                    net.minecraft.class_2487 input = new net.minecraft.class_2487();
                    input.method_10582("Item", j == 0 ? "not a valid id" : "minecraft:stick");
                    input.method_10569("Count", 9999);
                    inputs.add(input);
                }
                detail.method_10566("Inputs", inputs);
                details.add(detail);
            }
            detailStatus.method_10566("ClassroomDetails", details);
            detailRoot.method_10566("Status", detailStatus);
            PanelData.Snapshot parsedDetails = PanelData.read(detailRoot);
            net.minecraft.class_2499 parsed = parsedDetails.status()
                    .method_10554("ClassroomDetails", 10);
            // At most 57 rows are kept; Needed and Count are capped at 64, and the invalid input
            // is dropped before the other 39 are cut to 18, so the first kept input is valid.
            check(parsed.size() == 57, "57 bounded metadata rows");
            net.minecraft.class_2487 first = parsed.method_10602(0);
            check(first.method_10550("Needed") == 64
                            && first.method_10554("Inputs", 10).size() == 18
                            && first.method_10554("Inputs", 10).method_10602(0)
                            .method_10550("Count") == 64,
                    "invalid IDs filtered, input and quantity caps");
            // This write must not reach what TaskView.details returns for lesson 1.
            first.method_10569("Needed", 0);
            check(TaskView.details(parsedDetails, 1).method_10550("Needed") == 64,
                    "metadata defensive copy");
            // The body rows must end above the footer, the footer more than 10 pixels above the
            // panel bottom, and the toolbar must fit with 4-pixel gaps: with button 20, 8 + 24*3 +
            // 20 = 100 pixels.
            for (int[] size : new int[][]{{320, 180}, {426, 240}, {640, 360}, {854, 480}, {1920, 1080}}) {
                TaskPanelScreen.Layout layout = TaskPanelScreen.layout(size[0], size[1]);
                check(layout.bodyH() >= 22
                                && layout.bodyY() + layout.rows() * layout.rowH() <= layout.footerY()
                                && layout.footerY() + 20 < layout.y() + layout.h() - 10
                                && layout.x() + 8 + (layout.button() + 4) * 3 + layout.button()
                                <= layout.x() + layout.w(),
                        "detail/footer/toolbar remain usable " + size[0]);
            }
        }

        /**
         * Scripted LanguageSwitch.Host recording calls: select changes current, save records and
         * counts, and the test controls reload outcomes.
         */
        private static final class FakeHost implements LanguageSwitch.Host {
            String current = "en_us";
            String saved;
            /**
             * Returned by the first reload only, so the test decides when and how it finishes;
             * later reloads, such as a rollback, complete at once.
             */
            CompletableFuture<Void> next = new CompletableFuture<>();
            int reloads;
            int saves;
            /**
             * Same answer for every language; false simulates a language the game lacks.
             */
            boolean available = true;

            @Override
            public String current() {
                return current;
            }

            @Override
            public boolean available(String language) {
                return available;
            }

            @Override
            public void select(String language) {
                current = language;
            }

            @Override
            public void save(String language) {
                saved = language;
                saves++;
            }

            @Override
            public CompletableFuture<Void> reload() {
                reloads++;
                return reloads == 1 ? next : CompletableFuture.completedFuture(null);
            }
        }

        private static void languageTests() throws Exception {
            check(LanguageSwitch.next("auto").equals("zh_cn")
                            && LanguageSwitch.next("zh_cn").equals("en_us")
                            && LanguageSwitch.next("en_us").equals("ja_jp")
                            && LanguageSwitch.next("ja_jp").equals("auto"),
                    "language cycle");
            FakeHost host = new FakeHost();
            // change must select ja_jp at once but keep its future pending, with no save, until
            // the first reload finishes.
            CompletableFuture<Void> result = LanguageSwitch.change("ja_jp", host);
            check(host.current.equals("ja_jp") && host.saves == 0 && !result.isDone(),
                    "select then reload, no early persistence");
            host.next.complete(null);
            result.join();
            check(host.saved.equals("ja_jp") && host.saves == 1 && host.reloads == 1,
                    "save after successful reload");
            FakeHost failed = new FakeHost();
            CompletableFuture<Void> failure = LanguageSwitch.change("zh_cn", failed);
            // The check right after this completion expects the rollback already done: current
            // back to en_us, a second reload for the old resources, and no save.
            failed.next.completeExceptionally(new IllegalStateException("test reload failure"));
            check(failure.isCompletedExceptionally() && failed.current.equals("en_us")
                            && failed.reloads == 2 && failed.saves == 0,
                    "failure restores setting AND old resources, no save");
            FakeHost missing = new FakeHost();
            missing.available = false;
            // An unavailable language or a value outside the known codes fails before any reload
            // or save.
            check(LanguageSwitch.change("ja_jp", missing).isCompletedExceptionally()
                            && missing.reloads == 0 && missing.saves == 0,
                    "missing language rejected");
            FakeHost allowlist = new FakeHost();
            check(LanguageSwitch.change("../../bad", allowlist).isCompletedExceptionally()
                            && allowlist.reloads == 0 && allowlist.saves == 0,
                    "language whitelist");
            FakeHost auto = new FakeHost();
            auto.current = "ja_jp";
            // Choosing auto while the game shows ja_jp saves auto but neither changes current nor
            // reloads.
            LanguageSwitch.change("auto", auto).join();
            check(auto.current.equals("ja_jp") && auto.saved.equals("auto") && auto.reloads == 0,
                    "auto follows game, no forced revert");
            FakeHost same = new FakeHost();
            // Choosing the language already in use saves it without a reload.
            LanguageSwitch.change("en_us", same).join();
            check(same.reloads == 0 && same.saves == 1, "same language no unnecessary reload");

            // The instance from method_10517 is replaced per language below; finally puts it back
            // even if a check throws.
            net.minecraft.class_2477 original = net.minecraft.class_2477.method_10517();
            try {
                for (String language : java.util.List.of("zh_cn", "en_us", "ja_jp")) {
                    java.util.Map<String, String> dictionary = new java.util.HashMap<>();
                    try (java.io.InputStream input = PanelProbe.class.getClassLoader()
                            .getResourceAsStream("assets/genome_ui/lang/" + language + ".json")) {
                        check(input != null, "standalone dictionary " + language);
                        // Parses the json stream, feeding each key and value into dictionary.
                        net.minecraft.class_2477.method_29425(input, dictionary::put);
                    }
                    // The installed instance answers only from this dictionary, using the given
                    // fallback for missing keys, so PanelTexts.text sees exactly the bundled file.
                    net.minecraft.class_2477.method_29427(new net.minecraft.class_2477() {
                        @Override
                        public String method_4679(String key, String fallback) {
                            return dictionary.getOrDefault(key, fallback);
                        }

                        @Override
                        public boolean method_4678(String key) {
                            return dictionary.containsKey(key);
                        }

                        @Override
                        public boolean method_29428() {
                            return false;
                        }

                        @Override
                        public net.minecraft.class_5481 method_30934(
                                net.minecraft.class_5348 text) {
                            return net.minecraft.class_5481.field_26385;
                        }
                    });
                    check(dictionary.containsKey("key.genome_ui.compact")
                                    && dictionary.containsKey("ui.genome_ui.travel_next")
                                    && dictionary.containsKey("ui.genome_ui.goal.hatched"),
                            "R4 compact/follow/details translations " + language);
                    // zh_cn and ja_jp must return their dictionary entry for this pair, and en_us
                    // must return Status.
                    String expected = language.equals("zh_cn") ? "概况"
                            : language.equals("ja_jp") ? "概況" : "Status";
                    check(PanelTexts.text("概况", "Status", language).equals(expected),
                            "native standalone text " + language);
                    if (language.equals("ja_jp")) {
                        check(PanelTexts.text("准备研究工具", "Prepare research tools", language)
                                        .equals("研究道具の準備"),
                                "Japanese builtin task");
                        // Text with no entry falls back to English, since ja_jp does not start
                        // with zh_.
                        check(PanelTexts.text("自定义陌生任务", "Author English task", language)
                                        .equals("Author English task"),
                                "unknown map English fallback");
                    }
                }
            } finally {
                net.minecraft.class_2477.method_29427(original);
            }
        }
    }
}
