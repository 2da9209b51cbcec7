// Stand-in for Forge's IEventBus: listeners by event type, and post.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(Consumer<T> listener);

    void register(Object target);

    boolean post(Object event);
}
