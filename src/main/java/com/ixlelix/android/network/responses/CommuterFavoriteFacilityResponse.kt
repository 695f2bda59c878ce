package com.ixlelix.android.network.responses

import fl.c_2

/**
 * A favorite facility and whether it is eligible for commuter cards.
 */
data class CommuterFavoriteFacilityResponse(
    @c_2("id") val id: Long = -1,
    @c_2("commuter_card_eligible")
    val eligible: Boolean = false
)
