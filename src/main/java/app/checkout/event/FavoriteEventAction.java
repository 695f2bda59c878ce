/*
 * Wraps a favorite flag in an immutable UI event whose equals and hashCode depend only on that
 * flag.
 */
package app.checkout.event;

import ui.UiEvent;

public interface FavoriteEventAction extends UiEvent {
    final class FavoriteEvent implements FavoriteEventAction {
        private final boolean favorite;

        public FavoriteEvent(boolean favorite) { this.favorite = favorite; }

        public final boolean getFavorite() { return favorite; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FavoriteEvent)) return false;
            FavoriteEvent o = (FavoriteEvent) other;
            // instanceof returns false for null and for other types, so equals(null) is false
            // without a separate check.
            return (favorite == o.favorite);
        }

        @Override
        public int hashCode() {
            // Hashing the flag alone keeps events that are equal by the check above in the same
            // hash bucket.
            return Boolean.hashCode(favorite);
        }

        @Override
        public String toString() {
            return "FavoriteEvent(isFavorite=" + favorite + ")";
        }
    }
}
