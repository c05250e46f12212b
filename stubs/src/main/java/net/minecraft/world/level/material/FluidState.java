// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

/**
 * Only empty and water exist, with no fluid levels.
 */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(true);
    public static final FluidState WATER = new FluidState(false);
    private final boolean empty;

    private FluidState(boolean empty) { this.empty = empty; }

    /** isEmpty() */
    public boolean m_76178_() { return empty; }
}
