package app.booking.util

import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RefundRestriction
import com.ixlelix.android.datamodel.RefundType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.getDiscount
import com.ixlelix.android.model.PriceBreakdownItemEntity
import com.ixlelix.android.utility.DateFormatter
import timber.log.Timber
import java.text.ParseException
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Returns the start [Calendar] of the first rate on this spot, or null if not available.
 */
fun Spot?.rateStartCalendar(): Calendar? = findRateByRuleGroup(this)?.rateStartDate()?.toCalendar()

/**
 * Returns the end [Calendar] of the first rate on this spot, or null if not available.
 */
fun Spot?.rateEndCalendar(): Calendar? = findRateByRuleGroup(this)?.rateEndDate()?.toCalendar()

/**
 * Returns the daily rental price for the given [rate] on this spot.
 */
fun Spot.dailyRentalPrice(rate: Rate?): Int = (rentalItem(rate)?.totalPrice ?: 0) / rentalDays()

/**
 * Returns the daily rental price for the given [rate] on this spot, or null if not available.
 */
fun Spot.dailyRentalPriceOrNull(rate: Rate?): Int? {
    // Only the RENTAL entry inside the rental item's own breakdown is priced here; if no such
    // nested entry exists, null is returned rather than 0.
    val totalRentalPrice = rentalItem(rate)?.priceBreakdownItems?.find {
        it.type == PriceBreakdownItemEntity.PriceBreakdownItemType.RENTAL.type
    }?.totalPrice ?: return null
    return totalRentalPrice / rentalDays()
}

/**
 * Returns the number of rental days for this spot based on the first rate's start/end dates.
 */
fun Spot.rentalDays(): Int {
    // Both ends come from the first hourly rate only, so any later rates do not change the day
    // count.
    val startCal = rateStartCalendar()
    val endCal = rateEndCalendar()
    return if (startCal != null && endCal != null) {
        // Partial days round up, e.g. 25 hours gives ceil(25 / 24.0) = 2 days. A zero-length rate
        // gives 0, and the callers above then divide by zero.
        Math.ceil(
            Duration.between(startCal.toInstant(), endCal.toInstant()).toMinutes() / (24 * 60.0),
        ).toInt()
    } else {
        // With no rate dates the whole price counts as one day.
        1
    }
}

/**
 * Returns whether cancellation is allowed for this spot.
 * Checks the user-level cancellation flag and the first rate's cancellation threshold.
 */
fun Spot.isCancellable(): Boolean = isCancellableByUser || (findRateByRuleGroup(this)?.isCancellable() == true)

/**
 * Returns the first monthly rate for this spot, or null if not available.
 */
fun Spot?.firstMonthlyRate(): MonthlyRate? = this?.monthlyRates?.firstOrNull()

/**
 * Returns the start [Calendar] of the first monthly rate on this spot, or null if not available.
 */
fun Spot?.monthlyRateStartCalendar(): Calendar? = firstMonthlyRate()?.startDate?.toCalendar()

/**
 * Returns the end [Calendar] of the first monthly rate on this spot, or null if not available.
 */
fun Spot?.monthlyRateEndCalendar(): Calendar? = firstMonthlyRate()?.endDate?.toCalendar()

/**
 * Returns true if the given [rate] has a cancellation threshold configured and is cancellable
 */
private fun Rate.isCancellable(): Boolean = cancellationThresholdMinutes != 0

/**
 * Returns true if the first hourly rate of this spot has no rule group.
 */
fun Spot.hasNoRuleGroup(): Boolean = hourlyRates.firstOrNull()?.ruleGroupId == null

fun Rate.hasInOutAmenity(): Boolean = amenities
    ?.takeIf { it.isNotEmpty() }
    ?.any { it.slug == "in_out" } == true

/**
 * Returns the effective cancellation minutes for this spot based on its rate cancellation
 * threshold and spot-level cancellation minutes.
 */
fun Spot.effectiveCancellationMinutes(): Int {
    // A zero threshold on either side means no limit from that side, so the other value is used.
    val spotRateCancellationMinutes = findRateByRuleGroup(this)?.cancellationThresholdMinutes ?: 0
    return when {
        // When both are set, the stricter (smaller) window wins, e.g. spot 60 and rate 30 give 30.
        this.cancellationMinutes == 0 -> spotRateCancellationMinutes
        spotRateCancellationMinutes == 0 -> this.cancellationMinutes
        else -> minOf(this.cancellationMinutes, spotRateCancellationMinutes)
    }
}

