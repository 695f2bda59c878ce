/*
 * Requests the parking pass of one reservation identified by a long id. Its equality and hash
 * depend only on that id.
 */
package app.checkout.event;

import ui.UiEvent;

public final class LaunchParkingPass implements UiEvent {
  private final long reservationId;

  public LaunchParkingPass(long reservationId) {
    this.reservationId = reservationId;
  }

  public final long getReservationId() { return reservationId; }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof LaunchParkingPass)) return false;
    LaunchParkingPass o = (LaunchParkingPass) other;
    // Two requests for the same reservation id are equal, whichever objects were built.
    return (reservationId == o.reservationId);
  }

  @Override
  public int hashCode() {
    // Long.hashCode XORs the high and low 32 bits. For example, id 5 hashes to 5, and ids
    // differing only in the high half can collide.
    return Long.hashCode(reservationId);
  }

  @Override
  public String toString() {
    return "LaunchParkingPass(reservationId=" + reservationId + ")";
  }
}
