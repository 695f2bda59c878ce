/*
 * Defines a parking reservation as an ObjectBox entity whose plain fields come from the
 * constructor and whose links to facility, vehicle, card, city, add-ons and other records are
 * ToOne/ToMany relations declared in the class body. Enum fields are stored as strings through
 * nested PropertyConverter classes, each mapping a null value or an unmatched stored string to a
 * fixed default constant. The query methods combine reservationType, reservationStatus,
 * subscriptionId and the start and end times: isMonthly and isRecurring feed canCancel, which in
 * turn feeds getMonthlyCancelActionType. The relations are lateinit, so they must be initialized
 * before canEditVehicle, getFacilityCountry, hasParkedCarProtection or copyRelationshipsFrom read
 * them.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.converter.PropertyConverter
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Every constructor parameter has a default, so Reservation() can be built with no arguments; it
 * then has epoch start and end times, INVALID status and TRANSIENT type. Data-class copy and the
 * equals override below cover only these constructor properties.
 */
@Entity
data class Reservation(
    @Id
    var id: Long = 0,
    val rentalId: Long = 0L,
    val renterId: Long = 0L,
    val emailAddress: String = "",
    val accessKey: String = "",
    val displayId: String = "",
    val startTime: Date = Date(0),
    val endTime: Date = Date(0),
    val exitTime: Date = Date(0),
    val stallName: String = "",
    val cancellationMinutes: Int = 0,
    val price: Int = 0,
    val discount: Int = 0,
    val ixleLixCredit: Int = 0,
    val barcodeContent: String = "",
    val displayBarcode: Boolean = false,
    val hasOnlineCommuterRate: Boolean = false,
    val onlineCommuterRateDescription: String = "",
    val onlineCommuterRateStart: String = "",
    val onlineCommuterRateEnd: String = "",
    val canUpdateReservation: Boolean = false,
    val isBusinessRental: Boolean = false,
    val isCommuterCardEligible: Boolean = false,
    val canRefundAsCredit: Boolean = false,
    val promoCode: String = "",
    val airportCode: String = "",

    @Convert(converter = ReservationStatusConverter::class, dbType = String::class)
    var reservationStatus: ReservationStatus = ReservationStatus.INVALID,

    @Convert(converter = ReservationTypeConverter::class, dbType = String::class)
    val reservationType: ReservationType = ReservationType.TRANSIENT,

    @Convert(converter = BarcodeTypeConverter::class, dbType = String::class)
    val barcodeType: BarcodeType = BarcodeType.QR_CODE,

    @Convert(converter = BluetoothAccessTypeConverter::class, dbType = String::class)
    val bluetoothAccessType: BluetoothAccessType = BluetoothAccessType.UNKNOWN,

    @Convert(converter = BluetoothIntegrationTypeConverter::class, dbType = String::class)
    val bluetoothIntegrationType: BluetoothIntegrationType = BluetoothIntegrationType.UNKNOWN,

    @Convert(converter = CurrencyTypeConverter::class, dbType = String::class)
    val currencyType: CurrencyType = CurrencyType.USD,

    @Convert(converter = TimeZoneConverter::class, dbType = String::class)
    val timeZone: TimeZone = TimeZone.getDefault(),

    var reviewExpirationDate: Date = Date(0L),

    val rating: Float? = null,

    val reviewComment: String? = null,

    val isReviewed: Boolean = false,

    var isMobileEnabled: Boolean = false,

    @Index
    val subscriptionId: Int? = null, // A non-null value marks this as a recurring reservation.

    val lastDayToPark: String? = null,

    val isRefundable: Boolean = false,

    val isCancellable: Boolean = false,

    val isEligibleForNotifications: Boolean = false,

    var restrictions: List<String>? = null,

    val postPurchaseInstructions: String? = null,

    val amenities: List<String>? = null,

    val nextSteps: List<String>? = listOf(),

    val afterFirstMonth: List<String>? = listOf(),

    val additionalRestrictions: List<String>? = null

) {
    companion object {
        /**
         * One hour in milliseconds, 3,600,000.
         */
        val RESERVATION_WINDOW_NEWEST = TimeUnit.HOURS.toMillis(1)
        /**
         * Fourteen days in milliseconds, 14 × 24 × 3,600,000 = 1,209,600,000.
         */
        val RESERVATION_WINDOW_OLDEST = TimeUnit.DAYS.toMillis(14)

        /**
         * Result set of getMonthlyCancelActionType; INVALID is what it returns when none of the
         * other cases apply.
         */
        enum class MonthlyCancellationActionType {
            REFUNDABLE_NON_RECURRING,
            REFUNDABLE_RECURRING_UPCOMING,
            RECURRING_NONREFUNDABLE_ACTIVE,
            RECURRING_REFUNDABLE_ACTIVE,
            INVALID
        }
    }

    // Relations live in the class body, not the constructor, so data-class copy() does not carry
    // them over; see copyRelationshipsFrom. Reading any of them before it is set throws
    // UninitializedPropertyAccessException.
    lateinit var monthlyInOut: ToOne<MonthlyInOutEntity>

    lateinit var monthlyContract: ToOne<MonthlyContractEntity>

    lateinit var addOns: ToMany<AddOn>

    lateinit var reviewPrompts: ToMany<ReviewPrompt>

    lateinit var redemptionInstructions: ToMany<ReservationRedemptionInstruction>

    lateinit var priceBreakdownItems: ToMany<PriceBreakdownItem>

    lateinit var accessPeriods: ToMany<FacilityOperatingPeriod>

    lateinit var vehicle: ToOne<Vehicle>

    lateinit var facility: ToOne<Facility>

    lateinit var creditCard: ToOne<CreditCard>

    lateinit var city: ToOne<City>

    val isAirport: Boolean
        get() = reservationType === ReservationType.AIRPORT

    // Monthly reservations defer to server flags: recurring ones use isCancellable and one-off
    // ones use isRefundable. Any other type is cancellable while it is neither cancelled nor
    // refunded and endTime is still in the future. For example, a transient VALID reservation that
    // ended yesterday returns false, and so does a default-built one, because its endTime is the
    // epoch.
    fun canCancel(): Boolean {
        return when {
            (isMonthly() && isRecurring()) -> isCancellable
            (isMonthly()) && !isRecurring() -> isRefundable
            else -> ((isCancelledOrRefunded() || hasEnded()).not())
        }
    }

    // Monthly reservations can never have their time edited, whatever canUpdateReservation says.
    fun canEditTime(): Boolean {
        return (canUpdateReservation && !isMonthly() && !hasEnded() && !isCancelledOrRefunded())
    }

    fun canEditVehicle(): Boolean {
        // The local val shadows the relation so the null check below smart-casts a single read of
        // the target; it is null when the ToOne points at nothing.
        val facility = facility.target
        // Editing is offered only when the facility cares about the vehicle, through an oversize
        // fee or a required licence plate, and the reservation is still live.
        return ((facility != null) && (facility.hasOversizeFee || facility.isLicensePlateRequired)
                && !hasEnded() && !isCancelledOrRefunded())
    }

    // Meant to follow copy(), which passes only constructor properties. It assigns the same
    // ToOne/ToMany objects from original, so both instances then share them, and returns this so
    // the call can be chained onto copy(). It throws if any relation on original was never
    // initialized.
    fun copyRelationshipsFrom(original: Reservation): Reservation {
        this.city = original.city
        this.creditCard = original.creditCard
        this.facility = original.facility
        this.vehicle = original.vehicle
        this.accessPeriods = original.accessPeriods
        this.priceBreakdownItems = original.priceBreakdownItems
        this.redemptionInstructions = original.redemptionInstructions
        this.reviewPrompts = original.reviewPrompts
        this.addOns = original.addOns
        this.monthlyContract = original.monthlyContract
        this.monthlyInOut = original.monthlyInOut
        return this
    }

    // Compares every constructor property in declaration order and stops at the first difference.
    // Relation fields are not compared, so two reservations with different facilities or add-ons
    // but identical columns are equal. Lists compare element by element, and a null list differs
    // from an empty one.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reservation) return false
        if (id != other.id) return false
        if (rentalId != other.rentalId) return false
        if (renterId != other.renterId) return false
        if (emailAddress != other.emailAddress) return false
        if (accessKey != other.accessKey) return false
        if (displayId != other.displayId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (exitTime != other.exitTime) return false
        if (stallName != other.stallName) return false
        if (cancellationMinutes != other.cancellationMinutes) return false
        if (price != other.price) return false
        if (discount != other.discount) return false
        if (ixleLixCredit != other.ixleLixCredit) return false
        if (barcodeContent != other.barcodeContent) return false
        if (displayBarcode != other.displayBarcode) return false
        if (hasOnlineCommuterRate != other.hasOnlineCommuterRate) return false
        if (onlineCommuterRateDescription != other.onlineCommuterRateDescription) return false
        if (onlineCommuterRateStart != other.onlineCommuterRateStart) return false
        if (onlineCommuterRateEnd != other.onlineCommuterRateEnd) return false
        if (canUpdateReservation != other.canUpdateReservation) return false
        if (isBusinessRental != other.isBusinessRental) return false
        if (isCommuterCardEligible != other.isCommuterCardEligible) return false
        if (canRefundAsCredit != other.canRefundAsCredit) return false
        if (promoCode != other.promoCode) return false
        if (airportCode != other.airportCode) return false
        if (reservationStatus != other.reservationStatus) return false
        if (reservationType != other.reservationType) return false
        if (barcodeType != other.barcodeType) return false
        if (bluetoothAccessType != other.bluetoothAccessType) return false
        if (bluetoothIntegrationType != other.bluetoothIntegrationType) return false
        if (currencyType != other.currencyType) return false
        if (timeZone != other.timeZone) return false
        if (reviewExpirationDate != other.reviewExpirationDate) return false
        if (rating != other.rating) return false
        if (reviewComment != other.reviewComment) return false
        if (isReviewed != other.isReviewed) return false
        if (isMobileEnabled != other.isMobileEnabled) return false
        if (subscriptionId != other.subscriptionId) return false
        if (lastDayToPark != other.lastDayToPark) return false
        if (isRefundable != other.isRefundable) return false
        if (isCancellable != other.isCancellable) return false
        if (isEligibleForNotifications != other.isEligibleForNotifications) return false
        if (restrictions != other.restrictions) return false
        if (postPurchaseInstructions != other.postPurchaseInstructions) return false
        if (amenities != other.amenities) return false
        if (nextSteps != other.nextSteps) return false
        if (afterFirstMonth != other.afterFirstMonth) return false
        return additionalRestrictions == other.additionalRestrictions
    }

    // Returns the country of the facility's first address, or an empty string when the facility is
    // not loaded, has no addresses, or that country is null.
    fun getFacilityCountry(): String =
        facility.target?.addresses?.firstOrNull()?.country ?: ""

    // status is the string the converter writes to the database, and @SerializedName is the JSON
    // value Gson reads; both match for each constant, so REFUNDED uses "refund" in both places.
    enum class ReservationStatus(val status: String) {
        @SerializedName("invalid")
        INVALID("invalid"),

        @SerializedName("valid")
        VALID("valid"),

        @SerializedName("cancelled")
        CANCELLED("cancelled"),

        @SerializedName("refund")
        REFUNDED("refund"),

        @SerializedName("integration_pending")
        INTEGRATION_PENDING("integration_pending")
    }

    // Round trip: CANCELLED is written as "cancelled" and reads back as CANCELLED. A null property
    // is written as "invalid", and a null or unknown stored string reads back as INVALID.
    class ReservationStatusConverter : PropertyConverter<ReservationStatus, String> {

        override fun convertToDatabaseValue(entityProperty: ReservationStatus?): String {
            return (entityProperty ?: ReservationStatus.INVALID).status
        }

        override fun convertToEntityProperty(databaseValue: String?): ReservationStatus {
            // Searches the constants by their status string rather than their constant name, so a
            // stored "REFUNDED" would not match and would fall back to INVALID.
            val status: ReservationStatus? = ReservationStatus.values()
                .find { status -> status.status == databaseValue }

            return status ?: ReservationStatus.INVALID
        }
    }

    enum class ReservationType(val type: String) {
        @SerializedName("airport")
        AIRPORT("airport"),

        @SerializedName("monthly")
        MONTHLY("monthly"),

        @SerializedName("transient")
        TRANSIENT("transient"),
    }

    // Null in either direction falls back to TRANSIENT, so an unmatched stored type makes the
    // reservation count as neither monthly nor airport.
    class ReservationTypeConverter : PropertyConverter<ReservationType, String> {

        override fun convertToDatabaseValue(entityProperty: ReservationType?): String {
            return (entityProperty ?: ReservationType.TRANSIENT).type
        }

        override fun convertToEntityProperty(databaseValue: String?): ReservationType {
            val type: ReservationType? = ReservationType.values()
                .find { type -> type.type == databaseValue }

            return type ?: ReservationType.TRANSIENT
        }
    }

    enum class BarcodeType(val type: String) {
        @SerializedName("qrcode")
        QR_CODE("qrcode"),

        @SerializedName("code39_nochecksum")
        CODE_39("code39_nochecksum"),

        @SerializedName("code128")
        CODE_128("code128")
    }

    // Falls back to QR_CODE for null or unmatched values, the same as the constructor default.
    class BarcodeTypeConverter : PropertyConverter<BarcodeType, String> {

        override fun convertToDatabaseValue(entityProperty: BarcodeType?): String {
            return (entityProperty ?: BarcodeType.QR_CODE).type
        }

        override fun convertToEntityProperty(databaseValue: String?): BarcodeType {
            val type: BarcodeType? = BarcodeType.values()
                .find { type -> type.type == databaseValue }

            return type ?: BarcodeType.QR_CODE
        }
    }

    enum class BluetoothAccessType(val type: String) {
        UNKNOWN("unknown"),

        @SerializedName("ble_one_tap")
        ONE_TAP("ble_one_tap"),

        @SerializedName("ble_zero_touch")
        ZERO_TOUCH("ble_zero_touch")
    }

    // Null or unmatched values map to UNKNOWN, the same as the constructor default.
    class BluetoothAccessTypeConverter : PropertyConverter<BluetoothAccessType, String> {

        override fun convertToDatabaseValue(entityProperty: BluetoothAccessType?): String {
            return (entityProperty ?: BluetoothAccessType.UNKNOWN).type
        }

        override fun convertToEntityProperty(databaseValue: String?): BluetoothAccessType {
            val type: BluetoothAccessType? = BluetoothAccessType.values()
                .find { type -> type.type == databaseValue }

            return type ?: BluetoothAccessType.UNKNOWN
        }
    }

    enum class BluetoothIntegrationType(val type: String) {
        UNKNOWN("unknown"),

        @SerializedName("flash")
        FLASH_ACCESS("flash"),

        @SerializedName("blue_access")
        BLUE_ACCESS("blue_access")
    }

    // UNKNOWN is the fallback here, and isBluetoothReservation treats every other value as
    // Bluetooth-enabled.
    class BluetoothIntegrationTypeConverter : PropertyConverter<BluetoothIntegrationType, String> {

        override fun convertToDatabaseValue(entityProperty: BluetoothIntegrationType?): String {
            return (entityProperty ?: BluetoothIntegrationType.UNKNOWN).type
        }

        override fun convertToEntityProperty(databaseValue: String?): BluetoothIntegrationType {
            val type: BluetoothIntegrationType? = BluetoothIntegrationType.values()
                .find { type -> type.type == databaseValue }

            return type ?: BluetoothIntegrationType.UNKNOWN
        }
    }

    // True for FLASH_ACCESS and BLUE_ACCESS. It reads the integration type only, not
    // bluetoothAccessType.
    val isBluetoothReservation: Boolean
        get() = bluetoothIntegrationType !== BluetoothIntegrationType.UNKNOWN

    // INTEGRATION_PENDING, VALID and INVALID all count as not cancelled.
    fun isCancelledOrRefunded(): Boolean {
        return (reservationStatus == ReservationStatus.REFUNDED
                || reservationStatus == ReservationStatus.CANCELLED)
    }

    fun isMonthly(): Boolean {
        return reservationType == ReservationType.MONTHLY
    }

    val isPending: Boolean
        get() = reservationStatus == ReservationStatus.INTEGRATION_PENDING

    // Recurrence depends only on subscriptionId, not on reservationType, so a transient
    // reservation with a subscription id also counts as recurring.
    fun isRecurring(): Boolean {
        return subscriptionId != null
    }

    /**
     * @return true if the reservation is refunded; for non-monthly reservations also if it is cancelled.
     */
    val isRefunded: Boolean
        get() = if (isMonthly()) {
            reservationStatus == ReservationStatus.REFUNDED
        } else {
            reservationStatus == ReservationStatus.REFUNDED
                    || reservationStatus == ReservationStatus.CANCELLED
        }

    // True once endTime lies strictly before the current moment, so a reservation ending exactly
    // now has not yet ended.
    fun hasEnded(): Boolean {
        return endTime.before(Calendar.getInstance(timeZone).time)
    }

    // True if any add-on has type CAR_PROTECTION. It reads the addOns relation, which must be
    // initialized.
    fun hasParkedCarProtection(): Boolean {
        return addOns.filter { addon ->
            addon.type == AddOnType.CAR_PROTECTION
        }.isNotEmpty()
    }

    // Same check as hasEnded, applied to startTime; the default epoch startTime counts as started.
    fun hasStarted(): Boolean {
        return startTime.before(Calendar.getInstance(timeZone).time)
    }

    // Plain Int subtraction with no floor: a discount larger than the price gives a negative
    // result, so 500 − 700 = −200.
    fun priceAfterDiscount(): Int {
        return (price - discount)
    }

    // Takes the credit off the discounted price. For example, price 1000, discount 200 and
    // ixleLixCredit 300 give 500.
    fun priceToRefund(): Int {
        return (priceAfterDiscount() - ixleLixCredit)
    }

    // Cases are checked in order and the first match wins. Any non-recurring reservation that
    // canCancel and isRefundable gets REFUNDABLE_NON_RECURRING, whatever its timing. Recurring
    // ones split by timing: not yet started and refundable gives the upcoming case, and started
    // but not ended gives one of the two active cases. For example, a recurring monthly
    // reservation that is mid-period, with isCancellable true and isRefundable false, gets
    // RECURRING_NONREFUNDABLE_ACTIVE. A recurring one that has not started and is not refundable,
    // or one that has started and ended, falls through to INVALID.
    fun getMonthlyCancelActionType(): MonthlyCancellationActionType {
        return when {
            (!isRecurring() && canCancel() && isRefundable) ->
                MonthlyCancellationActionType.REFUNDABLE_NON_RECURRING
            // recurring reservation that has not started yet
            (isRecurring() && !hasStarted() && canCancel() && isRefundable) ->
                MonthlyCancellationActionType.REFUNDABLE_RECURRING_UPCOMING
            // recurring reservation that has started but not ended
            (isRecurring() && hasStarted() && !hasEnded() && canCancel() && !isRefundable) ->
                MonthlyCancellationActionType.RECURRING_NONREFUNDABLE_ACTIVE
            (isRecurring() && hasStarted() && !hasEnded() && canCancel() && isRefundable) ->
                MonthlyCancellationActionType.RECURRING_REFUNDABLE_ACTIVE
            else -> MonthlyCancellationActionType.INVALID
        }
    }
}
