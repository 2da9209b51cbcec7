/*
 * Sets up one game and one mod for the whole test run and resets them per test: the initializer
 * constructs the mod module, posts the registration and setup events on the mod bus, and sends
 * standard output into a buffer from which action-bar lines are read as messages. start must run
 * before each test, since it creates the server player that the other helpers use; open, click and
 * screenText all act on the screen currently open in mc.
 */
package com.fendavik.musicplayer

import com.fendavik.musicbox.common.content.items.URLDiscItem
import com.fendavik.musicplayer.client.PlaybackManager
import com.fendavik.musicplayer.content.gui.MusicPlayerScreen
import com.fendavik.musicplayer.init.MusicPlayerItems
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.player.LocalPlayer
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import net.minecraftforge.registries.RegisterEvent
import org.junit.jupiter.api.Assertions.assertTrue

/** Plays Forge's and the game's part for the tests, as the example does. */
object TestGame {
    val mc: Minecraft = Minecraft.getInstance()
    /**
     * One disc item instance, so tests can find discs by comparing against it.
     */
    val discItem = URLDiscItem(Item.Properties())
    val tone: String = javaClass.getResource("/tone.ogg")!!.toString()
    /**
     * Set by start; reading it before start has run throws.
     */
    lateinit var server: ServerPlayer
    private val out = ByteArrayOutputStream()

    init {
        MusicPlayerModule()
        val bus = FMLJavaModLoadingContext.get().modEventBus
        listOf(RegisterEvent(), FMLCommonSetupEvent(), FMLClientSetupEvent()).forEach { bus.post(it) }
        // Redirected after setup, so only output from the tests lands in the buffer.
        System.setOut(PrintStream(out, true))
    }

    /** Fresh players holding a music player and wearing headphones; nothing playing; an empty audio folder. */
    fun start() {
        // Stops playback left over from the previous test before the players are replaced.
        PlaybackManager.stop()
        mc.setScreen(null)
        server = ServerPlayer()
        mc.player = LocalPlayer(server)
        server.inventory.items[0] = ItemStack(MusicPlayerItems.MUSIC_PLAYER.get())
        server.setItemSlot(EquipmentSlot.HEAD, ItemStack(MusicPlayerItems.HEADPHONES.get()))
        // Each test gets an empty audio folder, so no downloaded file carries over.
        System.setProperty("musicbox.audioDir", Files.createTempDirectory("audio").toString())
        out.reset()
    }

    fun disc(url: String, name: String = "Song", duration: Int = 0): ItemStack = ItemStack(discItem).apply {
        orCreateTag.putString(URLDiscItem.URL_TAG_KEY, url)
        orCreateTag.putString("song_name", name)
        orCreateTag.putInt("song_duration", duration)
    }

    /** Right-clicks the music player in the main hand. */
    fun open(): MusicPlayerScreen {
        server.getItemInHand(InteractionHand.MAIN_HAND).item.use(server.level(), server, InteractionHand.MAIN_HAND)
        return mc.screen as MusicPlayerScreen
    }

    /** Clicks the widget whose label is [text] (or the translation of a key), then ticks. */
    fun click(text: String, index: Int = 0) {
        // A translatable component with no translation shows its key text, so plain labels such as
        // ">|" match as well as keys.
        val label = Component.translatable(text).string
        // index chooses among widgets sharing a label, such as the "x" of each track row.
        val widget = mc.screen!!.children().filter { it.message.string == label }[index]
        // Press and release two pixels inside the widget's corner, so the click lands on it.
        mc.screen!!.mouseClicked(widget.x + 2.0, widget.y + 2.0, 0)
        mc.screen!!.mouseReleased(widget.x + 2.0, widget.y + 2.0, 0)
        mc.tick()
    }

    /**
     * Renders the open screen into a fresh graphics object and returns every string it drew.
     */
    fun screenText(): List<String> = GuiGraphics().also { mc.screen!!.render(it, 0, 0, 0f) }.strings.map { it.text }

    /** The action bar lines shown since [start] or the last call. */
    fun messages(): List<String> = out.toString().lines().filter { it.startsWith("[Action bar] ") }
        .map { it.removePrefix("[Action bar] ") }.also { out.reset() }

    fun tickUntil(condition: () -> Boolean) {
        // Up to 500 tries 10 ms apart, about five seconds plus tick time, after which the final
        // assert fails if the condition still does not hold.
        repeat(500) {
            if (condition()) return
            Thread.sleep(10)
            mc.tick()
        }
        assertTrue(condition())
    }
}
