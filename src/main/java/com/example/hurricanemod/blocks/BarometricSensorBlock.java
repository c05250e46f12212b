/*
 * Defines a smaller, non-interactive block that is a redstone source, with its output held in a
 * 0–15 POWER property. The signal methods only read POWER. The attached block entity ticker
 * computes it from the hurricane and writes it back, so all the behaviour lives in the entity.
 */
package com.example.hurricanemod.blocks;

import com.example.hurricanemod.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BarometricSensorBlock extends BaseEntityBlock {

    /**
     * POWER is written by BarometricSensorBlockEntity and read back as the redstone output.
     */
    public static final IntegerProperty POWER = IntegerProperty.m_61631_("power", 0, 15);
    /**
     * The box is in sixteenths of a block: 2 to 14 on x and z, 0 to 12 on y. That makes a 12×12×12
     * box standing on the floor of the cell.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 12.0, 14.0);

    public BarometricSensorBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_());
        // Starts unpowered until the first 20-tick update.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(POWER, 0));
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos,
            CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(POWER);
    }

    @Override
    public boolean m_7899_(BlockState pState) {
        // Needed so that neighbours ask this block for a signal at all.
        return true;
    }

    @Override
    public int m_6378_(BlockState pBlockState, BlockGetter pBlockAccess, BlockPos pPos,
            Direction pSide) {
        // Gives the same power on every side.
        return pBlockState.m_61143_(POWER);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new BarometricSensorBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Returns the ticker only for the matching registered entity type. It is used on both
        // sides, but the tick returns early on the client.
        return m_152132_(pBlockEntityType,
                ModRegistry.BAROMETRIC_SENSOR_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) -> BarometricSensorBlockEntity.tick(tickLevel, tickPos,
                        tickState, tickEntity));
    }
}
