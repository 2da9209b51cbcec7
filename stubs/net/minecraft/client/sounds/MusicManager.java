// Stand-in for Minecraft 1.20.1's MusicManager: the game's background music, of which none plays here.
package net.minecraft.client.sounds;

public class MusicManager {
    public void stopPlaying() {
    }
}
