/*
 * Like TransientBulkFacilityFlow, but the upstream carries the plural facilities response. Each
 * response is converted by toTransientBulkFacilityDto into one TransientBulkFacilityDTO when
 * collected, and nothing runs until collection.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.TransientBulkFacilitiesSearchResponse
import com.ixlelix.model.search.transients.TransientBulkFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toTransientBulkFacilityDto

class TransientBulkFlow(private val upstream: Flow<TransientBulkFacilitiesSearchResponse>) :
	Flow<TransientBulkFacilityDTO> {
	override suspend fun collect(collector: FlowCollector<TransientBulkFacilityDTO>) {
		upstream.collect(TransientBulkFlowCollector(collector))
	}

	class TransientBulkFlowCollector(private val downstream: FlowCollector<TransientBulkFacilityDTO>) :
		FlowCollector<TransientBulkFacilitiesSearchResponse> {
		override suspend fun emit(value: TransientBulkFacilitiesSearchResponse) {
			// Emits one DTO per response, never a list of them.
			downstream.emit(value.toTransientBulkFacilityDto())
		}
	}
}
