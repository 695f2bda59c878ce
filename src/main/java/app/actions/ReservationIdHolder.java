package app.actions;

import mvi.Action2;

/**
 * Stores one reservation id at construction. It has no value-based equals, so each instance is
 * distinct.
 */
public final class ReservationIdHolder implements Action2 {

    private final long reservationId;

    public ReservationIdHolder(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }
}
