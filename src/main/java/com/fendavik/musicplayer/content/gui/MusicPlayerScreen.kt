/*
 * Renders the music player's container screen: a playlist selector row, a scrollable four-row
 * track list with per-track remove buttons, transport buttons, shuffle and loop toggles, a volume
 * slider and a disc slot with an add button. State is read from the player stack's data into a
 * PlayerState, and the screen shows that copy. Playlist edits are sent to the server as packets
 * and are not applied to the local copy. The screen rebuilds when containerTick sees the stack's
 * tag hash change. Playback commands go straight to PlaybackManager, and settings changes both
 * apply locally and sync to the server.
 */
package com.fendavik.musicplayer.content.gui

import com.fendavik.musicplayer.client.PlaybackManager
import com.fendavik.musicplayer.content.networking.AddDiscTrackC2SPacket
import com.fendavik.musicplayer.content.networking.PlaylistActionC2SPacket
import com.fendavik.musicplayer.content.networking.UpdateSettingsC2SPacket
import com.fendavik.musicplayer.content.playlist.PlayerData
import com.fendavik.musicplayer.content.playlist.PlayerState
import com.fendavik.musicplayer.init.MusicPlayerNetworking
import net.minecraft.ChatFormatting
import net.minecraft.Util
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractSliderButton
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.util.Mth
import net.minecraft.world.entity.player.Inventory
import org.lwjgl.glfw.GLFW

