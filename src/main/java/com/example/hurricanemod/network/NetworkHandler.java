/*
 * Builds the mod's one Forge message channel and binds each sync message class to a numeric id
 * with its encoder, decoder and handler. Client and server must both run register with the same
 * order of calls, since each id comes from its position in that order.
 */
package com.example.hurricanemod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both equals checks accept a remote version only if it is exactly this string, so changing it
     * stops installs that hold a different value from connecting.
     */
    private static final String PROTOCOL_VERSION = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("hurricanemod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids count up from 0 in call order, from the hurricane message at 0 to the sandstorm
        // message at 5. New messages belong at the end so the existing ids keep their values.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncHurricanePacket.class,
                SyncHurricanePacket::toBytes, SyncHurricanePacket::new, SyncHurricanePacket::handle);
        CHANNEL.registerMessage(id++, SyncConfigPacket.class,
                SyncConfigPacket::toBytes, SyncConfigPacket::new, SyncConfigPacket::handle);
        CHANNEL.registerMessage(id++, SyncTornadoPacket.class,
                SyncTornadoPacket::toBytes, SyncTornadoPacket::new, SyncTornadoPacket::handle);
        CHANNEL.registerMessage(id++, SyncTsunamiPacket.class,
                SyncTsunamiPacket::toBytes, SyncTsunamiPacket::new, SyncTsunamiPacket::handle);
        CHANNEL.registerMessage(id++, SyncSupercellPacket.class,
                SyncSupercellPacket::toBytes, SyncSupercellPacket::new, SyncSupercellPacket::handle);
        CHANNEL.registerMessage(id++, SyncSandstormPacket.class,
                SyncSandstormPacket::toBytes, SyncSandstormPacket::new, SyncSandstormPacket::handle);
    }
}
