// Stand-in for Brigadier's ArgumentType: turns one word of input into a value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** The parsed value, or null when the word is not of this type. */
    T parse(String word);
}
