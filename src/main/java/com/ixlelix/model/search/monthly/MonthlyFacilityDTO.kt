/*
 * Wraps monthly facility search spots with an optional experiment list and an optional display
 * radius. The display radius defaults to null when it is not given.
 */
package com.ixlelix.model.search.monthly

import com.ixlelix.android.datamodel.Spot
import com.ixlelix.model.search.common.DisplayDTO
import com.ixlelix.model.search.common.ExperimentDTO
import com.ixlelix.model.search.common.ExperimentableDTO

data class MonthlyFacilityDTO(
    val results: List<Spot>,
    override val experiments: List<ExperimentDTO>?,
    val display: DisplayDTO? = null
) : ExperimentableDTO
