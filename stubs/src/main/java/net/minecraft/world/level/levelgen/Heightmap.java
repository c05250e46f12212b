// Stand-in for Minecraft's Heightmap: which blocks a height map counts.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

import java.util.function.Predicate;

public class Heightmap {
    /**
     * Minecraft has further types, such as OCEAN_FLOOR; only these two exist here.
     */
    public enum Types {
        WORLD_SURFACE(state -> !state.m_60795_()),
        MOTION_BLOCKING(state -> state.blocksMotion() || !state.m_60819_().m_76178_());

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        public boolean counts(BlockState state) { return counts.test(state); }
    }
}
