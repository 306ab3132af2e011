// Stand-in for brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    public void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!literal.equals(word)) throw new CommandSyntaxException("Unknown or incomplete command");
    }

    @Override
    public void listSuggestions(CommandContext<S> context, String typed, List<String> into) {
        // Compares case-sensitively; brigadier lowercases both sides before matching the prefix.
        if (literal.startsWith(typed)) into.add(literal);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }
}
