/*
 * Wraps bulk transient search results as network response objects, alongside the experiment list
 * and display data required or allowed by ExperimentableDTO.
 */
package com.ixlelix.model.search.transients

import com.ixlelix.android.network.responses.TransientBulkFacilityResultResponse
import com.ixlelix.model.search.common.DisplayDTO
import com.ixlelix.model.search.common.ExperimentDTO
import com.ixlelix.model.search.common.ExperimentableDTO

data class TransientBulkFacilityDTO(
    val results: List<TransientBulkFacilityResultResponse>,
    override val experiments: List<ExperimentDTO>?,
    val display: DisplayDTO? = null
): ExperimentableDTO
