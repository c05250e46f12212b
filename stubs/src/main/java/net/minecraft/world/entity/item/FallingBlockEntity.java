// Stand-in for Minecraft's FallingBlockEntity: a block in flight that places itself where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState state;
    /** dropItem */
    public boolean f_31943_ = true;

    private FallingBlockEntity(Level level, BlockState state) {
        super(EntityType.FALLING_BLOCK, level);
        this.state = state;
    }

    /** fall(level, pos, state): removes the block and adds the entity at its centre */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, state);
        entity.m_6027_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    /** setHurtsEntities(fallDamagePerDistance, fallDamageMax): the stand-in's falling blocks land on no one */
    public void m_149656_(float fallDamagePerDistance, int fallDamageMax) {
    }

    @Override
    public void tick() {
        super.tick();
        if (m_20096_()) {
            level.m_7731_(m_20183_(), state, 3);
            discard();
        }
    }
}
