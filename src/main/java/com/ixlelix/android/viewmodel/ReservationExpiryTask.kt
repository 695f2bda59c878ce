package com.ixlelix.android.viewmodel

import app.model2.ReservationModel
import java.time.LocalDateTime
import java.util.TimerTask

class ReservationExpiryTask(
  private val nowLocalDateTime: LocalDateTime,
  private val reservationEndLocalDateTime: LocalDateTime,
  private val viewModel: ReservationDetailViewModel,
  private val reservation: ReservationModel
) : TimerTask() {
  override fun run() {
    // The current time, in the reservation's zone as the end is, is read on each run and compared
    // with the fixed reservation end.
    if (LocalDateTime.now(reservation.timeZone.toZoneId()).isAfter(reservationEndLocalDateTime)) {
      viewModel.stopRefreshTimer()
    } else {
      // A missing reservation skips all refresh steps silently.
      viewModel.getReservationUseCase.execute(reservation.rentalId)?.let {
        viewModel.scheduleReminders(it)
        viewModel.reviewPrompt(it)
        viewModel.emitReservationWindow(it)
        viewModel.licensePlateWarning(it)
        viewModel.entryGuidance(it)
      }
    }
  }
}
