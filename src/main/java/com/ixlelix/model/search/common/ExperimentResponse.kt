/*
 * Carries one experiment assignment, with Gson mapping each snake_case JSON key to its camelCase
 * property.
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

data class ExperimentResponse(
    @SerializedName(value = "project_name")
    val projectName: String,
    @SerializedName(value = "experiment_name")
    val experimentName: String,
    @SerializedName(value = "variation_name")
    val variationName: String,
    @SerializedName(value = "result_modified")
    val resultModified: Boolean,
)
