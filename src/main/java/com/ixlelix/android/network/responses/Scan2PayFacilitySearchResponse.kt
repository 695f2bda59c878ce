/*
 * Gson model for one facility search result: sign code and title, plus a facility id that may be
 * null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class Scan2PayFacilitySearchResponse(
    @field:SerializedName("sign_code")
    val signCode: String,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("facility_id")
    val facilityId: String?,
)
