// Stand-in for Minecraft's Direction: the side a redstone signal is asked for.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
