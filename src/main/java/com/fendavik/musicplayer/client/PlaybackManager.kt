package com.fendavik.musicplayer.client

import com.fendavik.musicbox.common.lib.client.ClientAudioManager
import com.fendavik.musicplayer.MusicPlayerModule
import com.fendavik.musicplayer.content.items.HeadphonesItem
import com.fendavik.musicplayer.content.items.MusicPlayerItem
import com.fendavik.musicplayer.content.playlist.Track
import java.util.concurrent.CompletableFuture
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.EquipmentSlot
import org.apache.commons.codec.digest.DigestUtils

/**
 * Plays a playlist for the local player. Tracks are streamed through
 * Music Box's audio streaming system ([ClientAudioManager]) as
 * [PlaylistSound]s.
 *
 * Requires the [HeadphonesItem] to be equipped; stops when it is removed
 * or when the music player is no longer carried.
 */
object PlaybackManager {
    enum class LoopMode { OFF, PLAYLIST, TRACK }

    internal val mc: Minecraft get() = Minecraft.getInstance()

    // Current session state ------------------------------------------------

    var playing = false
        private set
    var paused = false
        private set
    var volume = 1f
        private set
    var shuffle = false
        private set
    var loop = LoopMode.OFF
        private set
    var currentTrack: Track? = null
        private set

    /**
     * Track url -> seconds, saved when pausing so resuming that track later
     * (next/prev or resuming the session) starts where it left off.
     */
    private val resumeTimecodes = mutableMapOf<String, Double>()

    /** The playlist being played (compared to detect edits). */
    private var tracks: List<Track> = emptyList()

    /** Indices into [tracks] in actual play order (shuffled if enabled). */
    private var order: MutableList<Int> = mutableListOf()

    /** Index into [order] of the current track. */
    private var orderPos = 0

    /** Which playlist is being played, to sync edits of the correct one. */
    private var playingPlaylistIndex = -1

    /** The stream currently playing. */
    private var currentSound: PlaylistSound? = null

    /** True while the current track is still downloading. */
    internal var downloading = false

    /** Bumped on each new download and on stop so stale download completions are ignored. */
    internal var downloadToken = 0

    private var tickCounter = 0

    /** When the current track started playing (for pause/resume timecodes). */
    private var playStartMillis = 0L
    private var playStartOffsetSec = 0.0

    /** Downloads in flight by stream name, so nothing downloads twice. */
    internal val activeDownloads = mutableMapOf<String, CompletableFuture<Boolean>>()

    // Public API -----------------------------------------------------------

    /** Starts playing [newTracks] of the playlist at [playlistIndex] with the given options. */
    fun playPlaylist(playlistIndex: Int, newTracks: List<Track>, volume: Float, shuffle: Boolean, loop: Int) {
        // Settings are applied before the checks below, so a refused start still keeps the chosen
        // volume, shuffle and loop.
        applySettings(volume, shuffle, loop)
        if (newTracks.isEmpty()) {
            message(MSG_EMPTY_PLAYLIST)
            return
        }
        if (!hasHeadphones()) {
            message(MSG_HEADPHONES_REQUIRED)
            return
        }
        // Copied so a later change to the caller's list still differs from this snapshot in
        // syncPlaylist.
        tracks = newTracks.toList()
        playingPlaylistIndex = playlistIndex
        rebuildOrder(startAtZero = true)
        playing = true
        paused = false
        startTrack(currentIndex())
    }

    /**
     * Keeps playback in sync when the playlist being played is edited.
     * Only the play order is rebuilt; the current sound keeps playing.
     * An emptied playlist stops playback.
     */
    fun syncPlaylist(playlistIndex: Int, newTracks: List<Track>) {
        if (!playing && !paused) return
        if (playlistIndex != playingPlaylistIndex) return
        val newList = newTracks.toList()
        // Unchanged lists return early so an edit elsewhere does not reshuffle the order.
        if (newList == tracks) return
        tracks = newList

        if (tracks.isEmpty()) {
            stop()
            return
        }

        // Keep playing the same track (now possibly at a new order position).
        rebuildOrder(startAtZero = false)
    }

    /** Keeps following the playing playlist when one before it is deleted. */
    fun playlistDeleted(playlistIndex: Int) {
        // Playlists after a removed one shift down by one, so the stored index is shifted with
        // them.
        if (playlistIndex < playingPlaylistIndex) playingPlaylistIndex--
    }

    /** Stops playback entirely. */
    fun stop() {
        playing = false
        paused = false
        playingPlaylistIndex = -1
        // Bumping the token makes any pending download completion return early instead of starting
        // a sound.
        downloadToken++
        downloading = false
        currentSound?.let { mc.soundManager.stop(it) }
        currentSound = null
        currentTrack = null
        MuffleHandler.setActive(false)
    }

