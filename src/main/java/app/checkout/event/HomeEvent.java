/*
 * Groups two data-free home-screen events, showing the home screen and tracking location, under
 * the HomeEvent type. A receiver can handle both in one branch and tell them apart by class. Each
 * is a singleton with class-based equality.
 */
package app.checkout.event;

import ui.UiEvent;

// User Event Classes
public interface HomeEvent extends UiEvent {

    final class ShowHomeScreen implements HomeEvent {
        public static final ShowHomeScreen INSTANCE = new ShowHomeScreen();
        private ShowHomeScreen() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof ShowHomeScreen;
        }

        @Override
        public int hashCode() {
            // Each event class returns its own constant, so ShowHomeScreen and TrackLocation hash
            // differently while every instance of one class hashes alike.
            return -1626792296;
        }

        @Override
        public String toString() {
            return "ShowHomeScreen";
        }
    }

    final class TrackLocation implements HomeEvent {
        public static final TrackLocation INSTANCE = new TrackLocation();
        private TrackLocation() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof TrackLocation;
        }

        @Override
        public int hashCode() {
            // Equal TrackLocation instances must share a hash, and a constant guarantees that.
            return -1885600112;
        }

        @Override
        public String toString() {
            return "TrackLocation";
        }
    }
}
