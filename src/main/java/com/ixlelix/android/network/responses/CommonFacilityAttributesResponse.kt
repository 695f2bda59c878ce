package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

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
    @SerializedName("reservation_extension_enabled") val reservationExtensionAllowed: Boolean? = true,
    val cancellation: CancellationCriteriaResponse,
    @SerializedName("visual_flags") val visualFlags: List<VisualFlagResponse>,
    @SerializedName("allow_updating_reservation_after_entry") val canUpdateReservationAfterEntry: Boolean,
    @SerializedName("company_id") val companyId: Long?,
    @SerializedName("is_part_of_loyalty_program") val isPartOfLoyaltyProgram: Boolean,
    @SerializedName("vehicle_policy") val vehiclePolicy: VehiclePolicyResponse?
)
