/*
 * Groups three required Boolean flags; none has a default, so every construction passes all three.
 */
package com.ixlelix.model.search.common

data class FacilityRequirements(
    val printout: Boolean,
    val licensePlate: Boolean,
    val phoneNumber: Boolean
)
