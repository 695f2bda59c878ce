/*
 * Turns a flow of repository results into a flow of operator-info DTOs. Each collect call wraps
 * the caller's collector and collects upstream again.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OperatorInfoFlow(
    private val upstream: Flow<RepositoryResult<FacilityOperatorInfoDTO>>
) : Flow<FacilityOperatorInfoDTO> {
    override suspend fun collect(collector: FlowCollector<FacilityOperatorInfoDTO>) {
        upstream.collect(OperatorInfoCollector(collector))
    }
}
