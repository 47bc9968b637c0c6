package island.start;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

// F22: the standalone smoke probes, started as a user starts them (no core, the QA world named by --world).
class StandaloneSmokeTest {
    /** Starts the server without the core with {@code properties} in a fresh folder; returns flora-standalone-smoke.txt. */
    static String smoke(String... properties) throws Exception {
        Path dir = Files.createTempDirectory(Path.of("."), "smoke").toAbsolutePath();
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(properties));
        command.addAll(List.of("-cp", Path.of("lib").toAbsolutePath() + "/*", "net.fabricmc.loader.impl.launch.knot.KnotLauncher",
                "--gameDir", dir.toString(), "--world", "creature-evolution-smoke-world"));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(5, TimeUnit.MINUTES));
        assertEquals(0, process.exitValue(), printed);
        // The probes stop the server at SERVER_STARTED, so no tick runs.
        assertTrue(printed.contains("[Launcher] Stopped after 0 ticks"), printed);
        return Files.readString(dir.resolve("flora-standalone-smoke.txt"));
    }

    @Test
    void standaloneProbesPass() throws Exception {
        // F22: the 040 route (it also asks for genome.release040Proof).
        String smoke040 = smoke("-Dpaleo.standaloneProof040=true", "-Dgenome.release040Proof=true");
        assertTrue(smoke040.startsWith("PASS\n"), smoke040);
        assertTrue(smoke040.contains("\n040_amber_worldgen_registry_fern_lower_single_drop_upper_no_duplicate\n"), smoke040);
        // F22: the 047 route with the boss (0410) and grove (0411) probes after it.
        String smoke047 = smoke("-Dpaleo.standaloneProof047=true", "-Dpaleo.bossProof0410=true", "-Dpaleo.groveProof0411=true");
        assertTrue(smoke047.startsWith("PASS\n"), smoke047);
        for (String last : new String[]{"047_standalone_boss_can_be_slain", "0410_NoAI_cannot_start_new_move",
                "0411_breaking_heart_returns_exactly_one_and_disables_aura", "optional_core_absent_no_missing_cross_mod_recipes"}) {
            assertTrue(smoke047.contains("\n" + last + "\n"), last);
        }
    }
}
