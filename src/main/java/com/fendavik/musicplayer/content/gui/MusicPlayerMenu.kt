/*
 * Backs the music player's screen: one disc slot that accepts only URL discs, above the player's
 * inventory and hotbar. The menu stays open only while the hand it was opened with still holds a
 * music player. The disc slot is a fresh one-slot container for each menu and is emptied back to
 * the player when the menu closes on the server.
 */
package com.fendavik.musicplayer.content.gui

import com.fendavik.musicbox.common.content.items.URLDiscItem
import com.fendavik.musicplayer.content.items.MusicPlayerItem
import com.fendavik.musicplayer.init.MusicPlayerMenus
import net.minecraft.world.InteractionHand
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

class MusicPlayerMenu(id: Int, private val inv: Inventory, val hand: InteractionHand) :
    AbstractContainerMenu(MusicPlayerMenus.MUSIC_PLAYER_MENU.get(), id) {

    val discContainer = SimpleContainer(1)
    val playerStack: ItemStack get() = inv.player.getItemInHand(hand)

    init {
        // Menu slot 0 is the disc slot and holds one URL disc at most.
        addSlot(object : Slot(discContainer, 0, 74, 118) {
            override fun mayPlace(stack: ItemStack) = stack.item is URLDiscItem
            override fun getMaxStackSize() = 1
        })

        for (row in 0 until 3)
            for (col in 0 until 9)
                // Menu slots 1 to 27 map to inventory indices 9 to 35. For example, row 1 and
                // column 2 give index 20, drawn at x 45 and y 158.
                addSlot(Slot(inv, col + row * 9 + 9, 9 + col * 18, 140 + row * 18))

        for (col in 0 until 9)
            // When the player opened the menu from the main hand, the hotbar slot holding the
            // player cannot be picked up. Menu slots 28 to 36 map to hotbar indices 0 to 8.
            if (hand == InteractionHand.MAIN_HAND && col == inv.selected)
                addSlot(object : Slot(inv, col, 9 + col * 18, 198) {
                    override fun mayPickup(player: Player) = false
                })
            else
                addSlot(Slot(inv, col, 9 + col * 18, 198))
    }

    /**
     * Shift-click moves the disc from slot 0 into the player slots, filling from the end. From a
     * player slot, only a URL disc moves, and only into slot 0. Anything else returns EMPTY and
     * does not move.
     */
    override fun quickMoveStack(player: Player, index: Int): ItemStack {
        var result = ItemStack.EMPTY
        val slot = slots[index]
        if (slot.hasItem()) {
            val stackInSlot = slot.item
            result = stackInSlot.copy()
            if (index == 0) {
                if (!moveItemStackTo(stackInSlot, 1, slots.size, true))
                    return ItemStack.EMPTY
            } else {
                if (stackInSlot.item is URLDiscItem) {
                    if (!moveItemStackTo(stackInSlot, 0, 1, false))
                        return ItemStack.EMPTY
                } else {
                    return ItemStack.EMPTY
                }
            }
            if (stackInSlot.isEmpty)
                slot.setByPlayer(ItemStack.EMPTY)
            else
                slot.setChanged()
        }
        return result
    }

    /**
     * Reads the hand's current stack each tick, so the screen closes once the player is swapped
     * out or dropped.
     */
    override fun stillValid(player: Player) = playerStack.item is MusicPlayerItem

    override fun removed(player: Player) {
        super.removed(player)
        // Only the server returns the disc, so the item is not duplicated on the client.
        if (!player.level().isClientSide) clearContainer(player, discContainer)
    }
}
