// Stand-in for Minecraft 1.20.1's SoundManager: no sound device, so a sound plays, unheard, until it is stopped.
package net.minecraft.client.sounds;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final Set<SoundInstance> playing = ConcurrentHashMap.newKeySet();
    private final Map<SoundSource, Float> sourceVolumes = new EnumMap<>(SoundSource.class);

    public void play(SoundInstance sound) {
        if (sound.resolve(this) == null || sound.getSound() == null) return;
        playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    /** Stops every sound playing. */
    public void stop() {
        playing.clear();
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound);
    }

    public void updateSourceVolume(SoundSource source, float volume) {
        sourceVolumes.put(source, volume);
    }
}
