/*
 * Copies an experiment response into its DTO field by field: project, experiment and variation
 * names plus resultModified.
 */
package app.mapper

import com.ixlelix.android.network.responses.ExperimentResponse
import com.ixlelix.model.search.common.ExperimentDTO

fun ExperimentResponse.toExperimentDTO() =
    ExperimentDTO(
        projectName = this.projectName,
        experimentName = this.experimentName,
        variationName = this.variationName,
        resultModified = this.resultModified
    )
