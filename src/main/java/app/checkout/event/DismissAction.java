/*
 * Defines a dismiss request as one data-free event shared through INSTANCE. Its equals matches any
 * instance of the class and its hash is a constant, so any two instances are interchangeable.
 */
package app.checkout.event;

import ui.UiEvent;

public interface DismissAction extends UiEvent {
    final class DismissRequested implements DismissAction {
        public static final DismissRequested INSTANCE = new DismissRequested();
        private DismissRequested() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof DismissRequested;
        }

        @Override
        public int hashCode() {
            return 1663850834;
        }

        @Override
        public String toString() {
            return "Dismiss";
        }
    }
}
