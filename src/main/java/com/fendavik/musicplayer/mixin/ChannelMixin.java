package com.fendavik.musicplayer.mixin;

import com.fendavik.musicplayer.client.MuffleHandler;
import com.mojang.blaze3d.audio.Channel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mixin into Channel (OpenAL wrapper) to apply muffling when needed.
 * 
 * We inject into Channel.setVolume(float) and check the scheduled muffle
 * flag set by ChannelHandleMixin to determine if we should apply the
 * muffle factor. The flag is not cleared here.
 */
@Mixin(Channel.class)
public class ChannelMixin {
    /**
     * Scaling the argument at HEAD means the channel sets the reduced value. The flag is not reset
     * after a run, so a setVolume call outside a wrapped consumer sees the last value set.
     */
    @ModifyVariable(
        method = "setVolume(F)V",
        at = @At("HEAD"),
        argsOnly = true
    )
    private float musicplayer$muffleChannelVolume(float volume) {
        // Check the scheduled muffle flag
        if (MuffleHandler.getScheduledMuffle()) {
            float muffleFactor = MuffleHandler.getMuffleFactor();
            // Example: volume 0.8 with factor 0.5 becomes 0.4.
            volume = volume * muffleFactor;
        }
        
        return volume;
    }
}
