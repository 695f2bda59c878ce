/*
 * Adapts a flow of single transient bulk facility responses into TransientBulkFacilityDTO values.
 * Nothing runs until collect is called, which subscribes to the upstream with a collector that
 * converts each response before passing it on.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.TransientBulkFacilitySearchResponse
import com.ixlelix.model.search.transients.TransientBulkFacilityDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toSingleTransientBulkFacilityDto

class TransientBulkFacilityFlow(private val upstream: Flow<TransientBulkFacilitySearchResponse>) :
	Flow<TransientBulkFacilityDTO> {
	override suspend fun collect(collector: FlowCollector<TransientBulkFacilityDTO>) {
		upstream.collect(TransientBulkFacilityFlowCollector(collector))
	}

	class TransientBulkFacilityFlowCollector(private val downstream: FlowCollector<TransientBulkFacilityDTO>) :
		FlowCollector<TransientBulkFacilitySearchResponse> {
		override suspend fun emit(value: TransientBulkFacilitySearchResponse) {
			// One response maps to one DTO, and the upstream order is kept.
			downstream.emit(value.toSingleTransientBulkFacilityDto())
		}
	}
}
