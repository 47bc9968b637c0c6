/*
 * Runs GuideProbe.main on the test data folder with System.out captured, then checks the printed
 * summary and the proof file.
 */
package com.selsaria.guide;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

// G8: GuideProbe passes on a small data folder (a subset of 005's data) and writes guide-proof.txt there.
class GuideProbeTest {
    @Test
    void probePassesOnDataFolder() throws Exception {
        Path data = Path.of("test-classes/guide-data");
        // The old proof is removed so the later check sees only this run's file.
        Files.deleteIfExists(data.resolve("guide-proof.txt"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            GuideProbe.main(new String[] {data.toString()});
        } finally {
            // Restored even if main throws.
            System.setOut(out);
        }
        // The whole output must be one PASS line with any check count and exactly 4 main quests; a
        // failure shows the output.
        assertTrue(printed.toString("UTF-8").matches("(?s)PASS \\d+ guide checks; 4 main quests\\R"), printed.toString("UTF-8"));
        assertTrue(Files.readString(data.resolve("guide-proof.txt")).startsWith("PASS\n"));
    }
}
