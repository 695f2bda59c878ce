/*
 * Picks one of three spot-search paths from the search type and returns the result as a Flow of
 * SpotModel. Each path yields facility spot results, and each emission is mapped through
 * toSpotModel. The session token is read once per call, before any branch. The event path chains
 * the destination lookup into the transient-spot search with flatMapLatest. So each new
 * destination emission cancels the search still running and starts one with recalculated times.
 */
package com.ixlelix.domain.usecase.impl

import app.analytics.EventTracker
import app.quote.model.EventModel
import app.quote.model.SpotModel
import app.quote.model.parseEnds
import app.quote.model.parseStarts
import app.quote.model.toSpotModel
import usecase.SpotSearchUseCase
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.extensions.getAirportFacilitySpots
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Holds only its constructor-injected repositories and the event tracker, so searches share no
 * mutable state between calls.
 */
class SpotSearchUseCaseImpl(
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val facilityRepository: ParkingRepository,
    private val userRepository: UserRepository,
    private val ixleLixAnalytics: EventTracker
) : SpotSearchUseCase {
    /**
     * Marked experimental because the event branch uses flatMapLatest. The session token is read
     * when this function is called, not when the returned flow is collected. quoteId goes to both
     * vehicleInfoId and promotionCode in the transient searches.
     */
    @ExperimentalCoroutinesApi
    override suspend fun searchSpots(
        facilityId: Long,
        startCalendar: Calendar,
        endCalendar: Calendar,
        searchType: SearchType,
        searchAction: SearchAction,
        location: LatLng?,
        event: EventModel?,
        destinationId: Long?,
        filters: List<Calendar>?,
        powerTime: PowerBookingTime?,
        includePaymentOption: Boolean,
        powerEnabled: Boolean,
        quoteId: Long?
    ): Flow<SpotModel> =
        userRepository.sessionToken.let { sessionToken ->
            if (searchType == SearchType.EVENT && destinationId != null && event != null) {
                // Event searches take their times from the event, in the destination's timezone
                facilityRepository.getDestination(destinationId = destinationId).flatMapLatest { destination ->
                    val eventStartCal = Calendar.getInstance()
                    // Calendar.getInstance starts in the device's default zone. That zone stays
                    // when the destination or its timezone is null. The zone is set before the
                    // time, so the parse below reads the event in the destination's zone.
                    eventStartCal.timeZone = destination?.timezone ?: eventStartCal.timeZone
                    // If parseStarts returns null, the caller's start instant is copied in. Only
                    // the zone then differs from startCalendar.
                    eventStartCal.time = event.parseStarts(eventStartCal.timeZone) ?: startCalendar.time

                    // Built as a separate Calendar so that the start and end times can come from
                    // different sources.
                    val eventEndCal = Calendar.getInstance()
                    eventEndCal.timeZone = destination?.timezone ?: eventEndCal.timeZone
                    // Falls back to endCalendar's instant when the event's end cannot be parsed in
                    // this zone.
                    eventEndCal.time = event.parseEnds(eventEndCal.timeZone) ?: endCalendar.time

                    // Coordinates come from the destination here, not from the location argument,
                    // and are null when the destination is null. filters, powerTime and
                    // powerEnabled are not passed on this path.
                    getTransientFacilitySpots(
                        facilityId = facilityId,
                        options = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                            searchId = UUID.randomUUID().toString(),
                            actionId = UUID.randomUUID().toString(),
                            action = searchAction,
                            startDate = eventStartCal,
                            endDate = eventEndCal,
                            vehicleInfoId = quoteId,
                            ixleLixAnalytics = ixleLixAnalytics
                        ),
                        creditCardRepository = creditCardRepository,
                        searchRepository = searchRepository,
                        timeIn = eventStartCal,
                        timeOut = eventEndCal,
                        destinationLat = destination?.location?.latitude,
                        destinationLng = destination?.location?.longitude,
                        withDiscount = includePaymentOption,
                        promotionCode = quoteId,
                        fingerPrint = sessionToken
                    )
                }.map { it.toSpotModel() }
            } else if (searchType == SearchType.AIRPORT) {
                // The airport path uses only the dates, the repository and the discount flag.
                // Location, event, filters, power time, quoteId, searchAction, the analytics
                // tracker and the session token are all left out.
                getAirportFacilitySpots(
                    facilityId = facilityId,
                    startDate = startCalendar,
                    endDate = endCalendar,
                    searchRepository = searchRepository,
                    withDiscount = includePaymentOption
                ).map {
                    // Converts each airport result to the same SpotModel type, so callers get one
                    // flow type from every branch.
                    it.toSpotModel()
                }
            } else {
                // This default branch also runs for EVENT searches whose destinationId or event is
                // null. The caller's calendars are used as given. Fresh random UUIDs fill the search
                // and action ids on every call.
                getTransientFacilitySpots(
                    facilityId = facilityId,
                    options = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                        searchId = UUID.randomUUID().toString(),
                        actionId = UUID.randomUUID().toString(),
                        action = searchAction,
                        startDate = startCalendar,
                        endDate = endCalendar,
                        vehicleInfoId = quoteId,
                        ixleLixAnalytics = ixleLixAnalytics
                    ),
                    creditCardRepository = creditCardRepository,
                    searchRepository = searchRepository,
                    timeIn = startCalendar,
                    timeOut = endCalendar,
                    destinationLat = location?.latitude,
                    destinationLng = location?.longitude,
                    withDiscount = includePaymentOption,
                    spots = filters,
                    powerBookingTime = powerTime,
                    withUpsellSpots = powerEnabled,
                    promotionCode = quoteId,
                    fingerPrint = sessionToken
                ).map { it.toSpotModel() }
            }
        }
}
