/*
 * Immutable value for three flags plus a validity flag, computed once in the constructor as the
 * AND of all three. equals, hashCode and toString use only the three input flags, since validity
 * follows from them. copy and copy$default build new instances, so validity is recomputed on every
 * change.
 */
package com.ixlelix.android.viewmodel;

public final class PowerBookingViewState {
  private final boolean isPowerBookingOn;

  private final boolean isDatesSelected;

  private final boolean isTimeEntered;

  private final boolean isValid;

  public PowerBookingViewState(boolean isPowerBookingOn, boolean isDatesSelected,
      boolean isTimeEntered) {
    this.isPowerBookingOn = isPowerBookingOn;
    this.isDatesSelected = isDatesSelected;
    this.isTimeEntered = isTimeEntered;
    // For example (true, true, false) gives false; only (true, true, true) gives true.
    this.isValid = ((isPowerBookingOn && isDatesSelected) && isTimeEntered);
  }

  public final boolean isValid() {
    return this.isValid;
  }

  public final boolean isDatesSelected() {
    return this.isDatesSelected;
  }

  public final boolean isTimeEntered() {
    return this.isTimeEntered;
  }

  // Each set bit in mask keeps the current value of the matching field.
  public static PowerBookingViewState copy$default(
      PowerBookingViewState state, boolean isPowerBookingOn, boolean isDatesSelected, boolean isTimeEntered, int mask, Object marker) {
    // For example mask 5 (bits 1 and 4) keeps isPowerBookingOn and isTimeEntered from state and
    // takes isDatesSelected from the argument; marker is not read.
    return state.copy((mask & 1) != 0 ? state.isPowerBookingOn : isPowerBookingOn,
        (mask & 2) != 0 ? state.isDatesSelected : isDatesSelected,
        (mask & 4) != 0 ? state.isTimeEntered : isTimeEntered);
  }

  public final PowerBookingViewState copy(boolean isPowerBookingOn, boolean isDatesSelected,
      boolean isTimeEntered) {
    return new PowerBookingViewState(isPowerBookingOn, isDatesSelected, isTimeEntered);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PowerBookingViewState)) {
      return false;
    }
    PowerBookingViewState state = (PowerBookingViewState) other;
    if (this.isPowerBookingOn != state.isPowerBookingOn) {
      return false;
    }
    if (this.isDatesSelected != state.isDatesSelected) {
      return false;
    }
    return this.isTimeEntered == state.isTimeEntered;
  }

  @Override
  public int hashCode() {
    // Computes (a*31 + b)*31 + c over the three flags in field order, consistent with equals.
    return (Boolean.hashCode(this.isPowerBookingOn) * 31 + Boolean.hashCode(this.isDatesSelected)) * 31 + Boolean.hashCode(this.isTimeEntered);
  }

  @Override
  public String toString() {
    return "PowerBookingViewState(isPowerBookingOn=" + this.isPowerBookingOn + ", isDatesSelected=" + this.isDatesSelected + ", isTimeEntered=" + this.isTimeEntered + ")";
  }
}
