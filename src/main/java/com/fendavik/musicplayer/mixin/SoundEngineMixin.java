package com.fendavik.musicplayer.mixin;

import com.fendavik.musicplayer.client.MuffleHandler;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Decides whether a sound is muffled.
 * 
 * The game calls calculateVolume(SoundInstance) for each sound right before
 * its channel handle's execute() sets the volume, so the decision set here is
 * the one ChannelHandleMixin captures.
 */
@Mixin(SoundEngine.class)
public class SoundEngineMixin {
    @Inject(
        method = "calculateVolume(Lnet/minecraft/client/resources/sounds/SoundInstance;)F",
        at = @At("HEAD")
    )
    private void musicplayer$markMuffleDecision(SoundInstance sound, CallbackInfoReturnable<Float> cir) {
        MuffleHandler.setPendingMuffle(MuffleHandler.shouldMuffle(sound));
    }
}
