// Stand-in for brigadier's StringArgumentType: a single unquoted word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    public static ArgumentType<String> word() {
        return word -> word;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
