package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Facility id with its commuter-card flag; JSON keys that are absent keep the defaults -1 and
 * false.
 */
data class CommuterFavoriteFacility(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("commuter_card_eligible")
    val eligible: Boolean = false
)
