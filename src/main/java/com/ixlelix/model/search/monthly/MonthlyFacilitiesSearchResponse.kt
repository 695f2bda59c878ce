/*
 * Top-level body of a monthly facility search: the matching results plus optional experiment
 * entries.
 */
package com.ixlelix.model.search.monthly

import com.google.gson.annotations.SerializedName

import com.ixlelix.model.search.common.ExperimentResponse

/**
 * Experiments are read from the singular key experiment and are null when that key is absent.
 */
data class MonthlyFacilitiesSearchResponse (
    val results: List<MonthlyFacilityResult>,
    @SerializedName(value = "experiment")
    val experiments: List<ExperimentResponse>?
)
