package com.fendavik.musicplayer.client

import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.sounds.SoundSource

/**
 * Applies a client-side muffle to every sound except [PlaylistSound] while active.
 */
object MuffleHandler {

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
        if (active == newActive) return
        active = newActive
        if (newActive) {
            // Stop the currently playing background music when the muffle turns on
            Minecraft.m_91087_().m_91397_().m_120186_()
        }
        refreshVolumes()
    }

    /**
     * Returns true if [sound] should be ducked by [getMuffleFactor]'s factor.
     */
    @JvmStatic
    fun shouldMuffle(sound: SoundInstance?): Boolean = active && sound !is PlaylistSound

    fun refreshVolumes() {
        val mc = Minecraft.m_91087_()
        for (source in SoundSource.values()) {
            if (source == SoundSource.MASTER) continue
            mc.m_91106_().m_120358_(source, mc.f_91066_.m_92147_(source))
        }
    }
}
