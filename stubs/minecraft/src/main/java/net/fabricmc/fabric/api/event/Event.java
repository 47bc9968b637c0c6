// Stand-in for Fabric API's Event: only what this project calls.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Holds the registered listeners of one callback type; invoker() calls them in order. */
public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final Class<T> type;
    private final Function<T[], T> combiner;
    private T invoker;

    private Event(Class<T> type, Function<T[], T> combiner) {
        this.type = type;
        this.combiner = combiner;
        update();
    }

    /** One event of type {@code type}; {@code combiner} turns the listener array into one callback. */
    public static <T> Event<T> create(Class<T> type, Function<T[], T> combiner) {
        return new Event<>(type, combiner);
    }

    public synchronized void register(T listener) {
        handlers.add(listener);
        update();
    }

    public T invoker() {
        return invoker;
    }

    @SuppressWarnings("unchecked")
    private void update() {
        invoker = combiner.apply(handlers.toArray((T[]) Array.newInstance(type, 0)));
    }
}
