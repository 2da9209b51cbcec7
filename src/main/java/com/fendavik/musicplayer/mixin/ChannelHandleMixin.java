package com.fendavik.musicplayer.mixin;

import com.fendavik.musicplayer.client.MuffleHandler;
import com.mojang.blaze3d.audio.Channel;

import java.util.function.Consumer;

import net.minecraft.client.sounds.ChannelAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Targets ChannelHandle to capture the muffle decision.
 * 
 * The Channel object is only available when the Consumer is executed on the
 * sound thread, so @ModifyVariable wraps the Consumer passed to execute() with
 * one that sets the muffle flag in that execution context.
 */
@Mixin(ChannelAccess.ChannelHandle.class)
public class ChannelHandleMixin {
    // Capture state when execute() is called
    @ModifyVariable(
        method = "execute(Ljava/util/function/Consumer;)V",
        at = @At("HEAD"),
        argsOnly = true
    )
    private Consumer<Channel> musicplayer$captureMuffleDecision(Consumer<Channel> original) {
        // Capture the decision state at execute() call time
        boolean capturedState = MuffleHandler.getPendingMuffle();
        
        // The pending state is read when execute() is called, while the consumer runs later with
        // the channel. Each run sets the scheduled flag, true or false, before the original
        // consumer, so nothing from an earlier run carries into it.
        return channel -> {
            // Set the flag before executing the channel operation
            // so ChannelMixin can read the correct state
            MuffleHandler.setScheduledMuffle(capturedState);
            
            // Execute the original consumer which may call channel.setVolume()
            // ChannelMixin will see the flag we just set
            original.accept(channel);
        };
    }
}
