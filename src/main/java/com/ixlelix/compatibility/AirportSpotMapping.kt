/*
 * Converts an airport search result into the app's Spot model and its FacilityEntity. toSpot fills
 * the Spot from the facility's common and airport attributes, the availability block, the rate
 * list and the optional vehicle block. For the facility field it calls toFacilityEntity, which
 * hands the common attributes to the mapper in FacilityMapping together with the first rate's
 * amenities. The result needs at least one address and one rate, and each rate needs at least one
 * order entry; otherwise first() throws NoSuchElementException.
 */
package com.ixlelix.compatibility

import app.mapper.toFacilityOperatingPeriodEntity
import com.ixlelix.android.datamodel.AirportTransportationInfo
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.TransportationType
import com.ixlelix.android.datamodel.VehicleOversizeInfo
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.network.responses.AirportFacilityResultResponse
import com.ixlelix.android.network.responses.AirportRateContainerResponse
import com.ixlelix.android.network.responses.AirportTransportationResponse
import com.ixlelix.android.network.responses.AmenityResponse
import com.ixlelix.android.network.responses.FacilityAddressTypeResponse
import com.ixlelix.android.network.responses.FacilityOperatingPeriodResponse
import com.ixlelix.android.network.responses.VehicleOversizeResponse
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone

