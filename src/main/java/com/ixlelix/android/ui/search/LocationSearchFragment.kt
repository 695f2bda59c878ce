/*
 * Lets the user choose where to search, with screen state split between a fragment-scoped
 * LocationSearchViewModel and an activity-scoped BillingViewModel that holds the chosen search.
 * Typed text is debounced into the search view model. Its LiveData results are merged by a
 * MediatorLiveData into one list for the suggestions adapter. The showRecentSearches flag picks
 * which sources feed that mediator: recent searches, saved places and events, or autocomplete,
 * airports, events and performers. The view model reports outcomes back through the
 * LocationSearchCallbacks methods. Those methods write the selection into BillingViewModel and
 * then navigate away.
 */
package com.ixlelix.android.ui.search

import Ca.SuggestionItem
import Ca.SuggestionsAdapter
import H9.AppResources
import H9.ColorRes
import H9.DrawableRes
import Na.LocationSearchCallbacks
import Wa.currentLocale
import Wa.endDate
import Wa.startDate
import Wa.subscribeAndLogErrors
import Xa.AnalyticsTracker
import Xa.ExperimentManager
import Z9.LocationSearchBinding
import ab.BillingViewModel
import ab.LocationSearchViewModel
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Address
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ixlelix.SavedPlacesActivity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.AddressUtils
import com.ixlelix.android.util.SuggestionsMonitor
import com.ixlelix.android.util.ViewUtils
import com.ixlelix.model.dto.AirportDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import com.ixlelix.model.search.recommendation.PerformersDTO
import fa.getCurrentLocation
import fa.getLocalizedName
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import tb.CreditCardRepository
import tb.UserRepository
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements LocationSearchCallbacks so the search view model can call back into this fragment
 * once onViewBound has registered it with setListener.
 */
