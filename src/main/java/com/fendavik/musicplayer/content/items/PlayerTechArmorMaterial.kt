/*
 * Gives the headphones light, leather-sounding armor stats. Every armor type gets the same
 * durability and defense. No toughness, no knockback resistance and no repair item are set.
 */
package com.fendavik.musicplayer.content.items

import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.item.ArmorItem
import net.minecraft.world.item.ArmorMaterial
import net.minecraft.world.item.crafting.Ingredient

object PlayerTechArmorMaterial : ArmorMaterial {
    override fun getDurabilityForType(type: ArmorItem.Type) = 240
    override fun getDefenseForType(type: ArmorItem.Type) = 1
    override fun getEnchantmentValue() = 9
    override fun getEquipSound(): SoundEvent = SoundEvents.ARMOR_EQUIP_LEATHER
    /**
     * An empty ingredient matches no item, so no material can repair this armor.
     */
    override fun getRepairIngredient(): Ingredient = Ingredient.EMPTY
    override fun getName() = "musicplayer:player_tech"
    override fun getToughness() = 0.0f
    override fun getKnockbackResistance() = 0.0f
}
