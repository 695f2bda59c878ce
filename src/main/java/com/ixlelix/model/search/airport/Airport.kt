/*
 * Holds one airport's code, names, coordinates and landing-page path as immutable values.
 */
package com.ixlelix.model.search.airport

data class Airport(
        val code: String,
        val fullName: String,
        val shortName: String,
        val latitude: Double,
        val longitude: Double,
        val landingPageUrlPath: String)
