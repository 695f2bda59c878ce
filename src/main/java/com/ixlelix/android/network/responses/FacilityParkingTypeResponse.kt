package com.ixlelix.android.network.responses

/**
 * None of these constants carries a SerializedName annotation, unlike FacilityTypeResponse.
 */
enum class FacilityParkingTypeResponse(val value: String) {
    AIRPORT("airport"),
    MONTHLY("monthly"),
    TRANSIENT("transient")
}
