package app.actions;

import mvi.Action2;

/**
 * Immutable message carrying one reservation id. equals, hashCode and toString all use only that
 * id, so instances with equal ids are interchangeable as keys.
 */
public final class InitialAction implements Action2 {

    private final long reservationId;

    public InitialAction(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Returns false for null and for other types. Instances of any other class never match,
        // even if they carry the same id.
        if (!(o instanceof InitialAction)) return false;
        final InitialAction other = (InitialAction) o;
        return reservationId == other.reservationId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode gives (int)(id ^ (id >>> 32)), so id 7 hashes to 7, staying consistent
        // with equals.
        return Long.hashCode(reservationId);
    }

    @Override
    public String toString() {
        // For id 42 this yields "InitialAction(reservationId=42)".
        return "InitialAction(reservationId=" + reservationId + ")";
    }
}
