/*
 * Declares a single data-free Finish event shared through INSTANCE. Its equality is by class and
 * its hash is constant, so any two Finish instances compare equal.
 */
package app.checkout.event;

import ui.UiEvent;

public interface FinishEvent extends UiEvent {
    final class Finish implements FinishEvent {
        public static final Finish INSTANCE = new Finish();
        private Finish() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof Finish;
        }

        @Override
        public int hashCode() {
            return -155407088;
        }

        @Override
        public String toString() {
            return "Finish";
        }
    }
}
