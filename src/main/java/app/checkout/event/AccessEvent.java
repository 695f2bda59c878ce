/*
 * Defines three data-free UI events under one AccessEvent type: access received, and requests to
 * show or hide a loader. A receiver can tell them apart by class. Each is a singleton reached
 * through its INSTANCE field. Equality is by class and each hash is a fixed number, so events
 * compare by value rather than by reference.
 */
package app.checkout.event;

import ui.UiEvent;

public interface AccessEvent extends UiEvent {
    final class AccessReceived implements AccessEvent {
        /**
         * This is the shared instance. The private constructor below stops callers from building
         * others, so code passes INSTANCE around.
         */
        public static final AccessReceived INSTANCE = new AccessReceived();
        private AccessReceived() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The event carries no data, so equality is by class alone and any instance of this
            // class counts as equal.
            return other instanceof AccessReceived;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, which treats every instance
            // as the same value.
            return -1864985166;
        }

        @Override
        public String toString() {
            return "AccessReceived";
        }
    }

    final class ShowAccessLoader implements AccessEvent {
        public static final ShowAccessLoader INSTANCE = new ShowAccessLoader();
        private ShowAccessLoader() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof ShowAccessLoader;
        }

        @Override
        public int hashCode() {
            return 1464363581;
        }

        @Override
        public String toString() {
            return "ShowLoader";
        }
    }

    final class HideAccessLoader implements AccessEvent {
        public static final HideAccessLoader INSTANCE = new HideAccessLoader();
        private HideAccessLoader() { }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            return other instanceof HideAccessLoader;
        }

        @Override
        public int hashCode() {
            return 1032316098;
        }

        @Override
        public String toString() {
            return "HideLoader";
        }
    }
}
