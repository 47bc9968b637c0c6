package island.start;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// H1, H2: the start as the README runs it, in a process of its own, ends by itself.
class StartTest {
    /** Runs the README's start command with {@code args} in a fresh game folder; returns what it printed. */
    static String start(boolean core, String... args) throws IOException, InterruptedException {
        // The folder is created under the working directory and is not deleted afterwards.
        Path gameDir = Files.createTempDirectory(Path.of("."), "run");
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                "lib/*" + (core ? File.pathSeparator + "core/*" : ""),
                "net.fabricmc.loader.impl.launch.knot.KnotLauncher", "--gameDir", gameDir.toString()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // readAllBytes blocks until the child closes its output, so the output is drained before
        // waitFor and the child cannot stall on a full pipe; stderr is merged in.
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor returns false when the timeout expires, and that fails this assertion.
        assertTrue(process.waitFor(5, TimeUnit.MINUTES));
        assertEquals(0, process.exitValue(), printed);
        // Any text containing "Exception" fails the run, even when the exit code is 0.
        assertFalse(printed.contains("Exception"), printed);
        return printed;
    }

    @Test
    void serverStartRunsTicksAndStops() throws Exception {
        String printed = start(true, "--ticks", "20");
        assertTrue(printed.contains("main entrypoint com.selsaria.phenotype.PhenotypeMod"), printed);
        assertTrue(printed.contains("[Launcher] Stopped after 20 ticks"), printed);
    }

    @Test
    void serverStartsWithoutTheCore() throws Exception {
        String printed = start(false, "--ticks", "20");
        assertTrue(printed.contains("[Knot] SERVER mods [paleo_flora, stub_mods]"), printed);
        assertTrue(printed.contains("[BridaVio] Ancient Flora & Vine Overlord Submod initialized successfully!"), printed);
        assertTrue(printed.contains("[Launcher] Stopped after 20 ticks"), printed);
    }

    @Test
    void clientStartInitialisesTheClientPartsAndStops() throws Exception {
        String printed = start(true, "--ticks", "20", "--client", "--screenshot", "hud.png");
        for (String entrypoint : new String[]{"com.selsaria.ui.GenomeUiClient", "com.bridavio.client.BridaVioClient",
                "com.selsaria.guide.EchoesGuideClient", "island.echoes.EchoesShipClient", "island.residents.client.ResidentsClient"}) {
            assertTrue(printed.contains("client entrypoint " + entrypoint), printed);
        }
        assertTrue(printed.contains("[BridaVio] Client initialized successfully!"), printed);
        assertTrue(printed.contains("[Launcher] Stopped after 20 ticks (client)"), printed);
        // hud.png is looked up in the test's working directory, which the child shares, not inside
        // gameDir.
        assertTrue(Files.size(Path.of("hud.png")) > 0);
    }
}
