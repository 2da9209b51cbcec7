// Stand-in for Minecraft 1.20.1's Player: its inventory, open menu, level and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final Level level;
    public AbstractContainerMenu containerMenu;

    /** A player of {@code level}, with its own inventory or, when given, a shared one. */
    protected Player(Level level, Inventory shared) {
        this.level = level;
        this.inventory = shared != null ? shared : new Inventory(this);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Level level() {
        return level;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    /** Shows {@code message} in the chat or, with {@code actionBar}, above the hotbar: printed here. */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[Action bar] " : "[Chat] ") + message.getString());
    }
}
