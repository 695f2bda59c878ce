/*
 * Defines an ObjectBox-persisted reservation record, its links to other stored entities, and the
 * enums and string converters used by several of its fields. Each relation is created in the init
 * block and bound to the instance that creates it. Because copy() runs that block again,
 * copyRelationshipsFrom exists to put the original's relations back on a copied instance. The
 * small query methods read the stored fields and relations directly and touch no other state. The
 * converters write an enum as its string code. On reading, they turn any unrecognised or null
 * string into a fixed fallback constant.
 */
package com.ixlelix.android.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.converter.PropertyConverter
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Every parameter has a default, so the class can be built with no arguments. Missing dates
 * default to Date(0) and the zone to the device default. As a data class, its equals, hashCode,
 * toString and copy use only these constructor properties, so the relations declared in the body
 * are never compared or carried over by copy().
 */
@Entity data class ReservationEntity(
    @Id
    var id: Long = 0,
    @Index
    val rentalId: Long = 0,
    @Index
    val renterId: Long = 0,
    val emailAddress: String = "",
    val accessKey: String = "",
    val displayId: String = "",
    val startTime: Date = Date(0),
    @Index
    val endTime: Date = Date(0),
    val exitTime: Date? = null,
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
    var reservationStatus: ReservationStatus = ReservationStatus.INVALID,
    @Index
    val reservationType: ReservationType = ReservationType.TRANSIENT,
    @Convert(converter = BarcodeTypeConverter::class, dbType = String::class)
    val barcodeType: BarcodeType = BarcodeType.QR_CODE,
    @Convert(converter = BluetoothAccessTypeConverter::class, dbType = String::class)
    val bluetoothAccessType: BluetoothAccessType = BluetoothAccessType.UNKNOWN,
    @Convert(converter = BluetoothIntegrationTypeConverter::class, dbType = String::class)
    val bluetoothIntegrationType: BluetoothIntegrationType = BluetoothIntegrationType.UNKNOWN,
    val currencyType: CurrencyType = CurrencyType.USD,
    val timeZone: TimeZone = TimeZone.getDefault(),
    var reviewExpirationDate: Date = Date(0),
    val rating: Float? = null,
    val reviewComment: String? = null,
    val isReviewed: Boolean = false,
    var isMobileEnabled: Boolean = false,
    val subscriptionId: Int? = null,
    val lastDayToPark: String? = null,
    val isRefundable: Boolean = false,
    val isCancellable: Boolean = false,
    val isEligibleForNotifications: Boolean = false,
    var restrictions: List<String>? = null,
    val postPurchaseInstructions: String? = null,
    val amenities: List<String>? = null,
    val nextSteps: List<String>? = emptyList(),
    val afterFirstMonth: List<String>? = emptyList(),
    val additionalRestrictions: List<String>? = null,
    val monthlyAccessSteps: List<String>? = null,
    val monthlyAccessFinePrint: String? = null,
    val monthlyDriverHasAccess: Boolean? = null,
    val isTestReservation: Boolean = false,
    val isComplimentary: Boolean = false,
    val isEmployee: Boolean = false,
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null

    companion object {
        /**
         * Equals 3,600,000 milliseconds.
         */
        val RESERVATION_WINDOW_NEWEST: Long = TimeUnit.HOURS.toMillis(1)
        /**
         * Equals 14 × 24 × 3,600,000 = 1,209,600,000 milliseconds.
         */
        val RESERVATION_WINDOW_OLDEST: Long = TimeUnit.DAYS.toMillis(14)
    }

    // ObjectBox relations
    lateinit var shuttleInfo: ToOne<ShuttleInfoEntity>
    lateinit var colorCode: ToOne<ColorCodeEntity>
    lateinit var redemption: ToOne<RedemptionEntity>
    lateinit var videos: ToMany<VideoEntity>
    lateinit var partner: ToOne<PartnerEntity>
    lateinit var monthlySubscription: ToOne<MonthlySubscriptionEntity>
    lateinit var monthlyInOut: ToOne<MonthlyInOutEntity>
    lateinit var monthlyContract: ToOne<MonthlyContractEntity>

    // The ToMany fields behave as lists of linked entities, so methods such as
    // isHardToFindFacility can query them like any List.
    lateinit var addOns: ToMany<AddOnEntity>
    lateinit var reviewPrompts: ToMany<ReviewPromptEntity>
    lateinit var redemptionInstructions: ToMany<ReservationRedemptionInstructionEntity>
    lateinit var priceBreakdownItems: ToMany<PriceBreakdownItemEntity>
    lateinit var accessPeriods: ToMany<FacilityOperatingPeriodEntity>

    lateinit var vehicle: ToOne<VehicleEntity>
    lateinit var facility: ToOne<FacilityEntity>
    lateinit var creditCard: ToOne<CreditCardEntity>
    lateinit var city: ToOne<CityEntity>

    init {
        // The relations exist from construction, since the mappers fill them on new entities.
        shuttleInfo = ToOne(this, ReservationEntity_.shuttleInfo)
        colorCode = ToOne(this, ReservationEntity_.colorCode)
        redemption = ToOne(this, ReservationEntity_.redemption)
        videos = ToMany(this, ReservationEntity_.videos)
        partner = ToOne(this, ReservationEntity_.partner)
        monthlySubscription = ToOne(this, ReservationEntity_.monthlySubscription)
        monthlyInOut = ToOne(this, ReservationEntity_.monthlyInOut)
        monthlyContract = ToOne(this, ReservationEntity_.monthlyContract)
        addOns = ToMany(this, ReservationEntity_.addOns)
        reviewPrompts = ToMany(this, ReservationEntity_.reviewPrompts)
        redemptionInstructions = ToMany(this, ReservationEntity_.redemptionInstructions)
        priceBreakdownItems = ToMany(this, ReservationEntity_.priceBreakdownItems)
        accessPeriods = ToMany(this, ReservationEntity_.accessPeriods)
        vehicle = ToOne(this, ReservationEntity_.vehicle)
        facility = ToOne(this, ReservationEntity_.facility)
        creditCard = ToOne(this, ReservationEntity_.creditCard)
        city = ToOne(this, ReservationEntity_.city)
    }

    // copy() builds a new instance whose init block makes fresh, unset relations, so callers chain
    // this after it, as in original.copy(price = 1200).copyRelationshipsFrom(original). The same
    // relation objects are assigned, not duplicates, so a target changed through one instance
    // shows through the other. It returns this so the call can sit inside an expression.
    fun copyRelationshipsFrom(original: ReservationEntity): ReservationEntity {
        city = original.city
        creditCard = original.creditCard
        facility = original.facility
        vehicle = original.vehicle
        accessPeriods = original.accessPeriods
        priceBreakdownItems = original.priceBreakdownItems
        redemptionInstructions = original.redemptionInstructions
        reviewPrompts = original.reviewPrompts
        addOns = original.addOns
        monthlyContract = original.monthlyContract
        monthlyInOut = original.monthlyInOut
        monthlySubscription = original.monthlySubscription
        partner = original.partner
        videos = original.videos
        redemption = original.redemption
        colorCode = original.colorCode
        shuttleInfo = original.shuttleInfo
        return this
    }

    fun isAirport(): Boolean = reservationType == ReservationType.AIRPORT

    // Only these two statuses count, so INTEGRATION_PENDING, VALID and INVALID all give false.
    fun isCancelledOrRefunded() =
        reservationStatus == ReservationStatus.REFUNDED || reservationStatus == ReservationStatus.CANCELLED

    // True as soon as at least one video is linked through the videos relation.
    fun isHardToFindFacility(): Boolean = !videos.isEmpty()

    fun isMonthly(): Boolean = reservationType == ReservationType.MONTHLY

    // Any non-null subscriptionId counts as recurring, including 0.
    fun isRecurring() = subscriptionId != null

    // With no partner linked the answer is false, so vehicle updates are treated as allowed unless
    // a linked partner has reservationUpdateVehicleEnabled set to false.
    fun partnerDisabledVehicleUpdate(): Boolean {
        val partner = partner.target
        return if (partner != null) {
            !partner.reservationUpdateVehicleEnabled
        } else {
            false
        }
    }

    // A plain subtraction with no clamping: price 1500 and discount 300 give 1200, and a discount
    // above the price gives a negative result.
    fun priceAfterDiscount(): Int = price - discount

    // Each constructor string is the code a converter writes and matches on. Note that REFUNDED
    // uses "refund", not the constant's name.
    enum class ReservationStatus(val status: String) {
        INVALID("invalid"),
        VALID("valid"),
        CANCELLED("cancelled"),
        REFUNDED("refund"),
        INTEGRATION_PENDING("integration_pending"),
    }

    // A null status is written as "invalid". On reading, the string must equal a code exactly, so
    // a code such as "expired", a case variant or null all come back as INVALID.
    class ReservationStatusConverter : PropertyConverter<ReservationStatus, String> {
        override fun convertToDatabaseValue(entityProperty: ReservationStatus?): String = entityProperty?.status ?: ReservationStatus.INVALID.status

        override fun convertToEntityProperty(databaseValue: String?): ReservationStatus =
            ReservationStatus.values().find { it.status == databaseValue } ?: ReservationStatus.INVALID
    }

    // The lowercase codes are what ReservationTypeConverter stores and compares.
    enum class ReservationType(val type: String) {
        AIRPORT("airport"),
        MONTHLY("monthly"),
        TRANSIENT("transient"),
    }

    // Null on write and any unmatched string on read both fall back to TRANSIENT, which is also
    // the field's default.
    class ReservationTypeConverter : PropertyConverter<ReservationType, String> {
        override fun convertToDatabaseValue(entityProperty: ReservationType?): String = entityProperty?.type ?: ReservationType.TRANSIENT.type

        override fun convertToEntityProperty(databaseValue: String?): ReservationType =
            ReservationType.values().find { it.type == databaseValue } ?: ReservationType.TRANSIENT
    }

    // These codes are what BarcodeTypeConverter stores. CODE_39 is stored as "code39_nochecksum",
    // not as "code39".
    enum class BarcodeType(val type: String) {
        QR_CODE("qrcode"),
        CODE_39("code39_nochecksum"),
        CODE_128("code128"),
    }

    // An unknown or null stored code is read back as QR_CODE, and a null value is written as
    // "qrcode", so a barcode type is always present.
    class BarcodeTypeConverter : PropertyConverter<BarcodeType, String> {
        override fun convertToDatabaseValue(entityProperty: BarcodeType?): String = entityProperty?.type ?: BarcodeType.QR_CODE.type

        override fun convertToEntityProperty(databaseValue: String?): BarcodeType =
            BarcodeType.values().find { it.type == databaseValue } ?: BarcodeType.QR_CODE
    }

    // The codes carry a "ble_" prefix, so a stored value of "one_tap" would not match ONE_TAP.
    enum class BluetoothAccessType(val type: String) {
        UNKNOWN("unknown"),
        ONE_TAP("ble_one_tap"),
        ZERO_TOUCH("ble_zero_touch"),
    }

    // Both directions fall back to UNKNOWN, so a new code added elsewhere reads as UNKNOWN until a
    // constant is added here.
    class BluetoothAccessTypeConverter : PropertyConverter<BluetoothAccessType, String> {
        override fun convertToDatabaseValue(entityProperty: BluetoothAccessType?): String = entityProperty?.type ?: BluetoothAccessType.UNKNOWN.type

        override fun convertToEntityProperty(databaseValue: String?): BluetoothAccessType =
            BluetoothAccessType.values().find { it.type == databaseValue } ?: BluetoothAccessType.UNKNOWN
    }

    // FLASH_ACCESS is stored as "flash", so the constant name and the code differ.
    enum class BluetoothIntegrationType(val type: String) {
        UNKNOWN("unknown"),
        FLASH_ACCESS("flash"),
        BLUE_ACCESS("blue_access"),
    }

    // Like the other converters, a null value is written as "unknown" and any unmatched stored
    // string is read as UNKNOWN, so the field never holds null.
    class BluetoothIntegrationTypeConverter : PropertyConverter<BluetoothIntegrationType, String> {
        override fun convertToDatabaseValue(entityProperty: BluetoothIntegrationType?): String =
            entityProperty?.type ?: BluetoothIntegrationType.UNKNOWN.type

        override fun convertToEntityProperty(databaseValue: String?): BluetoothIntegrationType =
            BluetoothIntegrationType.values().find { it.type == databaseValue } ?: BluetoothIntegrationType.UNKNOWN
    }
}
