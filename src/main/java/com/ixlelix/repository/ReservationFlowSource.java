package com.ixlelix.repository;

import kotlinx.coroutines.flow.Flow;

public interface ReservationFlowSource {
  /**
   * Times are epoch milliseconds; allowStale lets cached data be emitted.
   */
  Flow observeRange(long startInstantMillis, long endInstantMillis, boolean allowStale);

  /**
   * Takes a duration in place of an end time.
   */
  Flow observeSpan(long startInstantMillis, long durationMillis);

  Flow observeId(long reservationId);

  Flow observeItem(long reservationId);
}
