// Stand-in for brigadier's BoolArgumentType: true or false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType {
    public static ArgumentType<Boolean> bool() {
        // Returns a lambda here; brigadier's bool() returns a BoolArgumentType.
        return word -> switch (word) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + word + "'");
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
