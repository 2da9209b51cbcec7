/*
 * Exercises PlaybackManager through the music player screen: starting a playlist, refusing to
 * start, pause and resume, skipping, shuffle, the three loop modes at a track's end, failed and
 * overtaken downloads, stopping when the headphones or the player go away, and edits to the
 * playing playlist. Each test starts from a fresh game through TestGame, fills playlists with
 * copies of a bundled tone, clicks widgets by label and checks the action-bar messages and
 * PlaybackManager's static state. Downloads finish off the game thread, so tests tick until
 * downloading clears before asserting.
 */
package com.fendavik.musicplayer

import com.fendavik.musicplayer.TestGame.click
import com.fendavik.musicplayer.TestGame.mc
import com.fendavik.musicplayer.TestGame.messages
import com.fendavik.musicplayer.TestGame.server
import com.fendavik.musicplayer.client.MuffleHandler
import com.fendavik.musicplayer.client.PlaybackManager
import com.fendavik.musicplayer.client.StreamPositions
import com.fendavik.musicplayer.content.playlist.PlayerData
import com.fendavik.musicplayer.content.playlist.Track
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.apache.commons.codec.digest.DigestUtils
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class PlaybackTest {
    private val play = "gui.musicplayer.music_player.play"
    /**
     * Each test gets its own folder, since JUnit creates a new instance of the class for every
     * test method.
     */
    private val dir = Files.createTempDirectory("tracks")
    /**
     * Read on each use, because start replaces the player and with it the music player stack.
     */
    private val stack get() = server.inventory.items[0]
    private val current get() = PlaybackManager.currentTrack?.name

    /** Puts tracks of the tone, each its own file, in the first (or the given) playlist. */
    private fun tracks(vararg names: String, playlist: Int = 0) = names.forEach {
        // Each name gets its own file and so its own URL; REPLACE_EXISTING lets a name be added
        // again.
        val url = Files.copy(Path.of(URI(TestGame.tone)), dir.resolve("$it.ogg"), StandardCopyOption.REPLACE_EXISTING).toUri()
        PlayerData.addTrack(stack, playlist, Track(url.toString(), it, 0))
        mc.tick()
    }

    private fun playAndWait() {
        mc.tick()
        click(play)
        // Returns once the first track's download has ended, by which time its "Now playing"
        // message has been shown.
        TestGame.tickUntil { !PlaybackManager.downloading }
    }

    private fun tick(times: Int) = repeat(times) { mc.tick() }

    /** Lets the check pass the playing sound, ends it as the game does when its stream runs out, ticks until the check has run. */
    private fun endTrack() {
        tick(10)
        mc.soundManager.stop()
        tick(10)
        TestGame.tickUntil { !PlaybackManager.downloading }
    }

    @BeforeEach
    fun setUp() {
        TestGame.start()
        TestGame.open()
    }

    @Test
    fun `the play button plays the playlist once its first track has downloaded`() {
        tracks("One", "Two")
        playAndWait()
        assertEquals(listOf("Downloading One...", "Now playing: One"), messages())
        assertTrue("Playing: One" in TestGame.screenText())
        assertTrue(PlaybackManager.playing)
        assertTrue(MuffleHandler.getActive())
    }

    @Test
    fun `an empty playlist and missing headphones refuse to play`() {
        // The first click comes before any track exists, so it hits the empty-playlist refusal;
        // the second has a track but no headphones.
        click(play)
        tracks("One")
        server.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY)
        click(play)
        assertEquals(listOf("This playlist is empty", "Wear headphones to listen"), messages())
        assertFalse(PlaybackManager.playing)
    }

    @Test
    fun `pause keeps the position and resume hands it to the track's stream`() {
        tracks("One")
        playAndWait()
        // The sleep lets the stream advance at least 0.3 s, the lower bound checked on the resume
        // offset.
        Thread.sleep(300)
        click("gui.musicplayer.music_player.pause")
        assertTrue(PlaybackManager.paused)
        // Pausing also switches muffling off.
        assertFalse(MuffleHandler.getActive())
        assertTrue("Paused: One" in TestGame.screenText())
        click(play)
        assertTrue(PlaybackManager.playing)
        // Resume stores the offset under the SHA-256 hex of the track URL, the id the stream
        // loader consumes.
        val offset = StreamPositions.consumeResumeOffset(DigestUtils.sha256Hex(PlaybackManager.currentTrack!!.url))!!
        assertTrue(offset in 0.3..5.0, "offset $offset")
    }

    @Test
    fun `next and previous wrap around the playlist`() {
        tracks("One", "Two")
        playAndWait()
        // With two tracks, next from the last wraps to the first, and previous from the first
        // wraps to the last.
        click(">|")
        assertEquals("Two", current)
        click(">|")
        assertEquals("One", current)
        click("|<")
        assertEquals("Two", current)
    }

    @Test
    fun `shuffle plays every track once per round, not in list order`() {
        val names = listOf("A", "B", "C", "D", "E", "F", "G")
        tracks(*names.toTypedArray())
        click("gui.musicplayer.music_player.shuffle")
        playAndWait()
        // Seven tracks: the current one plus six skips make one full round.
        val first = listOf(current) + (1..6).map { click(">|"); current }
        click("▶")
        val second = listOf(current) + (1..6).map { click(">|"); current }
        assertEquals(names, first.sortedBy { it })
        assertEquals(names, second.sortedBy { it })
        // Each round must be a permutation of the names; the last check fails only if both rounds
        // come out in list order.
        assertFalse(first == names && second == names)
    }

    @Test
    fun `at the end of a track loop OFF stops after the last, PLAYLIST wraps and TRACK replays`() {
        tracks("One", "Two")
        playAndWait()
        // With loop off, One's end starts Two, and Two's end stops with no current track.
        endTrack()
        assertEquals("Two", current)
        endTrack()
        assertFalse(PlaybackManager.playing)
        assertNull(current)

        // The loop button's label names the current mode; clicking the off label moves to playlist
        // looping, so after Two ends One plays again.
        click("gui.musicplayer.music_player.loop_off")
        playAndWait()
        endTrack()
        endTrack()
        assertEquals("One", current)
        // The next click switches to repeating the track; messages() here only clears the buffer,
        // so One's end must yield exactly one more "Now playing: One".
        click("gui.musicplayer.music_player.loop_all")
        messages()
        endTrack()
        assertEquals(listOf("Now playing: One"), messages())
        assertTrue(PlaybackManager.playing)
    }

    @Test
    fun `a track that fails to download is reported and skipped`() {
        // A file URL to a path that was never created makes this download fail.
        PlayerData.addTrack(stack, 0, Track(dir.resolve("missing.ogg").toUri().toString(), "Missing", 0))
        tracks("Two")
        click(play)
        TestGame.tickUntil { current == "Two" && !PlaybackManager.downloading }
        assertEquals(listOf("Downloading Missing...", "Could not download Missing", "Downloading Two...", "Now playing: Two"), messages())
    }

    @Test
    fun `a download overtaken by pause and resume or by a skip to a downloaded track neither plays nor holds up the next track`() {
        tracks("One", "Two")
        // Starts playlist 0 directly rather than through the screen.
        PlaybackManager.playPlaylist(0, PlayerData.load(stack).playlists[0].tracks, 1f, false, 0)
        PlaybackManager.pause()
        // Pausing during One's download; the download then finishes while paused and must not
        // start playback on its own.
        TestGame.tickUntil { PlaybackManager.activeDownloads.isEmpty() }
        PlaybackManager.resume()
        // Next starts Two's download, and previous returns to the already downloaded One before it
        // lands; Two must not interrupt One, yet it still plays once One ends, giving the last two
        // messages.
        PlaybackManager.next()
        PlaybackManager.previous()
        TestGame.tickUntil { PlaybackManager.activeDownloads.isEmpty() }
        endTrack()
        assertEquals(listOf("Downloading One...", "Now playing: One", "Downloading Two...", "Now playing: One", "Now playing: Two"), messages())
    }

    @Test
    fun `taking the headphones off or dropping the music player stops playback`() {
        tracks("One")
        val headphones = server.getItemBySlot(EquipmentSlot.HEAD)
        playAndWait()
        // Key 256 closes the screen, so only the per-tick checks are left; within ten ticks
        // playback stops without headphones.
        mc.screen!!.keyPressed(256, 0, 0)
        server.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY)
        tick(10)
        assertFalse(PlaybackManager.playing)

        server.setItemSlot(EquipmentSlot.HEAD, headphones)
        TestGame.open()
        playAndWait()
        mc.screen!!.keyPressed(256, 0, 0)
        // Removing the music player from its slot also stops playback, with its own message.
        server.inventory.items[0] = ItemStack.EMPTY
        tick(10)
        assertFalse(PlaybackManager.playing)
        assertEquals(listOf("Downloading One...", "Now playing: One", "Wear headphones to listen", "Now playing: One", "Music player no longer carried"), messages())
    }

    @Test
    fun `editing the playing playlist keeps the play position, and emptying it stops`() {
        tracks("One", "Two", "Three")
        playAndWait()
        // Two plays at index 1; removing row 0 moves it to index 0, and next must still reach
        // Three, so the play position followed the edit.
        click(">|")
        click("x", 0)
        click(">|")
        assertEquals("Three", current)
        // Removing the other two rows empties the playlist, which stops playback.
        repeat(2) { click("x", 0) }
        assertFalse(PlaybackManager.playing)
    }

    @Test
    fun `deleting a playlist before the playing one keeps the playing one's edits in sync`() {
        // "+" creates and selects a second playlist; the track and the playback go to it.
        click("+")
        tracks("One", playlist = 1)
        playAndWait()
        click("<")
        // "<" selects the first playlist and "-" deletes it, moving the playing one from index 1
        // to 0; removing its only track must still stop playback, which holds only if the manager
        // follows the new index.
        click("-")
        click("x", 0)
        assertFalse(PlaybackManager.playing)
    }
}
