package com.fendavik.musicplayer.content.playlist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag

data class Playlist(
    var name: String,
    val tracks: MutableList<Track> = mutableListOf()
) {

    fun toTag(): CompoundTag {
        val tag = CompoundTag()
        tag.putString("Name", name)
        val trackList = ListTag()
        tracks.forEach { track ->
            trackList.add(track.toTag())
        }
        tag.put("Tracks", trackList)
        return tag
    }

    companion object {
        fun fromTag(tag: CompoundTag): Playlist {
            val tracks = mutableListOf<Track>()
            // 10 is the NBT type id of compound tags
            val trackList = tag.getList("Tracks", 10)
            trackList.forEach { t ->
                tracks.add(Track.fromTag(t as CompoundTag))
            }
            return Playlist(tag.getString("Name"), tracks)
        }
    }

}
