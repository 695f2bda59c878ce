/*
 * Immutable message carrying one reservation id. equals, hashCode and toString all derive from
 * that id, so two instances with the same id act as one value.
 */
package app.actions;

import mvi.Action2;

public final class BookAnotherSpotAction implements Action2 {

    private final long reservationId;

    public BookAnotherSpotAction(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also returns false for null, so comparison with null never throws.
        if (!(o instanceof BookAnotherSpotAction)) return false;
        final BookAnotherSpotAction other = (BookAnotherSpotAction) o;
        return reservationId == other.reservationId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high 32 bits into the low ones, so id 5 hashes to 5, matching
        // equals on the same field.
        return Long.hashCode(reservationId);
    }

    @Override
    public String toString() {
        return "BookAnotherSpotAction(reservationId=" + reservationId + ")";
    }
}
