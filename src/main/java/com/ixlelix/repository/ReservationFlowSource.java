package com.ixlelix.repository;

import com.ixlelix.model.dto.FavoriteSpotDTO;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes reservation data as Kotlin Flows. Boolean streams are keyed by a millisecond range,
 * given as start and end or as start and duration, or by reservation id, plus FavoriteSpotDTO
 * lists per reservation id.
 */
public interface ReservationFlowSource {
  Flow<Boolean> observeRange(long startInstantMillis, long endInstantMillis, boolean allowStale);

  Flow<Boolean> observeSpan(long startInstantMillis, long durationMillis);

  Flow<List<FavoriteSpotDTO>> observeId(long reservationId);

  Flow<Boolean> observeItem(long reservationId);
}
