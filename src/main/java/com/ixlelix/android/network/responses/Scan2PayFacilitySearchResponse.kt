package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Only facilityId is nullable; signCode and title are declared non-null.
 */
data class Scan2PayFacilitySearchResponse(
    @field:c_2("sign_code")
    val signCode: String,
    @field:c_2("title")
    val title: String,
    @field:c_2("facility_id")
    val facilityId: String?,
)
