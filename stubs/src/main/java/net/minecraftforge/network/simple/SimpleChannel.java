// Stand-in for Forge with the integrated server: sendToServer encodes the message under its id, decodes it and
// hands it to its handler with the server player as sender; the channel keeps each context it delivered.
package net.minecraftforge.network.simple;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new ConcurrentHashMap<>();
    private final Map<Class<?>, Message<?>> byType = new ConcurrentHashMap<>();
    public final List<NetworkEvent.Context> delivered = new CopyOnWriteArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("id " + index + " is taken on " + name);
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        if (Minecraft.m_91087_().serverPlayer == null) return;
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeInt(out.index);
        out.encoder.accept(message, buffer);
        Message<Object> in = (Message<Object>) byIndex.get(buffer.readInt());
        Object decoded = in.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_().serverPlayer, decoded);
        // The handler runs at once on the sending thread, and the buffer never crosses a network;
        // Forge delivers the message later on the server's network thread.
        in.handler.accept(decoded, () -> context);
        delivered.add(context);
    }
}
