// Stand-in for Minecraft 1.20.1's Options: every sound source's volume at its default, 1.0.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public float getSoundSourceVolume(SoundSource source) {
        return 1.0F;
    }
}
