/*
 * One amenity's text and display name; type is nullable, and Gson yields null for unmatched
 * strings.
 */
package com.ixlelix.android.network.responses

data class AmenityResponse(
    val description: String,
    val displayName: String,
    val type: AmenityTypeResponse?
)
