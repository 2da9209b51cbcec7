/*
 * Turns the headphones into a helmet-slot armor piece made of PlayerTechArmorMaterial. The piece
 * is drawn on the wearer through GeckoLib instead of the vanilla armor model. On the client, Forge
 * asks for the armor model through the extension given in initializeClient. That extension builds
 * one HeadphonesArmorRenderer the first time it is asked. It then prepares the renderer for each
 * entity, stack and slot before handing it back as the model. GeckoLib's per-item animation state
 * lives in the cache returned by getAnimatableInstanceCache, and no animation controllers are
 * registered.
 */
package com.fendavik.musicplayer.content.items

import com.fendavik.musicplayer.client.render.HeadphonesArmorRenderer
import net.minecraft.ChatFormatting
import net.minecraft.client.model.HumanoidModel
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ArmorItem
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.client.extensions.common.IClientItemExtensions
import software.bernie.geckolib.animatable.GeoItem
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache
import software.bernie.geckolib.core.animation.AnimatableManager
import software.bernie.geckolib.renderer.GeoArmorRenderer
import software.bernie.geckolib.util.GeckoLibUtil
import java.util.function.Consumer

class HeadphonesItem(props: Properties) : ArmorItem(
    PlayerTechArmorMaterial, Type.HELMET, props
), GeoItem {

    /**
     * GeckoLib expects GeoItem to return this same cache each time.
     */
    private val cache = GeckoLibUtil.createInstanceCache(this)

    companion object {
        const val TOOLTIP_TRANSLATION_KEY = "item.musicplayer.headphones.tooltip"
    }
    override fun appendHoverText(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltip.add(Component.translatable(TOOLTIP_TRANSLATION_KEY).withStyle(ChatFormatting.GRAY))
        // The gray description line comes before any lines the superclass adds.
        super.appendHoverText(stack, level, tooltip, flag)
    }

    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        consumer.accept(object : IClientItemExtensions {
            // Created lazily on first render and reused after that by this extension object.
            private var renderer: GeoArmorRenderer<HeadphonesItem>? = null

            override fun getHumanoidArmorModel(
                livingEntity: LivingEntity,
                itemStack: ItemStack,
                equipmentSlot: EquipmentSlot,
                original: HumanoidModel<*>,
            ): HumanoidModel<*> {
                if (renderer == null) {
                    renderer = HeadphonesArmorRenderer()
                }
                // The renderer is set up with the current entity, stack, slot and vanilla model
                // before each use, because one instance serves every wearer.
                renderer!!.prepForRender(livingEntity, itemStack, equipmentSlot, original)
                return renderer!!
            }
        })
    }

    override fun registerControllers(controllers: AnimatableManager.ControllerRegistrar) {
        // no animations needed
    }

    override fun getAnimatableInstanceCache(): AnimatableInstanceCache = cache
}
