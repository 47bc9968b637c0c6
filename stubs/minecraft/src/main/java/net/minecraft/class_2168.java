// Stand-in for Minecraft's class_2168 (ServerCommandSource): who runs a command, where, and where feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3218 world;
    private final class_1297 entity;

    /** entity: the entity running the command, or null for the server console */
    public class_2168(class_3218 world, class_1297 entity) {
        this.world = world;
        this.entity = entity;
    }

    /** The source of a player's commands. */
    public static class_2168 of(class_3222 player) {
        return new class_2168(player.method_51469(), player);
    }

    /** getWorld */
    public class_3218 method_9225() { return world; }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** sendFeedback: to the player running the command, or to the server log */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        send(message);
    }

    private void send(class_2561 message) {
        if (entity instanceof class_3222 player) player.method_7353(message, false);
        else System.out.println("[Server] " + message.getString());
    }
}
