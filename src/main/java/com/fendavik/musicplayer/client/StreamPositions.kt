package com.fendavik.musicplayer.client

import java.util.concurrent.ConcurrentHashMap

/**
 * Lets the music player carry playback position across streams.
 *
 * Holds a pending offset per stream name; the offset is consumed on use so a
 * later replay of the same track still starts from zero.
 */
object StreamPositions {
    /** Reduces a stream path or bare stream name to its stream name. */
    @JvmStatic
    fun streamKey(pathOrName: String): String =
        pathOrName.substringAfterLast('/').removeSuffix(".ogg")

    /** Marks a stream to resume from [seconds] the next time it is played. */
    fun setResumeOffset(key: String, seconds: Double) {
        // A zero or negative value clears any pending offset instead of storing it.
        if (seconds > 0.0) resumeOffsets[key] = seconds else resumeOffsets.remove(key)
    }

    /** Consumes and returns the pending resume offset for a stream, if any. */
    @JvmStatic
    fun consumeResumeOffset(key: String): Double? = resumeOffsets.remove(key)

    /** Stream name (file name without `.ogg`) -> seconds to skip on next play. */
    private val resumeOffsets = ConcurrentHashMap<String, Double>()
}
