// Stand-in for Minecraft's class_1826 (SpawnEggItem): spawns its mob where it is used.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /** useOnBlock: the mob appears on the clicked face */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!(world instanceof class_3218 server)) return class_1269.field_5812;
        // Always spawns past the clicked face, while Minecraft spawns inside a collision-free
        // clicked block and makes a clicked spawner take this mob.
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        class_1308 mob = type.method_5883(server);
        if (mob == null) return class_1269.field_5811;
        float yaw = context.method_8036() == null ? 0.0F : context.method_8036().method_36454() + 180.0F;
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
        if (!server.method_8649(mob)) return class_1269.field_5811;
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) context.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
