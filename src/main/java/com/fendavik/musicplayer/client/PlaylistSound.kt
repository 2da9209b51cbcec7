/*
 * Describes the sound for one playlist track: PlaybackManager builds one per track from its stream
 * name and hands it to the sound manager, which reads location, source and volume from it, with
 * volume taken live from PlaybackManager.volume on each call.
 */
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
    /**
     * PlaybackManager passes the SHA-256 hex of the track url, so the last path segment is the
     * same stream name used for resume offsets.
     */
    private val location = ResourceLocation("musicplayer", "customsound/$fileName")

    override fun getLocation(): ResourceLocation = location

    override fun resolve(soundManager: SoundManager): WeighedSoundEvents? =
        WeighedSoundEvents(location, null)

    /**
     * The sixth argument, true, marks the sound as streamed from the file.
     */
    override fun getSound(): Sound = Sound(
        location.toString(),
        ConstantFloat.of(getVolume()),
        ConstantFloat.of(getPitch()),
        1,
        Sound.Type.SOUND_EVENT,
        true,
        false,
        16,
    )

    override fun getSource(): SoundSource = SoundSource.RECORDS
    override fun isLooping(): Boolean = false
    /**
     * Relative at the origin with no attenuation, so loudness never depends on where the player
     * stands.
     */
    override fun isRelative(): Boolean = true
    override fun getDelay(): Int = 0
    /**
     * A volume setting of 0 becomes 0.001 here.
     */
    override fun getVolume(): Float = PlaybackManager.volume.coerceAtLeast(0.001f)
    override fun canStartSilent(): Boolean = true
    override fun getPitch(): Float = 1f
    override fun getX(): Double = 0.0
    override fun getY(): Double = 0.0
    override fun getZ(): Double = 0.0
    override fun getAttenuation(): SoundInstance.Attenuation = SoundInstance.Attenuation.NONE
}
