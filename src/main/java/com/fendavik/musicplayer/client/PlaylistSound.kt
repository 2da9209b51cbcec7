package com.fendavik.musicplayer.client

import net.minecraft.client.resources.sounds.Sound
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.client.sounds.SoundManager
import net.minecraft.client.sounds.WeighedSoundEvents
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraft.util.valueproviders.ConstantFloat

/**
 * A non-positional [SoundInstance] streaming `musicplayer:customsound/<fileName>`
 * on the records channel at the music player's volume.
 */
class PlaylistSound(fileName: String) : SoundInstance {
    private val location = ResourceLocation("musicplayer", "customsound/$fileName")

    override fun m_7904_(): ResourceLocation = location

    override fun m_6775_(soundManager: SoundManager): WeighedSoundEvents? =
        WeighedSoundEvents(location, null)

    override fun m_5891_(): Sound = Sound(
        location.toString(),
        ConstantFloat.m_146458_(m_7769_()),
        ConstantFloat.m_146458_(m_7783_()),
        1,
        Sound.Type.SOUND_EVENT,
        true,
        false,
        16,
    )

    override fun m_8070_(): SoundSource = SoundSource.RECORDS
    override fun m_7775_(): Boolean = false
    override fun m_7796_(): Boolean = true
    override fun m_7766_(): Int = 0
    override fun m_7769_(): Float = PlaybackManager.volume.coerceAtLeast(0.001f)
    override fun m_7784_(): Boolean = true
    override fun m_7783_(): Float = 1f
    override fun m_7772_(): Double = 0.0
    override fun m_7780_(): Double = 0.0
    override fun m_7778_(): Double = 0.0
    override fun m_7438_(): SoundInstance.Attenuation = SoundInstance.Attenuation.NONE
}
