/*
 * Rewrites the underground of chunks outside a central square once per chunk, on the world from
 * method_30002. Chunk loads queue eligible positions in pending, tick processes at most one every
 * four ticks while powered_map is set, and the Ledger saved under echoes_geology records each
 * finished chunk so it is never processed again. Processing fills empty space from y -63 to -1
 * with field_28888, fixes the layers at y -64 and 0, and scatters five ore blocks in seeded veins.
 */
package island.echoes;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class MapGeology {
  private static final class_2960 CONFIG = new class_2960("echoes", "configuration");
  /**
   * Insertion-ordered, so tick takes the oldest queued chunk first; static, so register clears it
   * whenever a server starts.
   */
  private static final Set<class_1923> pending = new LinkedHashSet<>();

  /**
   * Packed chunk positions already handled, saved as the long array completed.
   */
  public static final class Ledger extends class_18 {
    public final Set<Long> done = new HashSet<>();

    /**
     * Pre-marks every chunk with x and z from -24 to 23, a 48 × 48 square; read starts from this
     * constructor too, so the centre is skipped even if the saved array lacks it.
     */
    public Ledger() {
      for (int x = -24; x < 24; x++) {
        for (int z = -24; z < 24; z++) done.add(class_1923.method_8331(x, z));
      }
    }

    public static Ledger read(class_2487 tag) {
      Ledger result = new Ledger();
      for (long key : tag.method_10565("completed")) result.done.add(key);
      return result;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
      tag.method_10564("completed", done.stream().mapToLong(Long::longValue).toArray());
      return tag;
    }
  }

  /**
   * Loads or creates the ledger through method_17924, using read for saved data and the
   * constructor otherwise.
   */
  public static Ledger ledger(class_3218 world) {
    return world.method_17983()
        .method_17924(Ledger::read, Ledger::new, "echoes_geology");
  }

  public static void register() {
    ServerLifecycleEvents.SERVER_STARTING.register(server -> pending.clear());
    ServerChunkEvents.CHUNK_LOAD.register(
        (world, chunk) -> {
          class_1923 chunkPos = chunk.method_12004();
          // Queued by position, so a chunk loaded twice before processing is queued once and an
          // unloaded chunk is not kept. Chunks beyond 64, which tick never treats, are not queued.
          if (world == world.method_8503().method_30002()
              && (chunkPos.field_9181 < -24
                  || chunkPos.field_9181 >= 24
                  || chunkPos.field_9180 < -24
                  || chunkPos.field_9180 >= 24)
              && Math.abs(chunkPos.field_9181) <= 64
              && Math.abs(chunkPos.field_9180) <= 64
              && !ledger(world).done.contains(chunkPos.method_8324())) pending.add(chunkPos);
        });
  }

  public static void tick(MinecraftServer server) {
    if (server.method_3780() % 4 != 0 || pending.isEmpty()) return;
    class_1923 chunkPos = pending.iterator().next();
    // Removed before the powered_map and loaded checks, so a chunk dropped here is only queued
    // again on its next load.
    pending.remove(chunkPos);
    class_3218 world = server.method_30002();
    if (!server.method_22827().method_22546(CONFIG).method_10577("powered_map")) return;
    Ledger ledgerData = ledger(world);
    if (ledgerData.done.contains(chunkPos.method_8324())
        || Math.abs(chunkPos.field_9181) > 64
        || Math.abs(chunkPos.field_9180) > 64) return;
    if (!world.method_8393(chunkPos.field_9181, chunkPos.field_9180)) return;
    // The live chunk at that position, not the one loaded when it was queued.
    class_2818 chunk = world.method_8497(chunkPos.field_9181, chunkPos.field_9180);

    class_2338.class_2339 pos = new class_2338.class_2339();
    for (int x = chunkPos.method_8326(); x <= chunkPos.method_8327(); x++) {
      for (int z = chunkPos.method_8328(); z <= chunkPos.method_8329(); z++) {
        // Fills empty positions from y -63 to -1, then makes y -64 field_9987 when it is empty or
        // field_28888, and turns field_9987 at y 0 into field_28888.
        for (int y = -63; y < 0; y++) {
          pos.method_10103(x, y, z);
          if (chunk.method_8320(pos).method_26215()) {
            chunk.method_12010(pos, class_2246.field_28888.method_9564(), false);
          }
        }
        pos.method_10103(x, -64, z);
        if (chunk.method_8320(pos).method_26215() || chunk.method_8320(pos).method_27852(class_2246.field_28888)) {
          chunk.method_12010(pos, class_2246.field_9987.method_9564(), false);
        }
        pos.method_10103(x, 0, z);
        if (chunk.method_8320(pos).method_27852(class_2246.field_9987)) {
          chunk.method_12010(pos, class_2246.field_28888.method_9564(), false);
        }
      }
    }
    // Seeded from the world seed, the packed chunk position and a constant, so a given chunk
    // always gets the same veins.
    Random random = new Random(world.method_8412() ^ chunkPos.method_8324() ^ 0x13ECA011L);
    class_2248[] ores = {
      class_2246.field_29027,
      class_2246.field_29026,
      class_2246.field_29030,
      class_2246.field_29028,
      class_2246.field_29029
    };
    // 15 attempts cycle the five ores, three veins each; index 4 starts within y -59 to -38 and
    // takes 5 steps, the others start within -59 to -6 and take 12.
    for (int attempt = 0; attempt < 15; attempt++) {
      int ore = attempt % ores.length;
      int x = chunkPos.method_8326() + random.nextInt(16);
      int z = chunkPos.method_8328() + random.nextInt(16);
      int y = -59 + random.nextInt(54);
      if (ore == 4) y = -59 + random.nextInt(22);
      for (int i = 0; i < (ore == 4 ? 5 : 12); i++) {
        pos.method_10103(x, y, z);
        // Only field_28888 is replaced, so a vein never overwrites other blocks.
        if (chunk.method_8320(pos).method_27852(class_2246.field_28888)) {
          chunk.method_12010(pos, ores[ore].method_9564(), false);
        }
        switch (random.nextInt(6)) {
          case 0 -> x++;
          case 1 -> x--;
          case 2 -> z++;
          case 3 -> z--;
          case 4 -> y++;
          default -> y--;
        }
        // Each step moves one block at random and is clamped to the chunk's columns and to y -62
        // to -1, keeping the vein inside this chunk.
        x = Math.max(chunkPos.method_8326(), Math.min(chunkPos.method_8327(), x));
        z = Math.max(chunkPos.method_8328(), Math.min(chunkPos.method_8329(), z));
        y = Math.max(-62, Math.min(-1, y));
      }
    }
    // Marked done and method_80 called only after the whole chunk is written, followed by
    // method_12008(true) on the chunk.
    ledgerData.done.add(chunkPos.method_8324());
    ledgerData.method_80();
    chunk.method_12008(true);
  }
}
