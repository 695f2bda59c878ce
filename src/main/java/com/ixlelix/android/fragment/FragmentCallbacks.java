/*
 * Declares two callbacks: a reservation result with a success flag, and an enabled toggle.
 */
package com.ixlelix.android.fragment;

import app.model2.ReservationModel;

public interface FragmentCallbacks {
  void onResult(ReservationModel reservation, boolean success);

  void setEnabled(boolean enabled);
}
