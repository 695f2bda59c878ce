/*
 * Bundles an airport search response with its facility results, the experiments that
 * ExperimentableDTO requires, and optional display data that defaults to null.
 */
package com.ixlelix.model.search.airport

import com.ixlelix.android.network.responses.AirportFacilityResultResponse
import com.ixlelix.android.network.responses.AirportSearchResponse
import com.ixlelix.model.search.common.DisplayDTO
import com.ixlelix.model.search.common.ExperimentDTO
import com.ixlelix.model.search.common.ExperimentableDTO

/**
 * Being a data class, equals, hashCode and copy cover all four properties, including the nullable
 * experiments and display.
 */
data class AirportFacilityDTO(
    val airport: AirportSearchResponse,
    val results: List<AirportFacilityResultResponse>,
    override val experiments: List<ExperimentDTO>?,
    val display: DisplayDTO? = null
): ExperimentableDTO
