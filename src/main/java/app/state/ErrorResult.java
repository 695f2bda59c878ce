/*
 * Immutable BaseViewState2 pairing a ReservationModel category with a message string. Both are
 * stored as given, with no null checks, and returned unchanged by the getters.
 */
package app.state;

import app.model2.ReservationModel;

public final class ErrorResult extends BaseViewState2 {
    private final ReservationModel category;
    private final String message;

    public ErrorResult(final ReservationModel category, final String message) {
        super();
        this.category = category;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final ReservationModel getCategory() {
        return this.category;
    }
}
