// Stand-in for Brigadier's ArgumentBuilder; here a builder is also the node it describes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    protected abstract T getThis();

    public abstract String getName();

    /** The value this node takes from one word of input, or null when the word does not fit. */
    public abstract Object parse(String word);

    public boolean isArgument() { return false; }

    public T then(ArgumentBuilder<S, ?> argument) {
        ArgumentBuilder<S, ?> existing = children.get(argument.getName());
        if (existing == null) children.put(argument.getName(), argument);
        else existing.merge(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public void merge(ArgumentBuilder<S, ?> other) {
        if (other.command != null) command = other.command;
        other.children.values().forEach(this::then);
    }

    public Map<String, ArgumentBuilder<S, ?>> getChildren() { return children; }

    public Predicate<S> getRequirement() { return requirement; }

    public Command<S> getCommand() { return command; }
}
