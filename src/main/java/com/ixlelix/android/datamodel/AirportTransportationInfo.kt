/*
 * Holds airport transport details with every field defaulted, and turns the frequency bounds into
 * readable text.
 */
package com.ixlelix.android.datamodel

import com.ixlelix.android.model.FacilityOperatingPeriodEntity

data class AirportTransportationInfo(
    var phoneNumber: String = "",
    var images: List<String> = listOf(),
    var fastFrequency: Int? = null,
    var slowFrequency: Int? = null,
    var duration: Int? = null,
    var type: TransportationType = TransportationType.PUBLIC_TRANSIT,
    var operatingPeriods: List<FacilityOperatingPeriodEntity> = emptyList()
) {
    fun frequencyDescription(): String {
        // Copying into locals lets smart casts work on the mutable properties.
        val fast = fastFrequency
        val slow = slowFrequency
        // For example, 5 and 15 give "every 5 - 15 minutes", one bound alone gives "every N
        // minutes", and neither gives an empty string.
        if (fast != null && slow != null) {
            return "every $fastFrequency - $slow minutes"
        }

        if (fast != null) return "every $fast minutes"
        if (slow != null) return "every $slow minutes"

        return ""
    }
}
