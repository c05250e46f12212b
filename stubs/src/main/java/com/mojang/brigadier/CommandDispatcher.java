// Stand-in for Brigadier's CommandDispatcher: keeps the registered literals and walks an input through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, ArgumentBuilder<S, ?>> roots = new LinkedHashMap<>();

    /** Registering the same literal twice merges the children of both. */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        ArgumentBuilder<S, ?> existing = roots.get(command.getName());
        if (existing == null) roots.put(command.getName(), command);
        else existing.merge(command);
        return command;
    }

    public Map<String, ArgumentBuilder<S, ?>> getRoots() { return roots; }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        Map<String, ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : words) {
            node = null;
            // This takes the first child, in registration order, whose requirement holds and which
            // parses the word, with no backtracking. Brigadier instead prefers a matching literal
            // over arguments and keeps the best full parse.
            for (ArgumentBuilder<S, ?> child : children.values()) {
                if (!child.getRequirement().test(source)) continue;
                Object value = child.parse(word);
                if (value != null) {
                    if (child.isArgument()) arguments.put(child.getName(), value);
                    node = child;
                    break;
                }
            }
            if (node == null) {
                throw new CommandSyntaxException(children == roots
                        ? "Unknown or incomplete command, see below for error: " + words[0]
                        : "Incorrect argument for command: " + word);
            }
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input.trim());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
