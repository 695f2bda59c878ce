package app.actions;

import mvi.Action2;

/**
 * Holds one reservation id fixed at construction. Without an equals override, instances with the
 * same id remain unequal.
 */
public final class ReservationIdAction implements Action2 {

    private final long reservationId;

    public ReservationIdAction(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }
}
