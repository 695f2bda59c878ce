package com.ixlelix.model.search.monthly

import J6.c_2

import com.ixlelix.model.search.common.ExperimentResponse

/**
 * experiments may be null; the annotation string is singular "experiment".
 */
data class MonthlyFacilitiesSearchResponse (
    val results: List<MonthlyFacilityResult>,
    @c_2(value = "experiment")
    val experiments: List<ExperimentResponse>?
)
