/*
 * Unwraps repository results into bare operator-info DTOs for another collector. Empty and error
 * results vanish without a trace, so the downstream side cannot tell a failure from no data.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.FlowCollector

class OperatorInfoCollector(
    private val outputCollector: FlowCollector<FacilityOperatorInfoDTO>
) : FlowCollector<RepositoryResult<FacilityOperatorInfoDTO>> {
    // Only successful results with a response are passed downstream.
    override suspend fun emit(value: RepositoryResult<FacilityOperatorInfoDTO>) {
        (value as? RepositoryResult.SuccessResult)?.response?.let { dto ->
            outputCollector.emit(dto)
        }
    }
}
