/*
 * Shows rates for seven consecutive days on a DaySelectionView. loadRates may start a destination
 * lookup, then builds one spot stream per day and combines them into a single list. buildRatesFlow
 * picks the airport, event or transient spot source from the search type, tags each spot with its
 * day, and reports an analytics event for each day. The destination field is written by the
 * lookup's subscriber and read by the event and airport code, so what they see depends on whether
 * that lookup has delivered before the flow is built.
 */
package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.android.widget.CalendarDay
import com.ixlelix.extensions.getAirportFacilitySpots
import com.ixlelix.extensions.getSpotsForEvent
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import dayselection.DaySelectionView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rx.applySchedulers
import javax.inject.Inject
import timber.log.Timber
import java.util.Calendar
import java.util.UUID

/**
 * The Application comes from casting context.applicationContext. utils and userRepository are
 * injected as fields, so buildRatesFlow can use userRepository only after injection has run.
 */
class SearchRatesViewModel @Inject constructor(
    context: Context,
    private val ixleLixAnalytics: EventTracker,
    private val searchRepository: SearchRepository,
    private val destinationRepository: DestinationRepository,
    private val creditCardRepository: CreditCardRepository,
    private val vehicleRepository: VehicleRepository
) : AndroidViewModel(context.applicationContext as Application) {
    /**
     * This stays null if the lookup fails, because the error handler in loadRates discards the
     * failure.
     */
    private var destination: DestinationDTO? = null
    @Inject
    lateinit var utils: CurrencyFormatter
    @Inject
    lateinit var userRepository: UserRepository
    /**
     * Every call on the view goes through a safe call, so with no view attached, loading, error
     * and result updates are dropped.
     */
    var view: DaySelectionView? = null

    /**
     * The search window is moved forward one day on each of seven passes. Each pass adds a
     * CalendarDay flow when a spot source exists, and the combined flow emits those days in pass
     * order.
     */
    private fun buildRatesFlow(
        searchDataBundle: SearchDataBundle,
        vehicleId: Long?,
        facilitySpot: Spot?,
        facilityId: Long
    ): Flow<List<CalendarDay>> {
        val spotsPerDayFlows = mutableListOf<Flow<CalendarDay>>()
        // The calendars are cloned because the loop shifts them in place, and shifting the
        // bundle's own dates would alter the caller's search.
        val startDate = searchDataBundle.spotStartDate.clone() as Calendar
        val endDate = searchDataBundle.spotEndDate.clone() as Calendar
        // With no vehicleId there is no vehicle, and the request options get a null vehicleInfoId.
        val vehicle = vehicleId?.let { vehicleRepository.getVehicle(it) }

        val latitude: Double? = facilitySpot?.facility?.physicalLatitude
        val longitude: Double? = facilitySpot?.facility?.physicalLongitude
        val sessionToken = userRepository.getSessionToken()

        // One rates request per day, shifting the search window by a day each time
        for (dayNum in 0 until 7) {
            // Fresh search and action ids per day, so each day's request is tracked separately.
            val searchId = UUID.randomUUID().toString()
            val actionId = UUID.randomUUID().toString()

            val facilitySearchAction = SearchAction.MULTI_DAY_SEARCH
            val bookingRatesOptions = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                searchId,
                actionId,
                facilitySearchAction,
                startDate,
                endDate,
                ixleLixAnalytics,
                vehicle?.vehicleInfoId
            )

            // This snapshot is needed because startDate is advanced at the end of each pass.
            // Without it, every CalendarDay would share one Calendar that ends seven days past the
            // original start.
            val dayBeingSearched = startDate.clone() as Calendar

            // In the EVENT branch a null event gives a null source, so that day is skipped. The
            // combined list can then have fewer than seven entries.
            val spotObservable = when (searchDataBundle.searchType) {
                SearchType.AIRPORT -> getAirportFacilitySpots(
                    facilityId,
                    startDate,
                    endDate,
                    searchRepository,
                    promotionCode = vehicleId,
                    fingerPrint = sessionToken
                )
                SearchType.EVENT -> searchDataBundle.event?.let {
                    getSpotsForEvent(
                        facilityId,
                        it,
                        destination,
                        facilitySearchAction,
                        searchRepository,
                        creditCardRepository,
                        ixleLixAnalytics,
                        sessionToken,
                        vehicleId
                    )
                }
                else -> getTransientFacilitySpots(
                    facilityId,
                    bookingRatesOptions,
                    creditCardRepository,
                    searchRepository,
                    startDate,
                    endDate,
                    latitude,
                    longitude,
                    promotionCode = vehicleId,
                    fingerPrint = sessionToken
                )
            }

            spotObservable?.let {
                spotsPerDayFlows.add(it.map { spot -> CalendarDay(dayBeingSearched, spot) })
            }

            val searchEntity = userRepository.findLatestUserSearch()
            val searchLocation =
                if (searchEntity?.isForMyLocation == true) "search nearby" else searchDataBundle.searchLocation
            // This local shadows the facilityId parameter, so venueId comes from the spot's
            // facility, not from the id used for the rate request.
            val facilityId = facilitySpot?.facility?.facilityId
            val facilityName = facilitySpot?.facility?.getName(false)

            val eventId =
                if (searchDataBundle.searchType == SearchType.EVENT) searchDataBundle.event?.id else null
            val airportIataCode =
                if (searchDataBundle.searchType == SearchType.AIRPORT) destination?.airport?.iataCode else null
            val city = facilitySpot?.facility?.physicalCity
            val hourlyRateValue = facilitySpot?.hourlyRates?.firstOrNull()?.totalPrice

            // The event is reported on every pass, even when no flow was added. It carries the
            // bundle's searchId, not the per-day searchId.
            ixleLixAnalytics.trackRatesLoaded(
                searchId = searchDataBundle.searchId,
                searchType = searchDataBundle.searchType,
                searchQuery = searchLocation,
                screenName = EventTracker.ScreenName.MULTI_DAY_RATE,
                sessionId = SessionTracker.sessionId,
                startTime = startDate,
                endTime = endDate,
                spot = facilitySpot,
                eventId = eventId,
                airportIataCode = airportIataCode,
                originCity = city,
                destinationId = searchDataBundle.destinationId,
                googlePlaceId = searchEntity?.googlePlaceId,
                isRestricted = true,
                currentPrice = hourlyRateValue,
                vendorName = facilityName,
                venueId = facilityId
            )

            // Both ends move by one calendar day, so the window keeps its length and its times of
            // day. For example, an 8-hour window on day 0 is the same 8 hours on day 1.
            startDate.add(Calendar.DAY_OF_YEAR, 1)
            endDate.add(Calendar.DAY_OF_YEAR, 1)
        }
        // combine emits only after every day's flow has produced a value. After that it emits
        // again whenever any day's flow does, always keeping the days in the order they were
        // added.
        return combine(spotsPerDayFlows) { values ->
            values.toList()
        }
    }

    fun loadRates(
        facilityId: Long,
        vehicleId: Long?,
        facilitySpot: Spot?,
        searchDataBundle: SearchDataBundle
    ) {
        // With no destinationId no lookup starts, and destination keeps its previous value.
        searchDataBundle
            .destinationId
            ?.run {
                destinationRepository
                    .getDestination(this)
                    .applySchedulers()
                    .subscribe({ destination = it }, { })
            }

        // The collection is cancelled when the ViewModel is cleared, because it runs in
        // viewModelScope.
        viewModelScope.launch {
            buildRatesFlow(searchDataBundle, vehicleId, facilitySpot, facilityId)
                .onStart {
                    view?.showLoading()
                    view?.clearError()
                }
                // Runs on success too, so only the loading ends here; an error is shown by catch.
                .onCompletion {
                    view?.hideLoading()
                }
                .catch {
                    view?.showError()
                    Timber.w("Cannot fetch rate for power booking. facility ID: $facilityId")
                }
                .collect { daysAvailable ->
                    view?.showRates(daysAvailable)
                }
        }
    }

    private companion object
}
