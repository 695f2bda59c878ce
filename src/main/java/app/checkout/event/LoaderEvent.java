/*
 * Pairs two data-free loader events, show and hide, under the LoaderEvent type, so a receiver can
 * toggle a loading indicator by class. Each is a singleton shared through INSTANCE, with equality
 * by class and a fixed hash.
 */
package app.checkout.event;

import ui.UiEvent;

public interface LoaderEvent extends UiEvent {
    final class ShowLoader implements LoaderEvent {
        public static final ShowLoader INSTANCE = new ShowLoader();
        private ShowLoader() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The event carries no data, so any ShowLoader equals any other.
            return other instanceof ShowLoader;
        }

        @Override
        public int hashCode() {
            // ShowLoader and HideLoader return different constants, so they hash apart while
            // staying consistent with equals.
            return 1253531380;
        }

        @Override
        public String toString() {
            return "ShowLoader";
        }
    }
    final class HideLoader implements LoaderEvent {
        public static final HideLoader INSTANCE = new HideLoader();
        private HideLoader() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof HideLoader;
        }

        @Override
        public int hashCode() {
            return 821483897;
        }

        @Override
        public String toString() {
            return "HideLoader";
        }
    }
}
