// Stand-in for Minecraft's Block; its constructor builds the state definition before the subclass body runs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    /** stateDefinition */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create();
        defaultState = f_49792_.m_61090_();
    }

    /** createBlockStateDefinition(builder) */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState(state) */
    protected final void m_49959_(BlockState state) { defaultState = state; }

    /** defaultBlockState() */
    public final BlockState m_49966_() { return defaultState; }

    /** box(x1, y1, z1, x2, y2, z2), in pixels 0..16 */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
    }

    /**
     * Gives only the registry key, where Minecraft wraps it as Block{...}.
     */
    @Override
    public String toString() { return String.valueOf(ForgeRegistries.BLOCKS.getKey(this)); }
}
