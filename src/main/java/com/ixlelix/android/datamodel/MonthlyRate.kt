/*
 * Holds one rate record decoded from JSON by Gson, with each @SerializedName giving the JSON key
 * and unannotated fields matched by their own names under Gson's default naming. The class has a
 * no-argument constructor, so Gson runs it and the initializers act as defaults for keys the
 * payload omits. An explicit JSON null still lands as null, even in fields Kotlin types as
 * non-null. The extensions in MonthlyRateKt read priceInPennies, fee and amenitiesFull to derive
 * prices and flags.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import java.util.Date

open class MonthlyRate() {
    /**
     * This field and the other Int fields defaulting to -1 stay at -1 when the payload lacks their
     * key.
     */
    @SerializedName(value = "rule_id")
    var ruleId: Int = -1

    @SerializedName(value = "rule_type")
    var ruleType: String = ""

    var title: String = ""

    @SerializedName(value = "description")
    var rateDescription: String = ""

    var url: String = ""

    @SerializedName(value = "rate_type")
    var rateType: String = ""

    /**
     * Base of totalInitialPrice, which adds fee's totalPrice, or 0 when there is no fee, to this
     * value.
     */
    @SerializedName(value = "price")
    var priceInPennies: Int = -1

    var totalPriceInPennies: Int = -1

    @SerializedName(value = "display_price")
    var displayPrice: Int = -1

    @SerializedName(value = "display_hours_comment")
    var displayHoursComment: String = ""

    @SerializedName(value = "reservation_type")
    var reservationType: String = ""

    @SerializedName(value = "starts")
    var startDate: Date? = null

    @SerializedName(value = "ends")
    var endDate: Date? = null

    @SerializedName(value = "reservation_dates")
    var reservationDates: List<DateInterval> = listOf()

    @SerializedName(value = "recurrable")
    var isRecurrable: Boolean = false

    @SerializedName(value = "start_date_restrictions")
    var startDateRestrictions: String = ""

    @SerializedName(value = "unavailable")
    var isUnavailable: Boolean = false

    @SerializedName(value = "unavailable_reason")
    var unavailableReason: String = ""

    @SerializedName(value = "new_description")
    var newDescription: String = ""

    @SerializedName(value = "parking_pass_type")
    var parkingPassType: String = ""

    @SerializedName(value = "access_hours")
    var accessHours: List<OperationPeriod> = listOf()

    @SerializedName(value = "redemption_instructions")
    var redemptionInstructions: List<RedemptionInstruction> = listOf()

    @SerializedName(value = "redemption_instructions_long_term")
    var redemptionInstructionsLongTerm: List<RedemptionInstruction> = listOf()

    @SerializedName(value = "restrictions")
    var restrictions: List<String>? = null

    @SerializedName(value = "price_breakdown")
    var priceBreakdowns: List<PriceBreakdown> = listOf()

    @SerializedName(value = "post_purchase_instructions")
    var postPurchaseInstructions: String = ""

    @SerializedName(value = "contact_phone_number")
    var contactPhoneNumber: String = ""

    @SerializedName(value = "contact_email")
    var contactEmail: String? = null

    @SerializedName(value = "getting_here")
    var gettingHere: String = ""

    @SerializedName(value = "billing_info")
    var billingInfo: String = ""

    @SerializedName(value = "separate_application_type")
    var separateApplicationType: String? = ""

    @SerializedName(value = "vehicle_size")
    var vehicleSizeRestriction: String = ""

    @SerializedName(value = "oversize_vehicle_type")
    var oversizeVehicleType: String = ""

    @SerializedName(value = "terms_and_conditions")
    var termsAndConditions: String = ""

    @SerializedName(value = "pricing_details")
    var pricingDetails: String = ""

    @SerializedName(value = "ixlelix_city_title")
    var ixlelixCityTitle: String = ""

    /**
     * Nullable, unlike priceInPennies, so an absent activation fee stays null rather than -1.
     */
    @SerializedName(value = "activation_fee")
    var activationFeeInPennies: Int? = null

    /**
     * isInstantAccessAllowed searches this list for the slug "immediate_parking"; a null or absent
     * list counts as not allowed.
     */
    @SerializedName(value = "amenities_full")
    var amenitiesFull: List<RateAmenity>? = null

    @SerializedName(value = "in_out")
    var inOutPolicy: InOutPolicy? = null

    @SerializedName(value = "currency_type")
    var currencyType: String? = null

    @SerializedName(value = "currency_symbol")
    var currencySymbol: String? = null

    @SerializedName(value = "oversize_fee")
    var oversizeFeeInDollars: Int? = null

    @SerializedName(value = "introductory")
    var introductoryInfo: IntroductoryInfo? = null

    @SerializedName(value = "introductory_rates")
    var introductoryRate: IntroductoryRate? = null

    @SerializedName(value = "parking_delay_days")
    var parkingDelayDays: Int? = null

    @SerializedName(value = "contract")
    var contract: Contract? = null

    /**
     * Without a fee, totalInitialPrice is priceInPennies alone; with price 5000 and a fee
     * totalPrice of 300 it gives 5300.
     */
    var fee: PriceBreakdownItem? = null

    var restrictionWarning: String = ""

    /**
     * quoteToken and quoteValidUntil carry no annotation and default to null, so they stay null
     * unless the payload uses those exact names or code sets them.
     */
    var quoteToken: String? = null

    var quoteValidUntil: String? = null

    /**
     * String constants to compare against reservationType.
     */
    object ReservationTypes {
        const val STORAGE = "storage"
    }
}