class LocationSearchFragment : IxleLixFragment<LocationSearchBinding>(),
    LocationSearchCallbacks {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    @Inject
    lateinit var experimentManager: ExperimentManager

    override val bindingClass = LocationSearchBinding::class

    /**
     * Fixed source used for dialog analytics here; suggestion-selection analytics use
     * searchViewModel.searchSource instead.
     */
    private val searchSource: AnalyticsTracker.ScreenSource =
        AnalyticsTracker.ScreenSource.SEARCH_LANDING

    private val searchViewModel: LocationSearchViewModel by viewModels { viewModelFactory }
    private val navArgs: LocationSearchFragmentArgs by navArgs()
    val activityViewModel: BillingViewModel by activityViewModels()
    /**
     * A var because observeRecentSearches replaces the mediator each time the search state
     * changes. Once the old mediator has no observers it is inactive and stops taking updates from
     * its sources.
     */
    private var suggestions = MediatorLiveData<List<SuggestionItem>>()
    private lateinit var suggestionsAdapter: SuggestionsAdapter
    /**
     * Null unless the credit card repository reports an FSA card; when set, buildSuggestionItems
     * puts it first in the suggested-searches section.
     */
    private var fsaAddress: String? = null
    /**
     * Registered in a property initializer because an activity result launcher has to be
     * registered before the fragment reaches the created state.
     */
    private val locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSavedPlaceResult(it)
    }

    /**
     * Stores an event search in the activity view model and navigates on. Start and end become
     * Calendars in the destination's time zone. If the zone is null the device zone is kept, and
     * if a date is null the calendar keeps the current instant.
     */
    override fun onEventSearch(event: EventDTO, destination: DestinationDTO) {
        activityViewModel.apply {
            setSearchStartDate(
                Calendar.getInstance().apply {
                    destination.timezone?.let { timeZone = it }
                    event.startDate(destination.timezone)?.let { time = it }
                }
            )
            setSearchEndDate(
                Calendar.getInstance().apply {
                    destination.timezone?.let { timeZone = it }
                    event.endDate(destination.timezone)?.let { time = it }
                }
            )
            setSearchType(SearchType.EVENT)
            setDestinationEventId("${event.id}")
            setParkingAvailabilityId(destination.id)
            setSearchLocation(event.title)
            setSearchCoordinates(destination.location)
            setSearchEventDescription(event)
        }
        navigator.navigate(LocationSearchFragmentDirections.actionWithNoArgs())
    }

    /**
     * Shows the location-permission rationale as a navigation dialog; the trailing lambda logs a
     * dialog-viewed event carrying the same title and message.
     */
    override fun showLocationRationale() {
        val rationale = getString(AppResources.permission_needed_location_rationale)
        val title = getString(AppResources.permission_needed_location_title)
        navigate(
            this,
            LocationSearchFragmentDirections.actionWithTargetAndLabel(
                title = title,
                message = rationale
            ), {
                ixleLixAnalytics.trackDialogAction(
                    getString(AppResources.event_dialog_viewed),
                    searchSource,
                    rationale,
                    title
                )
            }
        )
    }

    /**
     * Has a side effect besides answering: once recommended events have loaded it resets the
     * search type to TRANSIENT. With no signed-in user it finishes the host activity and reports
     * navigation as locked.
     */
    override fun isNavigationLocked(): Boolean {
        if (searchViewModel.recommendedEvents.value != null) {
            activityViewModel.setSearchType(SearchType.TRANSIENT)
        }
        return if (userRepository.currentUser() == null) {
            requireActivity().finish()
            true
        } else {
            super.isNavigationLocked()
        }
    }

    /**
     * Sets up the toolbar, the suggestion adapter and its click handling, two text input streams
     * and the search-state observer.
     */
    override fun onViewBound(viewBinding: LocationSearchBinding) {
        setParentBackgroundColor(ColorRes.background)
        // The back-icon listener is only attached for event flows (navArgs.isEvent); otherwise
        // takeIf leaves it null.
        setToolbarOptions(
            ToolbarOptions(
                toolbar = viewBinding.toolbar,
                isAlwaysCollapsed = true,
                leftIcon = DrawableRes.ic_back,
                leftIconBackground = ColorRes.toolbar_icon_background,
                leftIconClickListener = View.OnClickListener { onToolbarNavigate(it) }.takeIf { navArgs.isEvent }
            )
        )
        // Has to come before any user input, since the view model answers searches through this
        // fragment's callbacks.
        searchViewModel.setListener(this)

        // Runs before any suggestion list is built, because buildFsaSearchEntity reads fsaAddress
        // at build time.
        loadCreditCardAddress()

        suggestionsAdapter = SuggestionsAdapter(
            object : SuggestionsAdapter.Listener {
                override fun onPerformerClicked(performer: PerformersDTO) {
                    navigator.navigate(
                        LocationSearchFragmentDirections.actionToPerformer(
                            performerId = performer.performerId
                        )
                    )
                }

                // Logs the selection first, then asks the view model to resolve the event. This
                // needs a numeric destination id.
                override fun onEventClicked(event: EventSuggestionItemDTO) {
                    ixleLixAnalytics.trackSuggestionSelected(
                        target = "event",
                        searchSource = searchViewModel.searchSource,
                        detail = event.eventDescription,
                        eventId = event.eventId
                    )
                    // For example "42" gives 42L, while "" or "abc" give null, which shows the
                    // network error instead of selecting the event.
                    val destinationId = event.destinationId.toLongOrNull()
                    if (destinationId != null) {
                        searchViewModel.selectEvent(event.eventId, destinationId)
                    } else {
                        Timber.d("Invalid destination id:${event.destinationId} received")
                        showError(getString(AppResources.network_error_message))
                    }
                }

                // Pushes the current text straight to the view model, bypassing the one-second
                // debounce on the text stream.
                override fun onSearchAllClicked() {
                    searchViewModel.onQueryChanged(viewBinding.searchInput.text.toString())
                }

                override fun onSavedPlacesClicked() {
                    locationLauncher.launch(Intent(activity, SavedPlacesActivity::class.java))
                }

                // Clears any event id left from an earlier event search, then takes one of three
                // routes: my-location, airport, or resolution by the view model.
                override fun onSearchClicked(userSearch: UserSearchEntity) {
                    activityViewModel.setDestinationEventId(null)
                    // A "my location" search records its selection and leaves the view once the
                    // permission is answered and, when granted, the last location has arrived.
                    if (userSearch.isForMyLocation) {
                        runWithLocationPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) { granted ->
                            ixleLixAnalytics.trackLocationPermissionRequest(context = requireContext())
                            if (granted) {
                                // If lastLocation yields null, no nearby search is issued but the
                                // selection is still recorded below.
                                LocationServices.getFusedLocationProviderClient(
                                    requireActivity()
                                ).lastLocation?.addOnSuccessListener { location ->
                                    location?.let {
                                        ixleLixAnalytics.setLastLocation(it)
                                        searchViewModel.searchNearby(
                                            LatLng(
                                                it.latitude,
                                                it.longitude
                                            )
                                        )
                                    }
                                    onSearchSelected(userSearch, "search nearby")
                                }
                            } else {
                                onSearchSelected(userSearch, "search nearby")
                            }
                        }
                    } else if (userSearch.isAirportSearch) {
                        // The picker label is "recent search" only when the activity view model's
                        // suggestionSource holds that string; otherwise it is "airport result".
                        onSearchSelected(
                            userSearch,
                            searchSource = if (activityViewModel.suggestionSource != "recent search") "airport result" else "recent search"
                        )
                    } else {
                        // Plain place suggestions are resolved by the view model, which reports
                        // back through the callbacks.
                        selectEntity(userSearch)
                    }
                    // Runs right after the branch, so for a my-location search it is logged before
                    // the permission answer or location arrives.
                    ixleLixAnalytics.trackSuggestionSelected(
                        target = "transient",
                        searchSource = searchViewModel.searchSource,
                        detail = userSearch.formattedAddress,
                        placeId = userSearch.googlePlaceId
                    )
                }
            }
        )

        viewBinding.suggestionsList.setAdapter(suggestionsAdapter)

        // Queries only after a one-second pause in typing. Trimming plus distinctUntilChanged
        // means "park " after "park" sends no second query. debounce emits on a background
        // scheduler, hence observeOn the main thread.
        RxTextView.textChanges(viewBinding.searchInput.inputEditText)
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { it.toString().trim() }
            .distinctUntilChanged()
            .compose(lifecycleDeferredTransformer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeAndLogErrors { searchViewModel.onQueryChanged(it) }

        // The handled predicate returns true, so every editor action is consumed; only submit keys
        // with non-blank trimmed text start a search.
        RxTextView.editorActionEvents(viewBinding.searchInput.inputEditText) { true }
            .filter(::isSubmitKey)
            .map { viewBinding.searchInput.text.toString().trim() }
            .filter { it.isNotEmpty() }
            .compose(lifecycleDeferredTransformer<String>())
            .subscribeAndLogErrors { searchViewModel.search(it) }

        // A separate path from the Rx stream above: the IME "Go" action searches, but only on
        // key-down.
        viewBinding.searchInput.setOnEditorActionListener { actionId: Int, keyEvent: KeyEvent? ->
            when {
                actionId == EditorInfo.IME_ACTION_GO && keyEvent?.action == KeyEvent.ACTION_DOWN -> {
                    searchViewModel.search(viewBinding.searchInput.text.toString().trim())
                    true
                }
                else -> false
            }
        }
        // Each change of the flag rebuilds the mediator with the matching set of sources.
        searchViewModel.showRecentSearches.observe(this) { searchState ->
            observeSearchState(searchState)
        }
    }

    /**
     * A hardware Enter arrives as IME_ACTION_UNSPECIFIED with a key event. Only its key-down
     * counts, so the matching key-up does not submit a second time.
     */
    private fun isSubmitKey(actionEvent: TextViewEditorActionEvent): Boolean =
        when {
            actionEvent.actionId() == EditorInfo.IME_ACTION_SEARCH -> true
            actionEvent.actionId() == EditorInfo.IME_ACTION_UNSPECIFIED && actionEvent.keyEvent()?.action == KeyEvent.ACTION_DOWN -> true
            else -> false
        }

    /**
     * Called when an address is ambiguous; shows a list dialog of the candidates' formatted
     * addresses.
     */
    override fun onAddressPickerList(items: List<UserSearchEntity>) {
        val formattedAddresses = items.map { it.formattedAddress }.toTypedArray()
        val dialogTitle = getString(AppResources.location_search_address_picker_prompt)
        val dialog = AlertDialog
            .Builder(requireContext())
            .setTitle(dialogTitle)
            .setItems(formattedAddresses) { _, which ->
                items[which].also { userSearch ->
                    viewBinding.searchInput.setText(userSearch.formattedAddress)
                    ixleLixAnalytics.trackDialogAction(
                        fragmentLabel = getString(AppResources.event_select_unclear_location),
                        source = searchSource,
                        screen = dialogTitle,
                        detail = userSearch.title
                    )
                    // A chosen candidate is written into the input, logged, and selected as a
                    // "manually entered" search; cancelling only logs, with an empty detail.
                    onSearchSelected(userSearch, searchSource = "manually entered")
                }
            }
            .setNegativeButton(AppResources.cancel) { _, _ ->
                ixleLixAnalytics.trackDialogAction(
                    fragmentLabel = getString(AppResources.cancel),
                    source = searchSource,
                    screen = dialogTitle,
                    detail = ""
                )
            }
        dialog.show()
    }

    /**
     * Loads initial data once per fragment creation, not once per view. A null current location
     * passes null coordinates, and the country comes from the current locale.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            val location = getCurrentLocation(context)
            searchViewModel.loadInitialData(
                coordinates = location?.let { LatLng(it.latitude, it.longitude) },
                country = currentLocale().country
            )
        }
    }

    /**
     * Runs on every view teardown, while loadInitialData ran only in onCreate; the same
     * fragment-scoped view model is reused if the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchViewModel.dispose()
    }

    override fun onSearchCancelled() {
        navigateBack(this)
    }

    override fun openFilters() {
        navigateTo(
            this,
            LocationSearchFragmentDirections.actionWithFlag()
        )
    }

    /**
     * Reads the card only when the repository reports one, so fsaAddress otherwise keeps its
     * previous value.
     */
    private fun loadCreditCardAddress() {
        if (creditCardRepository.hasFsaCard()) {
            fsaAddress = creditCardRepository.getFsaCard()?.fsaAddress
        }
    }

    /**
     * Builds the typed-query list. It stays empty until autocomplete, airport and event results
     * are all non-null, so a partial load clears the adapter instead of showing part of the list.
     */
    private fun buildAutoCompleteSuggestions(
        autoCompleteResults: LiveData<List<GooglePlacesAutoComplete>?>,
        airportResults: LiveData<List<AirportDTO>?>,
        recommendedEvents: LiveData<List<EventSuggestionItemDTO>?>,
        recommendedPerformers: LiveData<List<PerformersDTO>?>
    ): List<SuggestionItem> {
        val results = mutableListOf<SuggestionItem>()
        val autoComplete = autoCompleteResults.value
        val airportSearchEntities = airportResults.value
        val eventSuggestions = recommendedEvents.value
        val performers = recommendedPerformers.value
        // Performers are optional: they are dropped unless the experiment is on, and a null list
        // also becomes empty.
        val performersSuggestions =
            (if (experimentManager.isPerformerSuggestionsEnabled()) performers else null) ?: emptyList()

        if (autoComplete != null && airportSearchEntities != null && eventSuggestions != null) {
            results.addAll(
                buildSuggestionItems(
                    suggestedSearches = autoComplete.map { UserSearchEntity(googlePlaceResults = it) },
                    header = getString(AppResources.location_search_zero_state_suggestions_header),
                    airportSuggestions = airportSearchEntities
                        .sortedBy { g1 ->
                            if (g1.iataCode?.equals(viewBinding.searchInput.text) == true) 0 else 1
                        }
                        .map {
                            // Missing airport fields fall back to an empty place id, 0.0
                            // coordinates and an empty IATA code.
                            UserSearchEntity(
                                googlePlaceId = it.placeIds?.firstOrNull() ?: "",
                                title = it.airportName.orEmpty(),
                                coordinates = LatLng(
                                    it.latitude?.toDouble() ?: 0.0,
                                    it.longitude?.toDouble() ?: 0.0
                                ),
                                iataCode = it.iataCode ?: ""
                            )
                        },
                    events = eventSuggestions,
                    performers = performersSuggestions
                )
            )
        }
        return results
    }

    /**
     * Builds the zero-state list once recent searches and saved places are both non-null; events
     * are optional. Recent searches with an empty title are left out.
     */
    private fun buildRecentSearches(
        recentSearches: LiveData<List<UserSearchEntity>?>,
        savedPlaces: LiveData<List<SavedPlaceEntity>?>,
        recommendedEvents: LiveData<List<EventSuggestionItemDTO>?>
    ): List<SuggestionItem> {
        val list = mutableListOf<SuggestionItem>()

        if (recentSearches.value != null && savedPlaces.value != null) {
            list.addAll(
                buildSuggestionItems(
                    suggestedSearches = recentSearches.value
                        ?.filter { it.title.isNotEmpty() }.orEmpty(),
                    header = getString(AppResources.location_search_next_action_recent_search),
                    savedPlaces = savedPlaces.value.orEmpty(),
                    events = recommendedEvents.value.orEmpty()
                )
            )
        }

        return list
    }

    /**
     * True selects the zero-state sources, false the query-result sources; recommendedEvents feeds
     * both. Each handler ignores the value it is given and rebuilds the whole list from the
     * current values of all sources.
     */
    private fun observeSearchState(enabled: Boolean) {
        observeRecentSearches()
        when {
            enabled -> with(searchViewModel) {
                suggestions.addSource(recentSearches) { onRecentSearchesUpdated(it) }
                suggestions.addSource(savedPlaces) { onSavedPlacesUpdated(it) }
                suggestions.addSource(recommendedEvents) { onRecentEventsUpdated(it) }
            }
            else -> with(searchViewModel) {
                suggestions.addSource(autoCompleteResults) { onAutoCompleteUpdated(it) }
                suggestions.addSource(airportResults) { onAirportsUpdated(it) }
                suggestions.addSource(recommendedEvents) { onSuggestedEventsUpdated(it) }
                suggestions.addSource(recommendedPerformers) { onPerformersUpdated(it) }
            }
        }
    }

    /**
     * Detaches the old mediator and creates a new, empty one. Every emission sets the activity's
     * suggestionSource to "recent search", whichever source set is attached.
     */
    private fun observeRecentSearches() {
        suggestions.removeObservers(this)
        suggestions = MediatorLiveData<List<SuggestionItem>>().also {
            it.observe(this) { recentSearches ->
                activityViewModel.suggestionSource = "recent search"
                suggestionsAdapter.setItems(recentSearches)
                // The suggestions monitor is told only when a non-empty list is shown.
                if (recentSearches.isNotEmpty()) {
                    SuggestionsMonitor.onSuggestionsShown()
                }
            }
        }
    }

    /**
     * The argument is unused; refreshRecentSearches re-reads all three sources from the view
     * model.
     */
    private fun onRecentSearchesUpdated(recentSearches: List<UserSearchEntity>?) {
        refreshRecentSearches()
    }

    private fun onSavedPlacesUpdated(savedPlaces: List<SavedPlaceEntity>?) {
        refreshRecentSearches()
    }

    private fun onRecentEventsUpdated(events: List<EventSuggestionItemDTO>?) {
        refreshRecentSearches()
    }

    /**
     * Like the handlers above, this ignores its argument and rebuilds from the view model.
     */
    private fun onAutoCompleteUpdated(places: List<GooglePlacesAutoComplete>?) {
        refreshSuggestions()
    }

    private fun onAirportsUpdated(airports: List<AirportDTO>?) {
        refreshSuggestions()
    }

    private fun onSuggestedEventsUpdated(events: List<EventSuggestionItemDTO>?) {
        refreshSuggestions()
    }

    private fun onPerformersUpdated(performers: List<PerformersDTO>?) {
        refreshSuggestions()
    }

    /**
     * Assigns value, which LiveData only allows on the main thread; mediator source callbacks are
     * delivered there.
     */
    private fun refreshRecentSearches() {
        with(searchViewModel) {
            suggestions.value = buildRecentSearches(
                recentSearches,
                savedPlaces,
                recommendedEvents
            )
        }
    }

    /**
     * Rebuilds the whole query-result list from the four current source values on every single
     * source change.
     */
    private fun refreshSuggestions() {
        with(searchViewModel) {
            suggestions.value = buildAutoCompleteSuggestions(
                autoCompleteResults,
                airportResults,
                recommendedEvents,
                recommendedPerformers
            )
        }
    }

    /**
     * Leaves resolution to the view model, which reports back through callbacks such as
     * onSearchSelected or onAddressPickerList.
     */
    private fun selectEntity(userSearch: UserSearchEntity) {
        searchViewModel.resolveSearch(
            searchEntity = userSearch
        )
    }

    /**
     * Geocodes typed text into three outcomes: no result shows a generic error, an unsupported
     * country shows a dialog, and anything else becomes a search.
     */
    override fun onAddressEntered(input: String) {
        val myLocation = AddressUtils.geocode(requireContext(), input)
        when {
            myLocation == null -> showGenericError()
            !AddressUtils.isSupportedCountry(myLocation) -> {
                val unsupportedLocationMessage =
                    when (myLocation.countryName) {
                        null -> getString(AppResources.address_search_unsupported_location)
                        else -> getString(
                            AppResources.address_search_unsupported_location_by_country,
                            myLocation.countryName
                        )
                    }
                val title = getString(AppResources.unsupported_location_title)
                navigate(
                    this,
                    LocationSearchFragmentDirections.actionWithTargetAndLabel(
                        title = title,
                        message = unsupportedLocationMessage
                    ), {
                        ixleLixAnalytics.trackDialogAction(
                            getString(AppResources.event_dialog_viewed),
                            searchSource,
                            unsupportedLocationMessage,
                            title
                        )
                    }
                )
            }
            else -> searchByGeocodedAddress(input, myLocation)
        }
    }

    /**
     * The raw input serves as both title and formatted address, placed at the geocoded
     * coordinates.
     */
    private fun searchByGeocodedAddress(input: String, addressCoordinates: Address) {
        onSearchSelected(
            UserSearchEntity(
                title = input,
                formattedAddress = input,
                coordinates = LatLng(
                    addressCoordinates.latitude,
                    addressCoordinates.longitude
                )
            ),
            searchSource = "manually entered"
        )
    }

    /**
     * Ends a search selection. It clears focus, saves the search, picks a session type and display
     * label, starts the search in the activity view model, then navigates up.
     */
    override fun onSearchSelected(userSearch: UserSearchEntity, searchSource: String?) {
        viewBinding.searchInput.clearFocus()
        userRepository.saveSearch(userSearch)
        // A null saved place here means the selection is not a saved place, and the other label
        // rules below apply.
        val savedPlace = userRepository.getSavedPlace(userSearch.savedPlaceId)
        val source: String?
        val sessionType: SearchType
        when {
            // Destinations start an EVENT session with no label.
            userSearch.isDestination -> {
                sessionType = SearchType.EVENT
                source = null
            }
            else -> {
                // Takes the first match: saved place name, then title for airport or my-location
                // searches, then a non-blank formatted address, then the default. For example,
                // typed "1 Main St" gives label "1 Main St" and type TRANSIENT.
                source = when {
                    savedPlace != null -> savedPlace.getLocalizedName(requireContext())
                    userSearch.isAirportSearch -> userSearch.title
                    userSearch.isForMyLocation -> userSearch.title
                    userSearch.isDestination -> userSearch.title
                    userSearch.formattedAddress.isNotBlank() -> userSearch.formattedAddress
                    else -> activityViewModel.defaultSearchLocation
                }
                sessionType = if (userSearch.isAirportSearch) SearchType.AIRPORT else SearchType.TRANSIENT
            }
        }
        activityViewModel.startSearch(
            searchType = sessionType,
            pickerType = searchSource,
            searchLocation = source
        )
        navigator.navigateUp()
    }

    /**
     * Lays out the sections in a fixed order: a leading marker item, saved places, an offline tip,
     * airports, FSA plus suggested searches, performers, events, then a closing GENERAL item.
     * Empty sections get no header. With all inputs empty and a network present the result is just
     * the two items.
     */
    private fun buildSuggestionItems(
        suggestedSearches: List<UserSearchEntity>,
        header: String,
        airportSuggestions: List<UserSearchEntity> = emptyList(),
        savedPlaces: List<SavedPlaceEntity> = emptyList(),
        events: List<EventSuggestionItemDTO> = emptyList(),
        performers: List<PerformersDTO> = emptyList()
    ): List<SuggestionItem> {
        // The flag in the fourth argument marks the leading item.
        return mutableListOf<SuggestionItem>().also { entities ->
            entities.add(SuggestionItem(null, null, null, true))
            if (savedPlaces.isNotEmpty()) {
                entities.add(
                    SuggestionItem(
                        null,
                        getString(AppResources.search_section_title_saved_places),
                        null
                    )
                )
                entities.addAll(savedPlaces.map {
                    SuggestionItem(UserSearchEntity(it), savedPlace = it)
                })
                // Closes the saved places section with a SAVED_PLACES item.
                entities.add(SuggestionItem(null, null, SuggestionItem.Type.SAVED_PLACES))
            }
            // Connectivity is checked only when the list is built, so the tip appears or
            // disappears only on the next rebuild.
            if (!isNetworkConnected()) {
                entities.add(SuggestionItem(null, null, isOfflineTip = true))
            }
            // Airport suggestions go under the "suggested" header, ahead of the caller's own
            // header.
            entities.addAll(
                buildRecentItems(
                    airportSuggestions,
                    getString(AppResources.location_search_next_action_suggested)
                )
            )
            val suggestedItems = suggestedSearches.map { SuggestionItem(userSearchEntity = it) }
            // The FSA address, when present, leads the suggested searches section
            buildList {
                buildFsaSearchEntity()?.let { add(it) }
                // For example, an FSA address plus two suggestions gives a header and three items;
                // with neither, the section and its header are skipped.
                addAll(suggestedItems)
            }.takeIf { it.isNotEmpty() }?.let { items ->
                entities.add(SuggestionItem(null, header, null))
                entities.addAll(items)
            }
            // Performers get their own header and section, shown only when the list is non-empty.
            if (performers.isNotEmpty()) {
                entities.add(
                    SuggestionItem(
                        null,
                        getString(AppResources.location_search_next_action_popular_performers),
                        null
                    )
                )
                entities.addAll(
                    performers.map {
                        SuggestionItem(
                            performersAutocomplete = it
                        )
                    }
                )
            }
            if (events.isNotEmpty()) {
                entities.add(
                    SuggestionItem(
                        null,
                        getString(AppResources.location_search_next_action_recommended_header),
                        null
                    )
                )
                entities.addAll(
                    events.map {
                        SuggestionItem(
                            eventAutocomplete = it
                        )
                    }
                )
            }
            // Added last on every build, whatever sections came before.
            entities.add(SuggestionItem(null, null, SuggestionItem.Type.GENERAL))
        }
    }

    /**
     * Returns a header followed by one item per search, or an empty list, so no empty header is
     * ever shown.
     */
    private fun buildRecentItems(
        searches: List<UserSearchEntity>,
        header: String
    ) : List<SuggestionItem> {
        val results = mutableListOf<SuggestionItem>()

        if (searches.isNotEmpty()) {
            results.add(SuggestionItem(null, header, null))

            results.addAll(
                searches.map { SuggestionItem(userSearchEntity = it) }
            )
        }
        return results
    }

    /**
     * Without an active network the device counts as offline; a network that is still connecting
     * counts as connected.
     */
    private fun isNetworkConnected() : Boolean {
        val connManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Null when there is no FSA address; otherwise an item flagged isFsaSearch whose entity has
     * search type "FSA" and the address as both title and formatted address.
     */
    private fun buildFsaSearchEntity() =
        fsaAddress?.let {
            SuggestionItem(
                UserSearchEntity(
                    searchType = "FSA",
                    title = it,
                    formattedAddress = it
                ), isFsaSearch = true
            )
        }

    /**
     * Hides the soft keyboard first, then shows the network error message.
     */
    fun showGenericError() {
        ViewUtils.hideKeyboard(requireActivity())
        showError(getString(AppResources.network_error_message))
    }

    /**
     * -1 marks a missing extra, so a cancelled result or one without the id does nothing. An extra
     * of 17 selects saved place 17.
     */
    private fun handleSavedPlaceResult(activityResult: ActivityResult) {
        activityResult.data?.getLongExtra("saved_place_id", -1)
            ?.takeIf { it != -1L }
            ?.let { searchViewModel.selectSavedPlace(it) }
    }

    /**
     * Finishes the whole host activity rather than popping back to the previous destination.
     */
    private fun onToolbarNavigate(view: View) {
        activity?.finish()
    }
}
