/*
 * Converts a named, ordered list of tracks to and from an NBT compound. Each entry uses Track's
 * own tag conversion, so a playlist survives a round trip through toTag and fromTag.
 */
package com.fendavik.musicplayer.content.playlist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag

data class Playlist(
    var name: String,
    val tracks: MutableList<Track> = mutableListOf()
) {

    fun toTag(): CompoundTag {
        val tag = CompoundTag()
        tag.putString(PlayerData.PLAYLIST_NAME, name)
        val trackList = ListTag()
        tracks.forEach { track ->
            trackList.add(track.toTag())
        }
        tag.put(PlayerData.PLAYLIST_TRACKS, trackList)
        return tag
    }

    companion object {
        fun fromTag(tag: CompoundTag): Playlist {
            val tracks = mutableListOf<Track>()
            // Tracks are read back in their stored order, and each element is cast to CompoundTag
            // before Track.fromTag parses it.
            val trackList = tag.getList(PlayerData.PLAYLIST_TRACKS, Tag.TAG_COMPOUND.toInt())
            trackList.forEach { t ->
                tracks.add(Track.fromTag(t as CompoundTag))
            }
            return Playlist(tag.getString(PlayerData.PLAYLIST_NAME), tracks)
        }
    }

}
