/*
 * Maps each list emitted upstream to a filter type, regular when the list is empty and admin
 * otherwise, and forwards it downstream.
 */
package com.ixlelix.repository

import com.ixlelix.model.ReservationFilterType
import kotlinx.coroutines.flow.FlowCollector

class ReservationFilterCollector(private val downstream: FlowCollector<ReservationFilterType>) :
    FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        downstream.emit(if (value.isEmpty()) ReservationFilterType.Regular() else ReservationFilterType.Admin())
    }
}
