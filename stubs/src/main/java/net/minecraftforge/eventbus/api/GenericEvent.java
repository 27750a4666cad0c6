// Stand-in for Forge 1.20.1's GenericEvent: only the members tetrawear calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/**
 * A listener declared for Event<X> only hears events whose generic type is exactly X.
 */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
