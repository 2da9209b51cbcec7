// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player, sharing its inventory with its ServerPlayer twin.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(new Level(true), serverPlayer.getInventory());
        this.serverPlayer = serverPlayer;
    }

    /** Closes the menu here and, as the close packet does, on the server. */
    @Override
    public void closeContainer() {
        serverPlayer.closeContainer();
        super.closeContainer();
    }
}
