/*
 * Creates the mod's network channel, registers three client-to-server packet types on it, and
 * offers helpers that send a message to the server or to one player. register must run before
 * either send helper, because both dereference the channel with !! and would otherwise throw. Each
 * PacketType uses the packet's write method as its encoder, its buffer constructor as its decoder,
 * and its handle method as its consumer.
 */
package com.fendavik.musicplayer.init

import com.fendavik.musicplayer.content.networking.AddDiscTrackC2SPacket
import com.fendavik.musicplayer.content.networking.NetworkPacketBase
import com.fendavik.musicplayer.content.networking.PlaylistActionC2SPacket
import com.fendavik.musicplayer.content.networking.UpdateSettingsC2SPacket
import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Supplier
import kotlin.jvm.JvmStatic
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.PacketDistributor
import net.minecraftforge.network.simple.SimpleChannel

object MusicPlayerNetworking {
    private var channel: SimpleChannel? = null

    fun register() {
        channel = NetworkRegistry.ChannelBuilder
            .named(ResourceLocation("musicplayer", "main"))
            .networkProtocolVersion { "1.0" }
            .clientAcceptedVersions { true }
            .serverAcceptedVersions { true }
            .simpleChannel()

        // Registration order sets each packet's discriminator (0, 1 and 2 here), so both sides
        // must register the same types in the same order.
        PacketType(
            this.channel!!,
            AddDiscTrackC2SPacket::class.java,
            ::AddDiscTrackC2SPacket,
            NetworkDirection.PLAY_TO_SERVER
        ).register()

        PacketType(
            this.channel!!,
            PlaylistActionC2SPacket::class.java,
            ::PlaylistActionC2SPacket,
            NetworkDirection.PLAY_TO_SERVER
        ).register()

        PacketType(
            this.channel!!,
            UpdateSettingsC2SPacket::class.java,
            ::UpdateSettingsC2SPacket,
            NetworkDirection.PLAY_TO_SERVER
        ).register()
    }


    @JvmStatic
    fun <MSG> sendToServer(message: MSG) {
        channel!!.sendToServer(message)
    }

    @JvmStatic
    fun <MSG> sendToPlayer(message: MSG, player: ServerPlayer?) {
        channel!!.send(PacketDistributor.PLAYER.with { player }, message)
    }

    private class PacketType<T : NetworkPacketBase>(
        private val channel: SimpleChannel,
        private val type: Class<T>,
        factory: Function<FriendlyByteBuf, T>,
        private val direction: NetworkDirection
    ) {
        private val encoder: BiConsumer<T, FriendlyByteBuf> = BiConsumer { obj: T, buffer: FriendlyByteBuf ->
            obj.write(buffer)
        }
        private val decoder = factory
        private val handler = BiConsumer { packet: T, contextSupplier: Supplier<NetworkEvent.Context> ->
            val context = contextSupplier.get()
            // The packet is marked handled only when handle returns true; a false result leaves
            // the flag unset.
            if (packet.handle(context)) {
                context.setPacketHandled(true)
            }
        }

        fun register() {
            // index++ passes the current counter and then advances it, so the first type
            // registered gets 0 and the next gets 1.
            channel.messageBuilder(type, index++, direction)
                .encoder(encoder)
                .decoder(decoder)
                .consumerNetworkThread(handler)
                .add()
        }

        companion object {
            // Shared across all packet types so each gets a unique discriminator
            private var index = 0
        }
    }
}