    /** Pauses playback, remembering the position of the current track. */
    fun pause() {
        if (!playing) return
        val track = currentTrack ?: return
        currentSound?.let { sound ->
            val seconds = currentPlaybackSeconds()
            // A zero or negative position is not stored, so that track later starts from zero.
            if (seconds > 0.0) resumeTimecodes[track.url] = seconds
            mc.soundManager.stop(sound)
        }
        currentSound = null
        playing = false
        paused = true
        MuffleHandler.setActive(false)
    }

    /** Resumes a paused playback at the current track's saved position. */
    fun resume() {
        if (!paused) return
        if (currentTrack == null) return
        if (!hasHeadphones()) {
            message(MSG_HEADPHONES_REQUIRED)
            return
        }
        paused = false
        playing = true
        startTrack(currentIndex())
    }

    /** Toggles between pause and resume. */
    fun togglePlayPause() {
        if (playing) pause() else if (paused) resume()
    }

    /** Skips to the next track in play order, wrapping at the end. */
    fun next() {
        // This works from paused too, and the skipped track's saved position is dropped so it
        // starts from zero if reached again.
        if (tracks.isEmpty() || (!playing && !paused)) return
        currentTrack?.let { resumeTimecodes.remove(it.url) }
        paused = false
        playing = true
        advance(forceAdvance = true)
    }

    /** Goes back to the previous track in play order. */
    fun previous() {
        if (tracks.isEmpty() || (!playing && !paused)) return
        currentTrack?.let { resumeTimecodes.remove(it.url) }
        paused = false
        playing = true
        // Wraps backwards: position 0 in a 5-entry order goes to 4.
        orderPos = if (orderPos - 1 < 0) order.size - 1 else orderPos - 1
        startTrack(currentIndex())
    }

    /** Updates the live settings without interrupting the current track. */
    fun applySettings(volume: Float, shuffle: Boolean, loop: Int) {
        this.volume = volume.coerceIn(0f, 1f)
        if (shuffle != this.shuffle) {
            this.shuffle = shuffle
            if (tracks.isNotEmpty()) {
                rebuildOrder(startAtZero = false)
            }
        }
        // 0 = OFF, 1 = PLAYLIST, 2 = TRACK; any other value falls back to OFF.
        this.loop = LoopMode.entries.getOrElse(loop) { LoopMode.OFF }
        MuffleHandler.refreshVolumes()
    }

    // Track navigation -----------------------------------------------------

    /** The [tracks] index at the current order position, or 0 when out of range. */
    private fun currentIndex(): Int = order.getOrElse(orderPos) { 0 }

    /** Rebuilds the play order, optionally shuffled. */
    private fun rebuildOrder(startAtZero: Boolean) {
        // Looked up in the already updated tracks; a removed or missing current track counts as
        // index 0.
        val previousTrack = currentTrackIndex()
        order = tracks.indices.toMutableList().apply { if (shuffle) shuffle() }
        // indexOf gives -1 when absent, which is clamped to the first order position.
        orderPos = if (startAtZero) 0 else order.indexOf(previousTrack).coerceAtLeast(0)
    }

    /** The [tracks] index of [currentTrack], or 0 when unknown or removed. */
    private fun currentTrackIndex(): Int {
        val track = currentTrack ?: return 0
        return tracks.indexOf(track).coerceAtLeast(0)
    }

    internal fun advance(forceAdvance: Boolean) {
        // TRACK loop repeats only when a track ends by itself; a manual skip still moves on.
        if (loop == LoopMode.TRACK && !forceAdvance) {
            startTrack(currentIndex())
            return
        }
        // At the end of the order, PLAYLIST loop or a forced skip wraps to the start (reshuffled
        // when shuffle is on); otherwise playback stops.
        if (orderPos + 1 >= order.size) {
            if (loop == LoopMode.PLAYLIST || forceAdvance) {
                if (shuffle) order.shuffle()
                orderPos = 0
                if (loop == LoopMode.PLAYLIST || !forceAdvance) {
                    startTrack(currentIndex())
                } else {
                    // Forced skip at the end without loop: wrap once.
                    startTrack(currentIndex())
                }
            } else {
                stop()
            }
            return
        }
        orderPos++
        startTrack(currentIndex())
    }

