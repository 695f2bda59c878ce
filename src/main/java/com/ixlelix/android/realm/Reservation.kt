/*
 * Models a parking reservation that is both parsed by Gson and stored by Realm, plus fields such
 * as city and review data that carry no JSON name. Some properties are computed on read: the
 * license plate prefers the attached vehicle's plate, status is rebuilt from the payment and
 * reservation status strings, and emailAddress picks the renter email first. Money fields are
 * whole pennies, and helper methods derive the discounted and refundable amounts from them. The
 * companion's status strings feed both the status logic and the Status enum.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.util.Date

open class Reservation : RealmObject() {
    /**
     * Defaults to -1, like userId and facilityId, when the JSON leaves it out.
     */
    @SerializedName("cancellation_minutes") var cancellationMinutes = -1
    @SerializedName("facility") var facility: Facility? = null
    /**
     * Private, read only by the status getter and toString; starts as VALID.
     */
    @SerializedName("payment_status") private var paymentStatus: String? = VALID
    @SerializedName("reservation_status") var reservationStatus: String = VALID
    /**
     * Gson fills this from either reservation_id or rental_id; if both keys appear, the one read
     * last wins.
     */
    @SerializedName(value = "reservation_id", alternate = ["rental_id"]) var rentalId: Long = 0
    @SerializedName("display_id") var displayId = ""
    /**
     * Start and end default to the epoch, Date(0), until parsed.
     */
    @SerializedName("starts") var start: Date = Date(0)
    @SerializedName("ends") var end: Date = Date(0)
    /**
     * Whole pennies, so 1250 means 12.50 in the reservation's currency.
     */
    @SerializedName("price") var priceInPennies: Int = 0
    var userId: Long = -1
    @SerializedName("discount_amount") var discount: Int = 0
    @SerializedName("ixlelix_credit_used") var ixleLixCredit: Int = 0
    @SerializedName("facility_id") var facilityId: Long = -1
    @SerializedName("barcode_content") var barcodeContent: String? = null
    @SerializedName("license_plate") var plateNumber: String? = null
        get() {
            // For non-monthly reservations the attached vehicle's plate wins over the stored
            // value; monthly reservations, or those without a vehicle plate, return the stored
            // field.
            return if (!isMonthly() && userVehicleProfile?.licensePlate?.plateNumber != null) {
                userVehicleProfile?.licensePlate?.plateNumber
            } else {
                field
            }
        }
    @SerializedName("stall_name") var stallName: String? = null
    @SerializedName("reservation_type") var reservationType = "transient"
    @SerializedName("timezone") var timeZoneString = ""
    @SerializedName("monthly_description") var monthlyDescription: String? = null
    @SerializedName("display_barcode") var displayBarcode: Boolean = false
    @SerializedName("online_commuter_rate") var onlineCommuterRate: Boolean = false
    @SerializedName("online_commuter_rate_description") var onlineCommuterRateDescription: String? = null
    @SerializedName("online_commuter_rate_enter_start") var onlineCommuterRateStart: String? = null
    @SerializedName("online_commuter_rate_enter_end") var onlineCommuterRateEnd: String? = null
    @SerializedName("can_update_starts_and_ends") var canUpdateReservation = false
    @SerializedName("post_purchase_instructions") var postPurchaseInstructions: String? = null
    @SerializedName("profile_id") var profileId: Long = 0
    @SerializedName("is_business_rental") var isBusinessRental: Boolean = false
    @SerializedName("commuter_card_eligible") var isCommuterCardEligible: Boolean = false
    @SerializedName("can_refund_as_ixlelix_credit") var canRefundAsCredit = true
    @SerializedName("access_key") var accessKey: String? = null
    @SerializedName("renter_id") var renterId: Long = 0
    @SerializedName("access_hours") var accessHours = RealmList<OperationPeriod>()
    @SerializedName("exit_timestamp") var exitTime: Date? = null
    /**
     * Nullable flags keep unknown apart from false; canRefund treats null as false.
     */
    @SerializedName("is_refundable") var isRefundable: Boolean? = null
    @SerializedName("is_cancellable") var isCancelable: Boolean? = null
    @SerializedName("is_refunded") var isRefunded: Boolean? = null
    @SerializedName("renter_email") var renterEmail: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("credit_card") var creditCard: CreditCard? = null
    @SerializedName("subscription_id") var subscriptionId: Int? = null
    @SerializedName("last_day_to_park") var lastDayToPark: String? = null
    @SerializedName("bluetooth_low_energy_integration_details") var bluetoothIntegrationDetails: BluetoothIntegrationDetails? = null
    @SerializedName("currency_symbol") open var currencySymbol: String? = null
    @SerializedName("currency_type") open var currencyType: String? = null
    @SerializedName("redemption_instructions") open var redemptionInstructions: RealmList<RedemptionInstruction>? = null
    @SerializedName("vehicle") open var userVehicleProfile: UserVehicle? = null
    @SerializedName("price_breakdown") var priceBreakdownFee: PriceBreakdownFee? = null
    @SerializedName("promo_code") var promoCode: ReservationPromoCode? = null

    // Derived from the payment and reservation status; keeps the last value when neither matches.
    var status: String = ""
        get() {
            // Refunded takes precedence, so a payment status of refund wins even when the
            // reservation status says cancelled. The field stores the enum name, such as OK, not
            // the raw string valid.
            if (paymentStatus == REFUNDED || reservationStatus == REFUNDED) {
                field = Status.REFUNDED.name
            } else if (reservationStatus == CANCELLED) {
                field = Status.CANCELLED.name
            } else if (reservationStatus == VALID || reservationStatus == INTEGRATION_PENDING) {
                // Both valid and integration_pending count as OK.
                field = Status.OK.name
            }
            return field
        }
    var city: City? = null
    var reviewDate: Date? = null
    var reviewInformation: ReviewInformation? = null
    var iataCode: String? = null
    open var gettingHere: String? = null

    /**
     * Prefers renterEmail and falls back to email; null only when both are null.
     */
    val emailAddress: String?
        get() = renterEmail ?: email

    /**
     * Each constant carries its raw status string, while the status property exposes the
     * constant's name instead.
     */
    enum class Status(var status: String) {
        OK(VALID),
        CANCELLED(Reservation.CANCELLED),
        REFUNDED(Reservation.REFUNDED)
    }

    /**
     * True only for an explicit true; null and false both give false.
     */
    fun canRefund(): Boolean = isRefundable == true

    fun isAirport(): Boolean = reservationType == "airport"

    fun isMonthly(): Boolean = reservationType == "monthly"

    /**
     * Any subscription id, zero included, marks the reservation as recurring.
     */
    fun isRecurring(): Boolean = subscriptionId != null

    /**
     * Example: a price of 1500 with a discount of 200 gives 1300.
     */
    fun priceAfterDiscount(): Int = priceInPennies - discount

    /**
     * Also subtracts the credit used, so 1500 - 200 - 300 gives 1000; the result goes negative
     * when discount and credit together exceed the price.
     */
    fun priceToRefund(): Int = priceInPennies - discount - ixleLixCredit

    companion object {
        /**
         * Raw status strings; REFUNDED is the string refund.
         */
        const val VALID = "valid"
        const val INTEGRATION_PENDING = "integration_pending"
        const val CANCELLED = "cancelled"
        const val REFUNDED = "refund"
    }

    /**
     * The renterEmail entry prints emailAddress, so it shows email when renterEmail is null, and
     * plateNumber goes through its getter, so it may show the vehicle's plate.
     */
    override fun toString(): String {
        return "Reservation(reviewInformation=$reviewInformation, " +
            "cancellationMinutes=$cancellationMinutes, " +
            "facility=$facility, " +
            "paymentStatus='$paymentStatus', " +
            "reservationStatus='$reservationStatus', " +
            "userId=$userId, " +
            "rentalId=$rentalId, " +
            "displayId=$displayId, " +
            "start=$start, " +
            "end=$end, " +
            "priceInPennies=$priceInPennies, " +
            "gettingHere=$gettingHere, " +
            "discount=$discount, " +
            "ixleLixCredit=$ixleLixCredit, " +
            "facilityId=$facilityId, " +
            "barcodeContent=$barcodeContent, " +
            "plateNumber=$plateNumber, " +
            "reservationType=$reservationType, " +
            "timeZoneString='$timeZoneString', " +
            "monthlyDescription=$monthlyDescription, " +
            "displayBarcode=$displayBarcode, " +
            "onlineCommuterRate=$onlineCommuterRate, " +
            "onlineCommuterRateDescription=$onlineCommuterRateDescription, " +
            "onlineCommuterRateStart=$onlineCommuterRateStart, " +
            "onlineCommuterRateEnd=$onlineCommuterRateEnd, " +
            "canUpdateReservation=$canUpdateReservation, " +
            "postPurchaseInstructions=$postPurchaseInstructions, " +
            "profileId=$profileId, " +
            "isBusinessRental=$isBusinessRental, " +
            "isCommuterCardEligible=$isCommuterCardEligible, " +
            "canRefundAsCredit=$canRefundAsCredit, " +
            "reviewDate=$reviewDate, " +
            "accessKey=$accessKey, " +
            "renterId=$renterId, " +
            "renterEmail=$emailAddress, " +
            "creditCard=$creditCard, " +
            "iataCode=$iataCode, " +
            "currencySymbol=$currencySymbol, " +
            "currencyType=$currencyType, " +
            "redemptionInstructions=$redemptionInstructions, " +
            "userVehicleProfile=$userVehicleProfile, " +
            "priceBreakdownFee=$priceBreakdownFee, " +
            "promoCode=$promoCode)"
    }
}
