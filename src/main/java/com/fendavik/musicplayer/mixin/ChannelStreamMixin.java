/*
 * Hooks Minecraft's audio Channel so that streams implementing SeekableTrackedStream learn
 * playback progress each time processed buffers are removed; other streams are left alone.
 */
package com.fendavik.musicplayer.mixin;

import com.fendavik.musicplayer.client.SeekableTrackedStream;
import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.sounds.AudioStream;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Channel.class)
public class ChannelStreamMixin {
    /**
     * Shadowed so the mixin can query the channel's OpenAL source.
     */
    @Shadow @Final private int source;
    @Shadow private AudioStream stream;

    // Reports the processed buffer count and the source's current sample offset to the tracked stream.
    @Inject(method = "removeProcessedBuffers()I", at = @At("RETURN"))
    private void musicplayer$trackPlayback(CallbackInfoReturnable<Integer> cir) {
        if (!(this.stream instanceof SeekableTrackedStream tracked)) {
            return;
        }

        // Reads the injected method's int result without boxing.
        int unqueued = cir.getReturnValueI();
        // Queried at RETURN, after removal, so the OpenAL sample offset is measured against the
        // buffers still queued.
        int sampleOffset = AL10.alGetSourcei(this.source, AL11.AL_SAMPLE_OFFSET);
        tracked.syncPlayback(unqueued, sampleOffset);
    }
}
