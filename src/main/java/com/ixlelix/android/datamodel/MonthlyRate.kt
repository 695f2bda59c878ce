package com.ixlelix.android.datamodel

import fl.c_2
import java.util.Date

open class MonthlyRate() {
    @c_2(value = "rule_id")
    var ruleId: Int = -1

    @c_2(value = "rule_type")
    var ruleType: String = ""

    var title: String = ""

    @c_2(value = "description")
    var rateDescription: String = ""

    var url: String = ""

    @c_2(value = "rate_type")
    var rateType: String = ""

    @c_2(value = "price")
    var priceInPennies: Int = -1

    var totalPriceInPennies: Int = -1

    @c_2(value = "display_price")
    var displayPrice: Int = -1

    @c_2(value = "display_hours_comment")
    var displayHoursComment: String = ""

    @c_2(value = "reservation_type")
    var reservationType: String = ""

    @c_2(value = "starts")
    var startDate: Date? = null

    @c_2(value = "ends")
    var endDate: Date? = null

    @c_2(value = "reservation_dates")
    var reservationDates: List<DateInterval> = listOf()

    @c_2(value = "recurrable")
    var isRecurrable: Boolean = false

    @c_2(value = "start_date_restrictions")
    var startDateRestrictions: String = ""

    @c_2(value = "unavailable")
    var isUnavailable: Boolean = false

    @c_2(value = "unavailable_reason")
    var unavailableReason: String = ""

    @c_2(value = "new_description")
    var newDescription: String = ""

    @c_2(value = "parking_pass_type")
    var parkingPassType: String = ""

    @c_2(value = "access_hours")
    var accessHours: List<OperationPeriod> = listOf()

    @c_2(value = "redemption_instructions")
    var redemptionInstructions: List<RedemptionInstruction> = listOf()

    @c_2(value = "redemption_instructions_long_term")
    var redemptionInstructionsLongTerm: List<RedemptionInstruction> = listOf()

    /**
     * Nullable, unlike the other lists: null means the key was absent, and an empty list means no
     * restrictions.
     */
    @c_2(value = "restrictions")
    var restrictions: List<String>? = null

    @c_2(value = "price_breakdown")
    var priceBreakdowns: List<PriceBreakdown> = listOf()

    @c_2(value = "post_purchase_instructions")
    var postPurchaseInstructions: String = ""

    @c_2(value = "contact_phone_number")
    var contactPhoneNumber: String = ""

    @c_2(value = "contact_email")
    var contactEmail: String? = null

    @c_2(value = "getting_here")
    var gettingHere: String = ""

    @c_2(value = "billing_info")
    var billingInfo: String = ""

    @c_2(value = "separate_application_type")
    var separateApplicationType: String? = ""

    @c_2(value = "vehicle_size")
    var vehicleSizeRestriction: String = ""

    @c_2(value = "oversize_vehicle_type")
    var oversizeVehicleType: String = ""

    @c_2(value = "terms_and_conditions")
    var termsAndConditions: String = ""

    @c_2(value = "pricing_details")
    var pricingDetails: String = ""

    @c_2(value = "ixlelix_city_title")
    var ixlelixCityTitle: String = ""

    @c_2(value = "activation_fee")
    var activationFeeInPennies: Int? = null

    @c_2(value = "amenities_full")
    var amenitiesFull: List<RateAmenity>? = null

    @c_2(value = "in_out")
    var inOutPolicy: InOutPolicy? = null

    @c_2(value = "currency_type")
    var currencyType: String? = null

    @c_2(value = "currency_symbol")
    var currencySymbol: String? = null

    /**
     * Stored in dollars, unlike the penny amounts above; convert before adding to them.
     */
    @c_2(value = "oversize_fee")
    var oversizeFeeInDollars: Int? = null

    @c_2(value = "introductory")
    var introductoryInfo: IntroductoryInfo? = null

    @c_2(value = "introductory_rates")
    var introductoryRate: IntroductoryRate? = null

    @c_2(value = "parking_delay_days")
    var parkingDelayDays: Int? = null

    @c_2(value = "contract")
    var contract: Contract? = null

    var fee: PriceBreakdownItem? = null

    var restrictionWarning: String = ""

    var quoteToken: String? = null

    var quoteValidUntil: String? = null

    /**
     * Compare reservationType against this constant rather than repeating the literal.
     */
    object ReservationTypes {
        const val STORAGE = "storage"
    }
}
