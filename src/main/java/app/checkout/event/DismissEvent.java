/*
 * Declares one data-free Dismiss event reached through its shared INSTANCE. It equals any other
 * Dismiss and returns the same constant hash, so receivers can compare it by value.
 */
package app.checkout.event;

import ui.UiEvent;

public interface DismissEvent extends UiEvent {
    final class Dismiss implements DismissEvent {
        public static final Dismiss INSTANCE = new Dismiss();
        private Dismiss() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof Dismiss;
        }

        @Override
        public int hashCode() {
            return 291465465;
        }

        @Override
        public String toString() {
            return "Dismiss";
        }
    }
}
