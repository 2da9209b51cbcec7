/*
 * Drives PlaybackManager from the game's client tick event.
 */
package com.fendavik.musicplayer.client

import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ClientEvents {

    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        // Client ticks fire in both START and END phases, so filtering to END calls clientTick
        // only once per tick.
        if (event.phase == TickEvent.Phase.END) PlaybackManager.clientTick()
    }
}
