// Stand-in for brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.List;
import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestionsProvider;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    public void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        arguments.put(name, type.parse(word));
    }

    @Override
    public void listSuggestions(CommandContext<S> context, String typed, List<String> into) throws CommandSyntaxException {
        // Without a provider nothing is added, while brigadier asks the argument type; the empty
        // builder gives providers no typed text to filter by.
        if (suggestionsProvider != null) into.addAll(suggestionsProvider.getSuggestions(context, new SuggestionsBuilder()).join().texts());
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }
}
