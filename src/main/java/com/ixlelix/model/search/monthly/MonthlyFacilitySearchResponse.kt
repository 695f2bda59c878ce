package com.ixlelix.model.search.monthly

import J6.c_2
import com.ixlelix.model.search.common.ExperimentResponse

/**
 * The experiments list is nullable while result is not, so callers need a null check before
 * iterating it.
 */
data class MonthlyFacilitySearchResponse(
    val result: MonthlyFacilityResult,
    @c_2("experiment") val experiments: List<ExperimentResponse>?
)
