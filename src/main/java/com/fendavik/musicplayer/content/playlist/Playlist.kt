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
            val trackList = tag.getList("Tracks", Tag.TAG_COMPOUND.toInt())
            trackList.forEach { t ->
                tracks.add(Track.fromTag(t as CompoundTag))
            }
            return Playlist(tag.getString("Name"), tracks)
        }
    }

}
