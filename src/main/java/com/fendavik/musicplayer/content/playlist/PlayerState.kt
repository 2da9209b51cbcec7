package com.fendavik.musicplayer.content.playlist

/** Mutable in-memory view of the holder's player data NBT. */
data class PlayerState(
    val playlists: MutableList<Playlist> = mutableListOf(),
    var selected: Int = 0,
    var volume: Float = 1f,
    var shuffle: Boolean = false,
    var loop: Int = 0,
) {
    /**
     * This is null only if selected is out of range; load clamps it into range.
     */
    val selectedPlaylist: Playlist?
        get() = playlists.getOrNull(selected)
}
