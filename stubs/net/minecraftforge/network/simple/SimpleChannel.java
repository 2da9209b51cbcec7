// Stand-in for Forge's SimpleChannel: encodes each message to bytes, decodes a new one and hands it to its handler.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index);
    }

    /** Sent by the client: the server handles it with the client's player as the sender. */
    public <M> void sendToServer(M message) {
        deliver(message, Minecraft.getInstance().player.serverPlayer);
    }

    /** Sent by the server: the client handles it, with no sender. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored here and the message is handled at once in this process, but
        // Forge's channel sends it to the players the target picks.
        deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        MessageBuilder<M> sent = (MessageBuilder<M>) messages.stream()
            .filter(m -> m.type == message.getClass()).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass()));
        buffer.writeVarInt(sent.index);
        sent.encoder.accept(message, buffer);
        int index = buffer.readVarInt();
        MessageBuilder<M> received = (MessageBuilder<M>) messages.stream().filter(m -> m.index == index).findFirst().orElseThrow();
        M decoded = received.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs on the calling thread before the send call returns, but Forge's channel
        // runs it later on a network thread.
        received.consumer.accept(decoded, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int index) {
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.add(this);
        }
    }
}
