/*
 * Runs the spot search behind a search screen. interpret turns each action into one of five
 * things: a new search, a map-area update, an event lookup, a re-pricing of the selected spot, or
 * a fee summary for a tapped spot. Requests read dates, session, vehicle and location from the
 * attached SpotSearchViewModel and from the repositories, pick a repository call by search type,
 * and go to consumeSpots, which publishes loading, result and error states. States leave through
 * actionSubject and stateFlow, which states merges for views. attach must run first, since nearly
 * every path reads the lateinit shared view model.
 */
package com.ixlelix.android.viewmodel

import android.content.res.Resources
import android.location.Location
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.SearchArea
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.compatibility.airportSearchResults
import com.ixlelix.compatibility.monthlySearchResults
import com.ixlelix.compatibility.powerBookingSearchResults
import com.ixlelix.compatibility.transientSearchResults
import com.ixlelix.extensions.getAirportFacilitySpots
import com.ixlelix.extensions.getSpotsForEvent
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.dto.QueryParamDTO
import com.ixlelix.model.dto.SearchFilterDTO
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.model.search.common.ExperimentableDTO
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import core.R
import geo.DEFAULT_SEARCH_LOCATION
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.mapper.toLoyaltyProgramDTO
import app.actions.FilterAction
import app.actions.LocationQuery
import app.actions.SpotSelection
import app.quote.model.getCurrencyType
import app.quote.model.getRatesToCharge
import app.quote.model.hasOnsiteFee
import app.quote.model.toSpotModel
import mvi.Action2
import mvi.ActionHandler
import app.state.SearchState
import states.sendTo
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.booking.util.getParkingEnd
import app.booking.util.getParkingStart
import app.booking.util.logThrowable
import app.state.publish
import com.ixlelix.android.datamodel.SearchResults
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import app.booking.util.MapBounds
import app.state.publish as publishSearchState
import app.booking.util.toCalendar
import io.reactivex.rxjava3.subjects.PublishSubject
import ui.UiState
import kotlin.jvm.internal.Ref

/**
 * Implements ActionHandler through interpret, reset and states. Beyond the running job and the two
 * subjects it keeps no search data of its own; it reads and writes the rest on the attached shared
 * view model.
 */
