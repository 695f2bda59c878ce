package app.actions;

import mvi.Action2;

/**
 * Carries one query string as given, which may be empty or null. Instances compare by identity.
 */
public final class SearchQueryAction implements Action2 {

    private final String query;

    public SearchQueryAction(String query) {
        this.query = query;
    }

    public final String getQuery() {
        return this.query;
    }
}
