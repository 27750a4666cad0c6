// Stand-in for Forge 1.20.1's IEventBus: only the members tetrawear calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance ones.
     */
    void register(Object target);

    /**
     * The event type is read from the consumer's type argument.
     */
    <T extends Event> void addListener(Consumer<T> consumer);

    /**
     * @return true when the event was cancelled
     */
    boolean post(Event event);
}
