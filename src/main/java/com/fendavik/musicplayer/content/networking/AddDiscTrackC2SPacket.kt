/*
 * Handles a client request to add the disc in the open music player menu's disc slot to one of the
 * player item's playlists. Only the playlist index travels over the network. The server reads the
 * disc's URL, name and duration from its tag. The handler runs on the server thread and drops the
 * request unless the sender has a MusicPlayerMenu open on a MusicPlayerItem. A missing disc, an
 * empty disc or a failed add is reported as an action-bar message. Menu changes are broadcast
 * after every add attempt, whether it succeeded or failed.
 */
package com.fendavik.musicplayer.content.networking

import com.fendavik.musicbox.common.content.items.URLDiscItem
import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import com.fendavik.musicplayer.content.items.MusicPlayerItem
import com.fendavik.musicplayer.content.playlist.PlayerData
import com.fendavik.musicplayer.content.playlist.Track
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraftforge.network.NetworkEvent

class AddDiscTrackC2SPacket() : NetworkPacketBase() {
    private var playlistIndex = 0

    /**
     * Must read fields in the same order that write puts them on the buffer.
     */
    constructor(buffer: FriendlyByteBuf) : this() {
        playlistIndex = buffer.readVarInt()
    }

    constructor(playlistIndex: Int) : this() {
        this.playlistIndex = playlistIndex
    }

    override fun write(buffer: FriendlyByteBuf) {
        buffer.writeVarInt(playlistIndex)
    }

    override fun handle(context: NetworkEvent.Context): Boolean {
        // enqueueWork defers the body, so handle returns true before any of these checks run.
        context.enqueueWork {
            val player = context.sender ?: return@enqueueWork
            val menu = player.containerMenu as? MusicPlayerMenu ?: return@enqueueWork
            val playerStack = menu.playerStack
            if (playerStack.item !is MusicPlayerItem) return@enqueueWork
            // Slot 0 is the only disc slot this handler looks at.
            val discStack = menu.discContainer.getItem(0)
            if (discStack.isEmpty || discStack.item !is URLDiscItem) {
                // The true argument shows the message on the action bar instead of in chat.
                player.displayClientMessage(
                    Component.translatable(NO_DISC_TRANSLATION_KEY),
                    true
                )
                return@enqueueWork
            }
            val tag = discStack.tag
            // A disc with no tag, or with a blank URL, counts as empty even if it is a
            // URLDiscItem.
            if (tag == null || tag.getString(URLDiscItem.URL_TAG_KEY).isBlank()) {
                player.displayClientMessage(
                    Component.translatable(EMPTY_DISC_TRANSLATION_KEY),
                    true
                )
                return@enqueueWork
            }
            val url = tag.getString(URLDiscItem.URL_TAG_KEY)
            // A missing song_name reads as "" and becomes "Unknown Track". A missing song_duration
            // reads as 0.
            val name = tag.getString("song_name").ifBlank { "Unknown Track" }
            val duration = tag.getInt("song_duration")
            // get disc url, name and duration, store that in a Track class then add it to our playlist
            val added = PlayerData.addTrack(playerStack, playlistIndex, Track(url, name, duration))
            // Any false result from addTrack is reported as a full playlist.
            if (!added) {
                player.displayClientMessage(
                    Component.translatable(PLAYLIST_FULL_TRANSLATION_KEY),
                    true
                )
            } else {
                player.displayClientMessage(
                    Component.translatable(TRACK_ADDED_TRANSLATION_KEY, name),
                    true
                )
            }
            // Reached after both outcomes, but not after the early returns above.
            menu.broadcastChanges()
        }
        return true
    }

    companion object {
        const val NO_DISC_TRANSLATION_KEY = "gui.musicplayer.music_player.no_disc"
        const val EMPTY_DISC_TRANSLATION_KEY = "gui.musicplayer.music_player.empty_disc"
        /**
         * This key takes the track name as its one argument.
         */
        const val TRACK_ADDED_TRANSLATION_KEY = "gui.musicplayer.music_player.track_added"
        const val PLAYLIST_FULL_TRANSLATION_KEY = "gui.musicplayer.music_player.playlist_full"
    }
}
