/*
 * Converts a bulk search facility result into the legacy Spot model, with its Facility entity, and
 * builds search period requests from calendar dates. The toSpot mapping picks a search address,
 * then builds one Rate per bulk rate entry, copies availability, flags and policies, and calls
 * toFacilityEntity for the child entity. The list-of-calendars helper builds request bounds by
 * joining each day's date with start and end times from formatCalendarForApi.
 */
package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.VehicleOversizeInfo
import com.ixlelix.android.datamodel.VisualFlag
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.network.requests.SearchPeriodRequest
import com.ixlelix.android.network.responses.FacilityAddressTypeResponse
import com.ixlelix.android.network.responses.TransientBulkFacilityResultResponse
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.PowerBookingTime

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Returns a legacy spot and creates the Facility Entity that's the child of the spot
 */
fun TransientBulkFacilityResultResponse.toSpot(): Spot = Spot(facility.common.id.toLong()).apply {
    // Prefers the first address tagged SEARCH that has both coordinates; otherwise it falls back
    // to the first address, and first() throws NoSuchElementException when the address list is
    // empty.
    val address = this@toSpot.facility.common.addresses.firstOrNull {
        it.types?.contains(FacilityAddressTypeResponse.SEARCH) == true && it.latitude != null && it.longitude != null
    } ?: this@toSpot.facility.common.addresses.first()
    // A missing coordinate becomes 0.0 rather than null.
    latitude = address.latitude?.toDouble() ?: 0.0
    longitude = address.longitude?.toDouble() ?: 0.0
    // -1 marks an unknown distance; fractional meters are truncated by toInt().
    distance = this@toSpot.distance?.linearMeters?.toInt() ?: -1
    spotTitle = this@toSpot.facility.common.title
    // Only the first rate of the first bulk rate supplies the lowest price; if either list is
    // empty, lowestPrice keeps its existing value.
    this@toSpot.bulkRates.firstOrNull()?.rates?.firstOrNull()?.let {
        lowestPrice = it.quote.advertisedPrice.value
    }
    // The time zone comes from the first address, not necessarily the SEARCH address chosen above,
    // and falls back to the device default when absent.
    timeZone = this@toSpot.facility.common.addresses.first().time_zone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
    isLicensePlateRequired = this@toSpot.facility.common.requirements.licensePlate
    isPhoneNumberRequired = this@toSpot.facility.common.requirements.phoneNumber
    // Each bulk rate entry yields exactly one Rate built from its first rate and that quote's
    // first order; first() throws if either is empty.
    _hourlyRates = this@toSpot.bulkRates.map { tbrr ->
        val rate = tbrr.rates.first().transientRate
        val quote = tbrr.rates.first().quote
        val transformer = DateFormatter.getFormat(DateFormatter.DATE_SUBSCRIPTION_RESUME)
        val utcTransformer = DateFormatter.getUtcFormat(DateFormatter.DATE_SUBSCRIPTION_RESUME)
        // Re-expresses the period start in UTC in the same format; if parsing yields null the field
        // becomes an empty string.
        val start: String = transformer.parse(quote.order.first().starts)?.let {
            utcTransformer.format(it)
        } ?: ""
        val end: String = transformer.parse(quote.order.first().ends)?.let {
            utcTransformer.format(it)
        } ?: ""

        Rate(
            price = quote.totalPrice.value,
            // A rate id that is not a plain integer gives a null rule group id.
            ruleGroupId = quote.order.first().rateId.toIntOrNull(),
            starts = start,
            ends = end,
            onlineCommuterRateDescription = null,
            onlineCommuterRateStart = null,
            onlineCommuterRateEnd = null,
            ruleGroupTitle = rate.ruleGroupTitle,
            currencyType = quote.advertisedPrice.currencyCode.value,
            displayPrice = quote.advertisedPrice.value,
            priceBreakdownFee = PriceBreakdownFee(quote.totalPrice.value, quote.items.map {
                PriceBreakdownItem(
                    it.price.value, it.price.currencyCode.value,
                    it.shortDescription, it.fullDescription, it.type
                )
            }),
            quoteToken = quote.meta?.quoteToken,
            quoteValidUntil = quote.meta?.quoteValidUntil
        ).apply {
            // An amenity without a type gets an empty slug.
            amenities = rate.amenities.map { RateAmenity(name = it.displayName, slug = it.type?.value ?: "") }
        }
    }
    // The child entity takes its amenities from the first bulk rate only.
    facility = this@toSpot.toFacilityEntity()
    defaultImageUrl = this@toSpot.facility.common.images.firstOrNull()?.url
    isCommuterCardEligible = this@toSpot.facility.`transient`.isCommuterCardEligible
    // Each iteration overwrites the same fields, so the last bulk rate entry wins; with two
    // entries available then unavailable, the spot ends up unavailable.
    this@toSpot.bulkRates.forEach {
        available = it.availability.available
        unavailableReason = it.availability.unavailableReasons?.firstOrNull() ?: ""
        // True when any reason matches either oversize string; null reasons give false.
        vehicleTypeNotAllowed = it.availability.unavailableReasons?.any {
            it == "Oversize Vehicle Not Allowed" || it == "Vehicle Size Exceeded"
        } ?: false
        numberOfSpotsLeft = it.availability.availableSpaces
    }
    visualFlag = this@toSpot.facility.common.visualFlags.firstOrNull()?.let {
        // The icon is kept only for official_parking flags with a non-empty icon; all other flags
        // get a null icon.
        VisualFlag(it.title, it.type, it.description, if (it.type == "official_parking" && it.icon.isNotEmpty()) it.icon else null)
    }
    // Oversize info stays null when the result has no vehicle data.
    oversizeInfo = this@toSpot.vehicle?.let {
        VehicleOversizeInfo(
            it.onsiteFee?.value,
            it.onsiteFee?.currencyCode,
            it.oversizeType.value,
            it.oversizePolicyId,
            it.unknownOnsiteFee
        )
    }
    isCancellableByUser = this@toSpot.facility.common.cancellation.allowed_by_customer
    cancellationMinutes = this@toSpot.facility.common.cancellation.minutes
    // A missing company id becomes 0.
    companyId = this@toSpot.facility.common.companyId ?: 0L
    isPartOfLoyaltyProgram = this@toSpot.facility.common.isPartOfLoyaltyProgram
    // Each flag is true whenever the corresponding policy object is present, regardless of its
    // contents.
    hasVehicleMax = this@toSpot.facility.common.vehiclePolicy?.dimensionRestrictions != null
    hasOversizeFee = this@toSpot.facility.common.vehiclePolicy?.oversizeVehiclePolicy != null
    // Every spot produced by this mapping is marked as a power booking spot.
    isPowerBookingSpot = true
}

