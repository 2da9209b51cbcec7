/*
 * Drives the mixin handlers and the voice-chat plugin directly, with no woven game code, to check
 * three things: that a sound's muffle decision made at calculateVolume reaches the channel volume,
 * that received voice audio is scaled only while MuffleHandler is active, and that a
 * custom-namespace sound streams from the Music Box audio folder starting at its stored resume
 * offset. MuffleHandler and StreamPositions keep static state, so each test sets what it needs and
 * tearDown switches muffling off again.
 */
package com.fendavik.musicplayer

import com.fendavik.musicplayer.client.MuffleHandler
import com.fendavik.musicplayer.client.PlaylistSound
import com.fendavik.musicplayer.client.StreamPositions
import com.fendavik.musicplayer.compat.VoicechatCompatPlugin
import com.fendavik.musicplayer.mixin.ChannelHandleMixin
import com.fendavik.musicplayer.mixin.ChannelMixin
import com.fendavik.musicplayer.mixin.SoundBufferLibraryMixin
import com.fendavik.musicplayer.mixin.SoundEngineMixin
import com.mojang.blaze3d.audio.Channel
import com.mojang.blaze3d.audio.OggAudioStream
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent
import de.maxhenkel.voicechat.api.events.Event
import de.maxhenkel.voicechat.api.events.EventRegistration
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.client.sounds.AudioStream
import net.minecraft.client.sounds.ChannelAccess
import net.minecraft.resources.ResourceLocation
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

/** Calls each mixin handler as the woven game code would. */
class MuffleTest {
    /**
     * Handlers are private and looked up by name alone, so the first declared method with that
     * name is the one invoked; a name with no match makes first throw NoSuchElementException.
     */
    private fun call(target: Any, name: String, vararg args: Any?): Any? =
        target.javaClass.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(target, *args)

    /**
     * The active flag is static, so a test that ended while active would otherwise duck sounds in
     * the next test.
     */
    @AfterEach
    fun tearDown() = MuffleHandler.setActive(false)

    /** The volume that reaches Channel.setVolume(0.8) for [sound], through SoundEngine and the channel handle. */
    @Suppress("UNCHECKED_CAST")
    private fun volumeSetFor(sound: SoundInstance): Float {
        // Follows the game's order: the SoundEngine handler runs first and leaves this sound's
        // decision pending in MuffleHandler.
        call(SoundEngineMixin(), "musicplayer\$markMuffleDecision", sound, null)
        var volume = 0f
        val original = Consumer<Channel> { volume = call(ChannelMixin(), "musicplayer\$muffleChannelVolume", 0.8f) as Float }
        // The handle mixin wraps the task so that it carries the decision that was pending when
        // the task was submitted.
        val task = call(ChannelHandleMixin(), "musicplayer\$captureMuffleDecision", original) as Consumer<Channel>
        // Clearing the pending flag before the task runs shows that the volume comes from the
        // captured decision, not from whatever is pending at execute time.
        MuffleHandler.pendingMuffle = false
        ChannelAccess().ChannelHandle(Channel(1)).execute(task)
        return volume
    }

    @Test
    fun `while a track plays other sounds are ducked and the track is not`() {
        // A proxy whose methods all return null gives a sound that is not a PlaylistSound.
        val other = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SoundInstance::class.java)) { _, _, _ -> null } as SoundInstance
        MuffleHandler.setActive(true)
        // The expected value is built from getMuffleFactor, so this check holds for any factor.
        assertEquals(0.8f * MuffleHandler.getMuffleFactor(), volumeSetFor(other))
        assertEquals(0.8f, volumeSetFor(PlaylistSound("song")))
        MuffleHandler.setActive(false)
        assertEquals(0.8f, volumeSetFor(other))
    }

    @Test
    fun `received voice is scaled while a track plays`() {
        var onVoice: Consumer<ClientReceiveSoundEvent>? = null
        // The registration object keeps only the ClientReceiveSoundEvent handler and ignores any
        // other event the plugin registers.
        VoicechatCompatPlugin().registerEvents(object : EventRegistration {
            @Suppress("UNCHECKED_CAST")
            override fun <T : Event> registerEvent(eventClass: Class<T>, onEvent: Consumer<T>) {
                if (eventClass == ClientReceiveSoundEvent::class.java) onVoice = onEvent as Consumer<ClientReceiveSoundEvent>
            }
        })
        val event = object : ClientReceiveSoundEvent {
            var audio = shortArrayOf(1000, -2000)
            override fun getRawAudio() = audio
            override fun setRawAudio(rawAudio: ShortArray) { audio = rawAudio }
        }
        onVoice!!.accept(event)
        assertArrayEquals(shortArrayOf(1000, -2000), event.audio)
        MuffleHandler.setActive(true)
        onVoice!!.accept(event)
        // While active each sample is scaled to 15%: 1000 becomes 150 and -2000 becomes -300,
        // whereas the inactive call above left the samples unchanged.
        assertArrayEquals(shortArrayOf(150, -300), event.audio)
    }

    /**
     * Collects the decoded bytes by reading chunks of up to 4096 until read returns null or an
     * empty buffer.
     */
    private fun pcm(stream: AudioStream): ByteArray {
        val out = ByteArrayOutputStream()
        while (true) {
            val buffer = stream.read(4096)
            if (buffer == null || !buffer.hasRemaining()) return out.toByteArray()
            out.write(ByteArray(buffer.remaining()).also { buffer.get(it) })
        }
    }

    /**
     * The callback is cancellable; setting a return value on it cancels it, so isCancelled tells
     * whether loadStreamed took over or left loading to the game.
     */
    private fun stream(namespace: String, looping: Boolean) = CallbackInfoReturnable<CompletableFuture<AudioStream>>("getStream", true).also {
        SoundBufferLibraryMixin().`musicplayer$loadStreamed`(ResourceLocation(namespace, "sounds/customsound/song.ogg"), looping, it)
    }

    @Test
    fun `a custom sound streams its Music Box file from the resume offset`() {
        val folder = Files.createTempDirectory("audio")
        // Points the Music Box audio folder at a temporary directory holding song.ogg, where the
        // loader is expected to find the track.
        System.setProperty("musicbox.audioDir", folder.toString())
        javaClass.getResourceAsStream("/tone.ogg")!!.use { Files.copy(it, folder.resolve("song.ogg")) }
        StreamPositions.setResumeOffset("song", 0.6)

        val resumed = pcm(stream("musicplayer", false).returnValue.get())
        val whole = pcm(OggAudioStream(javaClass.getResourceAsStream("/tone.ogg")!!))
        // The resumed stream must equal the full decode minus its first 4800 * 2 bytes, the part
        // that 0.6 seconds covers for this tone.
        assertArrayEquals(whole.copyOfRange(4800 * 2, whole.size), resumed)
        // Loading the stream consumes the offset, so a second lookup finds nothing.
        assertNull(StreamPositions.consumeResumeOffset("song"))

        // A vanilla namespace and a looping sound are both left to the game: neither callback is
        // cancelled.
        assertFalse(stream("minecraft", false).isCancelled)
        assertFalse(stream("musicplayer", true).isCancelled)
    }
}
