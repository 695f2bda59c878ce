/*
 * Converts a monthly facility search result into the app's Spot model. It fills the facility-level
 * fields first, then builds one MonthlyRate for each quoted rate. Each rate draws on both its
 * quote (order, line items, totals, token) and its monthly rate description (contract, access
 * hours, amenities, instructions). The quote's first order supplies the dates, price breakdown,
 * rule id, currency and monthly fee, so a quote with no order leaves those at their fallbacks.
 * toFacilityEntity builds the facility entity from the shared attributes plus the first rate's
 * amenities.
 */
package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.Cancellation
import com.ixlelix.android.datamodel.Contract
import com.ixlelix.android.datamodel.DateInterval
import com.ixlelix.android.datamodel.InOutPolicy
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.OperationPeriod
import com.ixlelix.android.datamodel.PriceBreakdown
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.RedemptionInstruction
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.network.responses.FacilityAddressTypeResponse
import com.ixlelix.android.network.responses.MonthlyFacilityResultResponse
import com.ixlelix.android.network.responses.QuoteLineItemResponse
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Maps a [MonthlyFacilityResultResponse] to a [Spot] object.
 */
fun MonthlyFacilityResultResponse.toSpot(): Spot {
    val spot = Spot(
        id = facility.commonFacilityAttributes.id.toLong()
    )
    spot.isCommuterCardEligible = options.commuterCardEligible

    // Prefers the first address tagged SEARCH that has both coordinates; otherwise it takes the
    // first address, and first() throws NoSuchElementException when the list is empty.
    val closestAddress = facility.commonFacilityAttributes.addresses.find {
        it.types?.contains(FacilityAddressTypeResponse.SEARCH) == true && it.latitude != null &&
            it.longitude != null
    } ?: facility.commonFacilityAttributes.addresses.first()

    spot.apply {
        // Coordinates fall back to 0.0 when the fallback address has none.
        latitude = closestAddress.latitude ?: 0.0
        longitude = closestAddress.longitude ?: 0.0
        // Inside apply, unqualified names resolve to Spot's own properties, so this@toSpot is
        // needed to read the response's distance and facility; a missing distance is stored as -1.
        distance = this@toSpot.distance?.linearMeters?.toInt() ?: -1
        spotTitle = this@toSpot.facility.commonFacilityAttributes.title
        // Taken from the first rate's advertised price, or 0 when there are no rates.
        lowestPrice = rates.firstOrNull()?.quote?.advertisedPrice?.value ?: 0
        val firstAddress = this@toSpot.facility.commonFacilityAttributes.addresses.firstOrNull()
        // The zone comes from the first address, not the one chosen above; with no address or no
        // zone id the device default is used, and TimeZone.getTimeZone returns GMT for an id it
        // does not recognize.
        timeZone = firstAddress?.time_zone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        isLicensePlateRequired = this@toSpot.facility.commonFacilityAttributes.requirements.licensePlate
        isPhoneNumberRequired = this@toSpot.facility.commonFacilityAttributes.requirements.phoneNumber
        // Resolves to the response's toFacilityEntity below, since Spot is only the inner receiver
        // here.
        facility = toFacilityEntity()
        available = availability.available
        // Only the first unavailable reason is kept; an absent or empty list gives an empty
        // string.
        unavailableReason = availability.unavailableReasons?.firstOrNull().orEmpty()
        monthlyRates = rates.map { rate ->
            val firstOrder = rate.quote.order.firstOrNull()
            // The dates are null when the first order or its value is missing, so a rate without
            // an order is still mapped; the breakdown below handles that case by skipping it.
            val startDate = firstOrder?.starts?.let { Date.from(OffsetDateTime.parse(it).toInstant()) }
            val endDate = firstOrder?.ends?.let { Date.from(OffsetDateTime.parse(it).toInstant()) }

            // Each offered start-date choice becomes one DateInterval, in the order given.
            val reservationDates = rate.monthlyRate.startDateOptions.choices.map {
                DateInterval().apply {
                    this.startDate = it.starts
                    this.endDate = it.ends
                }
            }
            // Every period is tagged "always_open" when the rate is always open, and gets an empty
            // tag otherwise.
            val accessHours = rate.monthlyRate.accessHours.periods.map { period ->
                OperationPeriod(
                    startDayString = period.first_day,
                    endDayString = period.last_day,
                    startTime = period.start_time,
                    endTime = period.end_time,
                    hoursType = period.hours_type?.type,
                    alwaysOpen = if (rate.monthlyRate.accessHours.alwaysOpen) {
                        "always_open"
                    } else {
                        ""
                    }
                )
            }.toMutableList().apply {
                // An always-open rate also gets one extra period carrying only the tag, so two
                // periods become three, and no periods still give one entry.
                if (rate.monthlyRate.accessHours.alwaysOpen) {
                    add(OperationPeriod(alwaysOpen = "always_open"))
                }
            }
            // Short-term and long-term instructions are mapped the same way but kept in separate
            // lists.
            val redemptionInstructions = rate.monthlyRate.redemptionInstructions.shortTerm.map {
                RedemptionInstruction(
                    text = it.text,
                    imageUrl = it.illustration.url
                )
            }
            val redemptionInstructionsLongTerm =
                rate.monthlyRate.redemptionInstructions.longTerm.map {
                    RedemptionInstruction(
                        text = it.text,
                        imageUrl = it.illustration.url
                    )
                }

            // Unlike the default parse above, this uses a fixed pattern that needs whole seconds
            // and an offset, so a value with fractional seconds throws DateTimeParseException.
            val breakdown = firstOrder?.let {
                val startDateOffsetDateTime = OffsetDateTime.parse(
                    it.starts,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
                )
                val endDateOffsetDateTime = OffsetDateTime.parse(
                    it.ends,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
                )
                PriceBreakdown().apply {
                    this.endDate = Date.from(endDateOffsetDateTime.toInstant())
                    // The breakdown price is the order's first item, or 0 without one, while its
                    // items list comes from the quote's items.
                    priceInPennies = it.items.firstOrNull()?.price?.value ?: 0
                    this.startDate = Date.from(startDateOffsetDateTime.toInstant())
                    // Full English month name and two-digit day, so the fifth day of the third
                    // month reads "March 05".
                    range = startDateOffsetDateTime.format(DateTimeFormatter.ofPattern("MMMM dd", Locale.US))
                    items = rate.quote.items.map { item ->
                        PriceBreakdownItem(item.price.value, item.price.currencyCode.value, item.shortDescription, item.fullDescription, item.type)
                    }
                }
            }
            MonthlyRate().apply {
                // -1 when the quote has no order or the order has no rate id.
                ruleId = rate.quote.order.firstOrNull()?.let { order ->
                    order.rateId?.toInt()
                } ?: -1
                title = rate.monthlyRate.title
                // -1 when the quote has no items, unlike the breakdown price, which falls back to
                // 0.
                priceInPennies = rate.quote.items.firstOrNull()?.price?.value ?: -1
                // Total and advertised prices are read directly, with no fallback.
                totalPriceInPennies = rate.quote.totalPrice.value
                displayPrice = rate.quote.advertisedPrice.value
                this.startDate = startDate
                reservationType = rate.monthlyRate.reservationType.value
                this.reservationDates = reservationDates
                isRecurrable = rate.monthlyRate.recurrable
                this.endDate = endDate
                contract = Contract(
                    cancellation = Cancellation(
                        cancellationIsRequired = rate.monthlyRate.contract.cancellationRequirements.noticeRequired,
                        cancellationPeriodInDays = rate.monthlyRate.contract.cancellationRequirements.noticeDay
                    ),
                    isRequired = rate.monthlyRate.contract.required,
                    periodInMonths = rate.monthlyRate.contract.durationMonths,
                    terminationFeeInPennies = rate.monthlyRate.contract.terminationFee.value
                )
                newDescription = rate.monthlyRate.description
                parkingPassType = rate.monthlyRate.parkingPass.type
                this.accessHours = accessHours
                amenitiesFull = rate.monthlyRate.amenities.map {
                    RateAmenity(
                        name = it.displayName,
                        slug = it.type?.value.orEmpty()
                    )
                }
                inOutPolicy = InOutPolicy().apply {
                    feeInPennies =
                        rate.monthlyRate.inOutPrivileges.fee.value
                }
                this.redemptionInstructions = redemptionInstructions
                this.redemptionInstructionsLongTerm = redemptionInstructionsLongTerm
                // Holds the one breakdown built above, or is empty when the quote had no order.
                priceBreakdowns = listOfNotNull(breakdown)
                activationFeeInPennies = rate.monthlyRate.activationFee.value
                parkingDelayDays = rate.monthlyRate.parkingDelayDays
                separateApplicationType = rate.monthlyRate.separateApplicationType
                // Read from the first order's total, empty when any link in the chain is missing.
                currencyType = rate.quote.order.firstOrNull()?.totalPrice?.currencyCode?.value
                    .orEmpty()
                termsAndConditions = rate.monthlyRate.terms_and_conditions_url
                pricingDetails = rate.monthlyRate.pricingDetails
                // Only facility restrictions starting with "Height Restriction:", in any letter
                // case, are copied onto each rate.
                restrictions = this@toSpot.facility.commonFacilityAttributes.restrictions.filter {
                    it.startsWith("Height Restriction:", ignoreCase = true)
                }
                // The first item of the first order whose type is "monthly_fee" becomes the fee;
                // null when there is none or no order.
                fee = firstOrder?.items
                    ?.firstOrNull { it.type == "monthly_fee" }
                    ?.let {
                        PriceBreakdownItem(
                            totalPrice = it.price.value,
                            currencyCode = it.price.currencyCode.value,
                            shortDescription = it.shortDescription,
                            fullDescription = it.fullDescription,
                            type = it.type
                        )
                    }
                // Only the first start-date choice's warning is used, empty otherwise.
                restrictionWarning = rate.monthlyRate.startDateOptions.choices.firstOrNull()
                    ?.restrictionWarning
                    .orEmpty()
                quoteToken = rate.quote.meta?.quoteToken
                quoteValidUntil = rate.quote.meta?.quoteValidUntil
            }
        }
        // A missing company id becomes 0.
        companyId = this@toSpot.facility.commonFacilityAttributes.companyId ?: 0L
        isPartOfLoyaltyProgram = this@toSpot.facility.commonFacilityAttributes.isPartOfLoyaltyProgram
    }
    return spot
}

/**
 * Builds the entity from the shared attributes, passing the amenities of the first rate only, or
 * null when there are no rates.
 */
fun MonthlyFacilityResultResponse.toFacilityEntity(): FacilityEntity {
    val attributes = facility.commonFacilityAttributes
    val amenities = rates.firstOrNull()?.monthlyRate?.amenities
    return attributes.toFacilityEntity(amenities)
}
