/*
 * Describes the JSON shape of a reservation so Gson can build it by reflection in one parse. The
 * top-level class holds the reservation's own fields and points to the facility, partner,
 * subscription, redemption and pricing types declared inside it. Gson leaves a nullable field null
 * when its key is missing from the payload. API_EXTRAS joins into one string the names of related
 * fields, several of which match keys of the nested types below. The enums map wire strings to
 * constants through @SerializedName.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.datamodel.OperationPeriod
import com.ixlelix.android.model.CreditCardResponse
import java.util.Date

data class ReservationResponse(
    @SerializedName(value = "reservation_id", alternate = ["rental_id"]) val rentalId: Long?,
    val renter_id: Long?,
    @SerializedName(value = "renter_email", alternate = ["email"]) val emailAddress: String?,
    val access_key: String?,
    val display_id: String?,
    val starts: Date?,
    val ends: Date?,
    val price: Int?,
    val exit_timestamp: Date?,
    @SerializedName("cancellation_minutes") val cancellationMinutes: Int?,
    val stall_name: String?,
    val discount_amount: Int?,
    val ixlelix_credit_used: Int?,
    val facility_id: Long?,
    val display_barcode: Boolean?,
    val barcode_content: String?,
    val timezone: String?,
    val monthly_description: String?,
    val online_commuter_rate: Boolean?,
    val online_commuter_rate_description: String?,
    val online_commuter_rate_enter_start: String?,
    val online_commuter_rate_enter_end: String?,
    val can_update_starts_and_ends: Boolean?,
    val is_business_rental: Boolean?,
    val commuter_card_eligible: Boolean?,
    val can_refund_as_ixlelix_credit: Boolean?,

    val currency_type: CurrencyTypeResponse?,
    val reservation_type: ReservationTypeResponse?,
    val reservation_status: ReservationStatusResponse?,
    val payment_status: ReservationStatusResponse?,

    val promo_code: PromoCodeResponse?,
    val city: CityResponse?,
    val facility: FacilityResponse?,
    val credit_card: CreditCardResponse?,
    val vehicle: VehicleResponse?,
    val price_breakdown: PriceBreakdownResponse?,
    val bluetooth_low_energy_integration_details: BluetoothIntegrationDetailsResponse?,
    val redemption_instructions: List<RedemptionInstructionResponse>?,
    val access_hours: List<ReservationAccessPeriodResponse>?,
    val is_cancellable: Boolean?,
    val is_refundable: Boolean?,
    val is_refunded: Boolean?,
    val is_eligible_for_notifications: Boolean?,
    val last_day_to_park: String?,
    val subscription_id: Int?,
    val restrictions: List<RestrictionResponse>?,
    val post_purchase_instructions: String?,
    val review: ReviewResponse?,
    val addOns: List<AddOnResponse>?,
    val amenities: List<AmenitiesResponse>?,
    val next_steps: List<String>?,
    val after_first_month: List<String>?,
    @SerializedName("monthly_contract_detail") val monthlyContractDetail: MonthlyContractDetailResponse?,
    @SerializedName("monthly_in_out_detail") val monthlyInOutDetail: MonthlyInAndOutDetailResponse?,
    @SerializedName("subscription") val monthlySubscription: MonthlySubscriptionResponse?,
    @SerializedName("partner") val partner: PartnerResponse?,
    @SerializedName("monthly_access_steps") val monthlyAccessSteps: List<String>?,
    @SerializedName("monthly_access_fine_print") val monthlyAccessFinePrint: String?,
    @SerializedName("monthly_driver_has_access") val monthlyDriverHasAccess: Boolean?,
    @SerializedName("is_test_reservation") val isTestReservation: Boolean?,
    @SerializedName("is_complimentary") val isComplimentary: Boolean?,
    @SerializedName("employee_group") val employeeGroup: EmployeeGroupResponse?
) {
    companion object {
        /**
         * A const built from joined literals, so it becomes one string with no spaces, such as
         * "facility,partner,facility.amenities_full,…". It ends in "is_test_reservation" with no
         * trailing comma. To append an entry, first add a comma to the current last one, or the
         * two names run together. Dotted entries such as facility.images and facility.videos name
         * keys inside FacilityResponse, and plain entries such as vehicle or review name top-level
         * keys of this class.
         */
        const val API_EXTRAS: String =
            "facility," +
            "partner," +
            "facility.amenities_full," +
            "facility.images," +
            "facility.license_plate_required," +
            "facility.redemption_instructions," +
            "facility.addresses," +
            "facility.restrictions," +
            "facility.supported_fee_types," +
            "facility.oversize_fee," +
            "facility.oversize_description," +
            "facility.operator_id," +
            "rating_info," +
            "redemption_instructions," +
            "restrictions," +
            "vehicle," +
            "price_breakdown," +
            "access_hours," +
            "promo_code," +
            "review," +
            "next_steps," +
            "after_first_month," +
            "subscription," +
            "facility.videos," +
            "facility.redemption," +
            "monthly_access_steps," +
            "monthly_access_fine_print," +
            "monthly_driver_has_access,"+
            "is_test_reservation"
    }

    // A plain class, not a data class, so equals compares identity and there are no copy or
    // component functions.
    class PromoCodeResponse(
        val id: Long,
        val code: String
    )

    // Each flag has its own value: contractPeriod and contractTerminationFee go with
    // contractRequired, and cancellationPeriod goes with cancellationRequired. All five are
    // declared non-null.
    data class MonthlyContractDetailResponse(
        @SerializedName("contract_required") val contractRequired: Boolean,
        @SerializedName("contract_period") val contractPeriod: Int,
        @SerializedName("contract_termination_fee") val contractTerminationFee: Int,
        @SerializedName("cancellation_required") val cancellationRequired: Boolean,
        @SerializedName("cancellation_period") val cancellationPeriod: Int
    )

    // inOutAllowed comes as a string, not a boolean. inOutLimitType is the only nullable field, so
    // a limit can arrive with no type.
    data class MonthlyInAndOutDetailResponse(
        @SerializedName("in_out_allowed") val inOutAllowed: String,
        @SerializedName("in_out_fee") val inOutFee: Int,
        @SerializedName("in_out_limit_type") val inOutLimitType: String?,
        @SerializedName("in_out_limit") val inOutLimit: Int
    )

    data class MonthlySubscriptionResponse(
        @SerializedName("id") val id: Long,
        @SerializedName("status") val status: String,
        @SerializedName("card") val card: SubscriptionCardResponse
    )

    // isDeleted is read from the key deleted. Every card detail after it is nullable, and
    // paypalEmail sits beside the card fields, so one shape can carry either card details or a
    // PayPal email.
    data class SubscriptionCardResponse(
        @SerializedName("external_id") val externalId: String,
        @SerializedName("deleted") val isDeleted: Boolean,
        @SerializedName("brand") val brand: String?,
        @SerializedName("stripe_card_type") val cardType: String?,
        @SerializedName("exp_month") val expMonth: Int?,
        @SerializedName("exp_year") val expYear: Int?,
        @SerializedName("last_four") val lastFour: String?,
        @SerializedName("paypal_email") val paypalEmail: String?
    )

    // The raw and formatted customer service numbers are separate keys, and each may be null on
    // its own. displayName is also nullable, while slug and paymentOwner are not.
    data class PartnerResponse(
        val id: Int,
        val slug: String,
        @SerializedName("payment_owner") val paymentOwner: String,
        @SerializedName("reservation_update_times_enabled") val reservationUpdateTimesEnabled: Boolean,
        @SerializedName("reservation_update_vehicle_enabled") val reservationUpdateVehicleEnabled: Boolean,
        @SerializedName("display_name") val displayName: String?,
        @SerializedName("customer_service_phone_number") val customerServicePhoneNumber: String?,
        @SerializedName("customer_service_phone_number_formatted") val customerServicePhoneNumberFormatted: String?,
        @SerializedName("auth0_client_id") val auth0ClientId: String
    )

    // Every field is declared non-null, and version is a Long, unlike the string version in
    // RedemptionInstructionResponse.
    data class VideoResponse(
        @SerializedName("id") val id: Long,
        @SerializedName("title") val title: String,
        @SerializedName("usage_type") val usageType: String,
        @SerializedName("public_url") val publicUrl: String,
        @SerializedName("thumbnail_url") val thumbnailUrl: String,
        @SerializedName("version") val version: Long
    )

    // Gson matches each constant by its @SerializedName. A string that matches none of them leaves
    // slug null, not UNKNOWN, because UNKNOWN has no annotation and so matches only the literal
    // UNKNOWN. type repeats the wire string so code can turn a constant back into it.
    enum class EntrySlugResponse(val type: String) {
        // A body with "scan_qr_code_then_pull_a_ticket" becomes SCAN_QR_CODE_PULL_A_TICKET: the
        // constant name is shortened, but type keeps the full wire string.
        @SerializedName("scan_qr_code") SCAN_QR_CODE("scan_qr_code"),
        @SerializedName("no_gate_drive_in_out") NO_GATE_DRIVE_IN_OUT("no_gate_drive_in_out"),
        @SerializedName("see_valet") SEE_VALET("see_valet"),
        @SerializedName("scan_qr_code_then_pull_a_ticket") SCAN_QR_CODE_PULL_A_TICKET("scan_qr_code_then_pull_a_ticket"),
        @SerializedName("lpr_or_scan_qr_code") LPR_OR_SCAN_QR_CODE("lpr_or_scan_qr_code"),
        @SerializedName("pull_a_ticket") PULL_A_TICKET("pull_a_ticket"),
        @SerializedName("lpr_only") LPR_ONLY("lpr_only"),
        @SerializedName("vengate_scan_qr_code") VENGATE_SCAN_QR_CODE("vengate_scan_qr_code"),
        @SerializedName("use_url_to_open_gate") USE_URL_TO_OPEN_GATE("use_url_to_open_gate"),
        @SerializedName("gate_drive_in_out") GATE_DRIVE_IN_OUT("gate_drive_in_out"),

        UNKNOWN("unknown")
    }

    // Some wire strings are the same as in EntrySlugResponse, but this is a separate type. It adds
    // see_attendant, press_call_button and insert_ticket, and it has no pull_a_ticket or
    // vengate_scan_qr_code.
    enum class ExitSlugResponse(val type: String) {
        @SerializedName("scan_qr_code") SCAN_QR_CODE("scan_qr_code"),
        @SerializedName("no_gate_drive_in_out") NO_GATE_DRIVE_IN_OUT("no_gate_drive_in_out"),
        @SerializedName("see_valet") SEE_VALET("see_valet"),
        @SerializedName("see_attendant") SEE_ATTENDANT("see_attendant"),
        @SerializedName("press_call_button") PRESS_CALL_BUTTON("press_call_button"),
        @SerializedName("insert_ticket") INSERT_TICKET("insert_ticket"),
        @SerializedName("lpr_only") LPR_ONLY("lpr_only"),
        @SerializedName("lpr_or_scan_qr_code") LPR_OR_SCAN_QR_CODE("lpr_or_scan_qr_code"),
        @SerializedName("use_url_to_open_gate") USE_URL_TO_OPEN_GATE("use_url_to_open_gate"),
        @SerializedName("gate_drive_in_out") GATE_DRIVE_IN_OUT("gate_drive_in_out"),

        /**
         * As in EntrySlugResponse, the JSON string "unknown" does not reach this constant, because
         * it has no annotation.
         */
        UNKNOWN("unknown")
    }

    // Each flag says whether one kind of credential is used: a QR code, a licence plate, the
    // rental id, a ticket or a URL.
    data class RedemptionCredentialsResponse(
        @SerializedName("qr_code") val qrCode: Boolean,
        @SerializedName("license_plate") val licensePlate: Boolean,
        @SerializedName("rental_id") val rentalId: Boolean,
        @SerializedName("ticket") val ticket: Boolean,
        @SerializedName("url") val url: Boolean
    )

    // Entry and exit are separate types only because their slug enums differ. Both share
    // RedemptionCredentialsResponse.
    data class RedemptionEntryResponse(
        @SerializedName("slug") val slug: EntrySlugResponse,
        @SerializedName("credentials") val credentials: RedemptionCredentialsResponse
    )

    data class RedemptionExitResponse(
        @SerializedName("slug") val slug: ExitSlugResponse,
        @SerializedName("credentials") val credentials: RedemptionCredentialsResponse
    )

    // Each flag marks one outcome for parking without redeeming properly: a ticket, a tow, a boot,
    // or a charge at exit.
    data class RedemptionConsequencesResponse(
        @SerializedName("ticket") val ticket: Boolean,
        @SerializedName("tow") val tow: Boolean,
        @SerializedName("boot") val boot: Boolean,
        @SerializedName("charged_at_exit") val chargedAtExit: Boolean
    )

    // All four parts are nullable, so entry, exit or consequences may be absent even when enabled
    // is true.
    data class RedemptionResponse(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("entry") val entry: RedemptionEntryResponse?,
        @SerializedName("exit") val exit: RedemptionExitResponse?,
        @SerializedName("consequences") val consequences: RedemptionConsequencesResponse?
    )

    // id is a String here, while most other ids in this file are Long. url_template may be null.
    data class FacilityImageResponse(
        val id: String,
        val url_template: String?
    )

    // context is non-null, so every add-on carries its full coverage, deductible, link and phone
    // details.
    data class AddOnResponse(
        val type: String,
        val price: Int,
        val context: ContextResponse
    )

    data class ContextResponse(
        @SerializedName("theft_deductible") val theftDeductible: Int,
        @SerializedName("theft_coverage") val theftCoverage: Int,
        @SerializedName("damage_coverage") val damageCoverage: Int,
        @SerializedName("damage_deductible") val damageDeductible: Int,
        @SerializedName("currency") val currency: String,
        @SerializedName("faq_link") val faqLink: String,
        @SerializedName("claim_link") val claimLink: String,
        @SerializedName("terms_and_conditions_link") val termsAndConditionsLink: String,
        @SerializedName("phone_number") val phoneNumber: String
    )

    // Used both for the top-level amenities list and for FacilityResponse.amenities, which is read
    // from the key amenities_full.
    data class AmenitiesResponse(
        val slug: String,
        val name: String,
        val visible: Boolean,
        @SerializedName("sort_order") val sortOrder: Int,
        @SerializedName("icon_url") val iconUrl: String?
    )

    // id is a String, unlike the numeric ids elsewhere.
    data class EmployeeGroupResponse(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String
    )

    // images and amenities are declared as non-null lists, while videos, redemption and the other
    // nested objects are nullable. status is a plain string that can be compared with
    // FacilityStatus.status values.
    data class FacilityResponse(
        val barcode_type: BarcodeTypeResponse?,
        val mobile_enabled: Boolean,
        val images: List<FacilityImageResponse>,
        @SerializedName("amenities_full") val amenities: List<AmenitiesResponse>,
        @SerializedName("parking_pass_type") val parkingPassType: String?,
        @SerializedName("height_restriction_description") val heightRestrictionDescription: String?,
        @SerializedName("videos") val videos: List<VideoResponse>?,
        @SerializedName("redemption") val redemption: RedemptionResponse?,
        @SerializedName("color_code") val colorCode: ColorCodeResponse?,
        @SerializedName("airport") val airport: FacilityAirportResponse?,
        val status: String?
    )

    // No constant has @SerializedName, so each status string is kept in status, for example
    // "on_direct_link_only" for ON_DIRECT_LINK_ONLY.
    enum class FacilityStatus(val status: String) {
        DELETED("deleted"),
        ARCHIVED("archived"),
        OFF("off"),
        OFF_ADMIN_VIEWABLE("off_admin_viewable"),
        ON_SALES_ALLOWED("on_sales_allowed"),
        ON_SALES_NOT_ALLOWED("on_sales_not_allowed"),
        ON_DIRECT_LINK_ONLY("on_direct_link_only")
    }

    // Both parts are nullable, so a facility may have shuttle data without airport details, or the
    // reverse.
    data class FacilityAirportResponse(
        @SerializedName("shuttle") val shuttle: FacilityShuttleInfoResponse?,
        @SerializedName("details") val details: FacilityAirportDetailsResponse?
    )

    data class FacilityAirportDetailsResponse(
        @SerializedName("code") val code: String,
        @SerializedName("name") val name: String
    )

    // Every field is nullable, and hoursOfOperation is read from the key hours.
    data class FacilityShuttleInfoResponse(
        @SerializedName("contact_phone_number") val contactPhoneNumber: String?,
        @SerializedName("duration") val duration: Int?,
        @SerializedName("fast_frequency") val fastFrequency: Int?,
        @SerializedName("slow_frequency") val slowFrequency: Int?,
        @SerializedName("type") val type: String?,
        @SerializedName("hours") val hoursOfOperation: ShuttleHoursResponse?
    )

    // Primary and secondary colours for light and dark mode, plus text, are all declared non-null.
    data class ColorCodeResponse(
        @SerializedName("darkmode_primary_color") val darkModePrimaryColor: String,
        @SerializedName("darkmode_secondary_color") val darkModeSecondaryColor: String,
        @SerializedName("lightmode_primary_color") val lightModePrimaryColor: String,
        @SerializedName("lightmode_secondary_color") val lightModeSecondaryColor: String,
        @SerializedName("text") val text: String
    )

    // text and periods are separate lists. Nothing here ties their lengths together.
    data class ShuttleHoursResponse(
        val text: List<String>,
        val periods: List<OperationPeriod>
    )

    // illustration_version is a String here, while VideoResponse.version is a Long.
    data class RedemptionInstructionResponse(
        val text: String?,
        val illustration_id: String?,
        val illustration_version: String?
    )

    // Days come both as numbers (start_dow_int, end_dow_int) and as strings, with separate start
    // and end times. always_open is a String, not a Boolean.
    data class ReservationAccessPeriodResponse(
        val start_dow_int: Int?,
        val end_dow_int: Int?,
        val start_dow: String?,
        val end_dow: String?,
        val start_time: String?,
        val end_time: String?,
        val hours_type: FacilityOperatingPeriodTypeResponse?,
        val always_open: String?
    )

    // The trailing comma after the only parameter is allowed in Kotlin.
    data class RestrictionResponse(
        val text: String?,
    )

    // items may be null, and so may every field of each item.
    data class PriceBreakdownResponse(
        val items: List<PriceBreakdownItemResponse>?
    ) {
        data class PriceBreakdownItemResponse(
            val price: Int?,
            val type: PriceBreakdownItemTypeResponse?,
            val short_description: String?,
            val full_description: String?
        )
    }

    // parking_pass_type here has its own type, unlike FacilityResponse.parkingPassType, which is a
    // String.
    data class BluetoothIntegrationDetailsResponse(
        val integration_type: BluetoothAccessTypeResponse?,
        val parking_pass_type: BluetoothIntegrationTypeResponse?
    )
}
