/*
 * Defines the events raised from a cancel dialog. CancelConfirmed records whether the cancelled
 * item was recurring and compares by that flag. CloseScreen is a data-free singleton with equality
 * by class. Both share the CancelDialogAction type, so one handler can take either.
 */
package app.checkout.event;

import ui.UiEvent;

public interface CancelDialogAction extends UiEvent {
    final class CancelConfirmed implements CancelDialogAction {
        private final boolean recurring;

        public CancelConfirmed(boolean isRecurring) {
            this.recurring = isRecurring;
        }

        public final boolean getRecurring() { return recurring; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CancelConfirmed)) return false;
            CancelConfirmed o = (CancelConfirmed) other;
            // Value equality on the single flag, matching hashCode below. For example, two
            // separately built CancelConfirmed(true) objects are equal.
            return (recurring == o.recurring);
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode yields one of two fixed values, so true and false confirmations
            // hash differently.
            return Boolean.hashCode(recurring);
        }

        @Override
        public String toString() {
            return "CancelConfirmed(isRecurring=" + recurring + ")";
        }
    }

    final class CloseScreen implements CancelDialogAction {
        public static final CloseScreen INSTANCE = new CloseScreen();
        private CloseScreen() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof CloseScreen;
        }

        @Override
        public int hashCode() {
            // A constant hash fits the class-only equality above.
            return 608788482;
        }

        @Override
        public String toString() {
            return "CloseScreen";
        }
    }
}
