/*
 * Adapts one set of back-gesture hooks (started, progressed, cancelled, pressed) to two callback
 * systems. It owns an OnBackPressedCallback and a CompatCallback, and both forward into the
 * overridable methods here. Subclasses must implement only onBackPressed, and the other hooks do
 * nothing by default. Enabled state is written to both callbacks together, and
 * BackCallbackRegistrar decides which of the two is actually registered.
 */
package backpress;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import navigation.BackEvent;
import navigation.CompatCallback;
import navigation.NavigationEventSource;

public abstract class BackPressHandler {
    private final NavigationEventSource owner;
    private final OnBackPressedCallback backCallback;
    private final CompatCallback compatCallback;

    public BackPressHandler(NavigationEventSource owner) {
        this.owner = owner;
        // Both callbacks are created disabled, so the handler receives no events until
        // setEnabled(true) is called.
        this.backCallback = new OnBackPressedCallback(false) {

            @Override
            public void handleOnBackCancelled() {
                onBackCancelled();
            }

            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }

            @Override
            public void handleOnBackProgressed(BackEventCompat backEvent) {
                onBackProgressed(backEvent);
            }

            @Override
            public void handleOnBackStarted(BackEventCompat backEvent) {
                onBackStarted(backEvent);
            }
        };

        this.compatCallback = new CompatCallback(owner, false) {
            @Override
            protected void onBackCancelled() {
                BackPressHandler.this.onBackCancelled();
            }

            @Override
            protected void onBackPressed() {
                BackPressHandler.this.onBackPressed();
            }

            @Override
            protected void onBackProgressed(BackEvent backEvent) {
                // Navigation BackEvent values are wrapped in BackEventCompat, so subclasses see
                // one event type whichever dispatcher delivered the event.
                BackPressHandler.this.onBackProgressed(new BackEventCompat(backEvent));
            }

            @Override
            protected void onBackStarted(BackEvent backEvent) {
                BackPressHandler.this.onBackStarted(new BackEventCompat(backEvent));
            }
        };
    }

    public final CompatCallback getCompatCallback() {
        return compatCallback;
    }

    public final OnBackPressedCallback getBackCallback() {
        return backCallback;
    }

    /**
     * Returns true only when both callbacks are enabled; setEnabled keeps the two equal, but a
     * change made directly on one callback makes this false.
     */
    public boolean isEnabled() {
        return getBackCallback().isEnabled() && getCompatCallback().isEnabled();
    }

    public void onBackCancelled() {
        // no-op
    }

    public abstract void onBackPressed();

    public void onBackProgressed(BackEventCompat backEvent) {
        // no-op
    }

    public void onBackStarted(BackEventCompat backEvent) {
        // no-op
    }

    public void setEnabled(boolean enabled) {
        backCallback.setEnabled(enabled);
        compatCallback.setEnabled(enabled);
    }
}
