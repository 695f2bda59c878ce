package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Attributes shared by facility responses.
 */
data class CommonFacilityAttributesResponse(
    val id: String,
    val title: String,
    val addresses: List<FacilityAddressResponse>,
    val description: String,
    val facilityType: FacilityTypeResponse,
    val navigationTip: String,
    val clearanceInches: Int?,
    val hoursOfOperation: HoursOfOperationResponse,
    val images: List<ImageResponse>,
    val parkingTypes: List<FacilityParkingTypeResponse>,
    val rating: FacilityRatingResponse,
    val restrictions: List<String>,
    val requirements: FacilityRequirementsResponse,
    val supportedFeeTypes: List<FacilityFeeResponse>,
    @c_2("reservation_extension_enabled") val reservationExtensionAllowed: Boolean = true,
    val cancellation: CancellationCriteriaResponse,
    @c_2("visual_flags") val visualFlags: List<VisualFlagResponse>,
    @c_2("allow_updating_reservation_after_entry") val canUpdateReservationAfterEntry: Boolean,
    @c_2("company_id") val companyId: Long?,
    @c_2("is_part_of_loyalty_program") val isPartOfLoyaltyProgram: Boolean,
    @c_2("vehicle_policy") val vehiclePolicy: VehiclePolicyResponse?
)
