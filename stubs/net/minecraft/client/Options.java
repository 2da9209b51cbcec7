// Stand-in for Minecraft 1.20.1's Options: the volume of each sound source, 1.0 unless set.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.sounds.SoundSource;

public class Options {
    private final Map<SoundSource, Float> sourceVolumes = new EnumMap<>(SoundSource.class);

    public float getSoundSourceVolume(SoundSource source) {
        return sourceVolumes.getOrDefault(source, 1.0F);
    }
}
