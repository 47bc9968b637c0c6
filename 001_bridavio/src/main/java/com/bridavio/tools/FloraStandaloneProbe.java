/*
 * Hooks a one-shot standalone test onto server start when JVM system properties enable it, then
 * writes PASS with the collected labels, or FAIL with the error, to flora-standalone-smoke.txt.
 * The 047 flag picks Flora047StandaloneProbe over Flora040Probe, and two more flags append the
 * boss and grove probes.
 */
package com.bridavio.tools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

public final class FloraStandaloneProbe {
	public static void registerIfEnabled() {
		// No listener is registered unless one of the two flags is set.
		if (!Boolean.getBoolean("paleo.standaloneProof040") && !Boolean.getBoolean("paleo.standaloneProof047")) return;
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			try {
				if (FabricLoader.getInstance().isModLoaded("genome_phenotype"))
					throw new AssertionError("Not standalone");
				ArrayList<String> results = new ArrayList<>(Boolean.getBoolean("paleo.standaloneProof047")
					? Flora047StandaloneProbe.run(server.method_30002())
					: Flora040Probe.run(server.method_30002()));
				if (Boolean.getBoolean("paleo.bossProof0410")) {
					results.addAll(Flora0410Probe.run(server.method_30002()));
				}
				if (Boolean.getBoolean("paleo.groveProof0411")) {
					results.addAll(Flora0411Probe.run(server.method_30002()));
				}
				for (String cross : List.of("fern_resin", "concentrated_protein_to_sample")) {
					if (server.method_3772().method_8130(new class_2960("paleo_flora", cross)).isPresent()) {
						throw new AssertionError("Cross-mod recipe leaked");
					}
				}
				Files.writeString(Path.of("flora-standalone-smoke.txt"), "PASS\n" + String.join("\n", results)
					+ "\noptional_core_absent_no_missing_cross_mod_recipes\n");
			} catch (Throwable failure) {
				try {
					Files.writeString(Path.of("flora-standalone-smoke.txt"), "FAIL\n" + failure);
				} catch (Exception ignored) {
				}
				failure.printStackTrace();
			} finally {
				// Runs after PASS or FAIL alike.
				server.method_3747(false);
			}
		});
	}
}
