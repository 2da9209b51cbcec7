/*
 * Acts as the Forge mod entry point, wiring registration and setup when the mod is constructed.
 * Items, menus and creative tabs are registered on the mod event bus first. Common setup then
 * registers networking. Only on the client distribution does it also hook client setup, which
 * binds the music player menu type to its screen, and subscribe the tick handler to the game event
 * bus.
 */
package com.fendavik.musicplayer

import com.fendavik.musicplayer.client.ClientEvents
import com.fendavik.musicplayer.content.gui.MusicPlayerScreen
import com.fendavik.musicplayer.init.MusicPlayerCreativeTabs
import com.fendavik.musicplayer.init.MusicPlayerItems
import com.fendavik.musicplayer.init.MusicPlayerMenus
import com.fendavik.musicplayer.init.MusicPlayerNetworking

import net.minecraft.client.gui.screens.MenuScreens
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import net.minecraftforge.fml.loading.FMLEnvironment

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

@Mod(MusicPlayerModule.MOD_ID)
class MusicPlayerModule {

    companion object {
        const val MOD_ID = "musicplayer"
        const val NAME = "Music Player"
        val LOGGER: Logger = LogManager.getLogger()

        private fun commonSetup(event: FMLCommonSetupEvent) {
            MusicPlayerNetworking.register()
        }

        private fun clientSetup(event: FMLClientSetupEvent) {
            // get() resolves the menu type registered through the MusicPlayerMenus.register call
            // in init, so that call must run before this setup event fires.
            MenuScreens.register(MusicPlayerMenus.MUSIC_PLAYER_MENU.get()) { menu, inv, _ ->
                MusicPlayerScreen(menu, inv)
            }
        }

    }

    init {
        val modBus = FMLJavaModLoadingContext.get().modEventBus

        LOGGER.info("$MOD_ID has started!")

        MusicPlayerItems.register(modBus)
        MusicPlayerMenus.register(modBus)
        MusicPlayerCreativeTabs.register(modBus)

        modBus.addListener(::commonSetup)

        // Screens and client tick handling use client-only classes, so this guard keeps them from
        // loading on a dedicated server.
        if (FMLEnvironment.dist.isClient) {
            modBus.addListener(::clientSetup)
            MinecraftForge.EVENT_BUS.register(ClientEvents)
        }
    }
}
