// Stand-in for Minecraft's class_2170 (CommandManager): the command tree (with /trigger) plus the mods' commands; runs command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Registers the built-in commands, then fires CommandRegistrationCallback for the mods. */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        registerTrigger();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    /** executeWithPrefix: runs a command line (a leading "/" is dropped); errors go back to the source; 0 when it failed */
    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    /** /trigger <objective> set <value>: sets the player's own score in a trigger objective. */
    private void registerTrigger() {
        dispatcher.register(method_9247("trigger").then(method_9244("objective", StringArgumentType.word())
                .then(method_9247("set").then(method_9244("value", IntegerArgumentType.integer()).executes(c -> {
                    class_3222 player = c.getSource().method_9207();
                    class_269 scoreboard = player.method_5682().method_3845();
                    String name = StringArgumentType.getString(c, "objective");
                    class_266 objective = scoreboard.method_1165(name);
                    if (objective == null || objective.method_1116() != class_274.field_1462)
                        throw new CommandSyntaxException("Invalid trigger objective '" + name + "'");
                    int value = IntegerArgumentType.getInteger(c, "value");
                    scoreboard.method_1180(player.method_5820(), objective).method_1128(value);
                    c.getSource().method_9226(() -> class_2561.method_43470("Triggered [" + name + "] (set value to " + value + ")"), false);
                    return value;
                })))));
    }

    /** RegistrationEnvironment */
    public enum class_5364 {
        /** The stand-in runs one in-process server. */
        INTEGRATED
    }
}
