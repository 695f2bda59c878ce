/*
 * A view model behind a location search bar. As the query changes, it shows saved user searches
 * for short input. From three characters on, it also runs airport filtering, place autocomplete,
 * event suggestions and, behind a flag, performer recommendations, each publishing into its own
 * LiveData. Picking a suggestion resolves place details, destinations and an airport match, then
 * hands the built entity to the attached view; failures fall back to forward geocoding the
 * address. attachView must run before autocomplete results reach searchResults, and
 * selectSuggestion must run before any error path reads selectedSuggestion.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.util.PlaceSdkClientManager
import com.ixlelix.model.dto.AirportDTO
import com.ixlelix.model.dto.GooglePlacesDestinationDTO
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import com.ixlelix.model.search.recommendation.PerformersDTO
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import app.config.AppConfig
import app.analytics.ExperimentFlags
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.net.URLEncoder
import java.util.Locale
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxutil.autoDisposeObservable
import searchlanding.SearchLandingListener
import timber.log.Timber

/**
 * The application context is cast to Application for AndroidViewModel. The two field-injected
 * members are set only after the constructor returns, so init may use only constructor parameters.
 */
class SearchBarViewModel @Inject constructor(
    context: Context,
    private val airportRepository: AirportRepository,
    private val userRepository: UserRepository,
    private val searchRepository: SearchRepository,
    private val experimentManager: ExperimentFlags,
    private val destinationRepository: DestinationRepository,
    private val geocodeHelper: GeocodeHelper,
) : AndroidViewModel(context.applicationContext as Application) {
    @Inject lateinit var analyticsTracker: AppConfig
    /**
     * This is set by selectSuggestion and read later by the builder and both error paths. Reading
     * it before any selection throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedSuggestion: UserSearchEntity
    private var viewSubscription: Disposable? = null
    private var savedPlacesSubscription: Disposable? = null
    private var placeDetailsSubscription: Disposable? = null
    private var view: SearchLandingListener? = null
    @Inject lateinit var placeSDKClientManager: PlaceSdkClientManager
    private var location: LatLng? = null
    private var eventSuggestionsJob: Job? = null
    private var recommendationsJob: Job? = null
    /**
     * The observable delegate fires on every assignment, even when the new text equals the old
     * one, so each set reruns all the lookups in onQueryChanged.
     */
    var query: String by Delegates.observable("") { _, _, _ -> onQueryChanged() }
    val searchResults = MutableLiveData<List<GooglePlacesAutoComplete>>()
    val userSearches = MutableLiveData<List<UserSearchEntity>>()
    val filteredAirports = MutableLiveData<List<AirportDTO>>()
    val eventSuggestions = MutableLiveData<List<EventSuggestionItemDTO>>()
    val recommendations = MutableLiveData<List<PerformersDTO>>()
    /**
     * The repository observation is created lazily, on the first read of this property.
     */
    val savedPlacesLiveData by lazy { userRepository.observeSearchesLive() }
    /**
     * A PublishSubject does not replay, so suggestions emitted before attachView subscribes are
     * never posted.
     */
    private val suggestionSubject = PublishSubject.create<List<GooglePlacesAutoComplete>>()

    /**
     * It starts true, and onQueryChanged keeps it true exactly while the query is shorter than
     * three characters.
     */
    private val loadingState = MutableLiveData(true)
    val loading: LiveData<Boolean>
        get() {
            return loadingState
        }

    /**
     * This fills userSearches for the initial empty query, so saved searches show before anything
     * is typed.
     */
    init {
        loadInitialResults()
    }

    fun selectSuggestion(suggestion: UserSearchEntity) {
        selectedSuggestion = suggestion
        view?.showProgress()

        // The id check and the fetch run on IO, but every outcome switches to Main because the
        // handlers touch the view and LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            val placeId = suggestion.googlePlaceId
            if (!PlaceSdkClientManager.isValidPlaceId(placeId)) {
                withContext(Dispatchers.Main) {
                    onPlaceDetailsError(IllegalArgumentException("Invalid google place id: ${suggestion.googlePlaceId}"))
                }
                return@launch
            }

            // The Result goes down one of two paths: a value goes to handleResolvedPlace and an
            // exception goes to onPlaceDetailsError.
            val result = placeSDKClientManager.fetchPlaceDetails(placeId)

            withContext(Dispatchers.Main) {
                result.getOrNull()?.let { placeDetails ->
                    handleResolvedPlace(placeDetails, suggestion)
                }
                result.exceptionOrNull()?.let { e ->
                    onPlaceDetailsError(e)
                }
            }
        }
    }

    private fun handleResolvedPlace(
        placeDetails: GooglePlaceDetailsDTO,
        suggestion: UserSearchEntity,
    ) {
        view?.hideProgress()
        // map yields a Single<UserSearchEntity> that flatMap flattens, so the destinations lookup
        // runs on the io scheduler. The disposable is kept so searchPlaces and
        // disposeSubscriptions can cancel it.
        placeDetailsSubscription = Single.just(placeDetails)
            .map { details -> fetchPlaceDetailsSuggestion(suggestion, details) }
            .flatMap { it }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeObservable()
            .subscribe(
                { resolved ->
                    val source = if (suggestion.savedPlaceId != 0L) "saved place" else null
                    view?.selectSearchResult(resolved, source)
                },
                ::handleGeocodeError,
            )
    }

    /**
     * This logs the failure and then falls back to geocoding the address text of the selected
     * suggestion.
     */
    private fun onPlaceDetailsError(e: Throwable) {
        view?.hideProgress()
        Timber.e(e, "SearchBarViewModel.onFailurePlaceDetails")
        geocodeAddress(selectedSuggestion.formattedAddress)
    }

    /**
     * This marker exception is thrown from the builder so the Rx error callback can tell an
     * airport-type-only match apart from real failures.
     */
    private class AirportTypeFailure : Exception()

    /**
     * An airport-type-only match asks the view to confirm an airport instead of geocoding; any
     * other error falls back to the address.
     */
    private fun handleGeocodeError(e: Throwable) {
        if (e is AirportTypeFailure) {
            view?.onAirportConfirmRequested()
        } else {
            Timber.e(e)
            geocodeAddress(selectedSuggestion.formattedAddress)
        }
    }

    private fun fetchPlaceDetailsSuggestion(
        suggestion: UserSearchEntity,
        placeDetails: GooglePlaceDetailsDTO,
    ): Single<UserSearchEntity> {
        // The destinations are keyed by the resolved place id, and each list is mapped into the
        // final search entity.
        return destinationRepository.getGooglePlacesDestinations(placeDetails.placesPlaceId)
            .subscribeOn(Schedulers.io())
            .map { destinations ->
                buildSuggestionFromDestinations(placeDetails, suggestion, destinations)
            }
    }

    private fun buildSuggestionFromDestinations(
        placeDetails: GooglePlaceDetailsDTO,
        suggestion: UserSearchEntity,
        destinations: List<GooglePlacesDestinationDTO>,
    ): UserSearchEntity {
        // The title and savedPlaceId come from the field set in selectSuggestion, while the place
        // types come from the parameter.
        val displayName = selectedSuggestion.title
        val savedPlaceId = selectedSuggestion.savedPlaceId
        val placeTypes = suggestion.googlePlaceTypes ?: emptyList()
        val resolution = airportRepository.resolveAirportMatch(placeDetails.placesPlaceId, placeDetails.types)
        // Only the first destination decides this. An empty list gives false, and so does a venue
        // with events whose modal is hidden.
        val hasEvents = destinations.isNotEmpty() &&
            destinations[0].hasEvents &&
            destinations[0].isVenue &&
            !destinations[0].hideEventModal
        val isAirport = resolution is AirportRepository.AirportResolution.Found
        // isAirportSearch and airportCode agree. For a Found match the smart cast exposes the
        // airport, and a null IATA code becomes "".
        return UserSearchEntity(placeDetails, displayName, savedPlaceId, placeTypes).copy(
            isAirportSearch = isAirport,
            isDestination = hasEvents,
            airportCode = if (isAirport) {
                resolution
                    .airport.iataCode ?: ""
            } else {
                ""
            },
        ).also {
            // The check runs after the entity is built, so for AirportTypeOnly the entity is
            // dropped. The throw inside the Rx map becomes onError and reaches handleGeocodeError.
            if (resolution is AirportRepository.AirportResolution.AirportTypeOnly) {
                throw AirportTypeFailure()
            }
        }
    }

    /**
     * The geocode runs in viewModelScope and reports exactly one outcome: no result means location
     * unavailable, a result outside the US or Canada reports its country name, and anything else
     * is picked.
     */
    private fun geocodeAddress(address: String) {
        viewModelScope.launch {
            val result = geocodeHelper.forwardGeocodeSync(address)
            when {
                result == null -> view?.onLocationUnavailable()
                !geocodeHelper.isInUsOrCanada(result) -> view?.onCountryUnsupported(result.countryName)
                else -> view?.onAddressPicked(address, result)
            }
        }
    }

    /**
     * The subscription is stored so disposeSubscriptions and onCleared can end it. Until this
     * runs, autocomplete results never reach searchResults.
     */
    fun attachView(view: SearchLandingListener) {
        this.view = view
        viewSubscription = suggestionSubject.subscribe { locations ->
            postSearchResults(locations)
        }
    }

    fun setLocation(location: LatLng?) {
        this.location = location
    }

    /**
     * Nulling the view makes later callbacks no-ops through their safe calls. Running coroutine
     * jobs are not cancelled here.
     */
    fun disposeSubscriptions() {
        placeDetailsSubscription?.dispose()
        placeDetailsSubscription?.dispose()
        savedPlacesSubscription?.dispose()
        viewSubscription?.dispose()
        view = null
    }

    /**
     * This loads the full airport list on each call and filters it on the main thread against
     * whatever the query is when the list arrives.
     */
    fun loadAirports() {
        airportRepository.loadAirports()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { airports ->
                    filterAirports(airports)
                },
                Timber.Forest::w,
            )
    }

    /**
     * For "ab", loading becomes true, searchResults is emptied and saved searches reload for "ab".
     * For "abc", loading becomes false and the airport, place, event and optional performer
     * lookups all start.
     */
    private fun onQueryChanged() {
        loadingState.value = !hasMinimumLength(query)
        if (!hasMinimumLength(query)) {
            searchResults.value = listOf()
            loadInitialResults()
            return
        }
        loadAirports()
        requestLocationSuggestions()
        observeEventSuggestions()
        if (experimentManager.isEventPerformerInSearchEnabled) {
            observeRecommendations()
        }
    }

    private fun loadInitialResults() {
        userSearches.value = userRepository.getUserSearches(query)
    }

    private fun requestLocationSuggestions() {
        placeSDKClientManager.searchPlaces(
            query,
            location,
            { suggestions ->
                suggestionSubject.onNext(suggestions)
            },
            {
                // The second callback only hides progress; suggestions reach the UI solely through
                // the subject.
                hideProgress()
            },
        )
    }

    private fun hideProgress() {
        view?.hideProgress()
    }

    /**
     * The default minimum of 3 is the threshold between showing saved searches and running the
     * remote lookups.
     */
    private fun hasMinimumLength(
        query: String,
        minimum: Int = 3,
    ) = query.length >= minimum

    private fun postSearchResults(suggestions: List<GooglePlacesAutoComplete>) {
        searchResults.value = suggestions
    }

    private fun filterAirports(airports: List<AirportDTO>) {
        // For the query "St. Lo", filteredQuery is "st. lo" and nameQuery is "stlo". An airport
        // named "St. Louis Lambert" strips to "stlouislambert" and matches by name even if its
        // city does not match.
        val filteredQuery = query.lowercase(Locale.US)
        val nameQuery = filteredQuery.replace("[^a-zA-Z]+".toRegex(), "")
        val filteredAirports: MutableList<AirportDTO> = mutableListOf()
        // The else-if chain tries city prefix, then letters-only name prefix, then IATA prefix, so
        // each airport is added at most once. A query with no letters, such as "123", skips the
        // name test.
        for (airport in airports) {
            val city = airport.city?.lowercase(Locale.US)
            val airportName = airport.airportName?.lowercase(Locale.US)
            val iataCode = airport.iataCode?.lowercase(Locale.US)
            if (city != null && city.startsWith(filteredQuery)) {
                filteredAirports.add(airport)
            } else if (airportName != null && nameQuery.isNotEmpty() && airportName.replace("[^a-zA-Z]+".toRegex(), "").startsWith(nameQuery)) {
                filteredAirports.add(airport)
            } else if (iataCode != null && iataCode.startsWith(filteredQuery)) {
                filteredAirports.add(airport)
            }
        }
        // The "this." qualifier is required because the local list shadows the LiveData property.
        this.filteredAirports.value = filteredAirports
    }

    private fun observeEventSuggestions() {
        // Cancelling the previous job means only the flow for the latest query can write
        // eventSuggestions.
        eventSuggestionsJob?.cancel()
        eventSuggestionsJob = searchRepository.searchEventSuggestions(query)
            .onEach {
                when (it) {
                    is RepositoryResult.SuccessResult -> {
                        // The index map is updated from the response's experiments before the
                        // results are published.
                        searchRepository.setIndexMap(it.response.experiments)

                        eventSuggestions.value = it.response.results
                    }

                    is RepositoryResult.ErrorResult -> {
                        Timber.e(it.error?.firstMessage())
                    }

                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeRecommendations() {
        // As with events, only the newest query's flow may write recommendations.
        recommendationsJob?.cancel()
        recommendationsJob = searchRepository.searchPerformers(query)
            .onEach {
                when (it) {
                    is RepositoryResult.SuccessResult ->
                        recommendations.value = it.response

                    is RepositoryResult.ErrorResult ->
                        Timber.e(it.error?.firstMessage())

                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    fun searchPlaces(input: String) {
        // Any pending place-details or geocode chain is dropped before a new one replaces it.
        placeDetailsSubscription?.dispose()
        var urlEncodedOfficeName = input
        try {
            urlEncodedOfficeName = URLEncoder.encode(input, "UTF-8")
        } catch (e: NumberFormatException) {
        }

        val currentLocation = location
        val bounds = if (currentLocation != null) {
            // A box of 10000.0 around the current location limits the search. It falls back to the
            // default bounds when there is no location or when boundsToString returns null.
            val locationBounds = MapTextUtils.boundsAround(currentLocation, 10000.0)
            MapTextUtils.boundsToString(locationBounds.southwest, locationBounds.northeast)
                ?: MapTextUtils.defaultBoundsString
        } else {
            MapTextUtils.defaultBoundsString
        }

        placeDetailsSubscription =
            searchRepository.geocodeAddress("YOUR_GOOGLE_API_KEY", urlEncodedOfficeName, bounds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.results }
                .subscribe({ results ->
                    when (results.size) {
                        // No matches falls back to the geocoder with the raw input, not the
                        // encoded form.
                        0 -> geocodeAddress(input)
                        // A single match is selected straight away and tagged "manually entered".
                        1 -> {
                            val place = results[0]
                            view?.selectSearchResult(
                                UserSearchEntity(place, place.formattedAddress),
                                "manually entered",
                            )
                        }
                        else -> {
                            // Several matches are offered to the view as choices, each titled by
                            // its formatted address.
                            view?.showSearchChoices(results.map {
                                UserSearchEntity(it, it.formattedAddress)
                            })
                        }
                    }
                }, { error ->
                    Timber.e(error)
                    // On any error in the request, the raw input is geocoded instead.
                    geocodeAddress(input)
                })
    }

    fun selectSavedPlace(placeId: Long) {
        // An unknown id does nothing. A found place goes through the same details path as a tapped
        // suggestion.
        userRepository.findSavedPlace(placeId)?.let {
            selectSuggestion(UserSearchEntity(it))
        }
    }

    /**
     * Only the Rx disposables need explicit disposal here, because viewModelScope cancels its
     * coroutines when the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        viewSubscription?.dispose()
        placeDetailsSubscription?.dispose()
        savedPlacesSubscription?.dispose()
    }

    fun loadNearbySuggestions(
        location: LatLng?,
        country: String,
    ) {
        // Without a location, nearby events are fetched only when the experiment flag allows it.
        if (location == null && !experimentManager.isEventsInSearchWithoutLocationEnabled) return

        searchRepository.getNearbyEvents(location, country)
            .onEach { response ->
                when (response) {
                    is RepositoryResult.SuccessResult -> eventSuggestions.value = response.response
                    is RepositoryResult.ErrorResult -> Timber.e(response.error?.firstMessage())
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    fun loadEventDestination(
        eventId: String,
        destinationId: Long,
    ) {
        // combine waits until both flows have emitted, with null events filtered out, and reruns
        // on every later emission of either. Each run notifies the view and saves a search titled
        // by the destination, using "" when the title is null.
        combine(
            searchRepository.getEvent(eventId).filterNotNull(),
            searchRepository.getDestination(destinationId),
        ) { event, destination ->
            view?.onEventSelected(event, destination)
            userRepository.saveUserSearch(
                UserSearchEntity(
                    title = destination.title ?: "",
                    location = destination.location,
                ),
            )
        }
            .onStart {
                // Progress shows before collection starts and hides when both flows complete or
                // the scope is cancelled.
                view?.showProgress()
            }
            .onCompletion {
                view?.hideProgress()
            }
            .launchIn(viewModelScope)
    }
}
