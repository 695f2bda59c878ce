/*
 * Adapts a flow of monthly facility search responses into a flow of MonthlyFacilityDTO. Collecting
 * it collects the upstream through a wrapping collector, so mapping happens lazily, value by
 * value, in the collector's coroutine.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.MonthlyFacilitySearchResponse
import com.ixlelix.model.search.monthly.MonthlyFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toSingleMonthlyFacilityDto

class MonthlyFacilityFlow(private val upstream: Flow<MonthlyFacilitySearchResponse>) :
	Flow<MonthlyFacilityDTO> {
	override suspend fun collect(collector: FlowCollector<MonthlyFacilityDTO>) {
		upstream.collect(MonthlyFacilityFlowCollector(collector))
	}

	class MonthlyFacilityFlowCollector(private val downstream: FlowCollector<MonthlyFacilityDTO>) :
		FlowCollector<MonthlyFacilitySearchResponse> {
		override suspend fun emit(value: MonthlyFacilitySearchResponse) {
			// Exactly one DTO is emitted per response, and order is kept.
			downstream.emit(value.toSingleMonthlyFacilityDto())
		}
	}
}
