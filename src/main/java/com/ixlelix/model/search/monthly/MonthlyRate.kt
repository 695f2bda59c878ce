package com.ixlelix.model.search.monthly

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.Amenity
import com.ixlelix.model.search.common.HoursOfOperation
import com.ixlelix.model.search.enums.MonthlyReservationType
import com.ixlelix.model.search.enums.RedemptionType

/**
 * All fields are non-null, and no range is enforced on parkingDelayDays. The
 * terms_and_conditions_url name is kept as it stands, while pricingDetails carries an explicit SerializedName
 * key instead.
 */
data class MonthlyRate(
    val amenities: List<Amenity>,
    val redemptionInstructions: MonthlyRedemptionInstructions,
    val redemptionType: RedemptionType,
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
    val accessHours: HoursOfOperation
)
