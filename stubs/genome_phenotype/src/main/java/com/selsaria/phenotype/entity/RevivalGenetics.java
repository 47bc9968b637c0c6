// Replacement for the core mod's RevivalGenetics (com.selsaria.phenotype.entity): writes and checks ancient genome strings.
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.item.RevivalFusion;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;

import net.minecraft.class_5819;

public final class RevivalGenetics {
    /** A genome reads "<species>-<8 hex digits>-<2 hex check digits>", the check being the low byte of a CRC32. */
    public static String genome(String species, class_5819 random) {
        String body = String.format(Locale.ROOT, "%04x%04x", random.method_43048(0x10000), random.method_43048(0x10000));
        return species + "-" + body + "-" + check(species, body);
    }

    public static boolean valid(String species, String genome) {
        if (species == null || genome == null || !RevivalFusion.REVIVABLE.contains(species)) return false;
        String prefix = species + "-";
        if (!genome.startsWith(prefix)) return false;
        String[] rest = genome.substring(prefix.length()).split("-");
        return rest.length == 2 && rest[0].matches("[0-9a-f]{8}") && rest[1].equals(check(species, rest[0]));
    }

    private static String check(String species, String body) {
        CRC32 crc = new CRC32();
        crc.update((species + ":" + body).getBytes(StandardCharsets.UTF_8));
        return String.format(Locale.ROOT, "%02x", crc.getValue() & 0xFF);
    }

    private RevivalGenetics() {}
}
