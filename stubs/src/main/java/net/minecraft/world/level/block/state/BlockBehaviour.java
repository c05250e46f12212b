// Stand-in for Minecraft's BlockBehaviour: the overridable behaviour of a block, and its Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private static final VoxelShape FULL = Block.m_49796_(0, 0, 0, 16, 16, 16);
    private final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    /** getShape(state, level, pos, context) */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return FULL; }

    /** use(state, level, pos, player, hand, hit) */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** isSignalSource(state) */
    public boolean m_7899_(BlockState state) { return false; }

    /** getSignal(state, level, pos, side) */
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { return 0; }

    /** getRenderShape(state) */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public static class Properties {
        public float hardness;
        public boolean solid = true, noOcclusion, liquid, air;

        /** of() */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor(color) */
        public Properties m_284180_(MapColor color) { return this; }

        /** strength(destroyTime), with the same explosion resistance */
        public Properties m_60978_(float destroyTime) { return m_60913_(destroyTime, destroyTime); }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            // Explosion resistance is dropped and only hardness is kept, unlike Minecraft's
            // Properties.
            hardness = destroyTime;
            return this;
        }

        /** sound(type) */
        public Properties m_60918_(SoundType sound) { return this; }

        /** noOcclusion() */
        public Properties m_60955_() {
            noOcclusion = true;
            return this;
        }

        public Properties noCollision() {
            // Only collision is turned off, where Minecraft's noCollission also stops occlusion.
            solid = false;
            return this;
        }

        public Properties liquid() {
            liquid = true;
            return noCollision();
        }

        public Properties air() {
            // Air also loses collision here; in Minecraft air() only marks the block as air and
            // collision is turned off separately.
            air = true;
            return noCollision();
        }
    }
}
