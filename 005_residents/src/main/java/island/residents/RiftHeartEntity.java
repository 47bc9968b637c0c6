/*
 * Defines a large hostile entity that chases and attacks players, shows its health on a boss bar
 * to players tracking it, and periodically pulses damage around itself. The entity type registers
 * itself when the class first loads, and register only adds its attribute defaults. On death the
 * bar drops its players and a named item tagged EchoesFinalRelic is dropped.
 */
package island.residents;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class RiftHeartEntity extends class_1588 {
    public static final class_1299<RiftHeartEntity> TYPE = class_2378.method_10230(class_7923.field_41177,
            new class_2960("echoes_residents", "rift_heart"), FabricEntityTypeBuilder.create(class_1311.field_6302, RiftHeartEntity::new)
            .dimensions(class_4048.method_18385(3.2f, 5)).trackRangeBlocks(96).build());
    final class_3213 bar = new class_3213(class_2561.method_43470("裂隙之心"), class_1259.class_1260.field_5783, class_1259.class_1261.field_5791);

    public RiftHeartEntity(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); method_5971(); }
    /**
     * A max health of 320 makes the 160 threshold in method_5958 exactly half.
     */
    public static void register() { FabricDefaultAttributeRegistry.register(TYPE, class_1588.method_26918()
            .method_26868(class_5134.field_23716, 320).method_26868(class_5134.field_23721, 7)
            .method_26868(class_5134.field_23719, .22).method_26868(class_5134.field_23717, 48)
            .method_26868(class_5134.field_23718, 1)); }
    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1, false)); field_6201.method_6277(5, new class_1361(this, class_1657.class, 32f));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }
    @Override public void method_5958() {
        // Bar progress is health divided by max health, for example 240/320 = 0.75.
        super.method_5958(); bar.method_5408(method_6032()/method_6063());
        if (!(method_37908() instanceof class_3218 world)) return;
        // Below half health the pulse comes faster and reaches further
        int period = method_6032() <= 160 ? 100 : 160; int cycle = field_6012 % period; double radius = method_6032() <= 160 ? 8 : 6;
        // In the first 40 ticks of each period, every fifth tick (eight times) draws 48 particles
        // spaced π/24 apart, one full circle at the damage radius, as a warning.
        if (cycle < 40 && cycle % 5 == 0) for (int i=0;i<48;i++) { double a=Math.PI*i/24; world.method_14199(class_2398.field_11216, method_23317()+Math.cos(a)*radius, method_23318()+.15, method_23321()+Math.sin(a)*radius, 1,0,0,0,0); }
        // At cycle 40 each player who is neither spectator nor creative and whose squared distance
        // is under radius squared takes 4 damage from this entity.
        if (cycle == 40) for (class_3222 p : world.method_18766(v -> !v.method_7325() && !v.method_7337() && v.method_5858(this) < radius*radius)) p.method_5643(method_48923().method_48812(this), 4);
    }
    /**
     * Players join and leave the bar as they start and stop tracking the entity.
     */
    @Override public void method_5837(class_3222 player) { super.method_5837(player); bar.method_14088(player); }
    @Override public void method_5742(class_3222 player) { super.method_5742(player); bar.method_14089(player); }
    @Override public void method_6078(class_1282 source) { super.method_6078(source); bar.method_14094(); class_1799 relic = new class_1799(class_1802.field_38746);
        relic.method_7977(class_2561.method_43470("裂隙之心 · 回声核心")); relic.method_7948().method_10556("EchoesFinalRelic", true); method_5775(relic); }
}
