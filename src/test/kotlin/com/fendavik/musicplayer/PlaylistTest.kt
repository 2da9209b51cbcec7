/*
 * Checks playlist editing on the music player screen: adding the inserted disc's track and the
 * cases Add refuses, creating, deleting and selecting playlists, renaming, removing and scrolling
 * track rows, and the shuffle, loop and volume controls. Results are read back from the PlayerData
 * stored on the music player stack, from action-bar messages and from rendered screen text.
 */
package com.fendavik.musicplayer

import com.fendavik.musicplayer.TestGame.click
import com.fendavik.musicplayer.TestGame.mc
import com.fendavik.musicplayer.TestGame.messages
import com.fendavik.musicplayer.TestGame.screenText
import com.fendavik.musicplayer.TestGame.server
import com.fendavik.musicplayer.client.PlaybackManager
import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import com.fendavik.musicplayer.content.playlist.PlayerData
import com.fendavik.musicplayer.content.playlist.Track
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class PlaylistTest {
    private val add = "gui.musicplayer.music_player.add"
    private val stack get() = server.inventory.items[0]
    /**
     * Loaded afresh on each call, so assertions see what was saved to the stack.
     */
    private fun state() = PlayerData.load(stack)
    /**
     * Puts a disc straight into the menu's disc slot instead of moving it there with inventory
     * clicks.
     */
    private fun insert(disc: ItemStack) = (server.containerMenu as MusicPlayerMenu).discContainer.setItem(0, disc)

    /**
     * Sends each character to the open screen as a typed char, the way the rename field receives
     * keyboard input.
     */
    private fun type(text: String) = text.forEach { mc.screen!!.charTyped(it, 0) }

    @BeforeEach
    fun setUp() {
        TestGame.start()
        TestGame.open()
    }

    @Test
    fun `Add puts the inserted disc's track in the selected playlist`() {
        // The disc's tag carries URL, name and duration, which all reach the Track.
        insert(TestGame.disc("file:/a.ogg", "Alpha", 42))
        click(add)
        assertEquals(listOf(Track("file:/a.ogg", "Alpha", 42)), state().playlists[0].tracks)
        assertEquals(listOf("Track added: Alpha"), messages())
        assertTrue("1. Alpha" in screenText())
    }

    @Test
    fun `Add refuses no disc, a disc without a URL and a full playlist`() {
        click(add)
        // A URL made of a single space counts as no URL.
        insert(TestGame.disc(" "))
        click(add)
        // Fills the playlist directly to the limit, so the third Add hits the full check and the
        // count stays at the maximum.
        repeat(PlayerData.MAX_TRACKS_PER_PLAYLIST) { PlayerData.addTrack(stack, 0, Track("u", "n", 0)) }
        insert(TestGame.disc("file:/a.ogg"))
        click(add)
        assertEquals(listOf("Insert a URL disc first", "This disc has no URL", "This playlist is full"), messages())
        assertEquals(PlayerData.MAX_TRACKS_PER_PLAYLIST, state().playlists[0].tracks.size)
    }

    @Test
    fun `plus, minus and the arrows create, delete and select playlists`() {
        click("+")
        // The new playlist is selected at once, and the header shows its position out of the
        // count.
        assertEquals(1, state().selected)
        assertTrue("Playlist 2 (2/2)" in screenText())
        // With two playlists, ">" from the last wraps to the first and "<" from the first wraps
        // back.
        click(">")
        assertEquals(0, state().selected)
        click("<")
        assertEquals(1, state().selected)
        click("-")
        assertEquals(listOf("Playlist 1"), state().playlists.map { it.name })
        assertTrue("Playlist 1 (1/1)" in screenText())
        PlayerData.addTrack(stack, 0, Track("u", "n", 0))
        // "-" on the only playlist keeps it under its name and clears its tracks; the assertion
        // joins name and track list, so "Playlist 1[]" means no tracks left.
        click("-")
        assertEquals(listOf("Playlist 1[]"), state().playlists.map { it.name + it.tracks })
        // More "+" clicks than the limit still leave exactly MAX_PLAYLISTS.
        repeat(PlayerData.MAX_PLAYLISTS) { click("+") }
        assertEquals(PlayerData.MAX_PLAYLISTS, state().playlists.size)
    }

    @Test
    fun `rename commits on Enter and on a click outside, and Escape cancels`() {
        click("✎")
        // Ten presses of key 259 delete the ten characters of "Playlist 1" before typing; key 257
        // then commits and the tick applies it.
        repeat(10) { mc.screen!!.keyPressed(259, 0, 0) }
        type("Chill")
        mc.screen!!.keyPressed(257, 0, 0)
        mc.tick()
        assertEquals("Chill", state().playlists[0].name)
        assertTrue("Chill (1/1)" in screenText())

        click("✎")
        type("Z")
        // Key 256 drops the typed "Z", leaving the name unchanged.
        mc.screen!!.keyPressed(256, 0, 0)
        mc.tick()
        assertEquals("Chill", state().playlists[0].name)

        click("✎")
        type("Y")
        // A click at the screen corner, outside the field, commits "ChillY".
        mc.screen!!.mouseClicked(0.0, 0.0, 0)
        mc.tick()
        assertEquals("ChillY", state().playlists[0].name)

        click("✎")
        // Six deletions empty "ChillY"; committing an empty name brings back the default "Playlist
        // 1".
        repeat(6) { mc.screen!!.keyPressed(259, 0, 0) }
        mc.screen!!.keyPressed(257, 0, 0)
        mc.tick()
        assertEquals("Playlist 1", state().playlists[0].name)
    }

    @Test
    fun `the x of a row removes that row's track`() {
        listOf("One", "Two", "Three").forEach { PlayerData.addTrack(stack, 0, Track("file:/$it", it, 0)) }
        mc.tick()
        // Index 1 picks the second "x", that of Two; the rows renumber, so Three becomes row 2.
        click("x", 1)
        assertEquals(listOf("One", "Three"), state().playlists[0].tracks.map { it.name })
        assertTrue("2. Three" in screenText())
    }

    @Test
    fun `the arrows and the mouse wheel scroll the track list`() {
        val names = listOf("One", "Two", "Three", "Four", "Five", "Six")
        names.forEach { PlayerData.addTrack(stack, 0, Track("file:/$it", it, 0)) }
        mc.tick()
        // Track rows are the rendered strings that begin with a digit.
        val rows = { screenText().filter { it[0].isDigit() } }
        // Four rows are visible; two steps down start the view at row 3.
        repeat(2) { click("v") }
        assertEquals(listOf("3. Three", "4. Four", "5. Five", "6. Six"), rows())
        // The first visible "x" now belongs to row 3, so Three is removed, not One.
        click("x", 0)
        assertEquals(names - "Three", state().playlists[0].tracks.map { it.name })
        click("^")
        assertEquals("1. One", rows()[0])
        click("v")
        val x = mc.screen!!.children().first { it.message.string == "x" }
        // A positive wheel delta over the list scrolls back up by one step, to row 1.
        mc.screen!!.mouseScrolled(x.x + 2.0, x.y + 2.0, 1.0)
        assertEquals("1. One", rows()[0])
    }

    @Test
    fun `shuffle and loop cycle and persist, and the volume persists on release`() {
        click("gui.musicplayer.music_player.shuffle")
        assertTrue(state().shuffle)
        click("gui.musicplayer.music_player.loop_off")
        assertEquals(1, state().loop)
        click("gui.musicplayer.music_player.loop_all")
        assertEquals(2, state().loop)
        click("gui.musicplayer.music_player.loop_one")
        assertEquals(0, state().loop)
        click("gui.musicplayer.music_player.shuffle")
        assertFalse(state().shuffle)

        val slider = mc.screen!!.children().first { it.message.string == "Vol 100%" }
        val y = slider.y + 2.0
        mc.screen!!.mouseClicked(slider.x + 1.0, y, 0)
        mc.screen!!.mouseDragged(slider.x + 21.0, y, 0, 20.0, 0.0)
        // Dragging changes the live volume at once, while the stored value stays 1 until release.
        assertEquals(0.5f, PlaybackManager.volume)
        assertEquals(1f, state().volume)
        mc.screen!!.mouseReleased(slider.x + 21.0, y, 0)
        mc.tick()
        // After release and a tick, both PlayerData and the slider label show 50%.
        assertEquals(0.5f, state().volume)
        assertTrue("Vol 50%" in screenText())
    }
}
