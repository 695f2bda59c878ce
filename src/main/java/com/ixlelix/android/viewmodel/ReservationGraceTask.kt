/*
 * On each run, stops all of the view model's timers once the current time in the reservation's
 * zone is more than 60 minutes past the reservation end. Until then, it calls geofence tracking
 * for the rental on every run while the experiment is enabled.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.model2.ReservationModel
import java.time.LocalDateTime
import java.util.TimerTask

class ReservationGraceTask(
  private val nowLocalDateTime: LocalDateTime,
  private val reservationEndLocalDateTime: LocalDateTime,
  private val viewModel: ReservationDetailViewModel,
  private val reservation: ReservationModel
) : TimerTask() {
  override fun run() {
    if (LocalDateTime.now(reservation.timeZone.toZoneId()).isAfter(reservationEndLocalDateTime.plusMinutes(60))) {
      viewModel.stopTimers()
    } else if (viewModel.experimentManager.isEnabled()) {
      viewModel.geofenceTracker.track(reservation.rentalId, viewModel.viewModelScope)
    }
  }
}
