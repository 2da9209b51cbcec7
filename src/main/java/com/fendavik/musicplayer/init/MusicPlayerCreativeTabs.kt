/*
 * Declares the mod's creative inventory tab through a deferred register under the musicplayer
 * namespace. The tab is created only after register has attached that register to the given event
 * bus.
 */
package com.fendavik.musicplayer.init

import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.RegistryObject

object MusicPlayerCreativeTabs {

    val TABS: DeferredRegister<CreativeModeTab> = DeferredRegister.create(
        Registries.CREATIVE_MODE_TAB,
        "musicplayer"
    )

    val MAIN: RegistryObject<CreativeModeTab> = TABS.register("main") {
        CreativeModeTab.builder()
            .title(
                Component.translatable("itemGroup.musicplayer")
            )
            .icon {
                // The item lookups sit inside lambdas, so each RegistryObject is read only when
                // the tab is built or shown, not when this object loads.
                ItemStack(MusicPlayerItems.MUSIC_PLAYER.get())
            }
            .displayItems { parameters, output ->
                output.accept(MusicPlayerItems.MUSIC_PLAYER.get())
                output.accept(MusicPlayerItems.HEADPHONES.get())
            }
            .build()
    }

    fun register(bus: IEventBus) {
        TABS.register(bus)
    }

}
