/*
 * Sends the client's complete player settings (volume, shuffle, loop and selected) and stores them
 * on the item in the open MusicPlayerMenu. Every packet carries all four values, so the values are
 * replaced as a set rather than patched one at a time. The server thread checks the menu and item
 * first, then calls PlayerData.updateSettings and broadcasts the menu changes.
 */
package com.fendavik.musicplayer.content.networking

import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import com.fendavik.musicplayer.content.items.MusicPlayerItem
import com.fendavik.musicplayer.content.playlist.PlayerData
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

class UpdateSettingsC2SPacket() : NetworkPacketBase() {
    private var volume = 1.0f
    private var shuffle = false
    /**
     * loop and selected travel as VarInts. Their meaning is left to PlayerData.
     */
    private var loop = 0
    private var selected = 0

    /**
     * Reads the fields in the same order as write: float, boolean, VarInt, VarInt.
     */
    constructor(buffer: FriendlyByteBuf) : this() {
        volume = buffer.readFloat()
        shuffle = buffer.readBoolean()
        loop = buffer.readVarInt()
        selected = buffer.readVarInt()
    }

    constructor(volume: Float, shuffle: Boolean, loop: Int, selected: Int) : this() {
        this.volume = volume
        this.shuffle = shuffle
        this.loop = loop
        this.selected = selected
    }

    override fun write(buffer: FriendlyByteBuf) {
        buffer.writeFloat(volume)
        buffer.writeBoolean(shuffle)
        buffer.writeVarInt(loop)
        buffer.writeVarInt(selected)
    }

    override fun handle(context: NetworkEvent.Context): Boolean {
        context.enqueueWork {
            val player = context.sender ?: return@enqueueWork
            val menu = player.containerMenu as? MusicPlayerMenu ?: return@enqueueWork
            val stack = menu.playerStack
            if (stack.item !is MusicPlayerItem) return@enqueueWork

            // The values reach PlayerData exactly as the client sent them.
            PlayerData.updateSettings(stack, volume, shuffle, loop, selected)
            menu.broadcastChanges()
        }
        return true
    }
}
