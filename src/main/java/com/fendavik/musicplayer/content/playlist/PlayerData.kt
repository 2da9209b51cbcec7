/*
 * Stores a music player's playlists and settings in the ROOT compound of an item stack's NBT, and
 * edits them there. load turns ROOT into a PlayerState, adding a default playlist and clamping the
 * selection, and save rebuilds ROOT from that state. Every operation goes through mutate, which
 * runs load, then an action, then save, so each call rewrites ROOT even when nothing changes. The
 * operations enforce the limits on counts, names, volume and loop; load and save do not.
 */
package com.fendavik.musicplayer.content.playlist

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.world.item.ItemStack

/**
 * NBT schema, stored on the holder item's tag:
 * ```
 * PlayerData: {
 * Playlists: [
 *   { Name: String, Tracks: [ { Url, Name, Duration } ] }
 * ],
 * Selected: Int,   // playlist index
 * Volume: Float,   // 0..1
 * Shuffle: Byte,
 * Loop: Int
 * }
 * ```
 * Read-modify-write of the whole tag: the read copies everything into heap objects,
 * mutations operate on those, and the result is written back. One helper ([mutate]) covers all ops.
 */
object PlayerData {
    const val ROOT = "PlayerData"
    const val PLAYLISTS = "Playlists"
    const val SELECTED = "Selected"
    const val VOLUME = "Volume"
    const val SHUFFLE = "Shuffle"
    const val LOOP = "Loop"
    const val PLAYLIST_NAME = "Name"
    const val PLAYLIST_TRACKS = "Tracks"
    const val TRACK_URL = "Url"
    const val TRACK_NAME = "Name"
    const val TRACK_DURATION = "Duration"

    /**
     * Only createPlaylist and addTrack check these caps, so load accepts any count already stored.
     */
    const val MAX_PLAYLISTS = 16
    const val MAX_TRACKS_PER_PLAYLIST = 64

    fun load(stack: ItemStack): PlayerState {
        val state = PlayerState()
        // The default path runs only when the stack has no tag at all. A tag without ROOT yields
        // an empty compound, which then flows through the reads below with their zero defaults.
        val root = stack.tag?.getCompound(ROOT) ?: run {
            ensureDefault(state)
            return state
        }
        root.getList(PLAYLISTS, Tag.TAG_COMPOUND.toInt()).forEach { p ->
            state.playlists.add(Playlist.fromTag(p as CompoundTag))
        }
        state.selected = root.getInt(SELECTED)
        // Checked separately because getFloat reads a missing key as 0, so a missing volume means
        // full volume instead.
        state.volume = if (root.contains(VOLUME)) root.getFloat(VOLUME) else 1f
        state.shuffle = root.getBoolean(SHUFFLE)
        state.loop = root.getInt(LOOP)
        ensureDefault(state)
        // This must follow ensureDefault, because with at least one playlist the range 0..size-1
        // is non-empty, which coerceIn requires. For example, a stored Selected of 5 with 3
        // playlists becomes 2.
        state.selected = state.selected.coerceIn(0, state.playlists.size - 1)
        return state
    }

    fun save(stack: ItemStack, state: PlayerState) {
        // A fresh compound replaces ROOT wholesale, so any keys under ROOT other than those
        // written here are dropped.
        val root = CompoundTag()
        val list = ListTag()
        state.playlists.forEach { list.add(it.toTag()) }
        root.put(PLAYLISTS, list)
        root.putInt(SELECTED, state.selected)
        root.putFloat(VOLUME, state.volume)
        root.putBoolean(SHUFFLE, state.shuffle)
        root.putInt(LOOP, state.loop)
        stack.orCreateTag.put(ROOT, root)
    }

    private fun ensureDefault(state: PlayerState) {
        if (state.playlists.isEmpty()) {
            state.playlists.add(Playlist("Playlist 1"))
            state.selected = 0
        }
    }

    /** Read-modify-write helper shared by all operations below. */
    fun mutate(stack: ItemStack, action: (PlayerState) -> Unit) {
        val state = load(stack)
        action(state)
        save(stack, state)
    }

    // ---------- operations ----------
    // addTrack and createPlaylist return whether the operation was applied.

    fun addTrack(stack: ItemStack, playlistIndex: Int, track: Track): Boolean {
        var applied = false
        mutate(stack) { state ->
            val playlist = state.playlists.getOrNull(playlistIndex) ?: return@mutate
            // A full playlist (64 tracks) or a bad index leaves applied false, but the state is
            // still saved unchanged.
            if (playlist.tracks.size >= MAX_TRACKS_PER_PLAYLIST) return@mutate
            playlist.tracks.add(track)
            applied = true
        }
        return applied
    }

    fun createPlaylist(stack: ItemStack, name: String): Boolean {
        var applied = false
        mutate(stack) { state ->
            if (state.playlists.size >= MAX_PLAYLISTS) return@mutate
            // A blank name gets a 1-based default from the current count, so 3 existing playlists
            // give "Playlist 4". Any name is cut to 32 characters.
            val safeName = name.ifBlank { "Playlist ${state.playlists.size + 1}" }.take(32)
            state.playlists.add(Playlist(safeName))
            state.selected = state.playlists.size - 1
            applied = true
        }
        return applied
    }

    fun deletePlaylist(stack: ItemStack, index: Int) {
        mutate(stack) { state ->
            if (state.playlists.size <= 1) {
                // always keep at least one (the default) playlist; just clear it
                state.playlists.getOrNull(index)?.tracks?.clear()
                return@mutate
            }
            if (index in state.playlists.indices) {
                state.playlists.removeAt(index)
                // Removing a playlist before the selection shifts it down: selected 3, delete 1
                // gives 2. Deleting the selected playlist keeps the index, which now points at the
                // next one, and the clamp handles deleting the last: 3 playlists, selected 2,
                // delete 2 gives 1.
                if (index < state.selected) state.selected--
                state.selected = state.selected.coerceIn(0, state.playlists.size - 1)
            }
        }
    }

    fun selectPlaylist(stack: ItemStack, index: Int) {
        mutate(stack) { state ->
            if (index in state.playlists.indices) state.selected = index
        }
    }

    fun renamePlaylist(stack: ItemStack, index: Int, name: String) {
        mutate(stack) { state ->
            val playlist = state.playlists.getOrNull(index) ?: return@mutate
            playlist.name = name.ifBlank { "Playlist ${index + 1}" }.take(32)
        }
    }

    fun removeTrack(stack: ItemStack, playlistIndex: Int, trackIndex: Int) {
        mutate(stack) { state ->
            val playlist = state.playlists.getOrNull(playlistIndex) ?: return@mutate
            if (trackIndex in playlist.tracks.indices) playlist.tracks.removeAt(trackIndex)
        }
    }

    fun updateSettings(stack: ItemStack, volume: Float, shuffle: Boolean, loop: Int, selected: Int) {
        mutate(stack) { state ->
            state.volume = volume.coerceIn(0f, 1f)
            state.shuffle = shuffle
            // Loop mode is clamped to 0..2, while an out-of-range selected is ignored rather than
            // clamped.
            state.loop = loop.coerceIn(0, 2)
            if (selected in state.playlists.indices) state.selected = selected
        }
    }
}
