/*
 * Holds the Gson-mapped shape of a reservation returned by the server: one top-level data class
 * plus nested classes for each embedded object or list element. Gson fills each property from the
 * JSON key named in its SerializedName annotation, or else from the property's own name, so the
 * snake_case names are the wire keys themselves. Most properties are nullable, so a key absent
 * from the response reads as null. The companion's API_EXTRAS lists the related data to include,
 * and several of its entries match nested properties here.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.model.FacilityOperatingPeriod.FacilityOperatingPeriodType
import com.ixlelix.android.model.PriceBreakdownItem.PriceBreakdownItemType
import com.ixlelix.android.model.Reservation.BarcodeType
import com.ixlelix.android.model.Reservation.BluetoothAccessType
import com.ixlelix.android.model.Reservation.BluetoothIntegrationType
import com.ixlelix.android.model.Reservation.ReservationStatus
import com.ixlelix.android.model.Reservation.ReservationType
import java.util.Date

/**
 * Reading accepts either the value key or any alternate key of an annotation, so rentalId fills
 * from "reservation_id" or "rental_id" and emailAddress from "renter_email" or "email". Writing
 * uses only the value key. Enum properties such as currency_type and payment_status come back null
 * when Gson finds no matching constant. payment_status is parsed with the same ReservationStatus
 * enum as reservation_status.
 */
data class ReservationResponse(
    @SerializedName(value = "reservation_id", alternate = ["rental_id"])
    val rentalId: Long?,
    val renter_id: Long?,
    @SerializedName(value = "renter_email", alternate = ["email"])
    val emailAddress: String?,
    val access_key: String?,
    val display_id: String?,
    val starts: Date?,
    val ends: Date?,
    val price: Int?,
    val exit_timestamp: Date?,
    @SerializedName("cancellation_minutes")
    val cancellationMinutes: Int?,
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

    // Enums
    val currency_type: CurrencyType?,
    val reservation_type: ReservationType?,
    val reservation_status: ReservationStatus?,
    val payment_status: ReservationStatus?,

    // Objects
    val promo_code: PromoCodeResponse?,
    val city: CityResponse?,
    val facility: FacilityResponse?,
    val credit_card: CreditCardResponse?,
    val vehicle: VehicleResponse?,
    val price_breakdown: PriceBreakdownResponse?,
    val bluetooth_low_energy_integration_details: BluetoothIntegrationDetailsResponse?,

    // Lists of Objects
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
    @SerializedName("monthly_contract_detail")
    val monthlyContractDetail: MonthlyContractDetailResponse?,
    @SerializedName("monthly_in_out_detail")
    val monthlyInOutDetail: MonthlyInAndOutDetailResponse?
) {

    // A plain class rather than a data class, so two instances compare by identity and get no
    // generated toString or copy.
    class PromoCodeResponse(
        val id: Long,
        val code: String
    )

    data class RestrictionResponse(
        val text: String?
    )

    // illustration_id and illustration_version are both strings and are stored as sent, with no
    // parsing.
    data class RedemptionInstructionResponse(
        val text: String?,
        val illustration_id: String?,
        val illustration_version: String?
    )

    // Each day bound comes as both an integer (start_dow_int, end_dow_int) and a string
    // (start_dow, end_dow), and both forms are kept side by side. always_open is a String, not a
    // Boolean.
    data class ReservationAccessPeriodResponse(
        val start_dow_int: Int?,
        val end_dow_int: Int?,
        val start_dow: String?,
        val end_dow: String?,
        val start_time: String?,
        val end_time: String?,
        val hours_type: FacilityOperatingPeriodType?,
        val always_open: String?
    )

    // Both fields reuse enums nested in Reservation, so the JSON strings must match those
    // constants or they read as null.
    data class BluetoothIntegrationDetailsResponse(
        val integration_type: BluetoothAccessType?,
        val parking_pass_type: BluetoothIntegrationType?
    )

    // Wraps the "items" array, so the expected JSON is an object like {"items":[...]}, not a bare
    // array.
    data class PriceBreakdownResponse(
        val items: List<PriceBreakdownItemResponse>?
    ) {

        /**
         * One line of the breakdown, with its amount as an Int in whatever unit the server sends.
         */
        data class PriceBreakdownItemResponse(
            val price: Int?,
            val type: PriceBreakdownItemType?,
            val short_description: String?,
            val full_description: String?
        )
    }

    // amenities is filled from the "amenities_full" key, while the outer class's amenities list
    // comes from the plain "amenities" key with the same element type.
    data class FacilityResponse(
        val barcode_type: BarcodeType?,
        val mobile_enabled: Boolean,
        val images: List<FacilityImageResponse>,
        @SerializedName("amenities_full")
        val amenities: List<AmenitiesResponse>,
        @SerializedName("parking_pass_type")
        val parkingPassType: String,
        @SerializedName("height_restriction_description")
        val heightRestrictionDescription: String?
    )

    // url_template is kept unexpanded; nothing in this class fills it in.
    data class FacilityImageResponse(
        val id: String,
        val url_template: String?
    )

    // Nested under the outer "addOns" key, which is camelCase on the wire because the property has
    // no annotation.
    data class AddOnResponse(
        val type: String,
        val price: Int,
        val context: ContextResponse

    )

    // Every field is mapped explicitly from a snake_case key to a camelCase property.
    data class ContextResponse(
        @SerializedName("theft_deductible")
        val theftDeductible: Int,
        @SerializedName("theft_coverage")
        val theftCoverage: Int,
        @SerializedName("damage_coverage")
        val damageCoverage: Int,
        @SerializedName("damage_deductible")
        val damageDeductible: Int,
        @SerializedName("currency")
        val currency: String,
        @SerializedName("faq_link")
        val faqLink: String,
        @SerializedName("claim_link")
        val claimLink: String,
        @SerializedName("terms_and_conditions_link")
        val termsAndConditionsLink: String,
        @SerializedName("phone_number")
        val phoneNumber: String
    )

    // sortOrder is carried as given; this class applies no ordering to the lists that hold it.
    data class AmenitiesResponse(
        val slug: String,
        val name: String,
        val visible: Boolean,
        @SerializedName("sort_order")
        val sortOrder: Int,
        @SerializedName("icon_url")
        val iconUrl: String
    )

    // Holds contract terms such as contractPeriod and cancellationPeriod as plain Ints, with no
    // unit applied here.
    data class MonthlyContractDetailResponse(
        @SerializedName("contract_required")
        val contractRequired: Boolean,
        @SerializedName("contract_period")
        val contractPeriod: Int,
        @SerializedName("contract_termination_fee")
        val contractTerminationFee: Int,
        @SerializedName("cancellation_required")
        val cancellationRequired: Boolean,
        @SerializedName("cancellation_period")
        val cancellationPeriod: Int,
    )

    // inOutAllowed and inOutLimitType arrive as Strings, while inOutFee and inOutLimit are Ints.
    data class MonthlyInAndOutDetailResponse(
        @SerializedName("in_out_allowed")
        val inOutAllowed: String,
        @SerializedName("in_out_fee")
        val inOutFee: Int,
        @SerializedName("in_out_limit_type")
        val inOutLimitType: String,
        @SerializedName("in_out_limit") val inOutLimit: Int
    )


    companion object {
        // Forms one compile-time constant of 21 comma-separated names with no trailing comma, for
        // example "facility,facility.amenities_full,...,after_first_month". Dotted entries name
        // fields inside the facility object. Keys returned for entries with no property here, such
        // as rating_info or facility.addresses, are ignored by Gson when reading.
        const val API_EXTRAS = "facility," +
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
                "after_first_month"
    }
}
