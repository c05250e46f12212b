// Stand-in for Forge's EntityJoinLevelEvent: posted by addFreshEntity before the entity is added.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityJoinLevelEvent extends Event {
    private final Entity entity;

    public EntityJoinLevelEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
