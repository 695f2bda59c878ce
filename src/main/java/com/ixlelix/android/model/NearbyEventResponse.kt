/*
 * Wraps the list of nearby events found under the results key of a response.
 */
package com.ixlelix.android.model

data class NearbyEventResponse(
    val results: List<NearbyEvent>
)
