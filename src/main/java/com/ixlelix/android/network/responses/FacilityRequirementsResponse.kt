/*
 * Parking requirement flags, which Gson reads using the property names as keys.
 */
package com.ixlelix.android.network.responses

data class FacilityRequirementsResponse(
    val printout: Boolean,
    val licensePlate: Boolean,
    val phoneNumber: Boolean
)
