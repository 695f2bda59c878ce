/*
 * Maps an experiment's snake_case JSON keys onto camelCase properties through SerializedName,
 * giving the project, experiment and variation names and whether the result was modified.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ExperimentResponse(
    @SerializedName("project_name") val projectName: String,
    @SerializedName("experiment_name") val experimentName: String,
    @SerializedName("variation_name") val variationName: String,
    @SerializedName("result_modified") val resultModified: Boolean
)
