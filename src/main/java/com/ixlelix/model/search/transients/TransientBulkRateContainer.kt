/*
 * Groups a list of rate containers under one shared availability.
 */
package com.ixlelix.model.search.transients

import com.ixlelix.model.search.common.Availability

data class TransientBulkRateContainer(
    val rates: List<TransientRateContainer>,
    val availability: Availability
)
