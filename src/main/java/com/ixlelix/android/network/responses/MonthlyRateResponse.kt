package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Holds properties of a monthly parking rate
 */
data class MonthlyRateResponse(
    val amenities: List<AmenityResponse>,
    val redemptionInstructions: MonthlyRedemptionInstructions,
    val redemptionType: RedemptionTypeResponse,
    val title: String,
    val postPurchaseInstructions: String,
    val startDateOptions: MonthlyStartDateOptions,
    val reservationType: MonthlyReservationType,
    val inOutPrivileges: InOutPrivileges,
    val contract: MonthlyContractDetails,
    val recurrable: Boolean,
    val parkingPass: MonthlyParkingPass,
    val activationFee: ActivationFee,
    val parkingDelayDays: Int,
    val separateApplicationType: String,
    val terms_and_conditions_url: String,
    @SerializedName("pricing_details") val pricingDetails: String,
    val description: String,
    val accessHours: HoursOfOperationResponse
)
