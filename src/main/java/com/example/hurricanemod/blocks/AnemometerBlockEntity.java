/*
 * Drives an anemometer on the server every tick. Every 20 ticks it recomputes the redstone power
 * from the hurricane's phase and distance, and writes it into the block's POWER state only when it
 * has changed. Every 10 ticks during a hurricane within 150 blocks, it also plays a quiet wind
 * sound whose pitch rises with phase.
 */
package com.example.hurricanemod.blocks;

import com.example.hurricanemod.HurricaneServerManager;
import com.example.hurricanemod.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AnemometerBlockEntity extends BlockEntity {

    /**
     * Counts server ticks since this entity instance was created and sets the 20-tick and 10-tick
     * cadences.
     */
    private int tickCount = 0;

    public AnemometerBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModRegistry.ANEMOMETER_BE.get(), pPos, pBlockState);
    }

    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, AnemometerBlockEntity pBlockEntity) {
        if (pLevel.f_46443_)
            return;

        pBlockEntity.tickCount++;
        if (pBlockEntity.tickCount % 20 == 0) {
            int newPower = 0;
            if (HurricaneServerManager.isActive()) {
                double distSq = pPos.m_203193_(HurricaneServerManager.getCenter());
                // Beyond 300 blocks (distSq 90000) the power stays 0. Inside that range the power
                // is phase*2 plus 50000/distSq, capped at 15. For example, phase 2 at 100 blocks
                // (distSq 10000) gives 4+5=9. At distSq 3333 or less, the distance term alone
                // reaches 15.
                if (distSq < 300 * 300) {
                    // Closer is stronger signal
                    newPower = Math.min(15, (HurricaneServerManager.getPhase() * 2) + (int) (50000.0 / distSq));
                }
            }

            // Writes only on a change to avoid needless block updates. Flag 3 notifies neighbours
            // and sends the new state to clients.
            if (pState.m_61143_(AnemometerBlock.POWER) != newPower) {
                pLevel.m_7731_(pPos, pState.m_61124_(AnemometerBlock.POWER, newPower), 3);
            }
        }

        // Periodic wind sound near the anemometer
        if (HurricaneServerManager.isActive() && pBlockEntity.tickCount % 10 == 0) {
            // This check sits outside the 20-tick block, so it fires every 10 ticks on its own. It
            // applies within 150 blocks (distSq 22500), and phase 5 gives a pitch of 2.0.
            double distSq = pPos.m_203193_(HurricaneServerManager.getCenter());
            if (distSq < 150 * 150) {
                pLevel.m_5594_(null, pPos, SoundEvents.f_12070_,
                        SoundSource.BLOCKS, 0.2f, 1.5f + (HurricaneServerManager.getPhase() * 0.1f));
            }
        }
    }
}
