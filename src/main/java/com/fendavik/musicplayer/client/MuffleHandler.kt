package com.fendavik.musicplayer.client

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.sounds.SoundSource

/**
 * Applies a client-side muffle to every sound except [PlaylistSound] while active.
 */
object MuffleHandler {

    /**
     * Muffled sounds play at 15% of their volume, e.g. 0.8 becomes 0.12.
     */
    private const val MUFFLE_FACTOR = 0.15f

    private var active = false

    @JvmStatic
    var pendingMuffle = false

    @JvmStatic
    var scheduledMuffle = false

    @JvmStatic
    fun getMuffleFactor(): Float = MUFFLE_FACTOR

    fun getActive(): Boolean = active

    fun setActive(newActive: Boolean) {
        // An unchanged state returns early, so background music is not stopped again.
        if (active == newActive) return
        active = newActive
        if (newActive) {
            // Stop the currently playing background music when the muffle turns on
            Minecraft.getInstance().musicManager.stopPlaying()
        }
        // Reapplying source volumes makes sounds already playing pick up the new muffle state.
        refreshVolumes()
    }

    /**
     * Returns true if [sound] should be ducked by [getMuffleFactor]'s factor.
     */
    @JvmStatic
    fun shouldMuffle(sound: SoundInstance?): Boolean = active && sound !is PlaylistSound

    fun refreshVolumes() {
        val mc = Minecraft.getInstance()
        for (source in SoundSource.values()) {
            if (source == SoundSource.MASTER) continue
            mc.soundManager.updateSourceVolume(source, mc.options.getSoundSourceVolume(source))
        }
    }
}
