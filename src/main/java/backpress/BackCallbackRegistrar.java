/*
 * Routes back-press handlers to one of two dispatchers: the NavigationEventDispatcher whenever one
 * was supplied, otherwise the OnBackPressedDispatcher. register and unregister take the same
 * branch, so a handler is removed through the same callback it was added with.
 */
package backpress;

import androidx.activity.OnBackPressedDispatcher;

import navigation.NavigationEventDispatcher;

/**
 * Registers back handlers with the NavigationEventDispatcher when one is given,
 * otherwise with the OnBackPressedDispatcher.
 */
public final class BackCallbackRegistrar {
    private final NavigationEventDispatcher navigationDispatcher;
    private final OnBackPressedDispatcher backDispatcher;

    public BackCallbackRegistrar(NavigationEventDispatcher navigationDispatcher, OnBackPressedDispatcher backDispatcher) {
        this.navigationDispatcher = navigationDispatcher;
        this.backDispatcher = backDispatcher;

        // The check runs after the fields are assigned but still rejects construction, so every
        // instance has at least one dispatcher.
        if (navigationDispatcher == null && backDispatcher == null) {
            throw new IllegalArgumentException("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
        }
    }

    public final void register(BackPressHandler handler) {
        if (navigationDispatcher != null) {
            NavigationEventDispatcher.addCallback$default(navigationDispatcher, handler.getCompatCallback(), 0, 2, null);
        } else {
            // This cannot fire, because the fields are final and the constructor rejected the case
            // where both are null.
            if (backDispatcher == null) throw new IllegalStateException("Unreachable");
            backDispatcher.addCallback(handler.getBackCallback());
        }
    }

    public final void unregister(BackPressHandler handler) {
        if (navigationDispatcher != null) {
            handler.getCompatCallback().remove();
        } else {
            if (backDispatcher == null) throw new IllegalStateException("Unreachable");
            handler.getBackCallback().remove();
        }
    }
}
