package app.actions;

import mvi.Action2;

/**
 * Immutable message holding one reservation id. Its value methods depend only on that id, so two
 * loads for the same id compare equal.
 */
public final class InitialLoad implements Action2 {

    private final long reservationId;

    public InitialLoad(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test rejects null and every other type. This includes InitialAction, even
        // when it has the same id.
        if (!(o instanceof InitialLoad)) return false;
        final InitialLoad other = (InitialLoad) o;
        return reservationId == other.reservationId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For example, id 3 hashes to 3, since the high 32 bits of a small
        // id are zero.
        return Long.hashCode(reservationId);
    }

    @Override
    public String toString() {
        return "InitialLoad(reservationId=" + reservationId + ")";
    }
}
