/*
 * Defines a very tough full-cube block with no state properties and no redstone behaviour. Its
 * work is done by the attached block entity, whose ticker runs on both the client and the server.
 * The block entity handles the warm-up, the particles and the sound.
 */
package com.example.hurricanemod.blocks;

import com.example.hurricanemod.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StormShelterCoreBlock extends BaseEntityBlock {

    protected static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public StormShelterCoreBlock() {
        // Sets a hardness of 50 and a blast resistance of 1200.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283927_)
                .m_60913_(50.0f, 1200.0f)
                .m_60918_(SoundType.f_56742_));
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos,
            CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new StormShelterCoreBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Returns the ticker on both sides for the matching type. The entity's tick branches on
        // side itself, so this ticker must not be limited to the server.
        return m_152132_(pBlockEntityType,
                ModRegistry.STORM_SHELTER_CORE_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) -> StormShelterCoreBlockEntity.tick(tickLevel, tickPos,
                        tickState, tickEntity));
    }
}
