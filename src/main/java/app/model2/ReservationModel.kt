/*
 * Holds one reservation as a set of read-only constructor values and works out status, timing and
 * price figures from them each time they are read. hasStarted, hasEnded and minutesUntilStart
 * compare the stored Dates with the current clock on every read, so their results change over time
 * and nothing is cached. rentalCategory is built on isActive, hasSubscription, hasStarted,
 * hasEnded and isRefundable. isActive in turn reads isMonthly, isCancellable, isRefundable and
 * isCancelledOrRefunded. toString, equals and hashCode are written out by hand over the
 * constructor properties, so the derived properties play no part in equality. The nested enums
 * pair each constant with a label string.
 */
package app.model2

import com.ixlelix.android.model.CurrencyType
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * @param exitTime A timestamp representing when the user exits.
 * @param reservationStatus The status of a reservation, e.g. valid, cancelled, refunded.
 * @param reviewExpirationDate The deadline for the user to post a review
 * @param rating The star rating associated with the review
 * @param reviewComment The text associated with the review
 * @param isReviewed If the user has posted a review
 * @param isEligibleForNotifications If the user is eligible for notifications
 */
class ReservationModel(
    val rentalId: Long,
    val renterId: Long,
    val emailAddress: String,
    val accessKey: String,
    val displayId: String,
    val startTime: Date,
    val endTime: Date,
    val exitTime: Date?,
    val stallName: String,
    val cancellationMinutes: Int,
    val price: Int,
    val discount: Int,
    val appCredit: Int,
    val barcodeContent: String,
    val displayBarcode: Boolean,
    val hasOnlineCommuterRate: Boolean,
    val onlineCommuterRateDescription: String,
    val onlineCommuterRateStart: String,
    val onlineCommuterRateEnd: String,
    val canUpdateReservation: Boolean,
    val isBusinessRental: Boolean,
    val isCommuterCardEligible: Boolean,
    val canRefundAsCredit: Boolean,
    val promoCode: String,
    val airportCode: String,
    val reservationStatus: ReservationStatus,
    val reservationType: ReservationType,
    val barcodeType: BarcodeType,
    val bluetoothAccessType: BluetoothAccessType,
    val bluetoothIntegrationType: BluetoothIntegrationType,
    val currencyType: CurrencyType,
    val timeZone: TimeZone,
    val reviewExpirationDate: Date,
    val rating: Float?,
    val reviewComment: String?,
    val isReviewed: Boolean,
    val isMobileEnabled: Boolean,
    val subscriptionId: Int?,
    val lastDayToPark: String?,
    val isRefundable: Boolean,
    val isCancellable: Boolean,
    val isEligibleForNotifications: Boolean,
    val restrictions: List<String>?,
    val postPurchaseInstructions: String?,
    val amenities: List<String>?,
    val nextSteps: List<String>?,
    val afterFirstMonth: List<String>?,
    val additionalRestrictions: List<String>?,
    val monthlyAccessSteps: List<String>?,
    val monthlyAccessFinePrint: String?,
    val monthlyDriverHasAccess: Boolean?,
    val isTestReservation: Boolean,
    val isComplimentary: Boolean,
    val isEmployee: Boolean,
    val city: CityModel?,
    val creditCard: CreditCardModel?,
    val facility: FacilityModel?,
    val vehicle: VehicleModel?,
    val accessPeriods: List<FacilityOperatingPeriodModel>,
    val priceBreakdownItems: List<PriceBreakdownItemModel>,
    val redemptionInstructions: List<ReservationRedemptionInstructionModel>,
    val reviewPrompts: List<ReviewPromptModel>,
    val addOns: List<AddOnModel>,
    val monthlyContract: MonthlyContract?,
    val monthlyInOut: MonthlyInOutModel?,
    val monthlySubscription: MonthlySubscriptionModel?,
    val partner: PartnerModel?,
    val videos: List<VideoModel>,
    val redemption: RedemptionModel?,
    val colorCode: ColorCodeModel?,
    val shuttleInfo: ShuttleInfoModel?,
    val isFavorite: Boolean
) {

    // Subtracts both the discount and the app credit from the list price. For example, price 2000,
    // discount 300 and appCredit 500 give 1200. Nothing clamps the result, so a discount plus
    // credit larger than the price yields a negative value.
    val netPrice: Int
        get() = price - discount - appCredit

    // True only when the steps list is non-null with at least one entry and the fine print is
    // non-null and non-empty. A null or empty list, or a null or empty string, gives false, so
    // callers can show the section without further null checks.
    val hasMonthlyAccessInfo: Boolean
        get() = monthlyAccessSteps?.isNotEmpty() == true &&
                !monthlyAccessFinePrint.isNullOrEmpty()

    // Whole minutes from now until startTime. The difference in milliseconds is divided by 60000
    // with integer division, which truncates toward zero. A start 90.5 minutes ahead gives 90. A
    // start 30 seconds ago gives 0, and one 90 seconds ago gives -1, so the value turns negative
    // only after a full minute has passed.
    val minutesUntilStart: Long
        get() {
            // Calendar.getInstance(timeZone).time is the current instant. A Date holds epoch
            // milliseconds, so the time zone does not change the number used in the subtraction
            // below.
            val currentTime = Calendar.getInstance(timeZone).time
            return (startTime.time - currentTime.time) / 60000
        }

    // The when branches are checked from top to bottom, and the first match wins. Any case that
    // matches no branch falls through to INVALID.
    val rentalCategory: RentalCategory
        get() = when {
            // Without a subscription, started or not does not matter: any active, refundable
            // reservation lands here.
            !hasSubscription && isActive && isRefundable -> RentalCategory.REFUNDABLE_NON_RECURRING
            // A subscription that has not yet started counts only if it is refundable. A
            // non-refundable one that has not started falls through to INVALID.
            hasSubscription && !hasStarted && isActive && isRefundable -> RentalCategory.REFUNDABLE_RECURRING_UPCOMING
            // Example: monthly, subscriptionId 5, isCancellable true, isRefundable false, start in
            // the past and end in the future. Here isActive reads isCancellable and is true, so
            // this branch returns RECURRING_NONREFUNDABLE_ACTIVE.
            hasSubscription && hasStarted && !hasEnded && isActive && !isRefundable ->
                RentalCategory.RECURRING_NONREFUNDABLE_ACTIVE
            // Same timing as the branch above, split only on isRefundable. Once endTime has
            // passed, both subscription branches fail and INVALID results.
            hasSubscription && hasStarted && !hasEnded && isActive && isRefundable ->
                RentalCategory.RECURRING_REFUNDABLE_ACTIVE
            else -> RentalCategory.INVALID
        }

    // Monthly reservations take activity from the server-supplied flags: isCancellable when there
    // is a subscription and isRefundable when there is not. Their status and end time are not
    // checked. All other types are active while the status is neither cancelled nor refunded and
    // endTime is not yet past. So INVALID or INTEGRATION_PENDING statuses still count as active
    // for them.
    val isActive: Boolean
        get() = when {
            (isMonthly && hasSubscription) -> isCancellable
            (isMonthly && !hasSubscription) -> isRefundable
            else -> !isCancelledOrRefunded && !hasEnded
        }

    // The comparison is strict, so at the exact instant of endTime the reservation has not ended
    // yet. The clock is read anew on each access.
    val hasEnded: Boolean
        get() = endTime.before(Calendar.getInstance(timeZone).time)

    // The comparison is strict, as in hasEnded. A startTime equal to the current instant counts as
    // not started.
    val hasStarted: Boolean
        get() = startTime.before(Calendar.getInstance(timeZone).time)

    // Checks whether any add-on has the car protection type. An empty addOns list gives false.
    val hasCarProtection: Boolean
        get() = addOns.any { it.type == AddOnType2.CAR_PROTECTION }

    // Tests only reservationType. The airportCode string is not consulted.
    val isAirport: Boolean
        get() = reservationType == ReservationType.AIRPORT

    // Counts both REFUNDED and CANCELLED for every reservation type. Compare isRefundedOrCancelled
    // below, which treats monthly reservations differently.
    val isCancelledOrRefunded: Boolean
        get() = reservationStatus == ReservationStatus.REFUNDED ||
                reservationStatus == ReservationStatus.CANCELLED

    // Monthly type switches isActive to the isCancellable and isRefundable flags and narrows
    // isRefundedOrCancelled to REFUNDED.
    val isMonthly: Boolean
        get() = reservationType == ReservationType.MONTHLY

    // True only for the INTEGRATION_PENDING status. That status is neither cancelled nor refunded,
    // so it does not by itself make isActive false.
    val isIntegrationPending: Boolean
        get() = reservationStatus == ReservationStatus.INTEGRATION_PENDING

    // Any non-null subscriptionId, zero included, counts as a subscription. rentalCategory and
    // isActive branch on this.
    val hasSubscription: Boolean
        get() = subscriptionId != null

    // Unlike isCancelledOrRefunded, a monthly reservation with status CANCELLED gives false here.
    // Only REFUNDED counts for monthly; for other types the two properties agree.
    val isRefundedOrCancelled: Boolean
        get() = if (isMonthly) {
            // Monthly case: a CANCELLED monthly reservation is not reported by this property.
            reservationStatus == ReservationStatus.REFUNDED
        } else {
            // Non-monthly case: matches isCancelledOrRefunded exactly.
            reservationStatus == ReservationStatus.REFUNDED ||
                    reservationStatus == ReservationStatus.CANCELLED
        }

    // Comparing with false means a missing partner gives false. Only a partner whose
    // reservationUpdateTimesEnabled equals false makes this true.
    val isPartnerDenied: Boolean
        get() = partner?.reservationUpdateTimesEnabled == false

    // Same null handling as isPartnerDenied, applied to reservationUpdateVehicleEnabled.
    val isPartnerUnavailable: Boolean
        get() = partner?.reservationUpdateVehicleEnabled == false

    val facilityName: String
        get() = facility?.addresses?.firstOrNull()?.country ?: ""

    // Takes only the discount off the price and keeps the app credit. With price 2000, discount
    // 300 and appCredit 500 this gives 1700, while netPrice gives 1200.
    val priceAfterDiscount: Int
        get() =  price - discount

    // Each constant carries a lowercase label alongside its Kotlin name. Code that maps text to
    // these constants must match on label, not on name.
    enum class ReservationType(val label: String) {
        AIRPORT("airport"),
        MONTHLY("monthly"),
        TRANSIENT("transient");
    }

    // Label and name differ in more than case for REFUNDED, whose label is "refund". A lookup that
    // lowercases name() would not find it.
    enum class ReservationStatus(val label: String) {
        INVALID("invalid"),
        VALID("valid"),
        CANCELLED("cancelled"),
        /**
         * The label "refund" is the text that maps to REFUNDED. isCancelledOrRefunded,
         * isRefundedOrCancelled and isActive all read this constant.
         */
        REFUNDED("refund"),
        INTEGRATION_PENDING("integration_pending");
    }

    // The label names the symbology, and for CODE_39 it also records that no checksum is used.
    // barcodeContent supplies the data that is encoded.
    enum class BarcodeType(val label: String) {
        QR_CODE("qrcode"),
        CODE_39("code39_nochecksum"),
        CODE_128("code128");
    }

    // UNKNOWN shares the label "unknown" with BluetoothAccessType.UNKNOWN, so the label alone does
    // not tell which enum a value belongs to.
    enum class BluetoothIntegrationType(val label: String) {
        UNKNOWN("unknown"),
        FLASH_ACCESS("flash"),
        BLUE_ACCESS("blue_access");
    }

    // ONE_TAP and ZERO_TOUCH labels share the "ble_" prefix. UNKNOWN is the constant with no
    // prefix.
    enum class BluetoothAccessType(val label: String) {
        UNKNOWN("unknown"),
        ONE_TAP("ble_one_tap"),
        ZERO_TOUCH("ble_zero_touch");
    }

    // Lists the constructor properties in declaration order. Nested models and lists appear
    // through their own toString results, and the derived properties are not printed.
    override fun toString(): String =
        "ReservationModel(" +
        "rentalId=" + rentalId +
        ", renterId=" + renterId +
        ", emailAddress=" + emailAddress +
        ", accessKey=" + accessKey +
        ", displayId=" + displayId +
        ", startTime=" + startTime +
        ", endTime=" + endTime +
        ", exitTime=" + exitTime +
        ", stallName=" + stallName +
        ", cancellationMinutes=" + cancellationMinutes +
        ", price=" + price +
        ", discount=" + discount +
        ", appCredit=" + appCredit +
        ", barcodeContent=" + barcodeContent +
        ", displayBarcode=" + displayBarcode +
        ", hasOnlineCommuterRate=" + hasOnlineCommuterRate +
        ", onlineCommuterRateDescription=" + onlineCommuterRateDescription +
        ", onlineCommuterRateStart=" + onlineCommuterRateStart +
        ", onlineCommuterRateEnd=" + onlineCommuterRateEnd +
        ", canUpdateReservation=" + canUpdateReservation +
        ", isBusinessRental=" + isBusinessRental +
        ", isCommuterCardEligible=" + isCommuterCardEligible +
        ", canRefundAsCredit=" + canRefundAsCredit +
        ", promoCode=" + promoCode +
        ", airportCode=" + airportCode +
        ", reservationStatus=" + reservationStatus +
        ", reservationType=" + reservationType +
        ", barcodeType=" + barcodeType +
        ", bluetoothAccessType=" + bluetoothAccessType +
        ", bluetoothIntegrationType=" + bluetoothIntegrationType +
        ", currencyType=" + currencyType +
        ", timeZone=" + timeZone +
        ", reviewExpirationDate=" + reviewExpirationDate +
        ", rating=" + rating +
        ", reviewComment=" + reviewComment +
        ", isReviewed=" + isReviewed +
        ", isMobileEnabled=" + isMobileEnabled +
        ", subscriptionId=" + subscriptionId +
        ", lastDayToPark=" + lastDayToPark +
        ", isRefundable=" + isRefundable +
        ", isCancellable=" + isCancellable +
        ", isEligibleForNotifications=" + isEligibleForNotifications +
        ", restrictions=" + restrictions +
        ", postPurchaseInstructions=" + postPurchaseInstructions +
        ", amenities=" + amenities +
        ", nextSteps=" + nextSteps +
        ", afterFirstMonth=" + afterFirstMonth +
        ", additionalRestrictions=" + additionalRestrictions +
        ", monthlyAccessSteps=" + monthlyAccessSteps +
        ", monthlyAccessFinePrint=" + monthlyAccessFinePrint +
        ", monthlyDriverHasAccess=" + monthlyDriverHasAccess +
        ", isTestReservation=" + isTestReservation +
        ", isComplimentary=" + isComplimentary +
        ", isEmployee=" + isEmployee +
        ", city=" + city +
        ", creditCard=" + creditCard +
        ", facility=" + facility +
        ", vehicle=" + vehicle +
        ", accessPeriods=" + accessPeriods +
        ", priceBreakdownItems=" + priceBreakdownItems +
        ", redemptionInstructions=" + redemptionInstructions +
        ", reviewPrompts=" + reviewPrompts +
        ", addOns=" + addOns +
        ", monthlyContract=" + monthlyContract +
        ", monthlyInOut=" + monthlyInOut +
        ", monthlySubscription=" + monthlySubscription +
        ", partner=" + partner +
        ", videos=" + videos +
        ", redemption=" + redemption +
        ", colorCode=" + colorCode +
        ", shuttleInfo=" + shuttleInfo +
        ", isFavorite=" + isFavorite +
        ")"

    // Compares the constructor properties one by one and stops at the first difference. Dates
    // compare by their millisecond value, and lists compare element by element. Derived properties
    // are not compared, so two models built from the same values are equal even though hasStarted
    // or minutesUntilStart change over time.
    override fun equals(other: Any?): Boolean {
        // Identity short-cut: the same instance is always equal, so no field reads are needed.
        if (this === other) return true
        // Any object that is not a ReservationModel, including null, is never equal. Subclasses
        // pass this check.
        if (other !is ReservationModel) return false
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
        if (appCredit != other.appCredit) return false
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
        // rating is a nullable Float, so two nulls are equal and null never equals a number.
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
        if (additionalRestrictions != other.additionalRestrictions) return false
        if (monthlyAccessSteps != other.monthlyAccessSteps) return false
        if (monthlyAccessFinePrint != other.monthlyAccessFinePrint) return false
        if (monthlyDriverHasAccess != other.monthlyDriverHasAccess) return false
        if (isTestReservation != other.isTestReservation) return false
        if (isComplimentary != other.isComplimentary) return false
        if (isEmployee != other.isEmployee) return false
        if (city != other.city) return false
        if (creditCard != other.creditCard) return false
        if (facility != other.facility) return false
        if (vehicle != other.vehicle) return false
        // Lists compare by element order and content, so the same items in another order make the
        // models differ.
        if (accessPeriods != other.accessPeriods) return false
        if (priceBreakdownItems != other.priceBreakdownItems) return false
        if (redemptionInstructions != other.redemptionInstructions) return false
        if (reviewPrompts != other.reviewPrompts) return false
        if (addOns != other.addOns) return false
        if (monthlyContract != other.monthlyContract) return false
        if (monthlyInOut != other.monthlyInOut) return false
        if (monthlySubscription != other.monthlySubscription) return false
        if (partner != other.partner) return false
        if (videos != other.videos) return false
        if (redemption != other.redemption) return false
        if (colorCode != other.colorCode) return false
        if (shuttleInfo != other.shuttleInfo) return false
        if (isFavorite != other.isFavorite) return false
        return true
    }

    // Mixes the same properties as equals, in the same order, so equal models always give equal
    // hashes. Each step multiplies the running value by 31 and adds the next hash, and Int
    // overflow simply wraps around. Nullable properties contribute 0 when null.
    override fun hashCode(): Int {
        // Starts from the Long rentalId hash, which folds the two 32-bit halves of the id
        // together.
        var result = rentalId.hashCode()
        result = 31 * result + renterId.hashCode()
        result = 31 * result + emailAddress.hashCode()
        result = 31 * result + accessKey.hashCode()
        result = 31 * result + displayId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // A null exitTime adds 0, so it cannot be told apart from a non-null value whose hash is
        // 0. equals still separates the two cases.
        result = 31 * result + (exitTime?.hashCode() ?: 0)
        result = 31 * result + stallName.hashCode()
        result = 31 * result + cancellationMinutes.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + appCredit.hashCode()
        result = 31 * result + barcodeContent.hashCode()
        result = 31 * result + displayBarcode.hashCode()
        result = 31 * result + hasOnlineCommuterRate.hashCode()
        result = 31 * result + onlineCommuterRateDescription.hashCode()
        result = 31 * result + onlineCommuterRateStart.hashCode()
        result = 31 * result + onlineCommuterRateEnd.hashCode()
        result = 31 * result + canUpdateReservation.hashCode()
        result = 31 * result + isBusinessRental.hashCode()
        result = 31 * result + isCommuterCardEligible.hashCode()
        result = 31 * result + canRefundAsCredit.hashCode()
        result = 31 * result + promoCode.hashCode()
        result = 31 * result + airportCode.hashCode()
        result = 31 * result + reservationStatus.hashCode()
        result = 31 * result + reservationType.hashCode()
        result = 31 * result + barcodeType.hashCode()
        result = 31 * result + bluetoothAccessType.hashCode()
        result = 31 * result + bluetoothIntegrationType.hashCode()
        result = 31 * result + currencyType.hashCode()
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + reviewExpirationDate.hashCode()
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (reviewComment?.hashCode() ?: 0)
        result = 31 * result + isReviewed.hashCode()
        result = 31 * result + isMobileEnabled.hashCode()
        result = 31 * result + (subscriptionId?.hashCode() ?: 0)
        result = 31 * result + (lastDayToPark?.hashCode() ?: 0)
        result = 31 * result + isRefundable.hashCode()
        result = 31 * result + isCancellable.hashCode()
        result = 31 * result + isEligibleForNotifications.hashCode()
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (postPurchaseInstructions?.hashCode() ?: 0)
        result = 31 * result + (amenities?.hashCode() ?: 0)
        result = 31 * result + (nextSteps?.hashCode() ?: 0)
        result = 31 * result + (afterFirstMonth?.hashCode() ?: 0)
        result = 31 * result + (additionalRestrictions?.hashCode() ?: 0)
        result = 31 * result + (monthlyAccessSteps?.hashCode() ?: 0)
        result = 31 * result + (monthlyAccessFinePrint?.hashCode() ?: 0)
        result = 31 * result + (monthlyDriverHasAccess?.hashCode() ?: 0)
        result = 31 * result + isTestReservation.hashCode()
        result = 31 * result + isComplimentary.hashCode()
        result = 31 * result + isEmployee.hashCode()
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (creditCard?.hashCode() ?: 0)
        result = 31 * result + (facility?.hashCode() ?: 0)
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        result = 31 * result + accessPeriods.hashCode()
        result = 31 * result + priceBreakdownItems.hashCode()
        result = 31 * result + redemptionInstructions.hashCode()
        result = 31 * result + reviewPrompts.hashCode()
        result = 31 * result + addOns.hashCode()
        result = 31 * result + (monthlyContract?.hashCode() ?: 0)
        result = 31 * result + (monthlyInOut?.hashCode() ?: 0)
        result = 31 * result + (monthlySubscription?.hashCode() ?: 0)
        result = 31 * result + (partner?.hashCode() ?: 0)
        result = 31 * result + videos.hashCode()
        result = 31 * result + (redemption?.hashCode() ?: 0)
        result = 31 * result + (colorCode?.hashCode() ?: 0)
        result = 31 * result + (shuttleInfo?.hashCode() ?: 0)
        result = 31 * result + isFavorite.hashCode()
        return result
    }

    // RentalCategory is nested in the companion object rather than directly in the class.
    companion object {
        /**
         * This is the result set of rentalCategory. INVALID is the fallback for every combination
         * that matches none of the four named branches.
         */
        enum class RentalCategory {
            REFUNDABLE_NON_RECURRING,
            REFUNDABLE_RECURRING_UPCOMING,
            RECURRING_NONREFUNDABLE_ACTIVE,
            RECURRING_REFUNDABLE_ACTIVE,
            INVALID;
        }
    }
}
