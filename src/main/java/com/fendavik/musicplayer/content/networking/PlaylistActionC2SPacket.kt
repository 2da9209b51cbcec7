/*
 * Carries one playlist edit from the client and applies it to the playlists on the player item in
 * the sender's open MusicPlayerMenu. A single packet shape serves every Action, so each instance
 * always carries all four fields. Fields that an action does not use keep their defaults of 0 or
 * "". On the server thread the handler checks the menu and item, dispatches on the action to one
 * PlayerData call, and then broadcasts the menu changes.
 */
package com.fendavik.musicplayer.content.networking

import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import com.fendavik.musicplayer.content.items.MusicPlayerItem
import com.fendavik.musicplayer.content.playlist.PlayerData
import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkEvent

class PlaylistActionC2SPacket() : NetworkPacketBase() {
    enum class Action {
        CREATE,
        DELETE,
        SELECT,
        REMOVE_TRACK,
        RENAME,
    }

    /**
     * The default only matters for an instance built with the no-argument constructor.
     */
    private var action: Action = Action.SELECT
    private var playlistIndex = 0
    private var trackIndex = 0
    private var name: String = ""

    constructor(buffer: FriendlyByteBuf) : this() {
        action = buffer.readEnum(Action::class.java)
        playlistIndex = buffer.readVarInt()
        trackIndex = buffer.readVarInt()
        // Both the read and the write use a limit of 64 characters for the name.
        name = buffer.readUtf(64)
    }

    /**
     * For example, PlaylistActionC2SPacket(Action.DELETE, 2) sends playlistIndex 2, trackIndex 0
     * and an empty name.
     */
    constructor(action: Action, playlistIndex: Int = 0, trackIndex: Int = 0, name: String = "") : this() {
        this.action = action
        this.playlistIndex = playlistIndex
        this.trackIndex = trackIndex
        this.name = name
    }

    override fun write(buffer: FriendlyByteBuf) {
        buffer.writeEnum(action)
        buffer.writeVarInt(playlistIndex)
        buffer.writeVarInt(trackIndex)
        buffer.writeUtf(name, 64)
    }

    override fun handle(context: NetworkEvent.Context): Boolean {
        context.enqueueWork {
            val player = context.sender ?: return@enqueueWork
            val menu = player.containerMenu as? MusicPlayerMenu ?: return@enqueueWork
            val stack = menu.playerStack
            if (stack.item !is MusicPlayerItem) return@enqueueWork

            // RENAME uses the index and the name, CREATE uses only the name, DELETE and SELECT use
            // only playlistIndex, and REMOVE_TRACK uses both indices.
            when (action) {
                Action.RENAME -> PlayerData.renamePlaylist(stack, playlistIndex, name)
                Action.CREATE -> PlayerData.createPlaylist(stack, name)
                Action.DELETE -> PlayerData.deletePlaylist(stack, playlistIndex)
                Action.REMOVE_TRACK -> PlayerData.removeTrack(stack, playlistIndex, trackIndex)
                Action.SELECT -> {
                    PlayerData.selectPlaylist(stack, playlistIndex)
                }
            }

            menu.broadcastChanges()
        }
        return true
    }

}
