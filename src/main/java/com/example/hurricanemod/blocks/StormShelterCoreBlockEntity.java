/*
 * Adds a warm-up and a storm response to the shelter core. Each side's entity instance counts its
 * own ticks. Once 600 ticks have passed and a hurricane centre is within 150 blocks, the client
 * scatters rising particles and the server plays a sound every 40 ticks. isActive reports only
 * whether the warm-up is over.
 */
package com.example.hurricanemod.blocks;

import com.example.hurricanemod.HurricaneServerManager;
import com.example.hurricanemod.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StormShelterCoreBlockEntity extends BlockEntity {

    /**
     * Counts ticks since this instance was created. Client and server each keep a separate count.
     */
    private int placementAge = 0;

    public StormShelterCoreBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModRegistry.STORM_SHELTER_CORE_BE.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, StormShelterCoreBlockEntity be) {
        // Counts every tick whether or not a storm is active, so the warm-up can finish before a
        // hurricane starts.
        be.placementAge++;

        if (HurricaneServerManager.isActive()) {
            double distSq = pos.m_203193_(HurricaneServerManager.getCenter());
            // Storm effects apply only within 150 blocks (distSq 22500).
            if (distSq < 150 * 150) {
                if (level.f_46443_) {
                    // Only start glowing after 30 seconds (600 ticks)
                    if (be.placementAge > 600 && level.f_46441_.m_188501_() < 0.2f) {
                        // Each offset is (random - 0.5) times a span, which scatters the particle
                        // up to ±3 blocks on x and z and ±2 on y around the block centre.
                        double px = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 6.0;
                        double py = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 4.0;
                        double pz = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 6.0;
                        // The particle gets an upward speed of 0.1 and no horizontal motion.
                        level.m_7106_(ParticleTypes.f_123809_, px, py, pz, 0, 0.1, 0);
                    }
                } else {
                    // Only play sound if finished startup and every 2 seconds
                    if (be.placementAge % 40 == 0 && be.placementAge > 600) {
                        // The age must exceed 600 and be divisible by 40, so the first sound plays
                        // at age 640. It plays at volume 0.5.
                        level.m_5594_(null, pos, SoundEvents.f_11737_,
                                SoundSource.BLOCKS, 0.5f, 1.0f);
                    }
                }
            }
        }
    }

    public boolean isActive() {
        // Checks only the warm-up on this side's instance, not whether a hurricane is active.
        return placementAge > 600;
    }
}
