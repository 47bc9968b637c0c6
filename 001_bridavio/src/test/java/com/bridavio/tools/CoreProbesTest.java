package com.bridavio.tools;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_3218;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// F23: the core QA probes 046 and 047 (045 stops at its stale phase-3 check, see the issue note), called as a caller with the core present calls them, in the QA world.
class CoreProbesTest {
    @Test
    void coreProbesRunToTheirEnd() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.tools.CoreProbesTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        public static void main(String[] args) throws Exception {
            Main.initialize();
            MinecraftServer server = Main.startServer("creature-evolution-smoke-world");
            class_3218 world = server.method_30002();
            // F23: 046 and 047 run to their last check.
            assertEquals("046_all_cohort_members_expire", last(Flora046Probe.run(world)));
            assertEquals("047_stem_native_axis_orientation", last(Flora047Probe.run(world)));
            server.stop();
        }

        static String last(java.util.List<String> checks) {
            return checks.get(checks.size() - 1);
        }
    }
}
