package com.fendavik.musicplayer.content.playlist

import net.minecraft.nbt.CompoundTag

data class Track(
    val url: String,
    val name: String,
    val duration: Int
) {
    fun toTag(): CompoundTag {
        val tag = CompoundTag()
        tag.putString("Url", url)
        tag.putString("Name", name)
        tag.putInt("Duration", duration)
        return tag
    }

    companion object {
        fun fromTag(tag: CompoundTag): Track {
            return Track(tag.getString("Url"), tag.getString("Name"), tag.getInt("Duration"))
        }
    }
}
