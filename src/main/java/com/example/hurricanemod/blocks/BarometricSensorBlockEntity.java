/*
 * Every 20 server ticks, sets the barometric sensor's POWER from the hurricane phase when the
 * storm centre is within 200 blocks, and otherwise sets it to 0. On those same updates it grants
 * an advancement to nearby players and plays a beep whose pitch rises with the power. The block
 * state is written only when the value changes.
 */
package com.example.hurricanemod.blocks;

import com.example.hurricanemod.HurricaneAdvancementHelper;
import com.example.hurricanemod.HurricaneServerManager;
import com.example.hurricanemod.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BarometricSensorBlockEntity extends BlockEntity {

    /**
     * Counts server ticks since this instance was created. It gates both the 20-tick update and
     * the beep cadence.
     */
    private int tickCount = 0;

    public BarometricSensorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModRegistry.BAROMETRIC_SENSOR_BE.get(), pPos, pBlockState);
    }

    public static void tick(Level pLevel, BlockPos pPos, BlockState pState, BarometricSensorBlockEntity pBlockEntity) {
        if (pLevel.f_46443_)
            return;

        pBlockEntity.tickCount++;
        if (pBlockEntity.tickCount % 20 == 0) {
            int newPower = 0;
            if (HurricaneServerManager.isActive()) {
                double distSq = pPos.m_203193_(HurricaneServerManager.getCenter());
                // Within 200 blocks (distSq 40000) the power is phase*3; for example, phase 4
                // gives 12.
                if (distSq < 200 * 200) {
                    int phase = HurricaneServerManager.getPhase();
                    newPower = phase * 3;

                    // Grant advancement if player is near while it's running
                    for (Player player : pLevel.m_6907_()) {
                        // Players within 10 blocks (squared 100) of the block's corner are granted
                        // the advancement on every 20-tick check while they stay in range.
                        if (player.m_20275_(pPos.m_123341_(), pPos.m_123342_(), pPos.m_123343_()) < 10 * 10) {
                            if (player instanceof ServerPlayer sp) {
                                HurricaneAdvancementHelper.grantAdvancement(sp, "first_warning");
                            }
                        }
                    }
                }
            }

            if (pState.m_61143_(BarometricSensorBlock.POWER) != newPower) {
                // Flag 3 notifies neighbours and syncs the new state to clients.
                pLevel.m_7731_(pPos, pState.m_61124_(BarometricSensorBlock.POWER, newPower), 3);
            }

            // Beep logic
            if (newPower > 0) {
                // The interval shrinks as power rises: power 6 gives 28, and power 18 or more hits
                // the floor of 4. This runs only on ticks divisible by 20, so a beep needs
                // tickCount divisible by both numbers. Power 10 (interval 20) beeps every 20
                // ticks, while power 9 (interval 22) beeps every 220 ticks.
                int beepInterval = Math.max(4, 40 - (newPower * 2));
                if (pBlockEntity.tickCount % beepInterval == 0) {
                    // The pitch is 1.0 plus 0.05 per power level; for example, power 9 gives 1.45.
                    pLevel.m_5594_(null, pPos,
                            SoundEvents.f_12210_.get(),
                            SoundSource.BLOCKS,
                            1.0f, 1.0f + newPower * 0.05f);
                }
            }
        }
    }
}
