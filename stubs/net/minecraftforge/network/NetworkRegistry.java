// Stand-in for Forge's NetworkRegistry.ChannelBuilder: builds a SimpleChannel.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> networkProtocolVersion;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.networkProtocolVersion = version;
            return this;
        }

        /** Whether a client of another version may join: one process runs one version. */
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        /**
         * The predicate is ignored here, unlike Forge, which keeps it to check the other side's
         * protocol version on connection.
         */
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            return this;
        }

        /**
         * The stored protocol version is never passed to the channel, unlike Forge, which builds
         * the channel with it.
         */
        public SimpleChannel simpleChannel() {
            return new SimpleChannel(name);
        }
    }
}
