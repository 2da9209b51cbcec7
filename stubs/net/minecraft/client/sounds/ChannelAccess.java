// Stand-in for Minecraft 1.20.1's ChannelAccess: a mixin target; a handle runs work on its channel.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;
import java.util.function.Consumer;

public class ChannelAccess {
    public class ChannelHandle {
        private final Channel channel;

        public ChannelHandle(Channel channel) {
            this.channel = channel;
        }

        public void execute(Consumer<Channel> task) {
            if (channel != null) task.accept(channel);
        }
    }
}
