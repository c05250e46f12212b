// Stand-in for Forge's BlockEvent and its EntityPlaceEvent, posted when an entity places a block.
package net.minecraftforge.event.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final BlockState state;

    public BlockEvent(BlockState state) { this.state = state; }

    public BlockState getState() { return state; }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        /**
         * Forge's event also gives the position, the level and the block placed against, and can
         * be canceled; this one gives none of those.
         */
        public EntityPlaceEvent(@Nullable Entity entity, BlockState placed) {
            super(placed);
            this.entity = entity;
        }

        public BlockState getPlacedBlock() { return getState(); }

        @Nullable
        public Entity getEntity() { return entity; }
    }
}