fun AirportFacilityResultResponse.toSpot(): Spot {
    return Spot(
        facility.commonFacilityAttributes.id.toLong()
    ).apply {
        // Picks the first address tagged SEARCH that has both coordinates. Failing that, it takes
        // the first address even if it lacks them, which is why 0.0 is the fallback below.
        val coordinateAddress = this@toSpot.facility.commonFacilityAttributes.addresses
            .firstOrNull { address ->
                address.types?.contains(
                    FacilityAddressTypeResponse.SEARCH
                ) == true && address.latitude != null && address.longitude != null
            } ?: this@toSpot.facility.commonFacilityAttributes.addresses.first()
        latitude = coordinateAddress.latitude ?: 0.0
        longitude = coordinateAddress.longitude ?: 0.0
        // -1 means no distance was reported, that is, distance or linearMeters is null.
        distance = this@toSpot.distance?.linearMeters?.toInt() ?: -1
        spotTitle = this@toSpot.facility.commonFacilityAttributes.title
        // lowestPrice is the first rate's advertised price, not a minimum across rates, so it
        // depends on the order of the rates.
        lowestPrice = rates.first().quote.advertisedPrice.value
        // The time zone always comes from the first address, even when the coordinates came from a
        // different one. A null ID falls back to the device default, and an unrecognised ID yields
        // GMT, as TimeZone.getTimeZone does.
        timeZone =
            this@toSpot.facility.commonFacilityAttributes.addresses.first().time_zone?.let(TimeZone::getTimeZone)
                ?: TimeZone.getDefault()
        isLicensePlateRequired = this@toSpot.facility.commonFacilityAttributes.requirements.licensePlate
        isPhoneNumberRequired = this@toSpot.facility.commonFacilityAttributes.requirements.phoneNumber
        _hourlyRates =
            rates.map { rate: AirportRateContainerResponse ->
                val formatter =
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZ")
                // Only the first order entry supplies starts, ends and rateId.
                // OffsetDateTime.parse needs ISO-8601 text with an offset and throws
                // DateTimeParseException otherwise.
                val startsOffsetDateTime =
                    OffsetDateTime.parse(rate.quote.order.first().starts)
                        .withOffsetSameInstant(
                            ZoneOffset.UTC
                        )
                val endOffsetDateTime =
                    OffsetDateTime.parse(rate.quote.order.first().ends)
                        .withOffsetSameInstant(
                            ZoneOffset.UTC
                        )
                // price and the breakdown total use totalPrice, while displayPrice uses
                // advertisedPrice, so the two can differ. A rateId that isn't numeric gives a null
                // ruleGroupId.
                Rate(
                    price = rate.quote.totalPrice.value,
                    ruleGroupId = rate.quote.order.first().rateId.toIntOrNull(),
                    starts = startsOffsetDateTime.format(formatter),
                    ends = endOffsetDateTime.format(formatter),
                    onlineCommuterRateDescription = null,
                    onlineCommuterRateStart = null,
                    onlineCommuterRateEnd = null,
                    currencyType = rate.quote.advertisedPrice.currencyCode.value,
                    displayPrice = rate.quote.advertisedPrice.value,
                    priceBreakdownFee =
                    PriceBreakdownFee(
                        rate.quote.totalPrice.value,
                        rate.quote.items.map { item -> item.toPriceBreakdownItem() }),
                    quoteToken = rate.quote.meta?.quoteToken,
                    quoteValidUntil = rate.quote.meta?.quoteValidUntil
                ).apply {
                    amenities =
                        rate.airportRate.amenities.map { amenity: AmenityResponse ->
                            RateAmenity(
                                name = amenity.displayName,
                                slug = amenity.type?.value ?: ""
                            )
                        }
                }
            }

        facility = toFacilityEntity()
        available = availability.available
        // Only the first unavailable reason is kept; a null or empty list gives an empty string.
        unavailableReason = availability.unavailableReasons?.firstOrNull() ?: ""
        numberOfSpotsLeft = availability.availableSpaces
        defaultImageUrl = this@toSpot.facility.commonFacilityAttributes.images.firstOrNull()?.url
        airportTransportationInfo =
            this@toSpot.facility.airportFacilityAttributes.transportation.let { transportation: AirportTransportationResponse ->
                AirportTransportationInfo(
                    phoneNumber = transportation.contactPhoneNumber,
                    images =
                    transportation.images.map {
                        it.url
                    },
                    fastFrequency = transportation.schedule?.fastFrequency,
                    slowFrequency = transportation.schedule?.slowFrequency,
                    duration = transportation.schedule?.duration,
                    type = TransportationType.valueOf(transportation.type.name),
                    operatingPeriods =
                    transportation.hoursOfOperation.periods.map { period: FacilityOperatingPeriodResponse ->
                        period.toFacilityOperatingPeriodEntity()
                    }
                )
            }
        // oversizeInfo stays null when the result has no vehicle block.
        oversizeInfo =
            vehicle?.let { vehicle: VehicleOversizeResponse ->
                VehicleOversizeInfo(
                    onsiteFee = vehicle.onsiteFee?.value,
                    currency = vehicle.onsiteFee?.currencyCode,
                    oversizeType = vehicle.oversizeType.value,
                    oversizePolicyId = vehicle.oversizePolicyId,
                    unknownOnsiteFee = vehicle.unknownOnsiteFee
                )
            }
        isReservationUpdatableAfterEntry = this@toSpot.facility.commonFacilityAttributes.canUpdateReservationAfterEntry
        isCancellableByUser = this@toSpot.facility.commonFacilityAttributes.cancellation.allowed_by_customer
        cancellationMinutes = this@toSpot.facility.commonFacilityAttributes.cancellation.minutes
        // Both flags are false when the vehicle policy, or the sub-field each one checks, is null.
        this@toSpot.facility.commonFacilityAttributes.vehiclePolicy.let { vehiclePolicy ->
            hasVehicleMax = vehiclePolicy?.dimensionRestrictions != null
            hasOversizeFee = vehiclePolicy?.oversizeVehiclePolicy != null
        }
    }
}

/**
 * Only the first rate's amenities reach the entity. With no rates it passes null, which gives
 * empty amenities and no in/out warning.
 */
fun AirportFacilityResultResponse.toFacilityEntity(): FacilityEntity {
    return facility.commonFacilityAttributes.toFacilityEntity(rates.firstOrNull()?.airportRate?.amenities)
}
