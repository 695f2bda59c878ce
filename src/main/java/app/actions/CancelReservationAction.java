/*
 * Holds one reservation id given at construction. equals is not overridden, so two instances with
 * the same id compare by identity and are unequal.
 */
package app.actions;

import mvi.Action2;

public final class CancelReservationAction implements Action2 {

    private final long reservationId;

    public CancelReservationAction(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }
}
