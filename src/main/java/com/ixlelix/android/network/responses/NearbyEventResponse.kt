/*
 * Holds nearby event results; with no annotation, Gson reads the list from a "results" key.
 */
package com.ixlelix.android.network.responses

data class NearbyEventResponse(val results: List<NearbyEventResultResponse>)
