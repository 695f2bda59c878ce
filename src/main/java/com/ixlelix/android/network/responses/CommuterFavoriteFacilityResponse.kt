package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * A favorite facility and whether it is eligible for commuter cards.
 */
data class CommuterFavoriteFacilityResponse(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("commuter_card_eligible")
    val eligible: Boolean = false
)
