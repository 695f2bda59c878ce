package app.checkout.event;

import ui.UiEvent;

/**
 * Events that request the parking pass screen.
 */
public interface ParkingPassEvent extends UiEvent {
    /**
     * An event to signal that the parking pass screen should be shown.
     */
    final class ShowParkingPassScreen implements ParkingPassEvent {
        /**
         * The only instance. With the private constructor, every use of this event shares one
         * object.
         */
        public static final ShowParkingPassScreen INSTANCE = new ShowParkingPassScreen();
        private ShowParkingPassScreen() {}

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // All instances are equal by type alone, since the class has no fields.
            return other instanceof ShowParkingPassScreen;
        }

        @Override
        public int hashCode() {
            // A fixed hash is consistent with equals, because all instances are equal.
            return -1765000121;
        }

        @Override
        public String toString() {
            return "ShowParkingPassScreen";
        }
    }
}
