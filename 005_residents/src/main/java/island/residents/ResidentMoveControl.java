package island.residents;

import net.minecraft.class_1335;
import net.minecraft.class_243;
import net.minecraft.class_5134;

/**
 * Walks a resident straight onto the point given to method_6239, so it stops on its waypoint instead
 * of circling it. Each tick the horizontal velocity points at the target, at most speed times the
 * movement speed attribute and never past the target; vertical motion (gravity, steps) is left to the
 * entity. Speed 0 holds the resident in place.
 */
public final class ResidentMoveControl extends class_1335 {
    private final ResidentEntity resident;
    /** True while this control set the velocity, so stopping clears only motion it gave. */
    private boolean steering;

    public ResidentMoveControl(ResidentEntity resident) { super(resident); this.resident = resident; }

    @Override public void method_6240() {
        class_243 velocity = resident.method_18798();
        if (field_6374 != class_1335.class_1336.field_6378) {
            // No target this tick: stop where it stands.
            if (steering) { resident.method_18800(0, velocity.field_1351, 0); steering = false; }
            return;
        }
        // A target holds for one tick; callers set it again every tick while walking.
        field_6374 = class_1335.class_1336.field_6377;
        double dx = field_6370 - resident.method_23317(), dz = field_6367 - resident.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // For example speed .85 with the attribute .4 gives up to .34 blocks per tick.
        double step = Math.min(distance, field_6372 * resident.method_26825(class_5134.field_23719));
        if (step < 1.0E-4) { resident.method_18800(0, velocity.field_1351, 0); steering = false; return; }
        // Yaw 0 faces +z and 90 faces -x.
        resident.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
        resident.method_18800(dx / distance * step, velocity.field_1351, dz / distance * step);
        steering = true;
    }
}