/**
 * Returns the total price of the selected extension, of all hourly rates when [sumAllRates],
 * or of the rate for [ruleGroup] (falling back to the first rate); 0 if none is available.
 */
fun Spot?.totalPrice(sumAllRates: Boolean, ruleGroup: Int?): Int {
    return when {
        // A selected extension overrides both the sum and the rule group lookup.
        this?.selectedExtensionItem != null -> this.selectedExtensionItem!!.totalPrice
        sumAllRates -> this?.hourlyRates?.sumOf { it.totalPrice }
        else -> this?.hourlyRates?.let { rates ->
            (rates.firstOrNull { it.ruleGroupId == ruleGroup } ?: rates.firstOrNull())?.totalPrice
        }
    } ?: 0
}

/**
 * Returns the combined fee of all hourly rates when [sumAllRates]; otherwise the fee of the
 * selected extension, or of the rate for [ruleGroup] (falling back to the first rate).
 */
fun Spot?.rateFee(sumAllRates: Boolean, ruleGroup: Int?): PriceBreakdownFee? {
    // Unlike totalPrice, summing takes priority over a selected extension here. It returns null
    // when no rate carries a fee.
    return if (sumAllRates) {
        (this?.hourlyRates?.mapNotNull { it.priceBreakdownFee } ?: emptyList())
            .reduceOrNull { acc, feeInfo ->
                acc + feeInfo
            }
    } else {
        // An unmatched ruleGroup falls back to the first rate rather than returning null.
        this?.selectedExtensionItem?.priceBreakdownFee ?: this?.hourlyRates?.let { rates ->
            (rates.firstOrNull { it.ruleGroupId == ruleGroup } ?: rates.firstOrNull())?.priceBreakdownFee
        }
    }
}

/**
 * Finds a rate by the given [ruleGroup] id.
 * With -1, returns the first of the spot's hourly rates; null if no rate matches.
 */
fun findRateByRuleGroup(spot: Spot?, ruleGroup: Int = -1): Rate? {
    // -1 is the sentinel for "any rule group"; a real id of -1 cannot be looked up.
    return if (ruleGroup == -1) {
        spot?.hourlyRates?.firstOrNull()
    } else {
        spot?.hourlyRates?.firstOrNull { it.ruleGroupId == ruleGroup }
    }
}

/**
 * Returns the refund type for this spot based on cancellation thresholds and power booking rules:
 *
 * - [RefundType.NonRefundable] — spot is not cancellable
 * - [RefundType.NonRefundablePowerBooking] — power booking spot that is not cancellable
 * - [RefundType.TransientRefund] — spot is cancellable with a defined cutoff
 * - [RefundType.PowerBookingRefund] — power booking spot whose rates are all refundable
 * - [RefundType.RestrictionsApply] — power booking spot with mixed per-rate restrictions
 */
fun Spot.refundType(): RefundType? {
    val cancellationMinutes = this.effectiveCancellationMinutes()
    // This truncates to whole hours, so thresholds under 60 minutes give 0 and cannot yield
    // PowerBookingRefund.
    val maxPowerBookingHours = Duration.ofMinutes(cancellationMinutes.toLong()).toHours().toInt()
    // A rate is refundable only while its start is at least cancellationMinutes away from now.
    val perRateRestrictions = this.hourlyRates.map { rate ->
        val cutoff = rate.cutoffCalendarForRate(cancellationMinutes)
        val startCal = rate.rateStartDate().toCalendar()
        RefundRestriction(isRefundable = cutoff != null, startDate = startCal, cancelByTime = cutoff)
    }

    val firstRate = findRateByRuleGroup(this)
    // The transient check uses only the first rate's cutoff, even for multi-rate spots.
    val cancellationCutoff = firstRate?.cutoffCalendarForRate(cancellationMinutes)

    val isTransientCancellable =
        this.isCancellable() && !this.isPowerBookingSpot && cancellationCutoff != null && cancellationMinutes > 0
    val isPowerBookingCancellable =
        this.isCancellable() && this.isPowerBookingSpot && perRateRestrictions.all { it.isRefundable } && maxPowerBookingHours > 0

    // This holds only when at least one rate is not refundable and the first rate still has a
    // cutoff.
    val isRestrictionCancellable =
        this.isCancellable() && this.isPowerBookingSpot && !(
                perRateRestrictions.count { it.isRefundable } >= perRateRestrictions.size || cancellationCutoff == null
            )
    // Order matters: PowerBookingRefund is checked before RestrictionsApply, so fully refundable
    // spots never reach it.
    return when {
        !isCancellable() && !isPowerBookingSpot -> RefundType.NonRefundable
        !isCancellable() && isPowerBookingSpot -> RefundType.NonRefundablePowerBooking
        isTransientCancellable && cancellationCutoff != null -> RefundType.TransientRefund(cancellationCutoff)
        isPowerBookingCancellable -> RefundType.PowerBookingRefund(maxPowerBookingHours)
        isRestrictionCancellable -> RefundType.RestrictionsApply(perRateRestrictions)
        else -> null
    }
}

