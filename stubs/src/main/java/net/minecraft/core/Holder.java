// Stand-in for Minecraft's Holder, which Forge makes a Supplier of its value.
package net.minecraft.core;

import java.util.function.Supplier;

public interface Holder<T> extends Supplier<T> {
}
