/*
 * Supplies GeckoLib with the fixed geometry, texture and animation files for the headphones, all
 * in the "musicplayer" namespace and identical for every HeadphonesItem passed in.
 */
package com.fendavik.musicplayer.client.render

import com.fendavik.musicplayer.content.items.HeadphonesItem
import net.minecraft.resources.ResourceLocation
import software.bernie.geckolib.model.GeoModel

class HeadphonesArmorModel : GeoModel<HeadphonesItem>() {

    override fun getModelResource(animatable: HeadphonesItem): ResourceLocation {
        return ResourceLocation("musicplayer", "geo/headphones.geo.json")
    }

    override fun getTextureResource(animatable: HeadphonesItem): ResourceLocation {
        return ResourceLocation("musicplayer", "textures/armor/headphones.png")
    }

    /**
     * The headphones use no animation controllers, so this points at an animation file that the
     * path names as empty.
     */
    override fun getAnimationResource(animatable: HeadphonesItem): ResourceLocation {
        return ResourceLocation("musicplayer", "animations/empty.animation.json")
    }
}
