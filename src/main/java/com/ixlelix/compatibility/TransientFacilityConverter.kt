/*
 * Flattens one transient facility search result into the app's Spot model, copying facility
 * details, availability, vehicle oversize data and a Rate per quoted rate. toSpot fills a fresh
 * Spot field by field and delegates to toFacilityEntity for the nested facility and to
 * toPriceBreakdownItem for each quote line item. Missing optional values mostly become defaults
 * such as 0.0, -1, 0L, false or an empty string rather than nulls.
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
import com.ixlelix.android.network.responses.FacilityAddressTypeResponse
import com.ixlelix.android.network.responses.QuoteLineItemResponse
import com.ixlelix.android.network.responses.TransientFacilityResultResponse
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * Converts a [TransientFacilityResultResponse] to a [Spot]
 */
fun TransientFacilityResultResponse.toSpot(): Spot {
    val spot = Spot(facility.common.id.toLong())
    val address = facility.common.addresses.run {
        // Prefers an address tagged SEARCH that has both coordinates; otherwise takes the first
        // address, so an empty address list throws.
        firstOrNull { it.types?.contains(FacilityAddressTypeResponse.SEARCH) == true && it.latitude != null && it.longitude != null }
                ?: first()
    }

    // Reached with a null coordinate only through the first-address fallback.
    spot.latitude = address.latitude ?: 0.0
    spot.longitude = address.longitude ?: 0.0
    // Walking distance wins; linear distance is truncated, e.g. 152.9 becomes 152; -1 means no
    // distance at all.
    spot.distance = distance
        ?.run { walkingMeters ?: linearMeters?.toInt() }
        ?: -1
    spot.spotTitle = facility.common.title
    // Uses the first rate as listed, not the cheapest; with no rates lowestPrice keeps whatever
    // Spot starts with.
    rates.firstOrNull()?.let {
        spot.lowestPrice = it.quote.advertisedPrice.value
    }
    // Reads the first address, which may differ from the one chosen for coordinates; an
    // unrecognised zone ID makes TimeZone fall back to GMT.
    spot.timeZone = facility.common.addresses.first().time_zone
        ?.run { TimeZone.getTimeZone(this) }
        ?: TimeZone.getDefault()
    spot.isLicensePlateRequired = facility.common.requirements.licensePlate
    spot.isPhoneNumberRequired = facility.common.requirements.phoneNumber

    spot._hourlyRates = rates.map { r ->
        // Order start and end times are converted to UTC strings
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
        // Only the first order entry is used; a string without an ISO offset makes parse throw and
        // aborts the whole conversion. An input of 10:00 at +02:00 becomes 08:00 ending in +0000.
        val startCal = OffsetDateTime.parse(r.quote.order.first().starts)
            .withOffsetSameInstant(ZoneOffset.UTC)
            .format(formatter)
        val endCal = OffsetDateTime.parse(r.quote.order.first().ends)
            .withOffsetSameInstant(ZoneOffset.UTC)
            .format(formatter)
        // The breakdown carries the total price, while displayPrice below uses the advertised
        // price.
        val totalPrice = r.quote.totalPrice.value
        val breakdown = PriceBreakdownFee(
            totalPrice = totalPrice,
            items = r.quote.items.map { it.toPriceBreakdownItem() }
        )
        val amenities = r.transientRate.amenities.map {
            // A missing amenity type yields an empty slug.
            RateAmenity(name = it.displayName, slug = it.type?.value ?: "")
        }
        // ruleGroupId is null when rateId is not a plain integer; commuter fields are always null
        // here.
        Rate(
            price = r.quote.totalPrice.value,
            ruleGroupId = r.quote.order.first().rateId.toIntOrNull(),
            starts = startCal,
            ends = endCal,
            onlineCommuterRateDescription = null,
            onlineCommuterRateStart = null,
            onlineCommuterRateEnd = null,
            ruleGroupTitle = r.transientRate.ruleGroupTitle,
            currencyType = r.quote.advertisedPrice.currencyCode.value,
            displayPrice = r.quote.advertisedPrice.value,
            cancellationThresholdMinutes = r.transientRate.cancellationThresholdMinutes,
            priceBreakdownFee = breakdown,
            quoteToken = r.quote.meta?.quoteToken,
            quoteValidUntil = r.quote.meta?.quoteValidUntil
        ).apply { this.amenities = amenities }
    }

    spot.facility = this.toFacilityEntity()
    spot.defaultImageUrl = facility.common.images.firstOrNull()?.url
    spot.isCommuterCardEligible = facility.`transient`.isCommuterCardEligible
    spot.available = availability.available
    // Keeps only the first reason, or an empty string when there are none.
    spot.unavailableReason = availability.unavailableReasons?.firstOrNull().orEmpty()
    spot.numberOfSpotsLeft = availability.availableSpaces
    // Matches these exact reason strings only; a null reason list gives false.
    spot.vehicleTypeNotAllowed =
        availability.unavailableReasons?.any { it == "Oversize Vehicle Not Allowed" || it == "Vehicle Size Exceeded" } ?: false
    spot.visualFlag = facility.common.visualFlags.firstOrNull()?.let { flag ->
            VisualFlag(
                flag.title,
                flag.type,
                flag.description,
                flag.icon.takeIf { flag.type == "official_parking" && it.isNotEmpty() }
            )
    }
    spot.oversizeInfo = vehicle?.let { vehicle ->
        VehicleOversizeInfo(
            vehicle.onsiteFee?.value,
            vehicle.onsiteFee?.currencyCode,
            vehicle.oversizeType.value,
            vehicle.oversizePolicyId,
            vehicle.unknownOnsiteFee
        )
    }

    spot.isReservationUpdatableAfterEntry = facility.common.canUpdateReservationAfterEntry
    spot.isCancellableByUser = facility.common.cancellation.allowed_by_customer
    spot.cancellationMinutes = facility.common.cancellation.minutes
    // A missing company ID is stored as 0.
    spot.companyId = facility.common.companyId ?: 0L
    spot.isPartOfLoyaltyProgram = facility.common.isPartOfLoyaltyProgram
    // Both flags depend only on whether the policy section exists, not on its contents.
    spot.hasVehicleMax = facility.common.vehiclePolicy?.dimensionRestrictions != null
    spot.hasOversizeFee = facility.common.vehiclePolicy?.oversizeVehiclePolicy != null

    return spot
}

/**
 * Converts a [TransientFacilityResultResponse] to a [FacilityEntity]
 */
fun TransientFacilityResultResponse.toFacilityEntity(): FacilityEntity {
    // Amenities come from the first rate only, and are null when there are no rates.
    return facility.common.toFacilityEntity(rates.firstOrNull()?.transientRate?.amenities)
}

/**
 * Copies one quote line item, unwrapping the price value and currency code.
 */
fun QuoteLineItemResponse.toPriceBreakdownItem(): PriceBreakdownItem {
    return PriceBreakdownItem(
        totalPrice = price.value,
        currencyCode = price.currencyCode.value,
        shortDescription = shortDescription,
        fullDescription = fullDescription,
        type = type
    )
}
