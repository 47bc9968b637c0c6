package com.bridavio.client;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Тряска камеры с вектором удара от источника.
 * State-based: 6-DOF смещение камеры вычисляется в sample() при рендере.
 *
 * Физика: затухающий толчок + шум для вариативности.
 * Направление толчка определяется по позиции игрока относительно источника.
 */
public final class CameraShake {

    /**
     * Cap on the stacked magnitude, because each add() sums onto mag.
     */
    private static final float MAX_INTENSITY = 7.0f;

    private static final float YAW_PER_UNIT = 0.020f;
    private static final float PITCH_PER_UNIT = 0.026f;

    private static final float ROLL_PER_UNIT = 0.015f;
    private static final float SIDE_PER_UNIT = 0.030f;   // очень мягко
    private static final float VERT_PER_UNIT = 0.050f;   // очень мягко
    private static final float NOISE_PER_UNIT = 0.45f;   // шум остаётся небольшим

    // Одна гладкая "капля" (~0.55 сек). Без частых колебаний.
    private static final float DECAY_TICKS = 11.0f;

    private static float mag = 0f;
    private static float mag0 = 0f;
    private static int impulseTick = 0;
    private static int duration = 0;

    private static float dirYaw = 0f;
    private static float dirPitch = 0f;
    private static float dirSide = 0f;
    private static float dirVert = 0f;

    /**
     * Phase rate in radians per tick. add() recomputes it for each impulse.
     */
    private static float omega = 0.9f;

    /**
     * The basis is captured in add(), so the sideways offset keeps the direction from the moment
     * of the hit even if the player turns.
     */
    private static double rightX = 1, rightZ = 0;
    private static double fwdX = 0, fwdZ = 1;

    private CameraShake() {}

    public static void add(float magnitude, int durTicks, class_243 from) {
        // A non-positive magnitude or duration is ignored.
        if (magnitude <= 0f || durTicks <= 0) return;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        // A NaN coordinate makes the source count as absent.
        if (from != null && (Double.isNaN(from.field_1352) || Double.isNaN(from.field_1351) || Double.isNaN(from.field_1350))) {
            from = null;
        }

        // Смещение игрока относительно источника
        double dx = 0, dy = 0, dz = 0;
        if (from != null) {
            dx = client.field_1724.method_23317() - from.field_1352;
            dz = client.field_1724.method_23321() - from.field_1350;
            dy = client.field_1724.method_23318() - from.field_1351;
        }

        // Horizontal offset over 0.01 blocks, or vertical over 0.5. If only the vertical test
        // passes, len < 1e-4 zeroes yaw, pitch and side, and only vert remains.
        boolean directional = (dx * dx + dz * dz > 0.0001) || Math.abs(dy) > 0.5;
        if (!directional) {
            dx = 0;
            dz = 0;
        }

        // Базис игрока в плоскости XZ
        final double yawRad = Math.toRadians(client.field_1724.method_36454());
        // Yaw 0 gives forward (0, 1) and right (1, 0). Yaw 90 gives forward (-1, 0) and right (0,
        // -1).
        fwdX = -Math.sin(yawRad);
        fwdZ = Math.cos(yawRad);
        rightX = fwdZ;
        rightZ = -fwdX;

        // mag stays until sample() clears it, so hits close together add up, but never past 7.
        float m = Math.min(MAX_INTENSITY, mag + magnitude);

        if (directional) {
            double len = Math.sqrt(dx * dx + dz * dz);
            double nx = len < 1e-4 ? 0 : (dx / len);
            double nz = len < 1e-4 ? 0 : (dz / len);

            // Все координаты из world vector (dx, dz) приходят в ЗЕМНОЙ системе координат.
            // Проецируем на локальные оси игрока:
            //   along = нормаль удара, спроецированная на forward
            //   side  = нормаль удара, спроецированная на right
            double along = nx * fwdX + nz * fwdZ;
            double side  = nx * rightX + nz * rightZ;

            dirPitch = (float) along;
            
            // Yaw: знак берётся прямо из side, без инверсии
            dirYaw  = (float) side;
            
            dirSide = (float) side;
            dirVert = dy > 0 ? -1f : 1f; // positive dy -> negative vert
        } else {
            // fallback: no usable direction — mostly up/down
            dirPitch = -1f;
            dirYaw = 0f;
            dirSide = 0f;
            dirVert = 1f;
        }

        // Store the "nominal" amplitude for the impulse.
        mag = m;
        mag0 = m;
        // The longer duration wins, while the envelope restarts from the new impulse.
        duration = Math.max(duration, durTicks);

        // Один импульс = одна "капля": base=1.35, decay=0.11, clamp 0.55..1.3.
        impulseTick = (client.field_1724 != null) ? client.field_1724.field_6012 : 0;
        // Stronger shakes swing more slowly. With m = 1, omega = 1.24. With m = 7, omega = 0.58,
        // so the 0.55 floor is never reached.
        omega = class_3532.method_15363(1.35f - 0.11f * m, 0.55f, 1.30f);
    }

