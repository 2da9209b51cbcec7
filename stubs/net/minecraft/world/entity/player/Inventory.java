// Stand-in for Minecraft 1.20.1's Inventory: 36 stacks (0-8 the hotbar), armor and offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = emptyList(36);
    public final List<ItemStack> armor = emptyList(4);
    public final List<ItemStack> offhand = emptyList(1);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return Arrays.asList(stacks);
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    /** Merges {@code stack} into matching stacks, then the first empty slot. */
    public void placeItemBackInInventory(ItemStack stack) {
        for (ItemStack item : items) {
            if (stack.isEmpty()) return;
            if (ItemStack.isSameItemSameTags(item, stack) && item.getCount() < item.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), item.getMaxStackSize() - item.getCount());
                item.grow(moved);
                stack.shrink(moved);
            }
        }
        // When no slot is empty, what is left stays in the stack. The game's method drops it into
        // the world instead.
        if (!stack.isEmpty() && items.contains(ItemStack.EMPTY)) items.set(items.indexOf(ItemStack.EMPTY), stack.split(stack.getCount()));
    }
}
