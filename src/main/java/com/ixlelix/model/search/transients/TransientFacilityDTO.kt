/*
 * Carries single transient facility search results plus experiments and optional display data,
 * letting it be treated as any ExperimentableDTO.
 */
package com.ixlelix.model.search.transients

import com.ixlelix.android.network.responses.TransientFacilityResultResponse
import com.ixlelix.model.search.common.DisplayDTO
import com.ixlelix.model.search.common.ExperimentDTO
import com.ixlelix.model.search.common.ExperimentableDTO

data class TransientFacilityDTO(
    val results: List<TransientFacilityResultResponse>,
    override val experiments: List<ExperimentDTO>?,
    val display: DisplayDTO? = null
): ExperimentableDTO
