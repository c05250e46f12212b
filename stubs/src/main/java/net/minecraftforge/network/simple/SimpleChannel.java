// Stand-in for Forge's SimpleChannel: each message crosses as bytes, its discriminator first, and is decoded anew.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public int messageCount() { return byClass.size(); }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byClass.put(type, message);
        byIndex.put(index, message);
    }

    /** With no client connected the message goes nowhere. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored, so the message goes to the single local client; Forge's
        // distributor picks the recipients from the target.
        FriendlyByteBuf bytes = encode(message);
        if (Minecraft.m_91087_() != null) receive(bytes, null);
    }

    /** Sent by the server player behind the client's player. */
    public <M> void sendToServer(M message) {
        receive(encode(message), (ServerPlayer) Minecraft.m_91087_().f_91074_.serverPlayer());
    }

    private <M> FriendlyByteBuf encode(M message) {
        Message<M> registered = (Message<M>) byClass.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.index());
        registered.encoder().accept(message, buf);
        return buf;
    }

    private <M> void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        // The message is decoded and handled at once on the sending thread; Forge hands received
        // packets to its network thread, with a context that also holds the direction and the
        // connection.
        Message<M> registered = (Message<M>) byIndex.get((int) buf.readByte());
        M decoded = registered.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        registered.handler().accept(decoded, () -> context);
    }
}
