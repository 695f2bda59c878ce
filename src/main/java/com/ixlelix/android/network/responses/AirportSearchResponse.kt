/*
 * Holds one airport search result: its code, full and short names, coordinates and a landing-page
 * URL path.
 */
package com.ixlelix.android.network.responses

data class AirportSearchResponse(
    val code: String,
    val fullName: String,
    val shortName: String,
    val latitude: Double,
    val longitude: Double,
    val landingPageUrlPath: String
)
