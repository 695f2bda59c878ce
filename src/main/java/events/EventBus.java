/*
 * Dispatches named events to listeners kept in a concurrent map from event name to a queue of
 * listeners, so on, off, once and emit may run on different threads. Listeners run synchronously
 * on the emitting thread, in registration order. once wraps a listener in OnceListener, which
 * unregisters itself through off on its first call; isSameListener lets off find such a wrapper
 * when given the original listener.
 */
package events;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EventBus {
    private ConcurrentMap<Object, ConcurrentLinkedQueue<EventListener>> listeners;

    public EventBus() {
        this.listeners = new ConcurrentHashMap<>();
    }

    private static boolean isSameListener(EventListener x, EventListener y) {
        // x is the caller's listener and y is the stored one, so a listener registered with once
        // can be removed by passing the plain listener.
        if (x.equals(y)) {
            return true;
        } else if (y instanceof OnceListener) {
            return x.equals(((OnceListener) y).listener);
        } else {
            return false;
        }
    }

    public EventBus emit(String eventName, Object... args) {
        ConcurrentLinkedQueue<EventListener> listeners1 = this.listeners.get(eventName);
        if (listeners1 != null) {
            // The queue's iterator is weakly consistent, so listeners added or removed during
            // emit, such as a OnceListener removing itself mid-loop, do not throw.
            for (EventListener listener : listeners1) {
                listener.call(args);
            }
        }
        return this;
    }

    public EventBus clear() {
        this.listeners.clear();
        return this;
    }

    public EventBus removeAll(String eventName) {
        this.listeners.remove(eventName);
        return this;
    }

    public EventBus off(String eventName, EventListener listener) {
        ConcurrentLinkedQueue<EventListener> listeners1 = this.listeners.get(eventName);

        if (listeners1 != null) {
            Iterator<EventListener> it = listeners1.iterator();
            while (it.hasNext()) {
                if (isSameListener(listener, it.next())) {
                    it.remove();
                    // Only the first match is removed, so a listener added twice needs two calls
                    // to off.
                    break;
                }
            }
        }
        return this;
    }

    public EventBus on(String eventName, EventListener listener) {
        ConcurrentLinkedQueue<EventListener> listeners1 = this.listeners.get(eventName);
        if (listeners1 == null) {
            listeners1 = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<EventListener> oldListeners;
            // If another thread created the queue first, that queue is used instead, so neither
            // registration is lost.
            oldListeners = this.listeners.putIfAbsent(eventName, listeners1);
            if (oldListeners != null) {
                listeners1 = oldListeners;
            }
        }

        listeners1.add(listener);
        return this;
    }

    public EventBus once(String type, EventListener listener) {
        this.on(type, new OnceListener(type, listener));
        return this;
    }

    public interface EventListener {
        void call(Object... args);
    }

    private class OnceListener implements EventListener {
        public final String eventName;
        public final EventListener listener;
        private final AtomicBoolean called = new AtomicBoolean(false);

        public OnceListener(String eventName, EventListener listener) {
            this.eventName = eventName;
            this.listener = listener;
        }

        @Override
        public void call(Object... args) {
            // compareAndSet lets exactly one of several concurrent emits through.
            if (!called.compareAndSet(false, true)) {
                return;
            }
            EventBus.this.off(eventName, this);
            listener.call(args);
        }
    }
}
