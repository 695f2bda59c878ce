/*
 * Fills two fields of an existing ReservationSummaryFragment through separate static methods, one
 * for its SearchDependency and one for its ReservationPresenter, each storing its argument
 * directly.
 */
package com.ixlelix.android.ui.search;

import cf.b_2;

import core.ReservationPresenter;
import core.SearchDependency;

public final class ReservationSummaryFragment_MembersInjector implements b_2<ReservationSummaryFragment> {
  public static void injectReservationSummaryDependency(ReservationSummaryFragment instance,
      SearchDependency reservationSummaryDependency) {
    instance.reservationSummaryDependency = reservationSummaryDependency;
  }

  /**
   * This touches only reservationPresenter, so the two methods can run in either order.
   */
  public static void injectReservationPresenter(ReservationSummaryFragment instance,
      ReservationPresenter reservationPresenter) {
    instance.reservationPresenter = reservationPresenter;
  }
}