/**
 * Returns a legacy Facility entity from bulk search facility response
 */
fun TransientBulkFacilityResultResponse.toFacilityEntity(): FacilityEntity {
    // Passes null amenities when there is no bulk rate or no rate to read from.
    return facility.common.toFacilityEntity(bulkRates.firstOrNull()?.rates?.firstOrNull()?.transientRate?.amenities)
}

/**
 * Produces only the time-of-day part; callers supply the date separately.
 */
fun Calendar.formatCalendarForApi(): String {
    // Time part is rendered in the zone the calendar holds.
    return DateFormatter.getFormatInZone(DateFormatter.TIME_ONLY_TIMEZONE, this.timeZone).format(this.time)
}

fun List<Calendar>.toSearchPeriodRequests(powerBookingTime: PowerBookingTime): List<SearchPeriodRequest> {
    // Dates are rendered in the end time's zone, while each time part is rendered in its own
    // calendar's zone.
    val format = DateFormatter.getFormatInZone(DateFormatter.DATE_ONLY, powerBookingTime.endTime.timeZone)
    // Each calendar contributes only its date, so three calendars give three requests that share
    // the same start and end times on different dates.
    return map {
        val dateStr = format.format(it.time)
        val startTime = "${dateStr}T${powerBookingTime.startTime.formatCalendarForApi()}"
        val endTime = "${dateStr}T${powerBookingTime.endTime.formatCalendarForApi()}"
        SearchPeriodRequest(startTime, endTime)
    }
}