class SearchViewModel3(
    private val searchRepository: SearchRepository,
    private val creditCardRepository: CreditCardRepository,
    private val ixleLixAnalytics: EventTracker,
    private val userRepository: UserRepository,
    private val cityRepository: CityRepository,
    private val experimentManager: ExperimentFlags,
    private val vehicleRepository: VehicleRepository,
    private val userPreferences: AppPreferences
) : ActionHandler {

    /**
     * Set only by attach, and reading it earlier throws UninitializedPropertyAccessException. Its
     * viewModelScope also runs every coroutine launched here.
     */
    private lateinit var sharedSearchViewModel: SpotSearchViewModel

    /**
     * Carries the states sent by the search paths; states merges it with stateFlow.
     */
    private val actionSubject: ActionSubject<SearchState> = ActionSubject.create()

    /**
     * Holds the latest search launched by fetchSpots or updateSearchArea. Each of them cancels it
     * before launching, so a superseded search stops publishing. Jobs from loadVehicleAndSearch
     * and resetWithEvent are not stored here.
     */
    private var searchJob: Job? = null

    /**
     * Evaluated once, on first read, and then kept for this object's lifetime, so the search type
     * at that moment decides it. interpret passes it to fetchSpots as forceUpdate.
     */
    private val transientSearch by lazy {
        sharedSearchViewModel.searchType == SearchType.TRANSIENT && experimentManager.isFacilityExcluded
    }

    private val dateFormat by lazy {
        // Pinned to UTC, so start and end times are sent in UTC whatever the device zone is.
        DateFormatter.getFormat(DateFormatter.DATE_TIME_SECONDS_TIMEZONE).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private fun trackSearchDuration() {
        // Starts the analytics timer again on every fresh search.
        ixleLixAnalytics.startTiming("search_to_purchase_duration")
    }

    private fun fetchSpots(
        searchLocation: LatLng,
        forceUpdate: Boolean = false,
        googlePlaceId: Long? = null,
        extraSearchParams: List<QueryParamDTO>? = null
    ) {
        // Publishes the idle state and clears the listed spots before the request, so stale
        // results are gone while the new ones load.
        resetSearch()

        trackSearchDuration()

        // Cancels the previous search so that only this one can publish results.
        searchJob?.cancel()
        searchJob = sharedSearchViewModel.viewModelScope.launch {

            // The query parameters become a key-to-value map. With duplicate keys, associate keeps
            // the last value, so [a=1, a=2] gives {a=2}.
            spotsFlow(searchLocation, forceUpdate, extraSearchParams?.associate { it.key to it.value })
                .map { results ->
                    // Finds the spot closest to the searched location
                    var shortestDistance = Float.MAX_VALUE
                    var nearestSpot: Spot? = null
                    // Local function that updates the two captured vars. Location.distanceTo
                    // returns meters, and only a strictly smaller distance replaces the current
                    // nearest, so on a tie the earlier spot stays.
                    fun checkDistance(spot: Spot) {
                        val spotLocation = Location("")
                        val targetLocation = Location("")
                        spotLocation.latitude = spot.location.latitude
                        spotLocation.longitude = spot.location.longitude
                        targetLocation.latitude = searchLocation.latitude
                        targetLocation.longitude = searchLocation.longitude
                        val distance = spotLocation.distanceTo(targetLocation)
                        if (shortestDistance > distance) {
                            shortestDistance = distance
                            nearestSpot = spot
                        }
                    }
                    // The nearest spot is recomputed and stored only when no place id came with
                    // the action; otherwise it is left as it was. A batch with no spots stores
                    // null.
                    if (googlePlaceId == null) {
                        results.spots.forEach { checkDistance(it) }
                        sharedSearchViewModel.nearestSpot = nearestSpot
                    }
                    results
                }
                .consumeSpots(googlePlaceId)

        }
    }

    private fun resetSearch() {
        SearchState.IdleSearchState().sendTo(actionSubject)
        sharedSearchViewModel.clearSpots()
    }

    /**
     * Turns each emission into list items paired with its completeness flag. onStart sends loading
     * before the request starts. catch turns any upstream failure into loading-off followed by the
     * search error message.
     */
    private suspend fun Flow<SearchResults>.consumeSpots(googlePlaceId: Long? = null) {
        map { results -> results.toSpotItems(sharedSearchViewModel.searchType) to results.isComplete }
            .onStart {
                SearchState.LoadingSearchState(true).sendTo(actionSubject)
            }
            .catch { error ->
                logThrowable(error)
                error.printStackTrace()
                SearchState.LoadingSearchState(false).sendTo(actionSubject)
                SearchState.ErrorSearchState(R.string.search_error).sendTo(actionSubject)
            }
            .collect { (spots, isComplete) ->
                SearchState.LoadingSearchState(false).sendTo(actionSubject)
                // Every batch, partial or complete, replaces the shown results. The fourth
                // argument is true only for a complete batch with at least one spot: a complete
                // but empty batch gives false there while the fifth is true.
                SearchState.ResultsSearchState(
                    spots,
                    sharedSearchViewModel.isListView,
                    googlePlaceId,
                    isComplete && spots.isNotEmpty(),
                    isComplete
                ).sendTo(actionSubject)
            }
    }

    private fun spotsFlow(
        searchLocation: LatLng,
        forceUpdate: Boolean,
        extraSearchParams: Map<String, String>?
    ): Flow<SearchResults> {

        // Only IOExceptions are retried, up to three times; any other error, or an IOException
        // after the last attempt, reaches the catch in consumeSpots.
        return fetchNearbySpots(searchLocation, forceUpdate, extraSearchParams)
            .retry(3) { cause -> cause is IOException }

    }

    /**
     * Takes the old and new visible map bounds. It either only reports analytics or launches a new
     * search sized to the new bounds.
     */
    private fun updateSearchArea(bounds: LatLngBounds, oldBounds: LatLngBounds) {
        val distance = FloatArray(3)
        val center = bounds.center
        // Writes meters into distance[0]: the distance from the center of the new bounds to its
        // northeast corner. A circle of that radius around the center reaches the corners; for a
        // view 2 km by 2 km it is about 1414 m.
        Location.distanceBetween(
            center.latitude,
            center.longitude,
            bounds.northeast.latitude,
            bounds.northeast.longitude,
            distance
        )
        // Compares the old and new visible rectangles.
        val addedAreaResult =
            SearchArea.addedSearchArea(
                SearchArea.SearchRectangle(oldBounds),
                SearchArea.SearchRectangle(bounds)
            )
        // A result with neither outer nor inner area means there is no new ground, so only
        // analytics are sent. A null result or any added area starts a search.
        if (addedAreaResult != null && addedAreaResult.outerArea == null && addedAreaResult.innerArea == null) {
            val location = currentLocation()
            // Whether filtered spot distances exist decides which city slug is looked up.
            val inTransientView: Boolean = sharedSearchViewModel.filteredSpotDistances.isNotEmpty()
            val seoSlug = cityRepository.findNearestSlug(
                location,
                inTransientView
            )
            val currentUser = userRepository.getCurrentUserSearch()
            // Parses as "search nearby" for my-location searches. Otherwise it is the first
            // non-null of location name, search title and the empty string.
            val placeTitle = if (currentUser?.isForMyLocation == true) {
                "search nearby"
            } else null
                ?: sharedSearchViewModel.locationName
                ?: currentUser?.title
                ?: ""
            // Nothing is tracked when no start date is set, and at most the first 50 listed spots
            // are reported.
            sharedSearchViewModel.startDateTime?.let { startDate ->
                ixleLixAnalytics.trackSearchResultsLoaded(
                    actionType = addedAreaResult.action,
                    actionId = sharedSearchViewModel.sessionId,
                    availabilityCheck = false,
                    city = seoSlug,
                    filters = sharedSearchViewModel.searchAttributes,
                    currentLocation = bounds.center,
                    upperLeft = bounds.northeast,
                    lowerRight = bounds.southwest,
                    searchId = sharedSearchViewModel.searchId,
                    searchType = sharedSearchViewModel.searchType,
                    spots = sharedSearchViewModel.allSpotDistances.take(50).map { it.spot },
                    query = placeTitle,
                    startDate = startDate.time,
                    end = sharedSearchViewModel.endDateTime?.time,
                    hasSortBy = experimentManager.isPaypalEnabled,
                    hasTotalPrice = sharedSearchViewModel.inTransientView
                )
            }
        } else {
            // Searches with the half-diagonal as radius, and without the retries that spotsFlow
            // adds. Because a radius is set, buildSearchParams marks this as not an initial
            // search.
            searchJob?.cancel()
            searchJob = sharedSearchViewModel.viewModelScope.launch {
                fetchNearbySpots(
                    bounds.center,
                    radius = distance[0].toDouble()
                )
                    .consumeSpots()
            }
        }
    }

    private fun fetchNearbySpots(
        center: LatLng,
        forceUpdate: Boolean = false,
        override: Map<String, String>? = null,
        radius: Double? = null
    ): Flow<SearchResults> {
        // A missing start or end date is sent as an empty string; set dates are formatted by the
        // UTC dateFormat.
        val startDate = sharedSearchViewModel.startDateTime?.let { dateFormat.format(it.time) } ?: ""
        val endDate = sharedSearchViewModel.endDateTime?.let { dateFormat.format(it.time) } ?: ""
        val latitude = center.latitude.toString()
        val longitude = center.longitude.toString()
        val sessionId = sharedSearchViewModel.sessionId.toString()
        val sessionToken = userRepository.getSessionToken()
        val searchId = sharedSearchViewModel.searchId
        // Two session ids are sent: the shared view model's search session and the app-wide
        // SessionTracker one.
        val trackerSessionId = SessionTracker.sessionId.toString()
        val airportCode = userRepository.getCurrentUserSearch()?.airportCode ?: ""
        val userLatitude = sharedSearchViewModel.userLocation.latitude.toString()
        val userLongitude = sharedSearchViewModel.userLocation.longitude.toString()
        // Null when there is no FSA card or the card has no location.
        val fsaLatitude = creditCardRepository.getFsaCard()?.fsaLocation?.latitude?.toString()
        val fsaLongitude = creditCardRepository.getFsaCard()?.fsaLocation?.longitude?.toString()
        // Sort is requested only while this experiment flag is on; otherwise it is null.
        val sort = if (experimentManager.isPaypalEnabled) "relevance" else null
        val vehicleId = sharedSearchViewModel.vehicleId
        // A vehicleId that no longer resolves falls back to the default vehicle. vehicleInfoId is
        // null when neither exists.
        val vehicle = if (vehicleId != null) {
            vehicleRepository.getVehicle(vehicleId)
                ?: vehicleRepository.getDefaultVehicle()
        } else {
            vehicleRepository.getDefaultVehicle()
        }
        val vehicleInfoId = vehicle?.vehicleInfoId
        // initial_search is true only for calls without a radius, that is from fetchSpots or
        // loadSpotFlow, and false from updateSearchArea.
        val searchParams = buildSearchParams(radius == null)
        // Each branch passes a repository call through observeExperiments and turns it into a
        // Flow<SearchResults>. Other search types give an empty flow, so consumeSpots then sends
        // only the loading state.
        return when (sharedSearchViewModel.searchType) {
            SearchType.AIRPORT -> airportSearchResults(
                searchRepository.searchAirportSpots(
                    endDate, airportCode, startDate, sessionId, sessionToken, searchId,
                    trackerSessionId, vehicleInfoId, searchParams
                ).observeExperiments()
            )
            // Event searches use the transient request with forceUpdate fixed to false and no
            // override.
            SearchType.EVENT -> transientSearchResults(
                searchRepository.searchTransientSpots(
                    endDate, latitude, longitude, false.toString(), startDate, radius?.toString(),
                    sessionId, sessionToken, searchId, trackerSessionId, userLatitude, userLongitude,
                    fsaLatitude, fsaLongitude, false, sort, vehicleInfoId, searchParams
                ).observeExperiments()
            )
            SearchType.TRANSIENT -> {
                // Power booking applies only when there are dates and a power booking time. It
                // sends the dates as Calendars in place of the start and end strings.
                if (sharedSearchViewModel.dates.isNotEmpty() &&
                    sharedSearchViewModel.powerBookingTime != null
                ) {
                    powerBookingSearchResults(
                        searchRepository.searchPowerBookingSpots(
                            sharedSearchViewModel.dates.map { it.toCalendar() },
                            sharedSearchViewModel.powerBookingTime!!,
                            latitude, longitude, false, radius, sessionId, sessionToken, searchId,
                            trackerSessionId, userLatitude, userLongitude, fsaLatitude, fsaLongitude,
                            forceUpdate, sort, vehicleInfoId, searchParams
                        ).observeExperiments()
                    )
                } else {
                    // Only this request receives the override map.
                    transientSearchResults(
                        searchRepository.searchTransientSpots(
                            endDate, latitude, longitude, false.toString(), startDate, radius?.toString(),
                            sessionId, sessionToken, searchId, trackerSessionId, userLatitude, userLongitude,
                            fsaLatitude, fsaLongitude, forceUpdate, sort, vehicleInfoId, searchParams, override
                        ).observeExperiments()
                    )
                }
            }
            // Monthly searches send a start date but no end date.
            SearchType.MONTHLY -> monthlySearchResults(
                searchRepository.searchMonthlySpots(
                    latitude, longitude, startDate, radius?.toString(), sessionId, sessionToken, searchId,
                    trackerSessionId, userLatitude, userLongitude, fsaLatitude, fsaLongitude, searchParams
                ).observeExperiments()
            )
            else -> emptyFlow()
        }
    }

    private fun <T : ExperimentableDTO> Flow<T>.observeExperiments(): Flow<T> {
        // Records each response's experiments in the repository as it passes. updateSearch later
        // reports them as backendExperiments.
        return onEach { experiments ->
            searchRepository.setIndexMap(experiments.experiments)
        }
    }

    private fun buildSearchParams(initialSearch: Boolean): Map<String, String> {
        return buildMap {
            // Screen size is height by width in pixels of the system display, for example
            // "2400x1080" on a 1080 by 2400 portrait screen.
            val displayMetrics = Resources.getSystem().displayMetrics
            put(
                "screen_size",
                "${displayMetrics.heightPixels}x${displayMetrics.widthPixels}"
            )
            put("initial_search", initialSearch.toString())
            // Optional keys are added only for non-null values, so the map has two to five
            // entries.
            sharedSearchViewModel.eventIdText?.also { put("event_id", it) }
            sharedSearchViewModel.destinationId?.also {
                put(
                    "destination_id", it.toString()
                )
            }
            // Place types are joined with the default ", " separator.
            userRepository.getCurrentUserSearch()?.googlePlaceTypes?.also { types ->
                put(
                    "google_places_types", types.joinToString()
                )
            }

        }
    }

    /**
     * Re-prices the selected spot for the current search type with the session token as
     * fingerprint. vehicleInfoId is used only in the branch for other search types.
     */
    private fun loadVehicleAndSearch() {
        val sessionToken = userRepository.getSessionToken()
        val vehicleId = sharedSearchViewModel.vehicleId
        val vehicle = if (vehicleId != null) {
            vehicleRepository.getVehicle(vehicleId)
                ?: vehicleRepository.getDefaultVehicle()
        } else {
            vehicleRepository.getDefaultVehicle()
        }
        val vehicleInfoId = vehicle?.vehicleInfoId
        // Each branch yields null when its input is missing: the dates for airport and other
        // types, the event for event searches.
        val facilitySpotsFlow = when (sharedSearchViewModel.searchType) {
            SearchType.AIRPORT -> {
                val startDateTime = sharedSearchViewModel.startDateTime
                val endDateTime = sharedSearchViewModel.endDateTime
                if (startDateTime != null && endDateTime != null) {
                    getAirportFacilitySpots(
                        sharedSearchViewModel.selectedSpotId,
                        startDateTime,
                        endDateTime,
                        searchRepository,
                        fingerPrint = sessionToken
                    )
                } else {
                    null
                }
            }
            SearchType.EVENT -> {
                val event = sharedSearchViewModel.event
                if (event != null) {
                    getSpotsForEvent(
                        sharedSearchViewModel.selectedSpotId,
                        event,
                        null,
                        SearchAction.EVENT,
                        searchRepository,
                        creditCardRepository,
                        ixleLixAnalytics,
                        sessionToken
                    )
                } else {
                    null
                }
            }
            else -> {
                val facilityLat =
                    sharedSearchViewModel.selectedSpot?.facility?.physicalLatitude
                val facilityLong =
                    sharedSearchViewModel.selectedSpot?.facility?.physicalLongitude
                val startDateTime = sharedSearchViewModel.startDateTime
                val endDateTime = sharedSearchViewModel.endDateTime
                if (startDateTime != null && endDateTime != null) {
                    // Two fresh random UUIDs are made on every call, so each re-pricing request
                    // carries new ids.
                    val optionsBuilder = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                        UUID.randomUUID().toString(),
                        UUID.randomUUID().toString(),
                        SearchAction.SEARCH,
                        startDateTime,
                        endDateTime,
                        ixleLixAnalytics,
                        vehicleInfoId
                    )
                    // The facility coordinates are null when no spot is selected or the spot has
                    // no facility.
                    getTransientFacilitySpots(
                        sharedSearchViewModel.selectedSpotId,
                        optionsBuilder,
                        creditCardRepository,
                        searchRepository,
                        startDateTime,
                        endDateTime,
                        facilityLat,
                        facilityLong,
                        fingerPrint = sessionToken
                    )
                } else {
                    null
                }
            }
        }
        if (facilitySpotsFlow != null) {
            // The selected spot re-priced for the search's times: the map books it when it is
            // available, or shows why not (CollectSpotFlow's availability states).
            sharedSearchViewModel.viewModelScope.launch {
                CollectSpotFlow(facilitySpotsFlow, this@SearchViewModel3).collectSpots()
            }
            return
        }
        // Reached only when no flow could be built; it signals the facility-spots state in place
        // of a re-pricing.
        SearchState.FacilitySpotsSearchState(true).sendTo(actionSubject)
    }

    private fun currentSearchAction() = if (sharedSearchViewModel.searchType == SearchType.EVENT) {
        SearchAction.EVENT
    } else {
        SearchAction.SEARCH
    }

    private fun publishSpotFee(spot: Spot) {
        // The spot is converted with toSpotModel once for each derived value.
        val hasOnsiteFee = spot.toSpotModel().hasOnsiteFee()

        val vehicleId = sharedSearchViewModel.vehicleId
        val vehicle =
            if (vehicleId == null) {
                vehicleRepository.getDefaultVehicle()
            } else {
                vehicleRepository.getVehicle(vehicleId)
                    ?: vehicleRepository.getDefaultVehicle()
            }

        // Monthly searches use the first monthly rate. With none, the fee is 0 with no items.
        val fee = if (sharedSearchViewModel.searchType == SearchType.MONTHLY) {
            val monthlyRate = spot.monthlyRates.firstOrNull()
            PriceBreakdownFee(
                totalPrice = monthlyRate?.totalPriceInPennies ?: 0,
                items = monthlyRate?.priceBreakdowns?.flatMap { it.items } ?: listOf()
            )
        } else {
            // Other types add up the breakdown fees of all rates to charge with
            // PriceBreakdownFee's plus, so two rates give fee1 + fee2. Rates without a fee are
            // skipped, and none at all gives PriceBreakdownFee().
            spot.toSpotModel().getRatesToCharge().mapNotNull { it.priceBreakdownFee }
                .reduceOrNull { acc, fee ->
                    acc + fee
                } ?: PriceBreakdownFee()
        }
        // Publishes the fee, the currency, the onsite-fee flag and the resolved vehicle, which may
        // be null.
        SearchState.SelectedIndexSearchState(
            fee,
            spot.toSpotModel().getCurrencyType(),
            hasOnsiteFee,
            vehicle
        ).sendTo(actionSubject)
    }

    private fun resetWithEvent(eventId: String) {
        // Clears the shown state and spots before the event arrives.
        resetSearch()

        sharedSearchViewModel.viewModelScope.launch {
            // Retries up to three times on IOException. Any other error, or the last IOException,
            // publishes loading-off and the search error. Each emitted event is stored before
            // loadVehicleAndSearch, because its event branch reads it and yields null otherwise.
            searchRepository.getEvent(eventId)
                .retry(3) { cause -> cause is IOException }
                .catch { error ->
                    logThrowable(error)
                    SearchState.LoadingSearchState(false).sendTo(actionSubject)
                    SearchState.ErrorSearchState(R.string.search_error).sendTo(actionSubject)
                }
                .collect { event ->
                    sharedSearchViewModel.event = event
                    loadVehicleAndSearch()
                }
        }
    }

    /**
     * Must be called before interpret or any other member that reads the shared view model.
     */
    fun attach(sharedSearchViewModel: SpotSearchViewModel) {
        this.sharedSearchViewModel = sharedSearchViewModel
    }

    /**
     * Sends search-session analytics only; it starts no search.
     */
    fun updateSearch(
        searchTerm: String?,
        inTransientView: Boolean,
        searchQuery: String?,
        startDate: Calendar,
        endDate: Calendar?,
        topResults: List<Spot>,
        topResultsCount: Int,
        transientView: Boolean,
        vehicle: VehicleEntity?
    ) {
        val seoSlug = cityRepository.findNearestSlug(currentLocation(), inTransientView)
        // Transient searches report "search nearby" as the place; other types report the term or
        // an empty string.
        val placeTitle = if (sharedSearchViewModel.searchType == SearchType.TRANSIENT) {
            "search nearby"
        } else {
            searchTerm ?: ""
        }
        // An explicit search source wins. Otherwise the source is the landing screen or a deep
        // link.
        val source = sharedSearchViewModel.searchSource
            ?: if (sharedSearchViewModel.isFromLandingScreen) {
                "search landing screen"
            } else {
                "deep link"
            }
        val event = sharedSearchViewModel.event
        val currentSearch = userRepository.getCurrentUserSearch()
        // Reports the experiments recorded by observeExperiments. filterName is null when no
        // transient amenities are selected.
        ixleLixAnalytics.trackSearchSession(
            currentSearchAction(),
            sharedSearchViewModel.sessionId,
            sharedSearchViewModel.searchId,
            sharedSearchViewModel.searchType,
            placeTitle,
            source,
            SessionTracker.sessionId,
            startDate.time,
            endDate?.time,
            topResults.take(50),
            currentLocation(),
            currentSearch?.airportCode,
            seoSlug,
            sharedSearchViewModel.destinationId,
            event?.id,
            event?.title,
            currentSearch?.googlePlaceId,
            searchQuery,
            sharedSearchViewModel.isPowerBookingOn,
            sharedSearchViewModel.dates.size,
            searchApiVersion = 2,
            connectedCarDiscount = false,
            vehicleProvided = vehicle != null,
            vehicleMake = vehicle?.make,
            vehicleModel = vehicle?.model,
            oversizeCount = topResultsCount,
            totalPriceToggleOn = transientView,
            backendExperiments = searchRepository.indexMap,
            filterName = sharedSearchViewModel.getSelectedTransientAmenities().joinToString().ifEmpty { null },
            googlePlacesTypes = currentSearch?.googlePlaceTypes
        )
    }

    fun trackScreenView(
        transientView: Boolean,
        topResults: List<Spot>,
        startDateTime: Calendar?,
        endDateTime: Calendar?
    ) {
        // Only forwards the screen-view event along with both session ids.
        ixleLixAnalytics.trackSearchStarted(
            transientView,
            topResults, SessionTracker.sessionId,
            sharedSearchViewModel.searchId, sharedSearchViewModel.sessionId,
            startDateTime, endDateTime
        )
    }

    /**
     * Actions without a branch here are ignored.
     */
    override fun interpret(action: Action2) {
        when (action) {
            is LocationQuery -> {
                // A query without a location searches around the current user search, or around
                // the default location. That point also becomes the distance origin.
                val searchLocation = action.location ?: currentLocation()
                sharedSearchViewModel.searchCenter = searchLocation
                var loyaltyParams: List<QueryParamDTO>? = null
                // Loyalty query parameters are sent only when the shared view model reports
                // matching filters. A user without a loyalty program gives null.
                if (sharedSearchViewModel.hasMatchingFilters) {
                    loyaltyParams = userRepository.getCurrentUser().operatorLoyaltyProgram
                        ?.toLoyaltyProgramDTO()
                        ?.searchFilters
                        ?.flatMap { it.queryParam ?: listOf() }
                }
                // targetId is passed as googlePlaceId, so a query with a target skips the
                // nearest-spot update in fetchSpots.
                fetchSpots(
                    searchLocation,
                    transientSearch, action.targetId, loyaltyParams
                )
                // Runs as soon as the search is launched, not after it finishes.
                userPreferences.shownToolTipMonthly = false
                SearchState.NotifySearchState.default.sendTo(actionSubject)
            }
            is BoundsChange -> {
                updateSearchArea(action.latLngBounds, action.oldBounds)
            }
            is EventIdAction -> {
                resetWithEvent(action.eventId)
            }
            is FilterAction -> {
                // A filter change re-prices the selected spot; it does not search the map again.
                loadVehicleAndSearch()
            }
            is SpotSelection -> {
                publishSpotFee(action.spot)
            }
            is IdWithItemsList -> {
                // Only SearchFilterDTO items add query params, and a null items list gives null.
                val filterParams = action.items?.filterIsInstance<SearchFilterDTO>()?.flatMap { it.queryParam ?: listOf() }
                // Searches at the current user search location, not at the last search center.
                fetchSpots(
                    currentLocation(), transientSearch,
                    action.id, filterParams
                )
                SearchState.NotifySearchState.default.sendTo(actionSubject)

            }
        }
    }

    /**
     * Falls back to DEFAULT_SEARCH_LOCATION when there is no current user search.
     */
    fun currentLocation(): LatLng {
        val search = userRepository.getCurrentUserSearch()
        return if (search != null) {
            LatLng(search.location.latitude, search.location.longitude)
        } else {
            DEFAULT_SEARCH_LOCATION
        }
    }

    override fun reset() {}

    /**
     * Builds a new merged Observable on every read. Subscribers get states from both subjects as
     * they are sent, with nothing replayed.
     */
    override val states: Observable<UiState>
        get() = Observable.merge(actionSubject, stateFlow)

    /**
     * States published by the flow steps below; views get them through [states] with the others.
     * Like [actionSubject] it replays nothing: the map re-attaches on every start and would book
     * the last availability answer again.
     */
    val stateFlow: PublishSubject<UiState> = PublishSubject.create()

    /**
     * The same subject as stateFlow under another name; SpotSearchFlow3 publishes to it.
     */
    val searchStateRelay: PublishSubject<UiState>
        get() = stateFlow

    /** Where the listed spots' distances are measured from: the center of the last search. */
    fun currentDistanceOrigin(): LatLng = sharedSearchViewModel.searchCenter

    /** Searches again around [location]; [isNearby] forces a fresh search. */
    fun loadSpotFlow(location: LatLng, isNearby: Boolean): Flow<SearchResults> =
        fetchNearbySpots(location, isNearby)

    /** Moves the search to [location], as a search for a destination does. */
    fun setSearchLocation(location: LatLng) {
        // Only stores the location; it starts no search.
        sharedSearchViewModel.location = location
    }

    /** The results as list items, each with its distance from the search center. */
    @Suppress("UNUSED_PARAMETER")
    private fun SearchResults.toSpotItems(searchType: SearchType): List<SpotItem.SpotDistance> =
        spots.map { SpotItem.SpotDistance(it, currentDistanceOrigin()) }

    private companion object

    // Flow steps of the search view model.

    /**
     * Stream of search results without the spots the shared search view model already lists,
     * paired with the loyalty-program chip reset flag.
     */
    class FilteredSpotFlow(
        private val upstream: Flow<SearchResults>,
        private val searchViewModel3: SearchViewModel3,
    ) : Flow<Pair<List<SpotItem.SpotDistance>, Boolean>> {
        /**
         * Cold: every collect collects upstream again. Each upstream batch gives one pair, with
         * already listed spots (matched by id) removed. Distances are measured from the search
         * center at that moment.
         */
        override suspend fun collect(collector: FlowCollector<Pair<List<SpotItem.SpotDistance>, Boolean>>) {
            upstream.collect { searchResults ->
                val filteredSpots = searchResults.spots.filter { spot ->
                    searchViewModel3.sharedSearchViewModel.allSpotDistances.map { it.spot.id }.contains(spot.id).not()
                }
                collector.emit(Pair(filteredSpots.map { SpotItem.SpotDistance(it, searchViewModel3.currentDistanceOrigin()) }, searchResults.resetLoyaltyProgramChip))
            }
        }
    }

    /**
     * Collects [spotFlow]: publishes a toggle state on start and on error (the error is logged),
     * and the availability of each spot.
     */
    class CollectSpotFlow(
        private val spotFlow: Flow<Spot>,
        private val searchViewModel3: SearchViewModel3,
    ) {
        suspend fun collectSpots() {
            // A start toggle is always sent before the first spot. catch handles only failures
            // from spotFlow or onStart, and no spots follow an error.
            spotFlow
                .onStart { publish(SearchState.ToggleSearchState(true, true), searchViewModel3.stateFlow) }
                .catch {
                    publish(SearchState.ToggleSearchState(false, true), searchViewModel3.stateFlow)
                    logThrowable(it)
                }
                .collect {
                    // Publishes one notify state per spot, with its availability and reason.
                    publish(SearchState.NotifySearchState(it.available, it.unavailableReason), searchViewModel3.stateFlow)
                }
        }
    }

    /**
     * Fallback flow: if [spots] has no spots and [map] is not empty,
     * re-loads the spot flow at [latLng]; otherwise emits the current [spots] unchanged.
     */
    class EmptyResultsFallback(
        private val map: Map<*, *>?,
        private val searchViewModel3: SearchViewModel3,
        private val latLng: LatLng,
        private val isNearby: Boolean,
    ) {
        fun invokeWithResults(spots: SearchResults): Flow<SearchResults> {
            // No spots while a map is set: search again at latLng and flag the Loyalty Program chip for reset.
            return if (spots.spots.isEmpty() && !map.isNullOrEmpty()) {
                // With no radius this repeats as an initial search, using isNearby as forceUpdate.
                // Every batch it yields is flagged to reset the chip.
                searchViewModel3.loadSpotFlow(latLng, isNearby)
                    .map {
                        it.copy(resetLoyaltyProgramChip = true)
                    }
            } else {
                // Non-empty results, or results with no map, pass through as a one-item flow.
                flowOf(spots)
            }
        }
    }

    /**
     * Looks up the event's destination and, for each one, sets the end/start times on
     * the shared search view model and publishes a loading state.
     */
    class EventDestinationLookup(
        private val searchViewModel3: SearchViewModel3,
    ) {
        fun invokeWithEvent(event: EventDTO): Flow<DestinationDTO> {
            // Both times are set for each emitted destination, end before start. When the
            // destination has no timezone, each Calendar stays at the current time in the default
            // zone.
            return searchViewModel3.searchRepository.getDestination(event.destinationId).onEach {
                searchViewModel3.sharedSearchViewModel.setEndDateTime(Calendar.getInstance().apply {
                    val timezone = it.timezone
                    timezone?.let {
                        time = getParkingEnd(event, timezone)
                        timeZone = timezone
                    }
                })
                searchViewModel3.sharedSearchViewModel.setStartDateTime(Calendar.getInstance().apply {
                    val timezone = it.timezone
                    timezone?.let {
                        time = getParkingStart(event, timezone)
                        timeZone = timezone
                    }
                })
                // Publishes a LoadingSearchState with its default arguments once both times are
                // set.
                publish(SearchState.LoadingSearchState(), searchViewModel3.stateFlow)
            }
        }
    }

    /**
     * Collector that takes the location of each emitted [DestinationDTO]
     * and applies it as the search location.
     */
    class DestinationLocationCollector(private val searchViewModel3: SearchViewModel3)
        : FlowCollector<DestinationDTO> {
        override suspend fun emit(value: DestinationDTO) {
            // Changes only the location; collecting starts no search.
            searchViewModel3.setSearchLocation(value.location)
        }
    }

    /**
     * Wraps an upstream of results. For each batch it publishes map bounds, then the spot to
     * pre-select if one is found, then passes the batch on unchanged.
     */
    private class SpotSearchFlow3(
        private val upstream: Flow<SearchResults>,
        private val location: LatLng,
        private val viewModel: SearchViewModel3,
        private val selectedSpotId: Long?
    ) : Flow<SearchResults> {
        override suspend fun collect(collector: FlowCollector<SearchResults>) {
            upstream.collect(SpotSearchCollector(collector, location, viewModel, selectedSpotId))
        }

        private class SpotSearchCollector(
            private val downstream: FlowCollector<SearchResults>,
            private val location: LatLng,
            private val viewModel: SearchViewModel3,
            private val selectedSpotId: Long?
        ): FlowCollector<SearchResults> {
            override suspend fun emit(value: SearchResults) {
                // The radius in meters comes from the results, or is 402.335 when absent. A zero
                // or negative radius also falls back to 402.335.
                val searchRadius = value.radius ?: 0.25 * 1609.34
                val bounds = MapBounds.instance.boundsAround(
                    LatLng(location.latitude, location.longitude),
                    if (searchRadius > 0) searchRadius else 0.25 * 1609.34
                )
                publishSearchState(
                    SearchState.BoundsSearchState(bounds),
                    viewModel.searchStateRelay
                )

                // Keep track of the closest spot for use in automatically selecting one
                val closestRef = Ref.ObjectRef<Spot?>()
                // Choice order: the selected id when given, and nothing is published if that id is
                // not in the batch. Otherwise signed-in users get the first spot, and others get
                // the nearest to location.
                if (selectedSpotId != null) {
                    closestRef.element = value.spots.find { it.id ==  selectedSpotId}
                } else if (viewModel.userRepository.isSignedIn()) {
                    closestRef.element = value.spots.first()
                } else {
                    val closestDistanceHolder = Ref.FloatRef()
                    // Starts at Float.MAX_VALUE, the same starting point as fetchSpots'
                    // nearest-spot search.
                    closestDistanceHolder.element = Float.MAX_VALUE
                    for (spot in value.spots) {
                        SpotDistanceHelper.updateClosest(closestDistanceHolder, closestRef, spot, location)
                    }
                }
                closestRef.element?.let {
                    publishSearchState(SearchState.SpotSearchState(it), viewModel.searchStateRelay)
                }
                // Forwarded after both states are published, so observers have the bounds and
                // selection before the downstream sees the batch.
                downstream.emit(value)
            }
        }

    }
}
