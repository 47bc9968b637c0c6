/*
 * While a player rides a Valkyrie Skies ship seat, resends that seat's driving packet on each
 * client tick. The ship must be ours, by its slug or by helm text on a sign in a 7x7 area two
 * blocks above the seat. The lookup function and the packet method are found by reflection on
 * first use and kept in fields. Any failure is logged only on its first occurrence and the tick is
 * then skipped.
 */
package island.echoes;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2382;
import net.minecraft.class_2625;

import org.slf4j.LoggerFactory;

public final class EchoesShipClient implements ClientModInitializer {
	private MethodHandle shipAt;
	private Method send;
	private boolean reported;

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Does nothing without a player and world or while a screen is open, so input is not
			// sent from menus.
			if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) return;
			var seat = client.field_1724.method_5854();
			// The mount type is matched by class name, so the client still loads when that mod
			// class is absent.
			if (seat == null || !seat.getClass().getName().equals("org.valkyrienskies.mod.common.entity.ShipMountingEntity")) return;
			try {
				if (shipAt == null) shipAt = MethodHandles.lookup().findStatic(Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt"), "getShipObjectManagingPos", MethodType.methodType(Class.forName("org.valkyrienskies.core.api.ships.LoadedShip"), class_1937.class, class_2382.class));
				Object ship = shipAt.invoke(client.field_1687, seat.method_24515());
				if (ship == null) return;
				// The ship counts as ours by its slug or by a helm sign near the seat
				boolean owned = "echoes_cloudsail".equals(ship.getClass().getMethod("getSlug").invoke(ship));
				if (!owned) {
					// Scans dx and dz from -3 to 3, i.e. 49 positions, stopping early only by
					// returning once ownership is known afterwards.
					for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) {
						var be = client.field_1687.method_8321(seat.method_24515().method_10069(dx, 2, dz));
						if (be instanceof class_2625 sign) for (var text : sign.method_49853().method_49877(false)) if (text.getString().contains("云帆号驾驶")) owned = true;
					}
				}
				if (!owned) return;
				// Resend the seat's driving input every tick
				if (send == null) {
					send = seat.getClass().getDeclaredMethod("sendDrivingPacket");
					send.setAccessible(true);
				}
				send.invoke(seat);
			} catch (Throwable t) {
				// The flag is never reset, so later failures in the same session are silent.
				if (!reported) {
					reported = true;
					LoggerFactory.getLogger("echoes_ship").error("Native helm input refresh failed", t);
				}
			}
		});
	}
}
