/*
 * Registers the music player's menu type in a deferred menu register under the musicplayer
 * namespace; it goes live once register(bus) hooks it to the mod event bus. IForgeMenuType.create
 * gives a type whose client-side factory also receives the extra bytes sent when the menu opens,
 * so the client builds MusicPlayerMenu for the same hand.
 */
package com.fendavik.musicplayer.init

import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import net.minecraft.core.registries.Registries
import net.minecraft.world.InteractionHand
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.common.extensions.IForgeMenuType
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.RegistryObject

object MusicPlayerMenus {

    val MENUS: DeferredRegister<MenuType<*>> = DeferredRegister.create(
        Registries.MENU,
        "musicplayer"
    )

    // MusicPlayerItem.use writes the hand into the buffer: true = MAIN_HAND, false = OFF_HAND
    val MUSIC_PLAYER_MENU: RegistryObject<MenuType<MusicPlayerMenu>> = MENUS.register("music_player") {
        // Exactly one boolean is read, and any nonzero byte reads as true, giving MAIN_HAND.
        IForgeMenuType.create { id, inv, buf ->
            MusicPlayerMenu(id, inv, if (buf.readBoolean()) InteractionHand.MAIN_HAND else InteractionHand.OFF_HAND)
        }
    }

    fun register(bus: IEventBus) {
        MENUS.register(bus)
    }

}
