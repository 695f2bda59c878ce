package app.actions;

import mvi.Action2;

/**
 * Immutable message holding one reservation id. equals, hashCode and toString are all derived from
 * it, so messages for the same reservation compare equal and hash alike.
 */
public final class VideoDirectionsInitialAction implements Action2 {

    private final long reservationId;

    public VideoDirectionsInitialAction(long reservationId) {
        this.reservationId = reservationId;
    }

    public final long getReservationId() {
        return this.reservationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects null and other types, including other reservation-id messages that carry the
        // same id.
        if (!(o instanceof VideoDirectionsInitialAction)) return false;
        final VideoDirectionsInitialAction other = (VideoDirectionsInitialAction) o;
        // Plain long comparison, so for example ids 12 and 12 match while 12 and 13 do not.
        return reservationId == other.reservationId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32-bit halves, so a small id such as 12 hashes to
        // 12.
        return Long.hashCode(reservationId);
    }

    @Override
    public String toString() {
        // Id 12 prints as "VideoDirectionsInitialAction(reservationId=12)".
        return "VideoDirectionsInitialAction(reservationId=" + reservationId + ")";
    }
}
