/*
 * Groups the attributes shared by a facility into one Gson-mapped record: addresses, type, hours,
 * images, parking and fee types, rating, restrictions, requirements, visual flags and cancellation
 * rules.
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

import com.ixlelix.android.model.FacilityAddressResponse
import com.ixlelix.model.search.enums.FacilityFee
import com.ixlelix.model.search.enums.FacilityParkingType
import com.ixlelix.model.search.enums.FacilityType

/**
 * Gson reads three fields from the snake_case keys given in their SerializedName annotations. The
 * default of true for reservationExtensionAllowed applies when Kotlin code calls the constructor
 * without it. clearanceInches is the only nullable field.
 */
data class CommonFacilityAttributes(
    val id: String,
    val title: String,
    val addresses: List<FacilityAddressResponse>,
    val description: String,
    val facilityType: FacilityType,
    val navigationTip: String,
    val clearanceInches: Int?,
    val hoursOfOperation: HoursOfOperation,
    val images: List<Image>,
    val parkingTypes: List<FacilityParkingType>,
    val rating: FacilityRating,
    val restrictions: List<String>,
    val requirements: FacilityRequirements,
    val supportedFeeTypes: List<FacilityFee>,
    @SerializedName("reservation_extension_enabled")
    val reservationExtensionAllowed: Boolean = true,
    val cancellation: CancellationCriteria,
    @SerializedName("visual_flags")
    val visualFlags: List<VisualFlagResponse>,
    @SerializedName("allow_updating_reservation_after_entry")
    val canUpdateReservationAfterEntry: Boolean
)
