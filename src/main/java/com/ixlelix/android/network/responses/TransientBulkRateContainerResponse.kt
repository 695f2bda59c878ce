/*
 * Pairs a list of transient rate containers with one availability object.
 */
package com.ixlelix.android.network.responses

data class TransientBulkRateContainerResponse(
    val rates: List<TransientRateContainerResponse>,
    val availability: AvailabilityResponse
)
