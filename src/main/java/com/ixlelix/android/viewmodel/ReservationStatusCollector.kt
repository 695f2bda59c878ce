package com.ixlelix.android.viewmodel

import app.model2.ReservationModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters a status stream before it reaches the downstream collector; with the check off, nothing
 * is ever forwarded.
 */
class ReservationStatusCollector(
  private val downstream: FlowCollector<ReservationModel.ReservationStatus>,
  private val checkReservationStatus: Boolean,
) : FlowCollector<ReservationModel.ReservationStatus> {
  // Passes on only statuses other than VALID, and only while the status check is on.
  override suspend fun emit(value: ReservationModel.ReservationStatus) {
    if (value != ReservationModel.ReservationStatus.VALID && checkReservationStatus) {
      downstream.emit(value)
    }
  }
}
