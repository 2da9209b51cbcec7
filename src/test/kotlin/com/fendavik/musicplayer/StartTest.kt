/*
 * Covers opening the music player, the creative tab, the item tooltips, the menu's disc slot and
 * the player's own slot, giving the disc back on close, and the headphones' GeckoLib resources.
 * Menu slots are clicked by index: slot 0 is the disc slot, slots 1 and 2 hold inventory items 9
 * and 10, and slot 28 holds item 0, the music player.
 */
package com.fendavik.musicplayer

import com.fendavik.musicplayer.TestGame.mc
import com.fendavik.musicplayer.TestGame.server
import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import com.fendavik.musicplayer.content.gui.MusicPlayerScreen
import com.fendavik.musicplayer.content.items.HeadphonesItem
import com.fendavik.musicplayer.content.playlist.PlayerData
import com.fendavik.musicplayer.content.playlist.Track
import com.fendavik.musicplayer.init.MusicPlayerCreativeTabs
import com.fendavik.musicplayer.init.MusicPlayerItems
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraftforge.client.extensions.common.IClientItemExtensions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import software.bernie.geckolib.model.GeoModel
import software.bernie.geckolib.renderer.GeoArmorRenderer

class StartTest {
    @BeforeEach
    fun setUp() = TestGame.start()

    /**
     * Read on each use, so it is always the server player's currently open menu.
     */
    private val menu get() = server.containerMenu as MusicPlayerMenu

    @Test
    fun `right-clicking the music player opens its screen over a menu for that hand`() {
        // Using the item in the main hand opens a screen and a server menu that both record that
        // hand.
        val screen = TestGame.open()
        assertEquals(InteractionHand.MAIN_HAND, screen.menu.hand)
        assertEquals(InteractionHand.MAIN_HAND, menu.hand)
        assertTrue(TestGame.screenText().containsAll(listOf("Music Player", "Playlist 1 (1/1)", "Nothing playing", "Disc:")))

        // Moves the music player to the off hand and empties the main slot in one expression, then
        // uses it from there.
        server.inventory.offhand[0] = server.inventory.items[0].also { server.inventory.items[0] = ItemStack.EMPTY }
        server.inventory.offhand[0].item.use(server.level(), server, InteractionHand.OFF_HAND)
        assertEquals(InteractionHand.OFF_HAND, (mc.screen as MusicPlayerScreen).menu.hand)
    }

    @Test
    fun `the creative tab shows the music player and the headphones`() {
        val tab = MusicPlayerCreativeTabs.MAIN.get()
        // The order is checked too: the music player comes before the headphones.
        assertEquals(listOf(MusicPlayerItems.MUSIC_PLAYER.get(), MusicPlayerItems.HEADPHONES.get()), tab.displayItems.map { it.item })
        assertEquals("Music Player", tab.displayName.string)
        assertEquals(MusicPlayerItems.MUSIC_PLAYER.get(), tab.iconItem.item)
    }

    @Test
    fun `the tooltips count the playlists and tracks and tell to wear the headphones`() {
        val stack = server.inventory.items[0]
        // With "Two" added there are two playlists; it / 2 for 0, 1, 2 gives 0, 0, 1, so two
        // tracks go to the first and one to the second, three in all.
        PlayerData.createPlaylist(stack, "Two")
        repeat(3) { PlayerData.addTrack(stack, it / 2, Track("u", "n", 0)) }
        val tooltip = mutableListOf<Component>()
        MusicPlayerItems.MUSIC_PLAYER.get().appendHoverText(stack, null, tooltip, TooltipFlag.NORMAL)
        assertEquals(listOf("Right-click to open your playlists", "2 playlists, 3 tracks"), tooltip.map { it.string })
        // The headphones append to the same list, so their line is the last one.
        MusicPlayerItems.HEADPHONES.get().appendHoverText(server.getItemBySlot(EquipmentSlot.HEAD), null, tooltip, TooltipFlag.NORMAL)
        assertEquals("Wear them to listen to the music player", tooltip.last().string)
    }