    public static void add(float magnitude, int durTicks) {
        add(magnitude, durTicks, null);
    }

    public static void tick() {
        // no-op; state is sampled time-based in sample()
    }

    public static boolean isActive() {
        return mag > 0f;
    }

    public static float[] sample() {
        class_310 mc = class_310.method_1551();
        // Order is yaw, pitch, roll, dx, dy, dz.
        if (mc.field_1724 == null || mc.field_1687 == null || mag <= 0f) return new float[]{0, 0, 0, 0, 0, 0};

        if (mc.method_1493()) {
            return new float[]{0, 0, 0, 0, 0, 0};
        }

        float tickDelta = mc.method_1488();
        float elapsed = (mc.field_1724.field_6012 - impulseTick) + tickDelta;
        // Negative if the player's tick counter is behind impulseTick.
        if (elapsed < 0) return new float[]{0, 0, 0, 0, 0, 0};

        // Cinematic envelope: smooth decay only.
        float tau = DECAY_TICKS;
        // At elapsed = 11 ticks, env = e^-1 ≈ 0.37.
        float env = (float) Math.exp(-elapsed / tau);

        // Короткий "хвост" конца: без дёрганий.
        float fadeOut = class_3532.method_15363((duration - elapsed) / 6.0f, 0f, 1f);

        float amp = mag0 * env * fadeOut;
        // State is cleared only after the duration has passed. An early fade-out keeps mag > 0, so
        // isActive() stays true.
        if (amp < 0.002f) {
            if (elapsed > duration) {
                mag = 0f;
                mag0 = 0f;
                duration = 0;
            }
            return new float[]{0, 0, 0, 0, 0, 0};
        }

        // (1 - cos): плавный толчок, начинающийся с нуля.
        float phase = elapsed * omega;
        // Runs 0..2 and peaks at phase π.
        float shove = 1.0f - class_3532.method_15362(phase);
        // Optional tiny sustain to make it feel like "vibration after hit".
        float ring = class_3532.method_15374(phase * 1.7f) * (float) Math.exp(-elapsed / (tau * 0.55f));
        // "Смазанный" шум (для реализма)
        float n1 = class_3532.method_15374(elapsed * 2.9f);
        float n2 = class_3532.method_15374(elapsed * 5.3f + 1.7f);
        float noise = (n1 * 0.6f + n2 * 0.4f) * NOISE_PER_UNIT;

        float gate = shove * 0.82f + ring * 0.18f;

        // Yaw = направленный удар (сбоку/сзади) + легкая вариация.
        float yaw = dirYaw * amp * YAW_PER_UNIT * gate + noise * amp * 0.01f;
        float pitch = dirPitch * amp * PITCH_PER_UNIT * gate + noise * amp * 0.008f;
        // Roll uses only ring, so it starts at zero and dies off faster than yaw and pitch.
        float roll = dirYaw * amp * ROLL_PER_UNIT * ring * 1.6f + noise * amp * 0.005f;

        // Смещение позиции: вбок (вправо-влево) + чуть вверх/вниз.
        // Важно: dirSide задан в базисе игрока (fwd/right), а не в мировых X/Z.
        double basisLen = Math.max(1e-6, Math.sqrt(rightX * rightX + rightZ * rightZ));
        double rx = rightX / basisLen;
        double rz = rightZ / basisLen;
        double sideAmt = dirSide * amp * SIDE_PER_UNIT * shove;
        double vertAmt = dirVert * amp * VERT_PER_UNIT * shove;

        float dx = (float) (rx * sideAmt);
        float dz = (float) (rz * sideAmt);
        float dy = (float) vertAmt;

        return new float[]{yaw, pitch, roll, dx, dy, dz};
    }

    /**
     * impulseTick, omega and the basis are left as they are. sample() returns zeros while mag is
     * 0.
     */
    public static void reset() {
        mag = 0f;
        mag0 = 0f;
        duration = 0;
        dirYaw = dirPitch = dirSide = dirVert = 0f;
    }
}
