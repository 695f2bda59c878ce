/*
 * Immutable BaseViewState2 carrying one query string, stored as given and returned by getQuery.
 */
package app.state;

public final class SearchState3 extends BaseViewState2 {
    private final String query;

    public SearchState3(final String query) {
        super();
        this.query = query;
    }

    public final String getQuery() {
        return this.query;
    }
}
