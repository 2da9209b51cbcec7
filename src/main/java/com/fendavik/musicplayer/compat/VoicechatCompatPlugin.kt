/*
 * Hooks into the voice chat plugin API on the client and scales incoming voice audio while the
 * muffle effect is on. The check and the factor both come from MuffleHandler on every received
 * packet, so a change there applies to the next packet.
 */
package com.fendavik.musicplayer.compat

import com.fendavik.musicplayer.client.MuffleHandler
import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin
import de.maxhenkel.voicechat.api.VoicechatPlugin
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent
import de.maxhenkel.voicechat.api.events.EventRegistration

@ForgeVoicechatPlugin
class VoicechatCompatPlugin : VoicechatPlugin {

    override fun getPluginId(): String = "musicplayer"

    override fun registerEvents(registration: EventRegistration) {
        registration.registerEvent(ClientReceiveSoundEvent::class.java, this::onReceiveVoice)
    }

    private fun onReceiveVoice(event: ClientReceiveSoundEvent) {
        // Audio passes through untouched unless muffling is active.
        if (!MuffleHandler.getActive()) return
        val raw = event.rawAudio ?: return
        val factor = MuffleHandler.getMuffleFactor()
        // Scale the samples in place
        for (i in raw.indices) {
            // Each sample is multiplied by the factor and truncated toward zero, so with a factor
            // of 0.5 a sample of 1001 becomes 500.
            raw[i] = (raw[i] * factor).toInt().toShort()
        }
        // Writes the scaled array back through the event's setter.
        event.rawAudio = raw
    }
}
