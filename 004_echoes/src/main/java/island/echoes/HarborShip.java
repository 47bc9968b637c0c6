/*
 * Commissions one ship and then keeps its drive running, through reflective calls into the
 * Valkyrien Skies classes named by string. prepare, given the helm at (38, 68, 360), stops the
 * block entity at (38, 86, 348), lifts blocks from a fixed area into detached and sets preparing.
 * The next assembled call then takes the first ship whose position lies in a fixed box, stamps it
 * with SLUG and sets harbor_pending in the CONFIG compound. tick, every 20 ticks, turns
 * harbor_pending into recorded wind and propeller positions plus harbor_initialized, then passes
 * control input to the stamped ship and restarts those two parts. isControlSeat, prepare and tick
 * each first require powered_map in that compound.
 */
package island.echoes;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class HarborShip {
  /**
   * Key of the saved compound read with method_22546 and written back with method_22547; its flags
   * powered_map, harbor_pending and harbor_initialized and its longs harbor_wind and
   * harbor_propeller tie prepare, assembled and tick together.
   */
  private static final class_2960 CONFIG = new class_2960("echoes", "configuration");
  /**
   * Slug stamped on the ship by assembled; isControlSeat and tick recognise that ship only by
   * comparing getSlug with it.
   */
  private static final String SLUG = "echoes_cloudsail";
  /**
   * Set at the end of a successful prepare and cleared at the start of the next assembled, so
   * assembled acts at most once per prepare.
   */
  private static boolean preparing;
  /**
   * Block states lifted by the latest prepare, keyed by position; assembled either puts them all
   * back when no ship is found or forgets them.
   */
  private static final Map<class_2338, class_2680> detached = new HashMap<>();

  /**
   * Finds a public method by name and argument count and invokes it; when an overload rejects the
   * argument types with IllegalArgumentException the next candidate is tried, and
   * NoSuchMethodException is thrown once none fits. Exceptions raised inside the invoked method
   * still propagate as InvocationTargetException.
   */
  private static Object call(Object target, String name, Object... args)
      throws ReflectiveOperationException {
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        try {
          return method.invoke(target, args);
        } catch (IllegalArgumentException ignored) {

        }
      }
    }
    throw new NoSuchMethodException(name);
  }

  /**
   * Looks up getAllShips for the world on every call; any failure, including the class lookups, is
   * rethrown as ReflectiveOperationException so callers handle a single type.
   */
  @SuppressWarnings("unchecked")
  private static Iterable<Object> ships(class_1937 world) throws ReflectiveOperationException {
    try {
      return (Iterable<Object>)
          MethodHandles.lookup()
              .findStatic(
                  Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"),
                  "getAllShips",
                  MethodType.methodType(
                      Class.forName("org.valkyrienskies.core.api.ships.QueryableShipData"),
                      class_1937.class))
              .invoke(world);
    } catch (Throwable t) {
      throw new ReflectiveOperationException(t);
    }
  }

  /**
   * True only when field_9236 is false, the entity from method_5854 is a ShipMountingEntity whose
   * isController returns true, powered_map is set, and the ship managing that entity's position
   * carries SLUG. Any exception in the reflective part yields false instead of propagating.
   */
  public static boolean isControlSeat(class_1657 player) {
    class_1297 seat = player.method_5854();
    class_1937 world = player.method_37908();
    if (world.field_9236
        || seat == null
        || !seat.getClass().getName().equals("org.valkyrienskies.mod.common.entity.ShipMountingEntity")
        || !player.method_37908().method_8503().method_22827().method_22546(CONFIG).method_10577("powered_map")) {
      return false;
    }

    try {
      // Boolean.TRUE.equals also counts a null result as not a controller.
      if (!Boolean.TRUE.equals(call(seat, "isController"))) return false;
      Object ship =
          MethodHandles.lookup()
              .findStatic(
                  Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"),
                  "getShipObjectManagingPos",
                  MethodType.methodType(
                      Class.forName("org.valkyrienskies.core.api.ships.LoadedShip"),
                      class_1937.class,
                      class_2382.class))
              .invoke(world, seat.method_24515());
      return ship != null && SLUG.equals(call(ship, "getSlug"));
    } catch (Throwable t) {
      return false;
    }
  }

  /**
   * Acts only for the block entity at (38, 68, 360) when it has a world, field_9236 is false and
   * powered_map is set; reflective failures surface as IllegalStateException.
   */
  public static void prepare(class_2586 helm, class_1657 player) {
    class_1937 world = helm.method_10997();
    if (world == null
        || world.field_9236
        || !helm.method_11016().equals(new class_2338(38, 68, 360))
        || !world.method_8503().method_22827().method_22546(CONFIG).method_10577("powered_map")) {
      return;
    }

    try {
      class_2586 wind = world.method_8321(new class_2338(38, 86, 348));
      // Its method_38244 tag is checked for Running so disassemble is only called on a running
      // one; it lies 18 up and 12 toward lower z from the helm, the same offset tick uses for
      // harbor_wind.
      if (wind != null && wind.method_38244().method_10577("Running")) call(wind, "disassemble");
      // Emptied before filling so the map holds only this call's blocks; a second prepare before
      // assembled forgets what the first one lifted.
      detached.clear();
      // Visits 2 × 3 × 6 = 36 positions: x 29 and 30, z 342 to 344, y 66 to 71.
      for (int x : new int[] {29, 30}) {
        for (int z = 342; z <= 344; z++) {
          for (int y = 66; y <= 71; y++) {
            class_2338 pos = new class_2338(x, y, z);
            class_2680 oldState = world.method_8320(pos);
            // A position is lifted only if its state fails method_26215, its fluid state passes
            // method_15769 and it has no block entity; the old state is recorded before the
            // replacement is written with flag 3.
            if (!oldState.method_26215()
                && world.method_8316(pos).method_15769()
                && world.method_8321(pos) == null) {
              detached.put(pos, oldState);
              world.method_8652(
                  pos, (y <= 63 ? class_2246.field_10382 : class_2246.field_10124).method_9564(), 3);
            }
          }
        }
      }

      class_2338 leverPos = new class_2338(43, 68, 348);
      class_2680 leverState = world.method_8320(leverPos);
      // Only a field_10363 state that has the field_12484 property is changed, so method_11657
      // never meets a state lacking it.
      if (leverState.method_27852(class_2246.field_10363)
          && leverState.method_28498(class_2741.field_12484)) {
        world.method_8652(
            leverPos, leverState.method_11657(class_2741.field_12484, false), 3);
      }
      // Set last, so an exception above leaves preparing false and the next assembled returns at
      // once.
      preparing = true;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Harbor preparation failed", e);
    }
  }

  /**
   * Acts only after prepare; preparing is cleared before any work, so a failed attempt is not
   * retried on the next call.
   */
  public static void assembled(class_2586 helm) {
    if (!preparing) return;
    preparing = false;
    class_1937 world = helm.method_10997();
    try {
      Object chosen = null;
      for (Object ship : ships(world)) {
        Object transform = call(ship, "getTransform");
        Object position = call(transform, "getPositionInWorld");
        double x = ((Number) call(position, "x")).doubleValue();
        double z = ((Number) call(position, "z")).doubleValue();
        // Open box: a ship at exactly x 20 or z 375 is not chosen, while one at (38.5, 350.0) is;
        // the first match in getAllShips order wins.
        if (x > 20.0 && x < 56.0 && z > 325.0 && z < 375.0) {
          chosen = ship;
          break;
        }
      }
      // With no ship in the box, every lifted block is written back with flag 3 and the map is
      // emptied.
      if (chosen == null) {
        detached.forEach((p, state) -> world.method_8652(p, state, 3));
        detached.clear();
        return;
      }
      // Once a ship is chosen the lifted blocks are not restored.
      detached.clear();
      call(chosen, "setSlug", SLUG);
      class_2487 config = world.method_8503().method_22827().method_22546(CONFIG);
      // harbor_pending hands the ship to tick, which looks for its helm; harbor_initialized is
      // reset so tick does not drive from old positions in the meantime.
      config.method_10556("harbor_pending", true);
      config.method_10556("harbor_initialized", false);
      world.method_8503().method_22827().method_22547(CONFIG, config);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Harbor commissioning failed", e);
    }
  }

  /**
   * Fills each of the six positions at y 67, x 29 to 30 and z 342 to 344, that passes method_26215
   * with field_9975; they lie inside the area prepare lifts, so tick refills that layer within 20
   * ticks.
   */
  public static void restoreGangway(class_1937 world) {
    for (int x = 29; x <= 30; x++) {
      for (int z = 342; z <= 344; z++) {
        class_2338 pos = new class_2338(x, 67, z);
        if (world.method_8320(pos).method_26215()) {
          world.method_8652(pos, class_2246.field_9975.method_9564(), 3);
        }
      }
    }
  }

  /**
   * Runs only on ticks where method_3780 is a multiple of 20 and powered_map is set.
   */
  public static void tick(MinecraftServer server) {
    if (server.method_3780() % 20 != 0) return;
    class_2487 config = server.method_22827().method_22546(CONFIG);
    if (!config.method_10577("powered_map")) return;
    class_3218 world = server.method_30002();
    restoreGangway(world);
    // While a block entity stands at the harbor helm position, any initialized state is cleared,
    // so the recorded positions are used only while that spot is empty.
    if (world.method_8321(new class_2338(38, 68, 360)) != null) {
      if (config.method_10577("harbor_initialized")) {
        config.method_10556("harbor_initialized", false);
        config.method_10556("harbor_pending", false);
        server.method_22827().method_22547(CONFIG, config);
      }
      restoreGangway(world);
    }
    try {
      // Every column inside the getShipAABB bounds of each SLUG ship is scanned at y 68 for a
      // vs_eureka:ship_helm block entity; bounds are cut to int by intValue, and with no break the
      // last helm scanned is the one recorded.
      if (config.method_10577("harbor_pending")) {
        for (Object ship : ships(world)) {
          if (!SLUG.equals(call(ship, "getSlug"))) continue;
          Object bounds = call(ship, "getShipAABB");
          if (bounds == null) continue;
          int minX = ((Number) call(bounds, "minX")).intValue();
          int maxX = ((Number) call(bounds, "maxX")).intValue();
          int minZ = ((Number) call(bounds, "minZ")).intValue();
          int maxZ = ((Number) call(bounds, "maxZ")).intValue();
          for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
              class_2586 helm = world.method_8321(new class_2338(x, 68, z));
              if (helm != null
                  && class_7923.field_41181.method_10221(helm.method_11017()).toString().equals("vs_eureka:ship_helm")) {
                // Offsets match the fixed ones in prepare: a helm at (40, 68, 350) gives
                // harbor_wind (40, 86, 338) and harbor_propeller (40, 73, 321), each stored as the
                // long from method_10063.
                config.method_10544("harbor_wind", new class_2338(x, 86, z - 12).method_10063());
                config.method_10544("harbor_propeller", new class_2338(x, 73, z - 29).method_10063());
                config.method_10556("harbor_initialized", true);
                config.method_10556("harbor_pending", false);
                server.method_22827().method_22547(CONFIG, config);
              }
            }
          }
        }
      }
      // Without a recorded helm nothing is driven or restarted.
      if (!config.method_10577("harbor_initialized")) return;

      // Every throwable in the drive step, unchecked ones included, is wrapped here and then
      // leaves tick as IllegalStateException.
      try {
        class_2338 windPos = class_2338.method_10092(config.method_10537("harbor_wind"));
        // The ship managing the wind position supplies the SeatedControllingPlayer attachment that
        // is copied onto the SLUG ships.
        Object loaded =
            MethodHandles.lookup()
                .findStatic(
                    Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"),
                    "getShipObjectManagingPos",
                    MethodType.methodType(
                        Class.forName("org.valkyrienskies.core.api.ships.LoadedShip"),
                        class_1937.class,
                        class_2382.class))
                .invoke(world, windPos);
        if (loaded != null) {
          Class<?> inputType = Class.forName("org.valkyrienskies.mod.api.SeatedControllingPlayer");
          Object nativeInput = call(loaded, "getAttachment", inputType);
          boolean driver = false;
          // driver becomes true if any online player sits in a controller ShipMountingEntity on a
          // ship whose getId equals that of the wind's ship.
          for (class_3222 player : server.method_3760().method_14571()) {
            class_1297 seat = player.method_5854();
            if (seat == null
                || !seat.getClass().getName().equals("org.valkyrienskies.mod.common.entity.ShipMountingEntity")
                || !Boolean.TRUE.equals(call(seat, "isController"))) continue;
            Object owner =
                MethodHandles.lookup()
                    .findStatic(
                        Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"),
                        "getShipObjectManagingPos",
                        MethodType.methodType(
                            Class.forName("org.valkyrienskies.core.api.ships.LoadedShip"),
                            class_1937.class,
                            class_2382.class))
                    .invoke(world, seat.method_24515());
            if (owner != null && call(owner, "getId").equals(call(loaded, "getId"))) {
              driver = true;
            }
          }
          for (Object ship : ships(world)) {
            if (!SLUG.equals(call(ship, "getSlug"))) continue;
            // With a driver the input is saved onto each SLUG ship; otherwise its impulses are
            // zeroed and cruise is turned off on both attachments, so no old input remains when
            // nobody steers.
            if (driver && nativeInput != null) {
              call(ship, "saveAttachment", inputType, nativeInput);
            } else {
              Object old = call(ship, "getAttachment", inputType);
              if (old != null) {
                call(old, "setForwardImpulse", 0F);
                call(old, "setLeftImpulse", 0F);
                call(old, "setUpImpulse", 0F);
                call(old, "setCruise", false);
              }
              Object control = call(ship, "getAttachment", Class.forName("org.valkyrienskies.eureka.ship.EurekaShipControl"));
              if (control != null) call(control, "setCruising", false);
            }
          }
        }
      } catch (Throwable t) {
        throw new ReflectiveOperationException(t);
      }
      class_2586 wind = world.method_8321(class_2338.method_10092(config.method_10537("harbor_wind")));
      // Reassembles the wind block entity whenever its tag lacks Running.
      if (wind != null && !wind.method_38244().method_10577("Running")) call(wind, "assemble");
      class_2586 propeller = world.method_8321(class_2338.method_10092(config.method_10537("harbor_propeller")));
      // The propeller is reassembled only when not running and its speed magnitude exceeds 0.01: a
      // speed of -0.5 qualifies, 0.005 does not.
      if (propeller != null
          && !(Boolean) call(propeller, "getRunning")
          && Math.abs(((Number) call(propeller, "getSpeed")).doubleValue()) > 0.01)
        call(propeller, "setAssembleNextTick", true);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Harbor drive startup failed", e);
    }
  }
}
