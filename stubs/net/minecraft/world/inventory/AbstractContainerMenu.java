// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots, clicks and the game's stack merge.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public ItemStack getCarried() {
        return carried;
    }

    /** A click on a slot: PICKUP takes its stack or puts the carried one down; QUICK_MOVE is a shift-click. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (slot.mayPickup(player)) quickMoveStack(player, slotId);
        } else if (carried.isEmpty()) {
            if (slot.hasItem() && slot.mayPickup(player)) {
                carried = slot.getItem();
                slot.set(ItemStack.EMPTY);
            }
        } else if (!slot.hasItem() && slot.mayPlace(carried)) {
            slot.setByPlayer(carried.split(slot.getMaxStackSize(carried)));
            if (carried.isEmpty()) carried = ItemStack.EMPTY;
        }
    }

    /** Moves {@code stack} into slots start..end-1: first into matching stacks, then into the first empty slot that takes it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack inSlot = slot.getItem();
                int max = slot.getMaxStackSize(stack);
                if (pass == 0 && !inSlot.isEmpty() && ItemStack.isSameItemSameTags(inSlot, stack) && inSlot.getCount() < max) {
                    int count = Math.min(stack.getCount(), max - inSlot.getCount());
                    inSlot.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && inSlot.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(max));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** Gives the stacks of {@code container} back to the player's inventory. */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.getItem(i));
            container.setItem(i, ItemStack.EMPTY);
        }
    }

    public void removed(Player player) {
    }

    /** Sends changed slots to the client: one process shares the stacks, so there is nothing to send. */
    public void broadcastChanges() {
    }
}
