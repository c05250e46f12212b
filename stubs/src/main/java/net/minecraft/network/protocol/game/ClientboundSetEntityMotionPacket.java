// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's new motion.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Motion unclamped here; Minecraft clamps each axis to ±3.9.
 */
public class ClientboundSetEntityMotionPacket implements Packet<Void> {
    public final int entityId;
    public final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.entityId = entity.id;
        this.motion = entity.m_20184_();
    }
}
