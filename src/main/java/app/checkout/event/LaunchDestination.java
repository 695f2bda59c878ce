/*
 * Defines four data-free launch requests under one LaunchDestination type: sign-up, login, home
 * screen and self-service help. A receiver can switch on the class to choose a screen. Each is a
 * singleton reached through INSTANCE, with a private constructor. Its equals accepts any instance
 * of the same class and its hashCode returns a fixed constant, so the events compare by value.
 */
package app.checkout.event;

import ui.UiEvent;

public interface LaunchDestination extends UiEvent {
    final class LaunchSignUp implements LaunchDestination {
        public static final LaunchSignUp INSTANCE = new LaunchSignUp();
        private LaunchSignUp() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // instanceof is false for null and for the other destination classes, so LaunchSignUp
            // never equals LaunchLogin.
            return other instanceof LaunchSignUp;
        }

        @Override
        public int hashCode() {
            // The fixed hash matches the class-only equality. A negative constant, as in some
            // siblings here, is an ordinary hash value.
            return 1582699882;
        }

        @Override
        public String toString() {
            return "LaunchSignUp";
        }
    }

    final class LaunchLogin implements LaunchDestination {
        public static final LaunchLogin INSTANCE = new LaunchLogin();
        private LaunchLogin() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof LaunchLogin;
        }

        @Override
        public int hashCode() {
            return -1340704521;
        }

        @Override
        public String toString() {
            return "LaunchLogin";
        }
    }

    final class LaunchHomeScreen implements LaunchDestination {
        public static final LaunchHomeScreen INSTANCE = new LaunchHomeScreen();
        private LaunchHomeScreen() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Equality by class keeps LaunchHomeScreen distinct from the other three destinations
            // even though none carries data.
            return other instanceof LaunchHomeScreen;
        }

        @Override
        public int hashCode() {
            return -87065251;
        }

        @Override
        public String toString() {
            return "LaunchHomeScreen";
        }
    }

    final class LaunchSelfServiceHelp implements LaunchDestination {
        public static final LaunchSelfServiceHelp INSTANCE = new LaunchSelfServiceHelp();
        private LaunchSelfServiceHelp() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof LaunchSelfServiceHelp;
        }

        @Override
        public int hashCode() {
            // Each destination class uses its own constant, so the four events spread across hash
            // buckets.
            return 319269048;
        }

        @Override
        public String toString() {
            return "LaunchSelfServiceHelp";
        }
    }
}
