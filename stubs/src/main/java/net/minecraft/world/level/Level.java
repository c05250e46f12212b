// Stand-in for Minecraft's Level: blocks over flat terrain, block entities, entities, and the sounds and particles made.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.Terrain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Level implements BlockGetter {
    /** A sound played or a particle added, with its volume (0 for particles). */
    public record Trace(String name, double x, double y, double z, float volume) {}

    /** random */
    public final RandomSource f_46441_ = new RandomSource();
    /** isClientSide */
    public final boolean f_46443_;
    public final Terrain terrain;
    public final List<Trace> sounds = new ArrayList<>();
    public final List<Trace> particles = new ArrayList<>();
    /** The type of every entity added. */
    public final List<String> added = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, Terrain terrain) {
        this.f_46443_ = clientSide;
        this.terrain = terrain;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return terrain.get(pos); }

    /** getFluidState(pos) */
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** isLoaded(pos): inside the build height */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= Terrain.MIN_Y && pos.m_123342_() <= Terrain.MAX_Y; }

    /** getMinBuildHeight() */
    public int m_141937_() { return Terrain.MIN_Y; }

    /** getHeightmapPos(type, pos) */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), terrain.height(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** setBlock(pos, state, flags) */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (!m_46749_(pos) || old == state) return false;
        // The flags are ignored: no neighbour updates or client sync follow, unlike Minecraft.
        terrain.set(pos, state);
        blockChanged(pos, old, state);
        return true;
    }

    /** A block entity is made when a block that has one is placed, and dropped when it is replaced. */
    public void blockChanged(BlockPos pos, BlockState old, BlockState state) {
        if (old.getBlock() == state.getBlock()) return;
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity entity = block.m_142194_(pos, state);
            if (entity != null) blockEntities.put(pos, entity);
        }
    }

    /** destroyBlock(pos, dropBlock) */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored: nothing drops and no break particles or sound play, unlike
        // Minecraft.
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** getBlockEntity(pos) */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** players() */
    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** getEntitiesOfClass(type, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // An entity is found when its position lies in the box; Minecraft instead tests its
        // bounding box for overlap.
        return entities.stream().filter(e -> !e.m_213877_() && type.isInstance(e) && box.contains(e.m_20182_())).map(type::cast).toList();
    }

    public List<Entity> getEntities() { return entities; }

    /** addFreshEntity(entity): posts EntityJoinLevelEvent, then adds */
    public boolean m_7967_(Entity entity) {
        // Cancellation is never checked, so the entity is always added; in Forge a cancelled join
        // event keeps it out.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        entities.add(entity);
        added.add(entity.m_6095_().toString());
        return true;
    }

    /** damageSources() */
    public DamageSources m_269111_() { return damageSources; }

    /** addParticle(type, x, y, z, xSpeed, ySpeed, zSpeed) */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Trace(type.toString(), x, y, z, 0));
    }

    /** playSound(except, pos, sound, source, volume, pitch) */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // except is ignored, while Minecraft's server skips sending the sound to that player.
        m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch, false);
    }

    /** playLocalSound(x, y, z, sound, source, volume, pitch, distanceDelay): a silent sound is not heard */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        if (volume > 0) sounds.add(new Trace(sound.toString(), x, y, z, volume));
    }

    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntity> entry : List.copyOf(blockEntities.entrySet())) {
            if (blockEntities.get(entry.getKey()) != entry.getValue()) continue;
            tickBlockEntity(entry.getKey(), entry.getValue());
        }
    }

    private <T extends BlockEntity> void tickBlockEntity(BlockPos pos, T entity) {
        BlockState state = m_8055_(pos);
        BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock()).m_142354_(this, state, (BlockEntityType<T>) entity.getType());
        if (ticker != null) ticker.tick(this, pos, state, entity);
    }

    /** Entities, then block entities. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.tick();
        }
        entities.removeIf(Entity::m_213877_);
        tickBlockEntities();
    }
}
