// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's side of the singleplayer player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer() {
        super(new Level(false), null);
    }
}
