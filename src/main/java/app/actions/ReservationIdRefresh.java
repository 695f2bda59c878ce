package app.actions;

import mvi.Action2;

/**
 * Holds the reservation id given at construction. Two instances for the same id are still unequal.
 */
public final class ReservationIdRefresh implements Action2 {

    private final long reservationId;

    public ReservationIdRefresh(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }
}
