/*
 * Builds the parking-search flows for one facility. The event, airport, monthly and transient
 * searches each turn their inputs into formatted date strings, coordinate strings and search and
 * session ids, then call one SearchRepository method. Each returned flow is wrapped so that a
 * collector class reduces every response to its first result. getSpotsForEvent works out the
 * parking window and ids, then hands off to getTransientFacilitySpots, which chooses between a
 * bulk query and a single price query. Null flags are sent as "false" and null coordinates as
 * empty strings.
 */
package com.ixlelix.extensions

import app.analytics.EventTracker
import app.booking.util.getParkingEnd
import app.booking.util.getParkingStart
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.model.search.airport.AirportFacilityDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.SearchRepository
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Start and end calendars passed in take priority over the ones derived from the event. This call
 * never passes spots or powerBookingTime, so it always reaches the single-price branch of
 * getTransientFacilitySpots. promotionId is sent both as the rate options' vehicleInfoId and as
 * promotionCode.
 */
@Suppress("LongParameterList", "GodFunction")
fun getSpotsForEvent(
    facilityId: Long,
    event: EventDTO,
    eventDestinationDto: DestinationDTO?,
    searchAction: SearchAction,
    searchRepository: SearchRepository,
    creditCardRepository: CreditCardRepository,
    ixleLixAnalytics: EventTracker,
    fingerPrint: String,
    promotionId: Long? = -1,
    withDiscount: Boolean? = false,
    startCalendar: Calendar? = null,
    endCalendar: Calendar? = null,
): Flow<Spot> {
    val destinationDtoTimeZoneObj = eventDestinationDto?.timezone

    val startCal = startCalendar ?: getParkingStart(
        event,
        destinationDtoTimeZoneObj,
    ).let {
        // Setting the destination zone keeps the same instant but changes how it is formatted
        // later, because getTransientFacilitySpots formats both dates in timeIn's zone.
        Calendar.getInstance().apply {
            time = it
            eventDestinationDto?.let { timeZone = it.timezone }
        }
    }

    val endCal = endCalendar ?: getParkingEnd(
        event,
        destinationDtoTimeZoneObj,
    ).let {
        Calendar.getInstance().apply {
            time = it
            eventDestinationDto?.let { timeZone = it.timezone }
        }
    }

    // Each call makes new search and session ids, which go to the rate options builder as searchId
    // and actionId.
    val searchId = UUID.randomUUID().toString()
    val sessionUuid = UUID.randomUUID().toString()

    val ratesBuilderOptions = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
        searchId = searchId,
        actionId = sessionUuid,
        action = searchAction,
        startDate = startCal,
        endDate = endCal,
        ixleLixAnalytics = ixleLixAnalytics,
        vehicleInfoId = promotionId,
    )

    // If there is no destination or no location, both coordinates stay null and are later sent as
    // empty strings.
    val destinationLatitude = eventDestinationDto?.location?.latitude
    val destinationLongitude = eventDestinationDto?.location?.longitude

    return getTransientFacilitySpots(
        facilityId = facilityId,
        options = ratesBuilderOptions,
        creditCardRepository = creditCardRepository,
        searchRepository = searchRepository,
        timeIn = startCal,
        timeOut = endCal,
        destinationLat = destinationLatitude,
        destinationLng = destinationLongitude,
        withDiscount = withDiscount,
        promotionCode = promotionId,
        fingerPrint = fingerPrint,
    )
}

/**
 * Formats both dates in the start calendar's zone, falling back to the default zone, and makes new
 * search and session ids on each call. withDiscount is sent as the isOversize string, so both null
 * and false send "false".
 */
@Suppress("LongParameterList")
fun getAirportFacilitySpots(
    facilityId: Long,
    startDate: Calendar,
    endDate: Calendar,
    searchRepository: SearchRepository,
    withDiscount: Boolean? = false,
    promotionCode: Long? = null,
    fingerPrint: String = "",
): Flow<Spot> {
    val timeZone = startDate.timeZone
    val formatter = DateFormatter.getFormatInZone(
        DateFormatter.DATE_TIME_TIMEZONE,
        timeZone ?: TimeZone.getDefault(),
    )
    val startDateString = formatter.format(startDate.time)
    val endDateString = formatter.format(endDate.time)

    val searchId = UUID.randomUUID().toString()
    val sessionUuid = UUID.randomUUID().toString()

    val airportFacilityResults: Flow<AirportFacilityDTO> = searchRepository.getAirportFacilitySearchResponse(
        facilityId = facilityId,
        fingerprint = fingerPrint,
        searchID = searchId,
        sessionID = sessionUuid,
        isOversize = withDiscount?.toString() ?: "false",
        endDate = endDateString,
        startDate = startDateString,
        vehicleInfoId = promotionCode,
    )

    // The repository call has already run. The wrapping flow collects its result in the builder's
    // own coroutine and emits one Spot per response.
    return flow {
        airportFacilityResults.collect(AirportSpotCollector(this))
    }
}

/**
 * Reads the search and session ids from options under search_id and session_uuid, sending empty
 * strings when a key is absent. If a stored FSA card exists, its location is sent as the work
 * coordinates. The first result of each response is emitted untyped, as Any.
 */
