// Stand-in for Minecraft 1.20.1's Channel: a mixin target; an OpenAL source and the stream it plays.
package com.mojang.blaze3d.audio;

import net.minecraft.client.sounds.AudioStream;
import org.lwjgl.openal.AL10;

public class Channel {
    private final int source;
    private AudioStream stream;

    public Channel(int source) {
        this.source = source;
    }

    public void setVolume(float volume) {
        AL10.alSourcef(source, AL10.AL_GAIN, volume);
    }

    /**
     * Unlike the game's Channel, this makes no OpenAL error checks.
     */
    public int removeProcessedBuffers() {
        int processed = AL10.alGetSourcei(source, AL10.AL_BUFFERS_PROCESSED);
        if (processed > 0) {
            int[] buffers = new int[processed];
            AL10.alSourceUnqueueBuffers(source, buffers);
            AL10.alDeleteBuffers(buffers);
        }
        return processed;
    }
}
