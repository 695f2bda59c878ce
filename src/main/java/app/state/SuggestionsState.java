/*
 * BaseViewState2 holding a raw List of suggestions; the reference passed in is stored and returned
 * without being copied.
 */
package app.state;

import java.util.List;

public final class SuggestionsState extends BaseViewState2 {
    private final List suggestions;

    public SuggestionsState(final List suggestions) {
        super();
        this.suggestions = suggestions;
    }

    public final List getSuggestions() {
        return this.suggestions;
    }
}
