/*
 * Holds one data-free event shared through INSTANCE, since the constructor is private. Its equals
 * matches any instance of the class, and hashCode returns a fixed constant to stay consistent with
 * that.
 */
package app.checkout.event;

import ui.UiEvent;

/**
 * Signals the intent to find non-event parking.
 */
public final class FindNonEventParking implements UiEvent {
    public static final FindNonEventParking INSTANCE = new FindNonEventParking();

    private FindNonEventParking() {}

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof FindNonEventParking;
    }

    @Override
    public int hashCode() {
        return -390480369;
    }

    @Override
    public String toString() {
        return "FindNonEventParking";
    }
}
