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

    /**
     * Opens the parking pass (receipt) of a reservation. The screen it was reached from, the last
     * action and whether it follows a checkout are left to the receipt's defaults when not given.
     */
    final class LaunchParkingPass implements ParkingPassEvent {
        private final long reservationId;
        private final String accessKey;
        private final String fromScreen;
        private final String lastAction;
        private final Boolean fromCheckout;

        public LaunchParkingPass(long reservationId, String accessKey) {
            this(reservationId, accessKey, null, null, null);
        }

        public LaunchParkingPass(long reservationId, String accessKey, String fromScreen, String lastAction, Boolean fromCheckout) {
            this.reservationId = reservationId;
            this.accessKey = accessKey;
            this.fromScreen = fromScreen;
            this.lastAction = lastAction;
            this.fromCheckout = fromCheckout;
        }

        public long getReservationId() { return reservationId; }

        public String getAccessKey() { return accessKey; }

        public String getFromScreen() { return fromScreen; }

        public String getLastAction() { return lastAction; }

        public Boolean getFromCheckout() { return fromCheckout; }
    }
}
