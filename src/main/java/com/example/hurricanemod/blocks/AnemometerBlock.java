/*
 * Defines a full-cube block that acts as a redstone source, with its strength held in a 0–15 POWER
 * block-state property, and that answers a player's click with a hurricane report. The block only
 * reads POWER. The block entity's ticker, attached below, is what writes it. On the server, a
 * click reads the active flag, centre and phase from HurricaneServerManager. It then sends a chat
 * line with the phase, a wind speed, the distance rounded down and a compass direction, and grants
 * an advancement. On the client no message is sent.
 */
package com.example.hurricanemod.blocks;

import com.example.hurricanemod.HurricaneAdvancementHelper;
import com.example.hurricanemod.HurricaneServerManager;
import com.example.hurricanemod.registry.ModRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AnemometerBlock extends BaseEntityBlock {

    /**
     * The 0–15 range matches the redstone signal range. The block entity stores its computed
     * signal here, so the signal is part of the block state.
     */
    public static final IntegerProperty POWER = IntegerProperty.m_61631_("power", 0, 15);
    protected static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public AnemometerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_());
        // The default state starts at 0, so a freshly placed anemometer emits nothing until its
        // block entity's first 20-tick update.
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
        // Marks the block as a signal source, so neighbouring redstone queries the signal method
        // below.
        return true;
    }

    @Override
    public int m_6378_(BlockState pBlockState, BlockGetter pBlockAccess, BlockPos pPos,
            Direction pSide) {
        // Gives the same power on every side; the direction is ignored.
        return pBlockState.m_61143_(POWER);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
            InteractionHand pHand, BlockHitResult pHit) {
        // The report is built only on the server, so the message is sent once per click.
        if (!pLevel.f_46443_) {
            if (HurricaneServerManager.isActive()) {
                double distSq = pPos.m_203193_(HurricaneServerManager.getCenter());
                double actualDist = Math.sqrt(distSq);
                int phase = HurricaneServerManager.getPhase();
                // Wind speed grows linearly with phase; for example, phase 3 gives 120 km/h.
                int windSpeed = phase * 40;

                String dir = "Unknown";
                double dx = HurricaneServerManager.getCenter().f_82479_ - pPos.m_123341_();
                double dz = HurricaneServerManager.getCenter().f_82481_ - pPos.m_123343_();

                // Picks the axis with the larger offset from the block to the centre and names
                // where the storm lies. For example, dx=10 and dz=-30 gives North. A tie in size
                // goes to the z branch. Positive x is East and positive z is South.
                if (Math.abs(dx) > Math.abs(dz)) {
                    dir = dx > 0 ? "East" : "West";
                } else {
                    dir = dz > 0 ? "South" : "North";
                }

                // The distance is cast to int, so 57.9 blocks prints as 57.
                pPlayer.m_213846_(Component
                        .m_237113_("\u00a7b[Anemometer] \u00a7fHurricane Phase " + phase + ", Wind Speed: " + windSpeed +
                                "km/h, Dist: " + (int) actualDist + " blocks " + dir));

                if (pPlayer instanceof ServerPlayer sp) {
                    // The grant happens on every server-side click while a hurricane is active,
                    // not just the first.
                    HurricaneAdvancementHelper.grantAdvancement(sp, "reading_the_wind");
                }
            } else {
                // With no active hurricane the reply is a fixed text and no advancement is
                // granted.
                pPlayer.m_213846_(
                        Component.m_237113_("\u00a7b[Anemometer] \u00a7fClear skies. Wind Speed: 5km/h."));
            }
        }
        // Returns success on the client and consume on the server, so both sides treat the click
        // as handled.
        return InteractionResult.m_19078_(pLevel.f_46443_);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each placed anemometer gets its own entity, which holds the tick counter.
        return new AnemometerBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Returns a ticker only when the requested type is the registered anemometer entity type,
        // otherwise null. The ticker runs on both sides, but the tick method returns at once on
        // the client.
        return m_152132_(pBlockEntityType,
                ModRegistry.ANEMOMETER_BE.get(),
                (tickLevel, tickPos, tickState, tickEntity) -> AnemometerBlockEntity.tick(tickLevel, tickPos, tickState,
                        tickEntity));
    }
}
