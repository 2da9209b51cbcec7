// Stand-in for the Simple Voice Chat API's EventRegistration: handed to a plugin by Voice Chat.
package de.maxhenkel.voicechat.api.events;

import java.util.function.Consumer;

public interface EventRegistration {
    <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> onEvent);
}