fun Spot.findMonthlyRateByRuleId(ruleId: Int?): MonthlyRate? {
    // A null or unmatched ruleId falls back to the first monthly rate.
    return this.monthlyRates.find { ruleId != null && it.ruleId == ruleId } ?: this.monthlyRates.firstOrNull()
}

fun Spot.oversizeFeeItem(): PriceBreakdownItem? {
    // Return early if facility doesn't have oversize fee
    if (this.facility?.hasOversizeFee != true) return null

    // Get the first rate (if any)
    val spotRate = this.hourlyRates?.firstOrNull() ?: return null

    // Find the oversize fee item in the price breakdown
    return spotRate.priceBreakdownFee?.items?.findLast { it.type == "oversize_vehicle_fee_flat" }
}

/**
 * A spot-level onsite fee or an unknown onsite fee counts even when no priced breakdown item
 * exists.
 */
fun Spot.hasOversizeFee(): Boolean {
    return this.oversizeFeeItem() != null || this.oversizeInfo?.onsiteFee != null || this.oversizeInfo?.unknownOnsiteFee == true
}

fun Spot.rentalItem(rate: Rate?): PriceBreakdownItem? {
    return rate?.priceBreakdownFee?.items?.firstOrNull {
        it.type == PriceBreakdownItemEntity.PriceBreakdownItemType.RENTAL.type
    }
}

/**
 * Returns the cancellation cutoff [Calendar] for this rate based on [cancellationMinutes],
 * or null if the rate is already past the cutoff.
 */
private fun Rate.cutoffCalendarForRate(cancellationMinutes: Int): Calendar? {
    val originalStart = this.rateStartDate().toCalendar()
    return originalStart.cutoffCalendarAt(cancellationMinutes)
}

/**
 * Moves this calendar back by [cancellationMinutes] and returns it, or returns null if the
 * original time is before now plus [cancellationMinutes]. The calendar is moved back in either case.
 */
private fun Calendar.cutoffCalendarAt(cancellationMinutes: Int): Calendar? {
    // Now plus the threshold; the start must not fall before this for the cutoff to exist.
    val currentTime = Calendar.getInstance().apply {
        add(Calendar.MINUTE, cancellationMinutes)
    }

    // Checked against the original time, before it is moved back to the cutoff
    val cutoffDate = this.takeIf { !it.before(currentTime) }
    // The receiver is moved back by the threshold. When returned, cutoffDate is this same
    // instance, so it now holds the cutoff time.
    this.add(Calendar.MINUTE, -cancellationMinutes)

    return cutoffDate
}

/**
 * Rate times are parsed as UTC regardless of device zone.
 */
fun Rate.rateStartDate(): Date = parseDate(starts, TimeZone.getTimeZone("UTC"))

fun Rate.rateEndDate(): Date = parseDate(ends, TimeZone.getTimeZone("UTC"))

/**
 * parseInTimezone must not be null; the !! throws NullPointerException, which is not caught here.
 */
fun parseDate(date: String, parseInTimezone: TimeZone?): Date = try {
    val dateFormat = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME, parseInTimezone!!)
    // Unparseable input becomes the current time, so bad dates read as "now" rather than failing.
    dateFormat.parse(date) ?: Date()
} catch (e: ParseException) {
    Timber.e(e)
    Date()
}

/**
 * Returns the first of this spot's hourly rates, or null if it has none.
 */
fun Spot?.findFirstRate(): Rate? = findRateByRuleGroup(this)

/**
 * The discount of the given rate (its first price-breakdown item that carries one), or null.
 */
fun Spot.discountAmount(rate: Rate?): Int? =
    rate?.priceBreakdownFee?.items?.firstNotNullOfOrNull { it.getDiscount() }?.totalPrice
