// Stand-in for Minecraft 1.20.1's EquipmentSlot: the hands, then the armor slots from the feet up.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
