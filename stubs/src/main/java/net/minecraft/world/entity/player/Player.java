// Stand-in for Minecraft's Player, with its game mode as two flags.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative, spectator;

    public Player(Level level) { super(EntityType.PLAYER, level, 20); }

    /** isCreative() */
    public boolean m_7500_() { return creative; }

    @Override
    public boolean m_5833_() { return spectator; }
}
