// Stand-in for Minecraft 1.20.1's Sound: one sound file, streamed or loaded whole.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.valueproviders.SampledFloat;

public class Sound {
    private final String location;
    private final SampledFloat volume;
    private final SampledFloat pitch;
    private final boolean stream;

    /**
     * Weight, type, preload and attenuation distance are dropped, unlike Minecraft, which keeps
     * them.
     */
    public Sound(String location, SampledFloat volume, SampledFloat pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
        this.stream = stream;
    }

    public enum Type {
        FILE,
        SOUND_EVENT
    }
}
