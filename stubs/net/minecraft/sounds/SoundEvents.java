// Stand-in for Minecraft 1.20.1's SoundEvents: the one the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent ARMOR_EQUIP_LEATHER = new SoundEvent(new ResourceLocation("minecraft", "item.armor.equip_leather"));
}
