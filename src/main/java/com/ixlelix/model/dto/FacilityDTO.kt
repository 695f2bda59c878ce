package com.ixlelix.model.dto

/**
 * The facility part of a reservation. parkingPassType is never null (empty when the response has
 * none); status is the facility's sales status string.
 */
data class FacilityDTO(
    val barcodeType: BarcodeTypeDTO?,
    val mobileEnabled: Boolean,
    val images: List<FacilityImageDTO>,
    val amenities: List<AmenitiesDTO>,
    val parkingPassType: String,
    val heightRestrictionDescription: String?,
    val status: String?,
)
