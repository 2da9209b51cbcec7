/*
 * Binds the headphones item to its GeckoLib model for drawing it as worn armor.
 */
package com.fendavik.musicplayer.client.render

import com.fendavik.musicplayer.content.items.HeadphonesItem
import software.bernie.geckolib.renderer.GeoArmorRenderer

class HeadphonesArmorRenderer : GeoArmorRenderer<HeadphonesItem>(HeadphonesArmorModel())