/** Storage-GUI-style player: playlist selector, transport, shuffle/loop and an inserted-disc slot. */
class MusicPlayerScreen(
    menu: MusicPlayerMenu,
    inv: Inventory,
) : AbstractContainerScreen<MusicPlayerMenu>(menu, inv, Component.translatable(TITLE_KEY)) {

    /**
     * Local copy of the stack's playlists and settings. It is replaced on every init, so any
     * rebuild discards local edits the stack does not yet hold.
     */
    private var state: PlayerState = PlayerData.load(menu.playerStack)
    /**
     * Last seen tag hash; containerTick compares against it to decide when to rebuild.
     */
    private var revision: Int = currentRevision()
    /**
     * Index of the first visible track row; kept within 0..(tracks - TRACK_ROWS) by init.
     */
    private var scrollOffset = 0
    private lateinit var playButton: Button
    private lateinit var shuffleButton: Button
    private lateinit var loopButton: Button
    /**
     * Holds the remove buttons made in the last init; cleared and refilled on each rebuild.
     */
    private val trackRemoveButtons = mutableListOf<Button>()
    /**
     * Non-null only while an inline rename is open; key, char and click handling all branch on it.
     */
    private var renameBox: EditBox? = null

    /**
     * Sizes are set here, before the first init, because the base init centres the panel from
     * imageWidth and imageHeight to get leftPos and topPos.
     */
    init {
        imageWidth = 180
        imageHeight = 222
        titleLabelX = 8
        titleLabelY = 6
    }

    /** Cheap change-detector over the player stack's data so renaming/track edits refresh the open GUI. */
    private fun currentRevision(): Int = menu.playerStack.tag?.hashCode() ?: 0

    /**
     * Runs on open and again on every rebuildWidgets call, which first drops all widgets; so
     * everything below is recreated from freshly loaded state each time.
     */
    override fun init() {
        super.init()
        state = PlayerData.load(menu.playerStack)
        trackRemoveButtons.clear()
        // The rebuild has already removed any rename box, so the reference is dropped to match.
        renameBox = null
        val x = leftPos
        val y = topPos

        // --- Playlist selector (< name (i/n) >) + tools, all on one compact row ---
        addRenderableWidget(
            Button.builder(Component.literal("<")) { changePlaylist(-1) }
                .bounds(x + MARGIN, y + PLAYLIST_ROW_Y, 14, 16).build(),
        )
        // Placed at x + 96, leaving the gap from 24 to 94 for the clipped playlist name drawn in
        // renderLabels.
        addRenderableWidget(
            Button.builder(Component.literal(">")) { changePlaylist(+1) }
                .bounds(x + 96, y + PLAYLIST_ROW_Y, 14, 16).build(),
        )
        addRenderableWidget(
            Button.builder(Component.literal("▶")) {
                // Starts the selected playlist with the current settings, whatever is playing now.
                PlaybackManager.playPlaylist(
                    state.selected,
                    state.selectedPlaylist?.tracks ?: emptyList(),
                    state.volume,
                    state.shuffle,
                    state.loop,
                )
                // Guarded because this lambda is created before playButton is assigned further
                // down.
                if (::playButton.isInitialized) playButton.message = playLabel()
            }
                .tooltip(Tooltip.create(Component.translatable(TOOLTIP_SWITCH)))
                .bounds(x + 112, y + PLAYLIST_ROW_Y, 14, 16).build(),
        )
        addRenderableWidget(
            Button.builder(Component.literal("✎")) { startRename() }
                .tooltip(Tooltip.create(Component.translatable(TOOLTIP_RENAME)))
                .bounds(x + 128, y + PLAYLIST_ROW_Y, 14, 16).build(),
        )
        addRenderableWidget(
            Button.builder(Component.literal("+")) {
                // Only asks the server to create a playlist; the screen shows it once the stack's
                // data changes and containerTick rebuilds.
                MusicPlayerNetworking.sendToServer(
                    PlaylistActionC2SPacket(PlaylistActionC2SPacket.Action.CREATE, 0, 0, ""),
                )
            }.tooltip(Tooltip.create(Component.translatable(TOOLTIP_NEW)))
                .bounds(x + 144, y + PLAYLIST_ROW_Y, 14, 16).build(),
        )
        addRenderableWidget(
            Button.builder(Component.literal("-")) {
                // Local playback is told about the deletion before the server request, using the
                // index selected at click time.
                PlaybackManager.playlistDeleted(state.selected)
                MusicPlayerNetworking.sendToServer(
                    PlaylistActionC2SPacket(PlaylistActionC2SPacket.Action.DELETE, state.selected),
                )
            }.tooltip(Tooltip.create(Component.translatable(TOOLTIP_DELETE)))
                .bounds(x + 160, y + PLAYLIST_ROW_Y, 12, 16).build(),
        )

        // Scroll arrows for the track list
        addRenderableWidget(
            Button.builder(Component.literal("^")) { scrollOffset = (scrollOffset - 1).coerceAtLeast(0); rebuildWidgets() }
                .bounds(x + CONTENT_RIGHT - BTN + 2, y + LIST_Y, 14, 16).build(),
        )
        // Down arrow; limit example: 7 tracks and 4 rows give maxScroll 3, so the last window
        // shows tracks 4 to 7.
        addRenderableWidget(
            Button.builder(Component.literal("v")) {
                val maxScroll = ((state.selectedPlaylist?.tracks?.size ?: 0) - TRACK_ROWS).coerceAtLeast(0)
                scrollOffset = (scrollOffset + 1).coerceAtMost(maxScroll)
                rebuildWidgets()
            }.bounds(x + CONTENT_RIGHT - BTN + 2, y + LIST_BOTTOM - BTN, 14, 16).build(),
        )

        // Clamp scroll offset and rebuild the per-row remove buttons for the visible window.
        val trackList = state.selectedPlaylist?.tracks ?: emptyList()
        // Re-clamps the offset here because the list may have shrunk since the last scroll, for
        // example after a track was removed.
        val maxScroll = (trackList.size - TRACK_ROWS).coerceAtLeast(0)
        scrollOffset = scrollOffset.coerceIn(0, maxScroll)
        // One remove button per visible row; the loop stops early when the list has fewer tracks
        // than rows.
        for (row in 0 until TRACK_ROWS) {
            val idx = scrollOffset + row
            if (idx >= trackList.size) break
            // The lambda captures idx, the absolute track index, so with scrollOffset 2 the first
            // row's button removes track index 2.
            val removeBtn = Button.builder(Component.literal("x")) {
                MusicPlayerNetworking.sendToServer(
                    PlaylistActionC2SPacket(PlaylistActionC2SPacket.Action.REMOVE_TRACK, state.selected, idx),
                )
            }.bounds(x + CONTENT_RIGHT - BTN - 12, y + LIST_Y + 2 + row * TRACK_ROW_HEIGHT, 10, 10).build()
            trackRemoveButtons.add(removeBtn)
            addRenderableWidget(removeBtn)
        }

        // --- Transport: prev / play-pause / next, then shuffle, loop, add ---
        addRenderableWidget(
            Button.builder(Component.literal("|<")) { PlaybackManager.previous() }
                .bounds(x + MARGIN, y + TRANSPORT_Y, 20, 16).build(),
        )
        // Three-way toggle: pause if playing, resume if paused, otherwise start the selected
        // playlist from scratch.
        playButton = addRenderableWidget(
            Button.builder(playLabel()) {
                if (PlaybackManager.playing) PlaybackManager.pause()
                else if (PlaybackManager.paused) PlaybackManager.resume()
                else PlaybackManager.playPlaylist(
                    state.selected,
                    state.selectedPlaylist?.tracks ?: emptyList(),
                    state.volume,
                    state.shuffle,
                    state.loop,
                )
                // The label is refreshed right away instead of waiting for the next containerTick.
                playButton.message = playLabel()
            }.bounds(x + 30, y + TRANSPORT_Y, 44, 16).build(),
        )
        addRenderableWidget(
            Button.builder(Component.literal(">|")) { PlaybackManager.next() }
                .bounds(x + 76, y + TRANSPORT_Y, 20, 16).build(),
        )
        shuffleButton = addRenderableWidget(
            Button.builder(shuffleLabel()) {
                // Flip, then push so both local playback and the server get the new value, then
                // relabel.
                state.shuffle = !state.shuffle; pushSettings(); shuffleButton.message = shuffleLabel()
            }.bounds(x + 102, y + TRANSPORT_Y, 26, 16).build(),
        )
        loopButton = addRenderableWidget(
            Button.builder(loopLabel()) {
                // Cycles 0 → 1 → 2 → 0; loopLabel reads 1 as loop-all, 2 as loop-one and anything
                // else as off.
                state.loop = (state.loop + 1) % 3; pushSettings(); loopButton.message = loopLabel()
            }.bounds(x + 130, y + TRANSPORT_Y, 42, 16).build(),
        )
        // Asks the server to add the inserted disc to the selected playlist; the list refreshes
        // through the revision check.
        addRenderableWidget(
            Button.builder(Component.translatable(LABEL_ADD)) {
                MusicPlayerNetworking.sendToServer(AddDiscTrackC2SPacket(state.selected))
            }.bounds(x + 94, y + DISC_ROW_Y - 1, 32, 18).build(),
        )

        // --- Volume slider, its label shows the value ---
        addRenderableWidget(object : AbstractSliderButton(
            x + 130,
            y + DISC_ROW_Y - 1,
            42,
            18,
            volumeLabel(state.volume.toDouble()),
            state.volume.toDouble(),
        ) {
            // The label always shows the slider's current value as a percentage.
            override fun updateMessage() {
                message = volumeLabel(value)
            }

            // Runs on every value change during a drag, so playback volume follows the cursor
            // without a packet per step.
            override fun applyValue() {
                state.volume = value.toFloat()
                PlaybackManager.applySettings(state.volume, state.shuffle, state.loop) // instant local feedback
            }

            // Persisting only on release keeps drags from flooding the server; mouseReleased below
            // makes sure this is reached.
            override fun onRelease(mouseX: Double, mouseY: Double) {
                super.onRelease(mouseX, mouseY)
                pushSettings() // persist / sync to server on release, not every drag tick
            }

            // Sets the value straight from the cursor position on click and drag.
            private fun updateFromMouse(mouseX: Double) {
                val x = this.x // the slider's own x, not init()'s leftPos
                val old = value
                // Maps the cursor to 0..1 inside the 1-pixel border. Example: width 42 and the
                // cursor 21 px right of x give (21 - 1) / 40 = 0.5.
                value = Mth.clamp((mouseX - (x + 1)) / (width - 2), 0.0, 1.0)
                // applyValue is skipped when the value did not change, for example while dragging
                // past either end.
                if (old != value) applyValue()
                updateMessage()
            }

            override fun onClick(mouseX: Double, mouseY: Double) {
                updateFromMouse(mouseX)
            }

            override fun onDrag(mouseX: Double, mouseY: Double, dragX: Double, dragY: Double) {
                updateFromMouse(mouseX)
            }

            // Custom drawing replaces the base slider look with a flat track, a fill and a thin
            // knob.
            override fun renderWidget(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
                val x = this.x; val y = this.y // the slider's own place, not init()'s leftPos and topPos
                guiGraphics.fill(x, y, x + width, y + height, LIST_BG)
                // Pixel width of the fill inside the border. Example: value 0.5 over width 42
                // gives (40 * 0.5) = 20.
                val fill = ((width - 2) * value).toInt()
                if (fill > 0) {
                    guiGraphics.fill(x + 1, y + 1, x + 1 + fill, y + height - 1, VOLUME_FILL)
                    // The knob is a 2-pixel band at the right end of the fill, drawn over it in a
                    // lighter colour.
                    guiGraphics.fill(x + fill - 1, y + 1, x + 1 + fill, y + height - 1, VOLUME_KNOB)
                }
                val border = if (isHoveredOrFocused) BORDER_HOVER else PANEL_BORDER
                guiGraphics.renderOutline(x, y, width, height, border)
                // Centres the 8-pixel-high text vertically: (18 - 8) / 2 = 5.
                guiGraphics.drawCenteredString(font, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF)
            }
        })
    }

    /**
     * Reads PlaybackManager on each call, so callers must re-invoke it to pick up changes.
     */
    private fun playLabel(): Component =
        Component.translatable(if (PlaybackManager.playing) LABEL_PAUSE else LABEL_PLAY)

    private fun shuffleLabel(): Component =
        Component.translatable(LABEL_SHUFFLE).withStyle(if (state.shuffle) ChatFormatting.GREEN else ChatFormatting.GRAY)

    private fun loopLabel(): Component = when (state.loop) {
        1 -> Component.translatable(LABEL_LOOP_ALL).withStyle(ChatFormatting.GREEN)
        2 -> Component.translatable(LABEL_LOOP_ONE).withStyle(ChatFormatting.AQUA)
        else -> Component.translatable(LABEL_LOOP_OFF).withStyle(ChatFormatting.GRAY)
    }

    /**
     * Truncates to a whole percent: 0.756 shows as 75.
     */
    private fun volumeLabel(value: Double): Component =
        Component.translatable(LABEL_VOLUME, (value * 100).toInt())

    /**
     * Wraps around in both directions. Example: 3 playlists, selected 0 and dir -1 give
     * floorMod(-1, 3) = 2.
     */
    private fun changePlaylist(dir: Int) {
        val count = state.playlists.size
        if (count == 0) return
        val newIndex = Math.floorMod(state.selected + dir, count)
        // The new selection's list starts at the top; the selection itself changes only once the
        // server updates the stack.
        scrollOffset = 0
        MusicPlayerNetworking.sendToServer(
            PlaylistActionC2SPacket(PlaylistActionC2SPacket.Action.SELECT, newIndex),
        )
    }

    /**
     * At most one rename box at a time, and none when no playlist is selected.
     */
    private fun startRename() {
        if (renameBox != null) return
        val playlist = state.selectedPlaylist ?: return
        // Inline edit box sits where the playlist name is (between < and >), so no overflow.
        val box = EditBox(font, leftPos + 24, topPos + PLAYLIST_ROW_Y + 2, 118, 12, Component.translatable(LABEL_RENAME))
        box.setMaxLength(32)
        box.value = playlist.name
        box.moveCursorToEnd()
        renameBox = box
        addRenderableWidget(box)
        // Focus goes to the box so it shows a cursor. Keys and chars are also routed to it
        // explicitly below.
        setFocused(box)
    }

    private fun commitRename() {
        val box = renameBox ?: return
        // The name is trimmed, so surrounding spaces are never sent.
        val name = box.value.trim()
        // The box is removed before sending, so the old name reappears in the header until the
        // server's change triggers a rebuild.
        finishRename()
        MusicPlayerNetworking.sendToServer(
            PlaylistActionC2SPacket(PlaylistActionC2SPacket.Action.RENAME, state.selected, 0, name),
        )
    }

    private fun cancelRename() = finishRename()

    private fun finishRename() {
        val box = renameBox ?: return
        renameBox = null
        removeWidget(box)
        // Clears focus so later input no longer targets the removed box.
        setFocused(null)
    }

    /**
     * The shared path for shuffle, loop and volume: local playback first, then the server copy
     * with the selected index.
     */
    private fun pushSettings() {
        PlaybackManager.applySettings(state.volume, state.shuffle, state.loop)
        MusicPlayerNetworking.sendToServer(
            UpdateSettingsC2SPacket(state.volume, state.shuffle, state.loop, state.selected),
        )
    }

    /**
     * Polled every client tick; the cheap hash compare is what lets edits made by server packets
     * show up while the screen is open.
     */
    override fun containerTick() {
        super.containerTick()
        // Rebuild when the player stack's data changed.
        val rev = currentRevision()
        if (rev != revision) {
            revision = rev
            // rebuildWidgets runs init, which reloads state, so the syncPlaylist call below sees
            // the new track list.
            rebuildWidgets()
            // Hand the reloaded track list of the same selection to playback.
            PlaybackManager.syncPlaylist(state.selected, state.selectedPlaylist?.tracks ?: emptyList())
        }
        // Refreshed every tick because playback can stop or advance without any click on this
        // screen.
        if (::playButton.isInitialized) playButton.message = playLabel()
    }

    override fun render(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // Background first, then the base render draws renderBg, widgets, slots and labels, then
        // hover tooltips on top.
        renderBackground(guiGraphics)
        super.render(guiGraphics, mouseX, mouseY, partialTick)
        renderTooltip(guiGraphics, mouseX, mouseY)
    }

    override fun renderBg(guiGraphics: GuiGraphics, partialTick: Float, mouseX: Int, mouseY: Int) {
        val x = leftPos
        val y = topPos
        // Panel, outline and list panel are drawn with absolute coordinates from leftPos and
        // topPos.
        guiGraphics.fill(x, y, x + imageWidth, y + imageHeight, PANEL_COLOR)
        guiGraphics.renderOutline(x, y, imageWidth, imageHeight, PANEL_BORDER)
        // Recessed track list panel
        guiGraphics.fill(x + MARGIN, y + LIST_Y, x + LIST_RIGHT, y + LIST_BOTTOM, LIST_BG)
        // Slot backgrounds
        for (slot in menu.slots) {
            drawSlotBg(guiGraphics, x + slot.x, y + slot.y)
        }
    }

    /**
     * Bevel: a dark square offset one pixel up and left, a light 17-pixel square, then the
     * 16-pixel face. Only the dark top-left edge and the light bottom-right edge stay visible.
     */
    private fun drawSlotBg(guiGraphics: GuiGraphics, sx: Int, sy: Int) {
        guiGraphics.fill(sx - 1, sy - 1, sx + 17, sy + 17, SLOT_DARK)
        guiGraphics.fill(sx, sy, sx + 17, sy + 17, SLOT_LIGHT)
        guiGraphics.fill(sx, sy, sx + 16, sy + 16, SLOT_BG)
    }

    /** Draws [text] clipped to [maxWidth]px, scrolling (marquee) only when it doesn't fit; static otherwise. */
    private fun drawMarquee(
        guiGraphics: GuiGraphics,
        text: Component,
        relX: Int,
        relY: Int,
        maxWidth: Int,
        color: Int,
        centerIfFits: Boolean = false,
    ) {
        // Text that fits is drawn once. Text that does not fit scrolls inside a clip box.
        val textWidth = font.width(text)
        if (textWidth <= maxWidth) {
            // Example: maxWidth 70 and textWidth 50 put the text at relX + 10.
            val baseX = if (centerIfFits) relX + (maxWidth - textWidth) / 2 else relX
            guiGraphics.drawString(font, text, baseX, relY, color, false)
            return
        }
        // Scroll continuously to the left, looping with a gap between copies.
        val travel = textWidth + MARQUEE_GAP
        // Advances one pixel about every 33 ms and wraps after a full text width plus gap.
        // Example: width 100 gives travel 124; at 5000 ms the offset is 151 % 124 = 27.
        val offset = ((Util.getMillis() / 33) % travel).toInt()
        // The scissor box is not moved by the label translation that renderLabels runs under, so
        // it needs absolute coordinates. The strings themselves use relative ones.
        val x0 = leftPos + relX
        val y0 = topPos + relY - 1
        guiGraphics.enableScissor(x0, y0, x0 + maxWidth, y0 + 11)
        guiGraphics.drawString(font, text, relX - offset, relY, color, false)
        // A second copy one travel length behind fills the gap as the first scrolls out, so the
        // loop looks seamless.
        guiGraphics.drawString(font, text, relX - offset + travel, relY, color, false)
        guiGraphics.disableScissor()
    }

    /**
     * Coordinates here are relative to the panel's top-left, since the base screen translates by
     * leftPos and topPos before calling this.
     */
    override fun renderLabels(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0xFFFFFF, false)
        val playlist = state.selectedPlaylist
        // Playlist name header (clipped — no overlap with the nav arrows). Hide under the rename box.
        if (renameBox == null) {
            val name = playlist?.name ?: "-"
            // Shows a 1-based position. Example: selected 1 of 3 playlists reads "Name (2/3)".
            val header = Component.literal("$name (${state.selected + 1}/${state.playlists.size})")
            drawMarquee(guiGraphics, header, 24, 20, 70, 0xFFD86F, centerIfFits = true)
        }

        // Track rows: numbered, scrolled by `scrollOffset`, current track highlighted.
        val tracks = playlist?.tracks ?: emptyList()
        val textMaxWidth = 130
        for (row in 0 until TRACK_ROWS) {
            val idx = scrollOffset + row
            if (idx >= tracks.size) break
            val track = tracks[idx]
            // Highlighted only while something is playing or paused and it equals this row's
            // track.
            val isCurrent = (PlaybackManager.playing || PlaybackManager.paused) && PlaybackManager.currentTrack == track
            val color = if (isCurrent) 0x7FFF7F else 0xE0E0E0
            val rawName = "${idx + 1}. ${track.name}"
            // Cuts to 130 px minus the ellipsis width, then adds the ellipsis, so the result stays
            // within 130 px.
            val fullText = if (font.width(rawName) <= textMaxWidth) rawName
                else font.plainSubstrByWidth(rawName, textMaxWidth - font.width("…")) + "…"
            // Rows start 3 px below LIST_Y at y 37, then 49, 61 and 73, matching the remove
            // buttons' row spacing.
            guiGraphics.drawString(font, fullText, 12, 37 + row * TRACK_ROW_HEIGHT, color, false)
        }

        // Now-playing / paused / idle status line below the list (marquee if the track name is long).
        val nowPlaying = PlaybackManager.currentTrack
        // Idle is shown whenever no current track exists, even if a playing or paused flag is set.
        val status: Component = when {
            PlaybackManager.playing && nowPlaying != null ->
                Component.translatable(LABEL_NOW_PLAYING, nowPlaying.name)
            PlaybackManager.paused && nowPlaying != null ->
                Component.translatable(LABEL_PAUSED, nowPlaying.name)
            else -> Component.translatable(LABEL_IDLE)
        }
        // Width 164 spans from the margin to the content's right edge.
        drawMarquee(guiGraphics, status, MARGIN, STATUS_Y, CONTENT_RIGHT - MARGIN, 0x8FD3FF)

        guiGraphics.drawString(font, Component.translatable(LABEL_INSERT_DISC), MARGIN, DISC_ROW_Y + 4, 0xA0A0A0, false)
    }

    /**
     * While renaming, every key is consumed. Escape cancels instead of closing the screen, and
     * keys like the inventory key reach the box rather than closing the menu.
     */
    override fun keyPressed(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        val box = renameBox
        if (box != null) {
            when (keyCode) {
                GLFW.GLFW_KEY_ESCAPE -> { cancelRename(); return true }
                GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> { commitRename(); return true }
                else -> { box.keyPressed(keyCode, scanCode, modifiers); return true }
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers)
    }

    override fun charTyped(codePoint: Char, modifiers: Int): Boolean {
        val box = renameBox
        // Chars go only to the box while it exists; otherwise normal handling applies.
        if (box != null) return box.charTyped(codePoint, modifiers)
        return super.charTyped(codePoint, modifiers)
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Click-off commits the rename (like a text field); click-on falls through so others still work.
        val box = renameBox
        // A click outside the box commits and is consumed, so it does not also press a button
        // under the cursor.
        if (box != null && !box.isMouseOver(mouseX, mouseY)) {
            commitRename()
            return true
        }
        return super.mouseClicked(mouseX, mouseY, button)
    }

    // Forward left-button drags to the focused widget first, so the volume slider follows the cursor.
    override fun mouseDragged(mouseX: Double, mouseY: Double, button: Int, dragX: Double, dragY: Double): Boolean {
        // The base click handler sets focus and the dragging flag on the widget that was clicked;
        // drags are handed to that widget directly.
        val dragged = focused
        if (isDragging && button == 0 && dragged != null &&
            dragged.mouseDragged(mouseX, mouseY, button, dragX, dragY)
        ) return true
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY)
    }

    // Clear the drag flag on left-button release and let the focused widget handle the release first,
    // so the slider's onRelease sends the final value to the server.
    override fun mouseReleased(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val dragged = focused
        if (isDragging && button == 0 && dragged != null) {
            // The flag is cleared before forwarding, so the release is delivered to the widget
            // only once.
            isDragging = false
            if (dragged.mouseReleased(mouseX, mouseY, button)) return true
        }
        return super.mouseReleased(mouseX, mouseY, button)
    }

    /**
     * Scrolling works only over the list panel and only when the list has more tracks than rows.
     */
    override fun mouseScrolled(mouseX: Double, mouseY: Double, delta: Double): Boolean {
        val maxScroll = ((state.selectedPlaylist?.tracks?.size ?: 0) - TRACK_ROWS).coerceAtLeast(0)
        if (maxScroll > 0 && mouseX >= leftPos + MARGIN && mouseX <= leftPos + LIST_RIGHT &&
            mouseY >= topPos + LIST_Y && mouseY <= topPos + LIST_BOTTOM
        ) {
            // A positive delta, the wheel turned up, lowers the offset; the clamp keeps it within
            // 0..maxScroll.
            scrollOffset = Mth.clamp(scrollOffset - delta.toInt(), 0, maxScroll)
            rebuildWidgets()
            return true
        }
        return super.mouseScrolled(mouseX, mouseY, delta)
    }

    /**
     * Translation keys for every label and tooltip, followed by the ARGB palette; the hex colour
     * literals need toInt because they exceed Int range.
     */
    companion object {
        const val TITLE_KEY = "gui.musicplayer.music_player.title"
        const val LABEL_PLAY = "gui.musicplayer.music_player.play"
        const val LABEL_PAUSE = "gui.musicplayer.music_player.pause"
        const val LABEL_STOP = "gui.musicplayer.music_player.stop"
        const val LABEL_PAUSED = "gui.musicplayer.music_player.paused"
        const val LABEL_SHUFFLE = "gui.musicplayer.music_player.shuffle"
        const val LABEL_LOOP_OFF = "gui.musicplayer.music_player.loop_off"
        const val LABEL_LOOP_ALL = "gui.musicplayer.music_player.loop_all"
        const val LABEL_LOOP_ONE = "gui.musicplayer.music_player.loop_one"
        const val LABEL_VOLUME = "gui.musicplayer.music_player.volume"
        const val LABEL_ADD = "gui.musicplayer.music_player.add"
        const val LABEL_INSERT_DISC = "gui.musicplayer.music_player.insert_disc"
        const val LABEL_NOW_PLAYING = "gui.musicplayer.music_player.now_playing_label"
        const val LABEL_IDLE = "gui.musicplayer.music_player.idle"
        const val LABEL_RENAME = "gui.musicplayer.music_player.rename"
        const val TOOLTIP_SWITCH = "gui.musicplayer.music_player.tooltip_switch"
        const val TOOLTIP_RENAME = "gui.musicplayer.music_player.tooltip_rename"
        const val TOOLTIP_NEW = "gui.musicplayer.music_player.tooltip_new"
        const val TOOLTIP_DELETE = "gui.musicplayer.music_player.tooltip_delete"

        // Storage-style palette; hefty contrast for readability
        private const val PANEL_COLOR = 0xF0101018.toInt() // dark panel (>70% opacity)
        private const val PANEL_BORDER = 0xFF3A3A55.toInt() // soft grey border
        private const val LIST_BG = 0xFF1B1B28.toInt() // recessed list panel
        private const val SLOT_BG = 0xFF8B8B8B.toInt() // disc slot
        private const val SLOT_DARK = 0xFF373737.toInt() // slot shadow edge
        private const val SLOT_LIGHT = 0xFFFFFFFF.toInt() // slot light edge
        private const val VOLUME_FILL = 0xFF2F4E68.toInt() // volume track (brighter than the list)
        private const val VOLUME_KNOB = 0xFF8FD3FF.toInt()
        private const val BORDER_HOVER = 0xFF6A6A92.toInt()

        private const val MARGIN = 8
        /**
         * Layout offsets below are in pixels relative to the panel's top-left.
         */
        private const val CONTENT_RIGHT = 172 // right edge of the usable content area
        private const val BTN = 16
        private const val PLAYLIST_ROW_Y = 16
        private const val TRACK_ROWS = 4
        private const val TRACK_ROW_HEIGHT = 12
        private const val LIST_Y = 34
        /**
         * Equals CONTENT_RIGHT - BTN; the scroll arrows sit at 158 with width 14, ending at 172.
         */
        private const val LIST_RIGHT = 156 // content right minus the scroll-arrow column
        private const val LIST_BOTTOM = 84
        /**
         * Two pixels under LIST_BOTTOM, in the gap above the transport row.
         */
        private const val STATUS_Y = 86
        private const val TRANSPORT_Y = 98
        private const val DISC_ROW_Y = 118
        /**
         * Blank pixels between the two marquee copies; it is added to the text width to give the
         * scroll loop length.
         */
        private const val MARQUEE_GAP = 24
    }
}
