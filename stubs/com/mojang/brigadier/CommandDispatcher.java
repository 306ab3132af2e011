// Stand-in for brigadier's CommandDispatcher: a command tree parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // This stub splits the input on spaces, unlike brigadier, which reads it with a
        // StringReader and so supports quoted and greedy arguments.
        for (String word : input.trim().split(" +")) node = follow(node, word, source, arguments);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int cut = input.lastIndexOf(' ');
        String typed = input.substring(cut + 1);
        Map<String, Object> arguments = new HashMap<>();
        List<String> texts = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = root;
            if (cut > 0) {
                for (String word : input.substring(0, cut).trim().split(" +")) node = follow(node, word, source, arguments);
            }
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.getRequirement().test(source)) child.listSuggestions(new CommandContext<>(source, arguments), typed, texts);
            }
        } catch (CommandSyntaxException e) {
            texts.clear();
        }
        return CompletableFuture.completedFuture(new Suggestions(texts));
    }

    private ArgumentBuilder<S, ?> follow(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        // Takes the first child that parses, in registration order; brigadier tries all and keeps
        // the best parse.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) continue;
            try {
                child.parse(word, arguments);
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
