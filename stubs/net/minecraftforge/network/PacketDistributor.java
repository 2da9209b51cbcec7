// Stand-in for Forge's PacketDistributor: who a packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * Calls the supplier at once, unlike Forge, which calls it only when the packet is sent.
     */
    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input.get());
    }

    public static class PacketTarget {
        public final Object target;

        PacketTarget(Object target) {
            this.target = target;
        }
    }
}
