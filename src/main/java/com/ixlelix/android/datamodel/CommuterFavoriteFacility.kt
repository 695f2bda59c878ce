package com.ixlelix.android.datamodel

import J6.c_2

/**
 * When a value is absent, id defaults to -1 and eligibility defaults to false.
 */
data class CommuterFavoriteFacility(
    @c_2("id")
    val id: Long = -1L,
    @c_2("commuter_card_eligible")
    val eligible: Boolean = false
)
