package com.fendavik.musicplayer

import com.fendavik.musicplayer.content.playlist.PlayerData
import com.fendavik.musicplayer.content.playlist.Track
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PlayerDataTest {
    private val stack = ItemStack(Item(Item.Properties()))
    private val track = Track("file:/a.ogg", "A", 3)

    @Test
    fun `a bare stack loads one playlist`() {
        val state = PlayerData.load(stack)
        assertEquals(listOf("Playlist 1"), state.playlists.map { it.name })
        assertEquals(0, state.selected)
    }

    @Test
    fun `an add beyond the track limit is refused`() {
        repeat(PlayerData.MAX_TRACKS_PER_PLAYLIST) { assertTrue(PlayerData.addTrack(stack, 0, track)) }
        assertFalse(PlayerData.addTrack(stack, 0, track))
        assertEquals(PlayerData.MAX_TRACKS_PER_PLAYLIST, PlayerData.load(stack).playlists[0].tracks.size)
    }

    @Test
    fun `deleting playlists keeps one and a valid selection`() {
        PlayerData.addTrack(stack, 0, track)
        PlayerData.deletePlaylist(stack, 0)
        assertEquals(listOf("Playlist 1[]"), PlayerData.load(stack).playlists.map { it.name + it.tracks })

        PlayerData.createPlaylist(stack, "Two")
        assertEquals(1, PlayerData.load(stack).selected)
        PlayerData.deletePlaylist(stack, 1)
        val state = PlayerData.load(stack)
        assertEquals(1, state.playlists.size)
        assertEquals(0, state.selected)
    }

    @Test
    fun `blank names fall back to Playlist N`() {
        PlayerData.createPlaylist(stack, " ")
        PlayerData.renamePlaylist(stack, 0, "")
        assertEquals(listOf("Playlist 1", "Playlist 2"), PlayerData.load(stack).playlists.map { it.name })
    }

    @Test
    fun `save then load gives the same state`() {
        PlayerData.createPlaylist(stack, "Mix")
        PlayerData.addTrack(stack, 1, track)
        PlayerData.updateSettings(stack, 0.4f, true, 2, 1)
        val state = PlayerData.load(stack)
        val copy = ItemStack(stack.item)
        PlayerData.save(copy, state)
        assertEquals(state, PlayerData.load(copy))
        assertEquals(0.4f, state.volume)
        assertTrue(state.shuffle)
        assertEquals(2, state.loop)
    }
}
