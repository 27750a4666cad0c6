// Stand-in for Forge 1.20.1's EventBus: only the members tetrawear calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {

    /**
     * genericType is null for listeners that hear every generic type.
     */
    private record Listener(EventPriority priority, Class<?> eventType, Type genericType, Consumer<Event> handler) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public synchronized void register(Object target) {
        // Registering the same class or object twice is ignored, as a second subscription would
        // run every handler twice.
        if (!registered.add(target)) {
            return;
        }

        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, "
                        + "but requires one argument that is a subtype of Event");
            }

            Type genericType = null;
            if (GenericEvent.class.isAssignableFrom(parameters[0])
                    && method.getGenericParameterTypes()[0] instanceof ParameterizedType parameterized
                    && parameterized.getActualTypeArguments()[0] instanceof Class<?> argument) {
                genericType = argument;
            }

            method.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(method.getAnnotation(SubscribeEvent.class).priority(), parameters[0], genericType,
                    event -> invoke(method, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (eventType == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        // This stub has no generic check, so a GenericEvent consumer hears every generic type,
        // whereas Forge rejects it and points to addGenericListener.
        add(new Listener(EventPriority.NORMAL, eventType, null, event -> ((Consumer<Event>) consumer).accept(event)));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        // A stable sort, so listeners of one priority keep their registration order.
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        Listener[] snapshot;
        synchronized (this) {
            snapshot = listeners.toArray(new Listener[0]);
        }

        for (Listener listener : snapshot) {
            // Once the event is cancelled, every later listener is skipped, and receiveCanceled is
            // ignored; in Forge that flag lets a listener still hear it.
            if (!listener.eventType().isInstance(event) || event.isCanceled()) {
                continue;
            }
            if (listener.genericType() != null
                    && (!(event instanceof GenericEvent<?> generic) || !listener.genericType().equals(generic.getGenericType()))) {
                continue;
            }
            listener.handler().accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
