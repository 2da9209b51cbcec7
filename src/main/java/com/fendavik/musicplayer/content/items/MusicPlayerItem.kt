/*
 * Opens the music player's menu on the server when the item is used. The tooltip sums up the
 * playlists stored on the stack. Using the item sends a menu to the client built from the hand
 * that was used. The client receives one boolean marking whether that hand was the main hand. The
 * tooltip reads the saved state from the stack through PlayerData.load each time it is built.
 */
package com.fendavik.musicplayer.content.items

import com.fendavik.musicplayer.content.gui.MusicPlayerMenu
import com.fendavik.musicplayer.content.playlist.PlayerData
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.network.NetworkHooks

class MusicPlayerItem(props: Properties) : Item(props) {

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // Only the server opens the screen. The client just reports success so the hand swings.
        if (!level.isClientSide && player is ServerPlayer) {
            NetworkHooks.openScreen(
                player,
                SimpleMenuProvider(
                    { id, inv, _ -> MusicPlayerMenu(id, inv, hand) },
                    Component.translatable(TITLE_TRANSLATION_KEY)
                ),
            ) { buf -> buf.writeBoolean(hand == InteractionHand.MAIN_HAND) }
        }
        // Returns success on both sides, with the client-side flag taken from the level.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
    }

    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip.add(Component.translatable(TOOLTIP_TRANSLATION_KEY).withStyle(ChatFormatting.GRAY))

        val state = PlayerData.load(stack)
        // With two playlists of 3 and 4 tracks, the tooltip gets 2 and 7 as its arguments.
        val totalTracks = state.playlists.sumOf { it.tracks.size }
        tooltip.add(Component.translatable(TOOLTIP_PLAYLISTS_TRANSLATION_KEY, state.playlists.size, totalTracks)
            .withStyle(ChatFormatting.DARK_AQUA))

        super.appendHoverText(stack, level, tooltip, flag)
    }

    companion object {
        const val TITLE_TRANSLATION_KEY = "gui.musicplayer.music_player.title"
        const val TOOLTIP_TRANSLATION_KEY = "item.musicplayer.music_player.tooltip"
        const val TOOLTIP_PLAYLISTS_TRANSLATION_KEY = "item.musicplayer.music_player.tooltip_playlists"
    }
}
