/*
 * Carries a changed favorite flag as an immutable UI event. Its equality and hash depend only on
 * that flag.
 */
package app.checkout.event;

import ui.UiEvent;

public interface FavoriteChangeAction extends UiEvent {
    final class FavoriteChanged implements FavoriteChangeAction {
        private final boolean favorite;

        public FavoriteChanged(boolean newFavorite) {
            this.favorite = newFavorite;
        }

        public final boolean getFavorite() { return favorite; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FavoriteChanged)) return false;
            FavoriteChanged o = (FavoriteChanged) other;
            // Two events with the same new flag are equal. For example, two separately built
            // FavoriteChanged(true) objects are equal and share a hash.
            return (favorite == o.favorite);
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives one fixed value for true and another for false, consistent
            // with the flag-only equals.
            return Boolean.hashCode(favorite);
        }

        @Override
        public String toString() {
            return "FavoriteEvent(isFavorite=" + favorite + ")";
        }
    }
}
