/*
 * Carries nine configuration values as one message. The no-argument constructor takes a snapshot
 * of the static Config fields, toBytes writes them, and the buffer constructor reads them back in
 * the same order. handle then copies them into Config and saves, but only for a sender that passes
 * the permission check. The fields are public and mutable, so a caller may change the snapshot
 * before it is sent.
 */
package com.example.hurricanemod.network;

import com.example.hurricanemod.Config;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SyncConfigPacket {
    public int performanceMode, maxParticles, soundVolume;
    public boolean blockPickup, playerPickup, mobPickup, lightning;
    public int hurricaneSpeed;
    public float destructionRadiusMulti;

    /**
     * Values are copied when the object is built, so Config edits made after construction do not
     * show up in this message.
     */
    public SyncConfigPacket() {
        this.performanceMode = Config.performanceMode;
        this.maxParticles = Config.maxParticles;
        this.blockPickup = Config.blockPickup;
        this.playerPickup = Config.playerPickup;
        this.mobPickup = Config.mobPickup;
        this.lightning = Config.lightning;
        this.soundVolume = Config.soundVolume;
        this.hurricaneSpeed = Config.hurricaneSpeed;
        this.destructionRadiusMulti = Config.destructionRadiusMulti;
    }
    /**
     * Reads in exactly the order toBytes writes: two ints, four booleans, two ints, then one
     * float. That makes 24 bytes in all (4+4+1+1+1+1+4+4+4). A change to either method must be
     * mirrored in the other, or every later field is read from the wrong bytes.
     */
    public SyncConfigPacket(FriendlyByteBuf buf) {
        this.performanceMode = buf.readInt();
        this.maxParticles = buf.readInt();
        this.blockPickup = buf.readBoolean();
        this.playerPickup = buf.readBoolean();
        this.mobPickup = buf.readBoolean();
        this.lightning = buf.readBoolean();
        this.soundVolume = buf.readInt();
        this.hurricaneSpeed = buf.readInt();
        this.destructionRadiusMulti = buf.readFloat();
    }
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(performanceMode);
        buf.writeInt(maxParticles);
        buf.writeBoolean(blockPickup);
        buf.writeBoolean(playerPickup);
        buf.writeBoolean(mobPickup);
        buf.writeBoolean(lightning);
        buf.writeInt(soundVolume);
        buf.writeInt(hurricaneSpeed);
        buf.writeFloat(destructionRadiusMulti);
    }
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Only a player with command rights may change the server's settings.
        ServerPlayer sender = ctx.get().getSender();
        // With no sending player (null) or a failed check, nothing is queued and Config is left
        // unchanged. Otherwise enqueueWork runs the assignments later on the main thread, with
        // save as the last step so the file holds the full new set.
        if (sender != null && sender.m_20310_(2)) ctx.get().enqueueWork(() -> {
            Config.performanceMode = performanceMode;
            Config.maxParticles = maxParticles;
            Config.blockPickup = blockPickup;
            Config.playerPickup = playerPickup;
            Config.mobPickup = mobPickup;
            Config.lightning = lightning;
            Config.soundVolume = soundVolume;
            Config.hurricaneSpeed = hurricaneSpeed;
            Config.destructionRadiusMulti = destructionRadiusMulti;
            Config.save();
        });
        // The packet is marked handled in every case, rejected ones included.
        ctx.get().setPacketHandled(true);
    }
}
