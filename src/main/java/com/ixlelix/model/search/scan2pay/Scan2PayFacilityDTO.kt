/*
 * Pairs a display title with a facility id that may be null.
 */
package com.ixlelix.model.search.scan2pay

data class Scan2PayFacilityDTO(
        val title: String,
        val facilityId: Long?)
