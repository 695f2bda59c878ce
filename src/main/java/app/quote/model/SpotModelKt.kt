/*
 * Derives a spot's price, discounted total and currency from its hourly and monthly rates, and
 * maps a Spot into a SpotModel. computeTotalPrice lets monthly rates override hourly ones. For
 * hourly pricing it relies on getRatesToCharge to decide whether one rate or every rate is summed.
 */
package app.quote.model

import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.getDiscount

/**
 * Monthly rates take precedence, and the flag chooses between a total and a base price. Example:
 * with the flag off, no monthly rates and hourly display prices of 500 and 700, the result is 500,
 * or 1200 for a power-booking spot.
 */
fun SpotModel.computeTotalPrice(totalPriceVisible: Boolean = isTotalPriceVisible): Int {
  return when {
    totalPriceVisible && monthlyRates.isNotEmpty() -> {
      monthlyRates.firstOrNull()
          ?.totalPriceInPennies
          ?: 0
    }
    monthlyRates.isNotEmpty() -> {
      monthlyRates.firstOrNull()
          ?.priceInPennies
          ?: 0
    }
    totalPriceVisible -> {
      getRatesToCharge().sumBy { it.totalPrice }
    }
    else -> {
      getDisplayPriceTotal()
    }
  }
}

/**
 * Returns null when there is no rate, no fee breakdown or no discount item. Otherwise it subtracts
 * the first discount found from the rate's total, for example 1500 - 300 = 1200.
 */
fun SpotModel.getTotalAfterDiscount(rate: Rate? = hourlyRates.firstOrNull()): Int? {
  val priceBreakdownFeeItems = rate?.priceBreakdownFee?.items ?: return null
  return priceBreakdownFeeItems.firstNotNullOfOrNull { it.getDiscount() }
      ?.let { discount -> (rate.totalPrice - discount.totalPrice) }
}

fun SpotModel.getCurrencyType(): String? =
    if (monthlyRates.isNotEmpty()) {
      // Prefers a monthly rate whose first access-hours entry is always open, and otherwise falls
      // back to the first monthly rate.
      monthlyRates.firstOrNull { it.accessHours.firstOrNull()?.isAlwaysOpen() == true }
          ?.currencyType
          ?: monthlyRates.firstOrNull()
              ?.currencyType
    } else {
      hourlyRates.firstOrNull()
          ?.currencyType
    }

fun SpotModel.getRatesToCharge() =
    if (isPowerBookingSpot) {
      hourlyRates
    } else {
      // Spots without power booking charge only the first hourly rate. With no hourly rates the
      // list is empty, and its sum is 0.
      hourlyRates.takeIf { it.isNotEmpty() }
          ?.subList(0, 1) ?: emptyList()
    }

fun SpotModel.getDisplayPriceTotal() = getRatesToCharge().sumBy { it.displayPrice }

fun SpotModel.hasOnsiteFee(): Boolean {
  val oversizeInfo = oversizeInfo
  return oversizeInfo?.let {
    val onsiteFee = it.onsiteFee
    val unknownOnsiteFee = it.unknownOnsiteFee

    // A fee marked unknown counts even when no amount is given, while a null or zero fee does not.
    // A spot with no oversize info has no onsite fee.
    unknownOnsiteFee || (onsiteFee != null && onsiteFee > 0)
  } ?: false
}

/**
 * Arguments must follow SpotModel's constructor order exactly, and markerZIndex supplies zIndex.
 */
fun Spot.toSpotModel() = SpotModel(id, latitude, longitude, distance,
    spotTitle, lowestPrice, timeZone, isLicensePlateRequired, isPhoneNumberRequired,
    hourlyRates, monthlyRates, isCommuterCardEligible, facility, defaultImageUrl,
    available, unavailableReason, numberOfSpotsLeft, visualFlag, oversizeInfo,
    extensionUpsells, selectedExtensionItem, vehicleTypeNotAllowed, isReservationUpdatableAfterEntry,
    isTotalPriceVisible, isPowerBookingSpot, isCancellableByUser, cancellationMinutes,
    companyId, isPartOfLoyaltyProgram, hasVehicleMax, hasOversizeFee, markerZIndex, airportTransportationInfo)
