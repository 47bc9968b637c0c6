/*
 * Runs PanelProbe.main with standard output captured, then checks its printed PASS line, a report
 * file starting with PASS and a non-empty preview image.
 */
package com.selsaria.ui;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

// U8: PanelProbe's checks pass through the Knot loader, as its main runs them.
class PanelProbeTest {
    @Test
    void probePassesThroughKnot() throws Exception {
        // Earlier outputs are deleted so the checks can only pass on files written by this run.
        Files.deleteIfExists(Path.of("panel-probe.txt"));
        Files.deleteIfExists(Path.of("ui049-r4-layout-preview.png"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            PanelProbe.main(new String[0]);
        } finally {
            // System.out is restored in finally, so a failing probe still leaves it as before.
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("PASS independent UI protocol, layout and 049 language transaction"));
        assertTrue(Files.readString(Path.of("panel-probe.txt")).startsWith("PASS"));
        assertTrue(Files.size(Path.of("ui049-r4-layout-preview.png")) > 0);
    }
}
