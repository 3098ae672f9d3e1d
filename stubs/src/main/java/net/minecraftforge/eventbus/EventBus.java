// Stand-in for Forge 47's net.minecraftforge.eventbus.EventBus (an IEventBus) (not shipped; see README).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners get the events of their parameter type. For addListener the type is not kept by a
 * lambda, so the bus learns it on the first post: the lambda's own cast rejects other events.
 */
public class EventBus implements IEventBus {
    private interface Listener {
        void accept(Event event);
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        Map<Class<?>, Boolean> accepts = new HashMap<>();
        listeners.add(event -> {
            Boolean known = accepts.get(event.getClass());
            if (Boolean.FALSE.equals(known))
                return;
            try {
                @SuppressWarnings("unchecked")
                Consumer<Event> c = (Consumer<Event>) listener;
                c.accept(event);
                accepts.put(event.getClass(), true);
            } catch (ClassCastException e) {
                if (known != null || !thrownByTheCast(e))
                    throw e;
                accepts.put(event.getClass(), false);
            }
        });
    }

    /** True when the exception comes from the lambda's argument cast, not from the listener's body. */
    private static boolean thrownByTheCast(ClassCastException e) {
        StackTraceElement[] trace = e.getStackTrace();
        return trace.length == 0 || trace[0].getClassName().contains("$$Lambda") || trace[0].getClassName().equals(EventBus.class.getName());
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            // An annotated method without exactly one Event parameter is skipped here, while Forge
            // throws IllegalArgumentException for it.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics
                    || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                continue;
            m.setAccessible(true);
            Class<?> eventType = m.getParameterTypes()[0];
            Object receiver = statics ? null : target;
            listeners.add(event -> {
                if (!eventType.isInstance(event))
                    return;
                try {
                    m.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r)
                        throw r;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /**
     * Runs listeners in the order added, with no priorities, and always returns false; Forge
     * orders by priority and returns whether a cancelable event ended up canceled.
     */
    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners))
            l.accept(event);
        return false;
    }
}
