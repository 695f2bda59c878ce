package app.actions;

import mvi.Action2;

/**
 * Immutable reservation-id message. It relies on Object equality, so matching ids do not make two
 * instances equal.
 */
public final class ReservationIdCommand implements Action2 {

    private final long reservationId;

    public ReservationIdCommand(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }
}
