// Stand-in for Minecraft 1.20.1's SoundEngine: a mixin target; the volume it gives a sound.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    private float calculateVolume(SoundInstance sound) {
        float volume = sound.getVolume() * Minecraft.getInstance().options.getSoundSourceVolume(sound.getSource());
        return Math.min(Math.max(volume, 0.0F), 1.0F);
    }
}