    /** Resolves the track at [index] (downloading it first when needed). */
    private fun startTrack(index: Int) {
        val track = tracks.getOrNull(index)
        if (track == null) {
            stop()
            return
        }
        currentTrack = track
        currentSound?.let { mc.soundManager.stop(it) }
        currentSound = null

        // The stream name is the SHA-256 hex of the URL, so the same URL always maps to the same
        // cached file.
        val name = DigestUtils.sha256Hex(track.url)
        val file = ClientAudioManager.INSTANCE.fileNameToFile("$name.ogg")

        if (file != null && file.exists()) {
            // Bumped on a cache hit too, so a slower earlier download cannot replace this track
            // when it finishes.
            downloadToken++
            downloading = false
            playNow(name, track)
            return
        }

        // Captured so the completion can tell whether a newer start or a stop happened since.
        val token = ++downloadToken
        downloading = true
        message(MSG_DOWNLOADING, track.name)
        downloadTrack(track.url, name).thenAccept { success ->
            mc.execute {
                // Runs on the client thread. Results arriving after a pause are dropped; resuming
                // calls startTrack again, which reuses the in-flight download.
                if (token != downloadToken || !playing) return@execute
                downloading = false
                if (success) {
                    playNow(name, track)
                } else {
                    message(MSG_DOWNLOAD_FAILED, track.name)
                    // With TRACK loop a failure forces a move to the next track instead of
                    // retrying the same failing URL again and again.
                    advance(forceAdvance = loop == LoopMode.TRACK)
                }
            }
        }
    }

    /** Downloads a track, reusing an in-flight download for the same file. */
    private fun downloadTrack(url: String, name: String): CompletableFuture<Boolean> {
        // A second request for the same stream gets the existing future rather than a second
        // download.
        activeDownloads[name]?.let { return it }
        val future = ClientAudioManager.INSTANCE.downloadAudio(url, name)
        activeDownloads[name] = future
        // Removal is posted to the client thread, so the map is only changed there; it runs on
        // both success and failure.
        future.whenComplete { _, _ -> mc.execute { activeDownloads.remove(name) } }
        return future
    }

    /** Starts audio playback of a downloaded track immediately. */
    internal fun playNow(name: String, track: Track) {
        // Resume where this track was paused (set right before its playback).
        val offset = resumeTimecodes.remove(track.url) ?: 0.0
        if (offset > 0.0) {
            // Keyed by stream name and consumed once, so only this start is shifted.
            StreamPositions.setResumeOffset(name, offset)
        }

        val sound = PlaylistSound(name)
        currentSound = sound
        mc.soundManager.play(sound)
        // With playStartOffsetSec this gives the position: resumed at 30 s and paused 12000 ms
        // later gives 42.0 s.
        playStartMillis = Util.getMillis()
        playStartOffsetSec = offset
        MuffleHandler.setActive(true)
        message(MSG_NOW_PLAYING, track.name)
        MusicPlayerModule.LOGGER.info("Music player now playing '{}'", track.name)
    }

    /** Seconds into the current track, including any resume offset. */
    private fun currentPlaybackSeconds(): Double =
        playStartOffsetSec + (Util.getMillis() - playStartMillis) / 1000.0

    // Periodic checks ------------------------------------------------------

    fun clientTick() {
        if (!playing) return
        // With no player, for example after leaving a world, playback stops.
        val player = mc.player ?: run {
            stop()
            return
        }
        // The checks below run only every 10th tick while playing.
        if (++tickCounter % 10 != 0) return

        if (!hasHeadphones()) {
            message(MSG_HEADPHONES_REQUIRED)
            stop()
            return
        }
        if (!hasMusicPlayer()) {
            message(MSG_PLAYER_MISSING)
            stop()
            return
        }
        val sound = currentSound
        // A sound the manager no longer reports as active has finished, so this counts as a
        // natural end and TRACK loop applies.
        if (!downloading && sound != null && !mc.soundManager.isActive(sound)) {
            advance(forceAdvance = false)
        }
    }

    private fun hasHeadphones(): Boolean {
        val player = mc.player ?: return false
        return player.getItemBySlot(EquipmentSlot.HEAD).item is HeadphonesItem
    }

    private fun hasMusicPlayer(): Boolean {
        val player = mc.player ?: return false
        // The offhand and the main inventory list are checked; armour slots are not.
        if (player.offhandItem.item is MusicPlayerItem) return true
        return player.inventory.items.any { it.item is MusicPlayerItem }
    }

    internal fun message(key: String, vararg args: Any) {
        // true shows the message above the hotbar instead of in chat.
        mc.player?.displayClientMessage(Component.translatable(key, *args), true)
    }

    // Messages -------------------------------------------------------------
    const val MSG_HEADPHONES_REQUIRED = "gui.musicplayer.music_player.headphones_required"
    const val MSG_PLAYER_MISSING = "gui.musicplayer.music_player.player_missing"
    const val MSG_DOWNLOADING = "gui.musicplayer.music_player.downloading"
    const val MSG_DOWNLOAD_FAILED = "gui.musicplayer.music_player.download_failed"
    const val MSG_NOW_PLAYING = "gui.musicplayer.music_player.now_playing"
    const val MSG_EMPTY_PLAYLIST = "gui.musicplayer.music_player.empty_playlist"
}
