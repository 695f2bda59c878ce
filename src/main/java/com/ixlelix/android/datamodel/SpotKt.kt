/*
 * Derives price display values from a Spot's monthly and hourly rate lists; whenever any monthly
 * rate exists it takes precedence over hourly rates.
 */
package com.ixlelix.android.datamodel

val Spot.priceCurrency: String?
    get() = if (monthlyRates.isNotEmpty()) {
        // Prefers a monthly rate whose first access-hours entry is always open, otherwise the
        // first monthly rate.
        monthlyRates.firstOrNull { it.accessHours.firstOrNull()?.isAlwaysOpen() == true }?.currencyType
            ?: monthlyRates.firstOrNull()?.currencyType
    } else {
        hourlyRates.firstOrNull()?.currencyType
    }

val Spot.spotPriceRates: List<Rate>
    get() = if (isPowerBookingSpot) hourlyRates else if (hourlyRates.isEmpty()) emptyList() else hourlyRates.subList(0, 1)

val Spot.spotSubtotal: Int
    get() = spotPriceRates.sumOf { it.displayPrice }

fun Spot.hasOnsiteOversizeFee(): Boolean {
    return oversizeInfo?.let {
        // An onsite fee counts only when above zero, or when the fee is flagged unknown.
        it.unknownOnsiteFee == true || (it.onsiteFee != null && (it.onsiteFee ?: 0) > 0)
    } ?: false
}

fun Spot.getDisplayPrice(showTotal: Boolean = this.isTotalPriceVisible): Int {
    return when {
        (showTotal && monthlyRates.isNotEmpty()) -> monthlyRates.firstOrNull()?.totalPriceInPennies
            ?: 0
        monthlyRates.isNotEmpty() -> monthlyRates.firstOrNull()?.priceInPennies ?: 0
        showTotal -> spotPriceRates.sumOf { it.totalPrice }
        else -> spotSubtotal
    }
}

/**
 * Returns the rate's total minus its first discount's total, e.g. 1200 and 200 give 1000; null
 * without a rate or discount.
 */
fun Spot.getMultiDayDiscountOldPrice(rate: Rate? = hourlyRates.firstOrNull()): Int? {
    rate?.priceBreakdownFee?.items?.firstNotNullOfOrNull { it.discount }?.let {
        return rate.totalPrice - it.totalPrice
    }

    return null
}