    @Test
    fun `the disc slot takes one URL disc at a time and nothing else`() {
        TestGame.open()
        server.inventory.items[9] = ItemStack(MusicPlayerItems.HEADPHONES.get())
        server.inventory.items[10] = TestGame.disc(TestGame.tone).apply { count = 2 }
        // Shift-clicking the headphones in slot 1 must not put them in the disc slot, nor may
        // picking them up and clicking slot 0; the last click puts them back.
        menu.clicked(1, 0, ClickType.QUICK_MOVE, server)
        menu.clicked(1, 0, ClickType.PICKUP, server)
        menu.clicked(0, 0, ClickType.PICKUP, server)
        assertTrue(menu.discContainer.getItem(0).isEmpty)
        menu.clicked(1, 0, ClickType.PICKUP, server)

        // Slot 2 holds two discs; a shift-click moves only one into the disc slot and leaves the
        // other.
        menu.clicked(2, 0, ClickType.QUICK_MOVE, server)
        assertEquals(1, menu.discContainer.getItem(0).count)
        assertEquals(1, server.inventory.items[10].count)
        // Shift-clicking the disc slot sends the disc back, so both discs are in the inventory
        // again.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, server)
        assertTrue(menu.discContainer.getItem(0).isEmpty)
        assertEquals(2, server.inventory.items.filter { it.item == TestGame.discItem }.sumOf { it.count })
    }

    @Test
    fun `the music player's own hotbar slot can't be picked up`() {
        TestGame.open()
        // Slot 28 holds the music player; a pickup click there leaves nothing carried and the item
        // in place.
        menu.clicked(28, 0, ClickType.PICKUP, server)
        assertTrue(menu.carried.isEmpty)
        assertEquals(MusicPlayerItems.MUSIC_PLAYER.get(), server.inventory.items[0].item)
    }

    @Test
    fun `closing the menu gives the disc back`() {
        TestGame.open()
        server.inventory.items[9] = TestGame.disc(TestGame.tone)
        val hasDisc = { server.inventory.items.any { it.item == TestGame.discItem } }
        // The shift-click moves the disc out of the inventory into the disc slot.
        menu.clicked(1, 0, ClickType.QUICK_MOVE, server)
        assertFalse(hasDisc())
        // Key 256 closes the screen, and closing hands the disc back.
        mc.screen!!.keyPressed(256, 0, 0)
        assertNull(mc.screen)
        assertTrue(hasDisc())

        TestGame.open()
        // The returned disc's slot is looked up by item, since the slot it came back to is not
        // fixed.
        menu.clicked(menu.slots.indexOfFirst { it.item.item == TestGame.discItem }, 0, ClickType.QUICK_MOVE, server)
        assertFalse(hasDisc())
        // Losing the music player closes the menu on the next tick and still returns the disc.
        server.inventory.items[0] = ItemStack.EMPTY
        mc.tick()
        assertNull(mc.screen)
        assertTrue(hasDisc())
    }

    @Test
    fun `the headphones' GeckoLib model names resources that ship`() {
        val headphones = MusicPlayerItems.HEADPHONES.get()
        var extensions: IClientItemExtensions? = null
        // initializeClient passes the client extensions to the consumer; the test keeps them to
        // ask for the armor model.
        headphones.initializeClient { extensions = it }
        val model = extensions!!.getHumanoidArmorModel(mc.player, server.getItemBySlot(EquipmentSlot.HEAD), EquipmentSlot.HEAD, HumanoidModel<LocalPlayer>())
        val geoModel = (model as GeoArmorRenderer<*>).geoModel as GeoModel<HeadphonesItem>
        // The model, texture and animation locations must each exist on the classpath under
        // assets/namespace/path.
        for (resource in listOf(geoModel.getModelResource(headphones), geoModel.getTextureResource(headphones), geoModel.getAnimationResource(headphones))) {
            assertNotNull(javaClass.getResource("/assets/${resource.namespace}/${resource.path}"), resource.toString())
        }
    }
}
