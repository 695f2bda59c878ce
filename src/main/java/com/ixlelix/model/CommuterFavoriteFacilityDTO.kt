/*
 * Holds a facility id together with its eligibility flag.
 */
package com.ixlelix.model

data class CommuterFavoriteFacilityDTO(
    val id: Long,
    val isEligible: Boolean,
)
