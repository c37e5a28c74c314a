// Stand-in for Forge's SimpleChannel: messages by index, sent from the client to its integrated server.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    /** Host side: the channel's name and its messages by index. */
    public final ResourceLocation name;
    public final Map<Integer, IndexedMessageCodec.MessageHandler<?>> messages = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(
            int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        IndexedMessageCodec.MessageHandler<MSG> handler = new IndexedMessageCodec.MessageHandler<>(
                messageType, encoder, decoder, messageConsumer, networkDirection);
        messages.put(index, handler);
        return handler;
    }

    /**
     * Encodes the message, decodes it on the integrated server and hands it to its handler with the
     * local player's server player as sender. A message registered for another direction is dropped.
     */
    @SuppressWarnings("unchecked")
    public <MSG> void sendToServer(MSG message) {
        for (IndexedMessageCodec.MessageHandler<?> registered : messages.values()) {
            IndexedMessageCodec.MessageHandler<MSG> handler = (IndexedMessageCodec.MessageHandler<MSG>) registered;
            if (handler.messageType == message.getClass()
                    && handler.networkDirection.orElse(NetworkDirection.PLAY_TO_SERVER) == NetworkDirection.PLAY_TO_SERVER) {
                FriendlyByteBuf buffer = new FriendlyByteBuf();
                handler.encoder.accept(message, buffer);
                NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_().f_91074_.serverPlayer);
                handler.messageConsumer.accept(handler.decoder.apply(buffer), () -> context);
            }
        }
    }
}
