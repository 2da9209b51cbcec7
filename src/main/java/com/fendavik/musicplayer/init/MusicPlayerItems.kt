/*
 * Puts the mod's items into a deferred item register under the musicplayer namespace. The
 * suppliers passed to ITEMS.register run only after register(bus) has hooked ITEMS to the mod
 * event bus and Forge's registry event has fired, so get() on MUSIC_PLAYER or HEADPHONES works
 * only after that.
 */
package com.fendavik.musicplayer.init

import com.fendavik.musicplayer.content.items.HeadphonesItem
import com.fendavik.musicplayer.content.items.MusicPlayerItem
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.Item
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.RegistryObject

object MusicPlayerItems {

    val ITEMS: DeferredRegister<Item> = DeferredRegister.create(
        Registries.ITEM,
        "musicplayer"
    )

    val MUSIC_PLAYER: RegistryObject<MusicPlayerItem> = ITEMS.register("music_player") {
        MusicPlayerItem(Item.Properties())
    }

    val HEADPHONES: RegistryObject<HeadphonesItem> = ITEMS.register("headphones") {
        HeadphonesItem(Item.Properties())
    }

    fun register(bus: IEventBus) {
        ITEMS.register(bus)
    }

}
