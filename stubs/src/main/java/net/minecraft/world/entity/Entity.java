// Stand-in for Minecraft's Entity: moves by its motion, takes gravity and drag, and lands on the highest motion-blocking block below the point it fell from.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import standin.Terrain;

public class Entity {
    private static int nextId;

    public final int id = ++nextId;
    private final EntityType<?> type;
    protected Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private boolean onGround, removed;
    public float yaw, pitch;
    /** hurtMarked */
    public boolean f_19864_;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getType() */
    public EntityType<?> m_6095_() { return type; }

    /** level() */
    public Level m_9236_() { return level; }

    /** getServer() */
    public MinecraftServer m_20194_() { return level instanceof ServerLevel server ? server.getServer() : null; }

    /** position() */
    public Vec3 m_20182_() { return position; }

    /** blockPosition() */
    public BlockPos m_20183_() { return BlockPos.containing(position); }

    /** getX() */
    public double m_20185_() { return position.f_82479_; }

    /** getY() */
    public double m_20186_() { return position.f_82480_; }

    /** getZ() */
    public double m_20189_() { return position.f_82481_; }

    /** moveTo(x, y, z), keeping rotation */
    public void m_6027_(double x, double y, double z) { position = new Vec3(x, y, z); }

    /** getDeltaMovement() */
    public Vec3 m_20184_() { return motion; }

    /** setDeltaMovement(motion) */
    public void m_20256_(Vec3 motion) { this.motion = motion; }

    /** onGround() */
    public boolean m_20096_() { return onGround; }

    /** isRemoved() */
    public boolean m_213877_() { return removed; }

    public void discard() { removed = true; }

    /** isSpectator() */
    public boolean m_5833_() { return false; }

    /** hurt(source, amount) */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** distanceToSqr(point) */
    public double m_20238_(Vec3 point) { return position.distanceToSqr(point); }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) { return m_20238_(new Vec3(x, y, z)); }

    /** distanceToSqr(other) */
    public double m_20280_(Entity other) { return m_20238_(other.position); }

    /** turn(yRot, xRot), in mouse units of 0.15 degrees */
    public void m_19884_(double yRot, double xRot) {
        yaw += (float) yRot * 0.15f;
        pitch = Math.max(-90, Math.min(90, pitch + (float) xRot * 0.15f));
    }

    /** sendSystemMessage(message) */
    public void m_213846_(Component message) {
    }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Unlike Minecraft, where base entities do not move themselves and collision uses the bounding
     * box against nearby block shapes, this stub moves the entity by its motion, then adds gravity
     * and drag, and stops only a fall: it lands on top of the highest motion-blocking block in the
     * column below its starting block, while sideways motion passes through blocks.
     */
    public void tick() {
        int from = m_20183_().m_123342_();
        position = position.m_82549_(motion);
        motion = new Vec3(motion.f_82479_ * 0.98, (motion.f_82480_ - 0.04) * 0.98, motion.f_82481_ * 0.98);
        BlockPos feet = m_20183_();
        int ground = Terrain.MIN_Y;
        for (int y = from; y > Terrain.MIN_Y; y--) {
            if (Heightmap.Types.MOTION_BLOCKING.counts(level.m_8055_(new BlockPos(feet.m_123341_(), y - 1, feet.m_123343_())))) {
                ground = y;
                break;
            }
        }
        onGround = position.f_82480_ <= ground;
        if (onGround) {
            position = new Vec3(position.f_82479_, ground, position.f_82481_);
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        }
    }
}
