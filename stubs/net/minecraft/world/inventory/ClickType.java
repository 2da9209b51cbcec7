// Stand-in for Minecraft 1.20.1's ClickType: a plain click and a shift-click.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
