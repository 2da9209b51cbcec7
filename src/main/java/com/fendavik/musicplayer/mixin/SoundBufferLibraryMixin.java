/*
 * Intercepts SoundBufferLibrary.getStream for non-looping musicplayer sounds under the custom path
 * and opens the named file through ClientAudioManager. It returns a future that decodes the file
 * as OGG on the background executor. The decoder is wrapped in SeekableTrackedStream, starting at
 * any resume offset for that file's key. Other ids, and files with no input stream, fall through
 * to the normal lookup.
 */
package com.fendavik.musicplayer.mixin;

import com.fendavik.musicbox.common.lib.client.ClientAudioManager;
import com.fendavik.musicplayer.client.SeekableTrackedStream;
import com.fendavik.musicplayer.client.StreamPositions;
import com.mojang.blaze3d.audio.OggAudioStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.Util;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundBufferLibrary.class)public class SoundBufferLibraryMixin
{

    // Custom musicplayer sounds live under this path and are streamed from
    // ClientAudioManager instead of the resource manager.
    private final static String PATH_PREFIX = "sounds/customsound/";
    
    @Inject(at = @At(value = "HEAD"), method = "getStream", cancellable = true)
    public void musicplayer$loadStreamed(ResourceLocation id, boolean repeatInstantly, CallbackInfoReturnable<CompletableFuture<AudioStream>> cir)
    {
        // Requests with repeatInstantly set are left to the normal path.
        if(id.getNamespace().equals("musicplayer") && (!repeatInstantly)){
            String path = id.getPath();
            
            if(!path.startsWith(PATH_PREFIX)) {
                return;
            }
            String fileName = path.substring(PATH_PREFIX.length());
            
            InputStream inputStream = ClientAudioManager.getAudioInputStream(fileName);
            
            if (inputStream == null) {
                System.out.println("[MusicPlayer] Failed to load sound: " + fileName);
                // Returning without setting a value lets the original getStream run for this id.
                return;
            }
            
            // Decode as OGG and skip ahead to any pending resume offset.
            final String streamKey = StreamPositions.streamKey(fileName);
            CompletableFuture<AudioStream> audiostream = CompletableFuture.supplyAsync(() -> {
                try {
                    OggAudioStream ogg = new OggAudioStream(inputStream);
                    // The offset is read inside the task, so it is taken when decoding starts
                    // rather than when getStream is called.
                    Double resumeSeconds = StreamPositions.consumeResumeOffset(streamKey);
                    long startFrame = 0L;
                    if (resumeSeconds != null && resumeSeconds > 0) {
                        // Seconds become frames: for example, 2.5 s at 44100 Hz gives startFrame
                        // 110250.
                        startFrame = Math.round(resumeSeconds * ogg.getFormat().getSampleRate());
                    }
                    return new SeekableTrackedStream(ogg, streamKey, startFrame);
                } catch(IOException ioexception){
                    // The future then completes exceptionally, with the IOException as the cause.
                    throw new CompletionException(ioexception);
                }
            }, Util.backgroundExecutor());
            cir.setReturnValue(audiostream);
            // Cancelling skips the original method, so the caller receives this future.
            cir.cancel();
        }
    }

}
