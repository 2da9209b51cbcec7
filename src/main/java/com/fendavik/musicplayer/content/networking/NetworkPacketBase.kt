/*
 * Base type for these packets: write serializes the fields, and handle acts on the server.
 */
package com.fendavik.musicplayer.content.networking

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

abstract class NetworkPacketBase() {
    abstract fun write(buffer: FriendlyByteBuf)
    abstract fun handle(context: NetworkEvent.Context): Boolean
}
