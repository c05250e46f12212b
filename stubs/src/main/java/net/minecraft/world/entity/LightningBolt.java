// Stand-in for Minecraft's LightningBolt: stays a few ticks, then is removed.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 3;

    public LightningBolt(EntityType<LightningBolt> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        if (--life <= 0) discard();
    }
}
