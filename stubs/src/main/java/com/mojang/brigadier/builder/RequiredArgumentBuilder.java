// Stand-in for Brigadier's RequiredArgumentBuilder: a node whose word is parsed by an argument type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    @Override
    public String getName() { return name; }

    /**
     * A word that does not fit gives null here, whereas Brigadier's argument types throw
     * CommandSyntaxException from parse(StringReader).
     */
    @Override
    public Object parse(String word) { return type.parse(word); }

    @Override
    public boolean isArgument() { return true; }
}
