/*
 * Wraps a status flow so that each collection passes through ReservationStatusCollector, which
 * drops VALID statuses and drops every status when checkReservationStatus is false.
 */
package com.ixlelix.android.viewmodel

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReservationStatusFlow(
  private val source: Flow<ReservationModel.ReservationStatus>,
  private val checkReservationStatus: Boolean
) : Flow<ReservationModel.ReservationStatus> {
  override suspend fun collect(collector: FlowCollector<ReservationModel.ReservationStatus>) {
    source.collect(ReservationStatusCollector(collector, checkReservationStatus))
  }
}