fun getMonthlyFacilitySpots(
    facilityId: Long,
    options: Map<String, String>,
    creditCardRepository: CreditCardRepository,
    searchRepository: SearchRepository,
    destinationCalendar: Calendar? = null,
    destinationLat: Double? = null,
    destinationLng: Double? = null,
    withDiscount: Boolean? = false,
    fingerPrint: String = "",
): Flow<Any> {
    // With no destination calendar, no start date is sent. Otherwise the date is formatted in that
    // calendar's own zone.
    val searchDate: String? = destinationCalendar?.timeZone?.let {
        val timeZone = it
        val formatter = DateFormatter.getFormatInZone(
            DateFormatter.DATE_TIME_TIMEZONE,
            timeZone,
        )
        return@let formatter.format(destinationCalendar.time)
    }
    // getFsaCard is called once for each coordinate. A missing card or location leaves the work
    // coordinates null.
    val fsaLat = creditCardRepository.getFsaCard()?.fsaLocation?.latitude?.toString()
    val fsaLng = creditCardRepository.getFsaCard()?.fsaLocation?.longitude?.toString()

    val monthlyResults = searchRepository.getFacilityAvailability(
        facilityId = facilityId,
        startDate = searchDate,
        fingerprint = fingerPrint,
        searchID = options["search_id"] ?: "",
        sessionID = options["session_uuid"] ?: "",
        isOversize = withDiscount?.toString() ?: "false",
        originLat = destinationLat?.toString() ?: "",
        originLon = destinationLng?.toString() ?: "",
        workLat = fsaLat,
        workLon = fsaLng,
    )

    return flow {
        monthlyResults.collect(MonthlyResultsCollector(this))
    }
}

/**
 * Uses the bulk query only when spots holds at least one date and powerBookingTime is set. For
 * example, an empty list with a booking time, or dates without one, both fall back to a single
 * price query from timeIn to timeOut.
 */
@Suppress("LongParameterList")
fun getTransientFacilitySpots(
    facilityId: Long,
    options: Map<String, String>,
    creditCardRepository: CreditCardRepository,
    searchRepository: SearchRepository,
    timeIn: Calendar? = null,
    timeOut: Calendar? = null,
    destinationLat: Double? = null,
    destinationLng: Double? = null,
    withDiscount: Boolean? = false,
    spots: List<Calendar>? = null,
    powerBookingTime: PowerBookingTime? = null,
    withUpsellSpots: Boolean = false,
    promotionCode: Long? = null,
    fingerPrint: String = "",
): Flow<Spot> {
    val fsaLat = creditCardRepository.getFsaCard()?.fsaLocation?.latitude?.toString()
    val fsaLng = creditCardRepository.getFsaCard()?.fsaLocation?.longitude?.toString()

    if (!spots.isNullOrEmpty() && powerBookingTime != null) {
        val destinationLatString = destinationLat?.toString() ?: ""
        val destinationLngString = destinationLng?.toString() ?: ""
        val withDiscountBoolean = withDiscount ?: false

        val searchId = options["search_id"] ?: ""
        val sessionUuid = options["session_uuid"] ?: ""

        // The bulk query ignores timeIn, timeOut, the FSA work coordinates and withUpsellSpots. It
        // sends the destination coordinates both as the search point and as the origin.
        val transientSpotResults = searchRepository.getBulkFacilityDetails(
            facilityId = facilityId,
            powerBookingDates = spots,
            powerBookingTime = powerBookingTime,
            latitude = destinationLatString,
            longitude = destinationLngString,
            isOversize = withDiscountBoolean,
            maxDistanceMeters = 402.335,
            fingerprint = fingerPrint,
            searchID = searchId,
            sessionID = sessionUuid,
            originLat = destinationLatString,
            originLon = destinationLngString,
            vehicleInfoId = promotionCode,
        )

        return flow {
            transientSpotResults.collect(TransientBulkSpotCollector(this))
        }
    } else {
        val priceDate = timeOut?.time
        val timeZone = timeIn?.timeZone
        // Both dates are formatted in timeIn's zone. A null timeIn therefore leaves the formatter
        // null, so no end date is sent either, even when timeOut is set.
        val formatter = timeZone?.let {
            DateFormatter.getFormatInZone(
                DateFormatter.DATE_TIME_TIMEZONE,
                timeZone,
            )
        }
        val startDate: String? = timeIn?.let { formatter?.format(it.time) }
        val endDate: String? = priceDate?.let { formatter?.format(it) }

        val withDiscountString = withDiscount?.toString() ?: "false"
        val searchId = options["search_id"] ?: ""
        val sessionUuid = options["session_uuid"] ?: ""
        val destinationLatString = destinationLat?.toString() ?: ""
        val destinationLngString = destinationLng?.toString() ?: ""

        val transientSpotResults =
            searchRepository.getFacilityPrices(
                facilityId = facilityId,
                endDate = endDate,
                isOversize = withDiscountString,
                startDate = startDate,
                fingerprint = fingerPrint,
                searchID = searchId,
                sessionID = sessionUuid,
                originLat = destinationLatString,
                originLon = destinationLngString,
                workLat = fsaLat,
                workLon = fsaLng,
                includeWalkingDistance = withUpsellSpots,
                vehicleInfoId = promotionCode,
            )

        // Each price response yields one Spot, built from its first result.
        return flow {
            transientSpotResults.collect(TransientSpotCollector(this))
        }
    }
}
