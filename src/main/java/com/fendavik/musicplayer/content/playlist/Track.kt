/*
 * Writes one track's URL, display name and duration into an NBT compound and rebuilds the track
 * from the same keys, so toTag and fromTag must keep using matching PlayerData key constants.
 */
package com.fendavik.musicplayer.content.playlist

import net.minecraft.nbt.CompoundTag

data class Track(
    val url: String,
    val name: String,
    val duration: Int
) {
    fun toTag(): CompoundTag {
        val tag = CompoundTag()
        tag.putString(PlayerData.TRACK_URL, url)
        tag.putString(PlayerData.TRACK_NAME, name)
        tag.putInt(PlayerData.TRACK_DURATION, duration)
        return tag
    }

    companion object {
        fun fromTag(tag: CompoundTag): Track {
            return Track(tag.getString(PlayerData.TRACK_URL), tag.getString(PlayerData.TRACK_NAME), tag.getInt(PlayerData.TRACK_DURATION))
        }
    }
}
