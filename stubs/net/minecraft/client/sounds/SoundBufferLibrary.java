// Stand-in for Minecraft 1.20.1's SoundBufferLibrary: a mixin target; streams a sound file from the classpath's assets.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.OggAudioStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;

public class SoundBufferLibrary {
    /**
     * repeatInstantly is ignored, unlike Minecraft, which returns a looping stream when it is
     * true.
     */
    public CompletableFuture<AudioStream> getStream(ResourceLocation id, boolean repeatInstantly) {
        return CompletableFuture.supplyAsync(() -> {
            InputStream input = SoundBufferLibrary.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
            try {
                if (input == null) throw new IOException("No sound file " + id);
                return new OggAudioStream(input);
            } catch (IOException e) {
                throw new CompletionException(e);
            }
        }, Util.backgroundExecutor());
    }
}
