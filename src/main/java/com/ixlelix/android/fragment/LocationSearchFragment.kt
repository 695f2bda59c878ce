/*
 * Runs a location search screen. A debounced text field feeds a search view model, and that view
 * model's LiveData streams are merged into one autocomplete list. A chosen result is written to
 * the activity-scoped search state before the fragment navigates up. onBindingCreated wires the
 * toolbar, the adapter callbacks and two input streams, then observes the view model's loading
 * flag. Each emission of that flag swaps in a fresh MediatorLiveData fed either by the
 * recent-search streams or by the suggestion streams. Every source change rebuilds the whole list
 * through buildSearchItems, which fixes the section order.
 */
package com.ixlelix.android.fragment

import android.Manifest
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
import com.jakewharton.rxbinding4.widget.editorActionEvents
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixlelix.android.activity.SavedPlacesActivity
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.BusyCounter
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.activity.AddOrEditSavedPlacesActivity
import com.ixlelix.android.activity.SavedPlaceActionType
import com.ixlelix.android.viewmodel.SearchBarViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.model.dto.AirportDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import com.ixlelix.model.search.recommendation.PerformersDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.UserRepository
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import search.autocomplete.AutoCompleteAdapter
import search.autocomplete.AutoCompleteItem
import app.binding2.InputFieldListBinding
import extensions.currentLocale
import app.booking.util.getEventEnd
import app.booking.util.getEventStart
import extensions.bindToLifecycle
import app.booking.util.subscribeMaybeWithDisposal
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.reservation.notify.awaitLastLocation
import app.reservation.notify.savedEntityLabel
import resources.R
import searchlanding.SearchLandingListener
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

class LocationSearchFragment : BaseBindingFragment<InputFieldListBinding>(), SearchLandingListener {

    /**
     * Injected fields are only usable after injection, so loadFsaAddress, isBackNavigationHandled
     * and buildSuggestionItems must not run earlier.
     */
    @Inject
    lateinit var creditCardRepository: CreditCardRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var experimentManager: ExperimentFlags

    /**
     * Used as the screen name in analytics calls, and its label is passed to the add-saved-place
     * activity.
     */
    private val landingSource: EventTracker.ScreenName = EventTracker.ScreenName.SEARCH_LANDING

    private val navArgs: LocationSearchFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so the query, results and subscriptions live only as long as this
     * fragment. searchStateViewModel below is shared with the activity and carries the chosen
     * search beyond this screen.
     */
    private val searchViewModel: SearchBarViewModel by viewModels { viewModelFactory }
    val searchStateViewModel: SpotSearchViewModel by activityViewModels()
    /**
     * Registered in a field initializer, which satisfies the rule that registerForActivityResult
     * runs before the fragment starts. Results from both the saved-places list and the
     * add-saved-place activity go through handlePlaceResult.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handlePlaceResult(it)
    }
    private lateinit var suggestionsAdapter: AutoCompleteAdapter
    /**
     * A var because resetResultsObserver replaces it with a new mediator on every loading
     * emission. Code that reads it must always use the current instance.
     */
    private var resultsLiveData = MediatorLiveData<List<AutoCompleteItem>>()
    /**
     * Stays null unless loadFsaAddress finds a card. While it is null, buildCurrentFsaItem adds
     * nothing.
     */
    private var fsaAddress: String? = null

    override val bindingClass: KClass<InputFieldListBinding> = InputFieldListBinding::class

    override fun onBindingCreated(viewBinding: InputFieldListBinding) {
        applyBackgroundColor(R.color.primary)
        // takeIf gives null when navArgs.handleBackNav is false, so a listener that finishes the
        // activity is passed only when that argument is true.
        toolbarOptions = (
            ToolbarOptions(
                toolbar = viewBinding.toolbar,
                showNavIcon = true,
                navIconResId = R.drawable.ic_toolbar_home,
                navIconColor = R.color.menu_icon,
                navigationOnClickListener = View.OnClickListener { activity?.finish() }.takeIf {
                    navArgs.handleBackNav
                }
            )
        )
        // Registers this fragment with the view model. onDestroyView disposes the view model's
        // subscriptions, and the next view creation attaches again here.
        searchViewModel.attachView(this)

        loadFsaAddress()

        // Each adapter callback routes to a different outcome. A user search either starts a
        // search directly or goes through the view model. Events resolve their destination first.
        // Performers navigate away. The footer opens saved places for a result.
        suggestionsAdapter = AutoCompleteAdapter(object : AutoCompleteAdapter.AutoCompleteListener {
            override fun onRefresh() {
                // Re-assigns the query from the field's current text, or an empty string when the
                // field has none, so the view model sees the present input again.
                searchViewModel.query = viewBinding.inputField.getText().orEmpty()
            }

            override fun onUserSearchClick(userSearch: UserSearchEntity) {
                searchStateViewModel.eventIdText = null
                // There are three outcomes here. A "my location" entry asks for permission. An
                // airport entry is selected directly with a selection type. Any other entry is
                // handed to the view model as a suggestion.
                if (userSearch.isForMyLocation) {
                    // The location fetch runs only after permission is granted and updates the
                    // view model asynchronously; selectSearchResult waits for the permission
                    // answer and, when granted, for the location.
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) {
                        ixleLixAnalytics.trackLocationAuthorization(it)
                        if (it) {
                            LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation
                                ?.addOnSuccessListener { location ->
                                    if (location != null) {
                                        ixleLixAnalytics.updateLocation(location)
                                        searchViewModel.setLocation(
                                            LatLng(location.latitude, location.longitude)
                                        )
                                    }
                                    selectSearchResult(userSearch, "search nearby")
                                }
                        } else {
                            selectSearchResult(userSearch, "search nearby")
                        }
                    }
                } else if (userSearch.isAirportSearch) {
                    // landingLabel is set to "recent search" by the results observer each time a
                    // list is delivered. So after any list has been shown, an airport pick reports
                    // "recent search"; otherwise it reports "airport result".
                    val landingSelectionType =
                        if (searchStateViewModel.landingLabel == "recent search") {
                            "recent search"
                        } else {
                            "airport result"
                        }
                    selectSearchResult(userSearch, landingSelectionType)
                } else {
                    selectSuggestion(userSearch)
                }
                // Runs after the branch is chosen, not after it finishes. In the location case the
                // search may still be waiting on the permission callback when this is tracked.
                ixleLixAnalytics.trackSearchSuggestionSelected(
                    "transient",
                    searchViewModel.query,
                    userSearch.formattedAddress,
                    userSearch.googlePlaceId
                )
            }

            override fun onEventSuggestionClick(event: EventSuggestionItemDTO) {
                ixleLixAnalytics.trackSearchSuggestionSelected(
                    "event",
                    searchViewModel.query,
                    event.eventDescription,
                    null,
                    event.eventId
                )

                // The destination id arrives as a string. "42" becomes 42L and loads the event
                // destination. A null or non-numeric id such as "abc" gives null, which logs a
                // warning and shows the search error.
                event.destinationId?.toLongOrNull()?.let { destinationId ->
                    searchViewModel.loadEventDestination(
                        eventId = event.eventId,
                        destinationId = destinationId
                    )
                } ?: run {
                    Timber.w("Invalid destination id:${event.destinationId} received")
                    showSnackbar(getString(R.string.search_error))
                }
            }

            override fun onPerformerClick(performer: PerformersDTO) {
                navController.navigate(
                    LocationSearchFragmentDirections.actionToPerformer(performerId = performer.performerId)
                )
            }

            override fun onFooterClick() {
                activityLauncher.launch(Intent(activity, SavedPlacesActivity::class.java))
            }
        })

        viewBinding.list.adapter = suggestionsAdapter

        val textEditor = viewBinding.inputField

        // Set before the editor-action stream below, which takes over the field's editor-action listener.
        viewBinding.inputField.setOnEditorActionListener { actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        searchViewModel.searchPlaces(textEditor.getText().orEmpty().trim())
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

        (
            textEditor.inputEditText.textChanges().debounce(
                DEBOUNCE_DELAY,
                TimeUnit.MILLISECONDS
            )
                .map { it.toString().trim() }
                .distinctUntilChanged()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
        ).subscribeMaybeWithDisposal {
            handleQueryChange(it)
        }

        (
            textEditor.inputEditText.editorActionEvents { true }
                // Submit on the search action or on an Enter key press
                .filter {
                    // IME_ACTION_UNSPECIFIED with a key-down event matches an Enter key press. The
                    // key-up half of the same press is filtered out, so one press submits once.
                    it.actionId == EditorInfo.IME_ACTION_SEARCH ||
                            (it.actionId == EditorInfo.IME_ACTION_UNSPECIFIED &&
                                    it.keyEvent?.action == KeyEvent.ACTION_DOWN)
                }
                .map { textEditor.getText().orEmpty().trim() }
                .filter { it.isNotEmpty() }
                .compose(bindToLifecycle())
        ).subscribeMaybeWithDisposal {
            // Empty input never reaches searchPlaces, because blank text trims to empty and the
            // filter above drops it.
            searchViewModel.searchPlaces(it)
        }

        // When the emitted value is true, the list is fed by recent searches, saved places and
        // events. When it is false, the list is fed by place results, airports, events and
        // recommendations.
        searchViewModel.loading.observe(this) { hasQuery ->
            observeResults(hasQuery)
        }
    }

    /**
     * A MediatorLiveData forwards source changes only while it has an active observer. Because of
     * that, the reset must happen first, so that the new mediator is already observed when its
     * sources are added.
     */
    private fun observeResults(hasQuery: Boolean) {
        resetResultsObserver()
        if (hasQuery) {
            // Every source calls the same rebuild, which reads all the streams again. Whichever
            // stream changes, the whole list is rebuilt from the latest values of all of them.
            resultsLiveData.addSource(searchViewModel.userSearches) {
                refreshRecentSearches()
            }

            resultsLiveData.addSource(searchViewModel.savedPlacesLiveData) {
                refreshRecentSearches()
            }

            resultsLiveData.addSource(searchViewModel.eventSuggestions) {
                refreshRecentSearches()
            }
        } else {
            resultsLiveData.addSource(searchViewModel.searchResults) {
                refreshSuggestionsList()
            }

            resultsLiveData.addSource(searchViewModel.filteredAirports) {
                refreshSuggestionsList()
            }

            resultsLiveData.addSource(searchViewModel.eventSuggestions) {
                refreshSuggestionsList()
            }

            resultsLiveData.addSource(searchViewModel.recommendations) {
                refreshSuggestionsList()
            }
        }
    }

    /**
     * Loaded event suggestions switch the shared search back to TRANSIENT before leaving. With no
     * current user, the activity is finished and the back press counts as handled. Otherwise the
     * base class decides.
     */
    override fun isBackNavigationHandled(): Boolean {
        if (searchViewModel.eventSuggestions.value != null) {
            searchStateViewModel.updateSearch(SearchType.TRANSIENT)
        }
        if (userRepository.getCurrentUser() == null) {
            requireActivity().finish()
            return true
        }
        return super.isBackNavigationHandled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed while awaiting.
        // A missing last location becomes null, and null is passed to both calls. The nearby
        // suggestions are keyed by the current locale's country.
        lifecycleScope.launch {
            val location = awaitLastLocation(context)?.let {
                LatLng(it.latitude, it.longitude)
            }
            searchViewModel.setLocation(location)
            searchViewModel.loadNearbySuggestions(location, currentLocale().country)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view model's subscriptions with the view. The fragment-scoped view model
        // itself survives until the fragment is destroyed.
        searchViewModel.disposeSubscriptions()
    }

    override fun onEventSelected(event: EventDTO, destination: DestinationDTO) {
        with(searchStateViewModel) {
            // The destination's zone is set before the time, so fields read from the calendar
            // reflect that zone. When no start is known, the calendar keeps the current moment in
            // that zone. The end calendar below works the same way.
            setStartDateTime(Calendar.getInstance().apply {
                destination.timezone?.let { timeZone = it }
                event.getEventStart(destination.timezone)?.let { time = it }
            })

            setEndDateTime(Calendar.getInstance().apply {
                destination.timezone?.let { timeZone = it }
                event.getEventEnd(destination.timezone)?.let { time = it }
            })

            // Fills the shared state with the event's type, ids, title and location, and only then
            // navigates. The next destination reads this state, so the order matters.
            updateSearch(searchType = SearchType.EVENT)
            eventIdText = event.id.toString()
            destinationId = destination.id
            setSearchText(event.title)
            location = destination.location
        }

        searchStateViewModel.event = event
        navController.navigate(LocationSearchFragmentDirections.actionToSearch())
    }

    override fun showSearchChoices(searches: List<UserSearchEntity>) {
        // The array is built in list order, so the index the dialog returns maps straight back to
        // searches[index].
        val searchStrings = Array(searches.size) { searches[it].formattedAddress }
        val title = getString(R.string.multiple_locations)

        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(searchStrings) { dialog, index ->
                val item = searches[index]

                // The field shows the chosen address before selectSearchResult clears focus and
                // navigates up.
                getBinding.inputField.setText(item.formattedAddress)
                ixleLixAnalytics.trackScreenAction(getString(R.string.select), landingSource, title, item.title)
                selectSearchResult(item, "manually entered")
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                ixleLixAnalytics.trackScreenAction(getString(R.string.cancel), landingSource, title, "")
            }
            .show()
    }

    override fun onLocationUnavailable() {
        requireActivity().hideKeyboard()
        showSnackbar(getString(R.string.search_error))
    }

    override fun onCountryUnsupported(countryName: String?) {
        // A null country name falls back to the generic message. Otherwise the name is formatted
        // into the constructed message.
        val message = if (countryName == null) {
            getString(R.string.country_not_supported)
        } else {
            getString(R.string.country_not_supported_constructed, countryName)
        }
        showLocationError(
            landingTitle = getString(R.string.where_are_you_headed),
            landingError = message
        )
    }

    /**
     * The confirm button text is used as the dialog title, with the message as its body.
     */
    override fun onAirportConfirmRequested() {
        val confirmMessage = getString(R.string.airport_location_confirm_message)
        val confirmButton = getString(R.string.airport_location_confirm_button)
        showLocationError(
            landingTitle = confirmButton,
            landingError = confirmMessage
        )
    }

    override fun onAddFavoriteRequested() {
        activityLauncher.launch(AddOrEditSavedPlacesActivity.createIntent(requireActivity(), landingSource.label, SavedPlaceActionType.ADD_CUSTOM_SAVED_PLACE))
    }

    /**
     * The typed input becomes both the title and the formatted address, and the geocoded Address
     * supplies only the coordinates.
     */
    override fun onAddressPicked(input: String, address: Address) {
        selectSearchResult(
            UserSearchEntity(
                formattedAddress = input,
                title = input,
                location = LatLng(
                    address.latitude,
                    address.longitude
                )
            ),
            "manually entered"
        )
    }

    /**
     * An intent without "saved_place_id" yields the default -1, which takeIf turns into null, so
     * nothing is selected. A cancelled result with no data is also ignored. For example, id 7
     * selects saved place 7.
     */
    private fun handlePlaceResult(result: ActivityResult) {
        result.data?.let { returnedIntent ->
            val savedLocationId = returnedIntent.getLongExtra("saved_place_id", -1).takeIf { it != -1L }
            if (savedLocationId != null) {
                searchViewModel.selectSavedPlace(savedLocationId)
            }
        }
    }

    private fun handleQueryChange(query: String) {
        searchViewModel.query = query
    }

    override fun openSearchSettings() {
        navController.navigate(LocationSearchFragmentDirections.actionToSearchSettings())
    }

    /**
     * Saves the search, then works out a search type and a location label. The order for the label
     * is: destination gives null; a saved place gives its label; airport or my-location entries
     * give the title; otherwise the non-blank formatted address is used, and failing that the
     * existing locationName is kept. For example, an unsaved "12 Main St" gives TRANSIENT and the
     * label "12 Main St".
     */
    override fun selectSearchResult(userSearch: UserSearchEntity, searchLandingSelectionType: String?) {
        getBinding.inputField.clearFocus()

        var searchType = SearchType.TRANSIENT

        userRepository.saveUserSearch(userSearch)

        val savedPlaceEntity = userRepository.getSavedPlace(userSearch.savedPlaceId)

        val label =
            if (userSearch.isDestination) {
                searchType = SearchType.EVENT
                null
            } else {
                if (userSearch.isAirportSearch) {
                    searchType = SearchType.AIRPORT
                }
                if (savedPlaceEntity != null) {
                    savedPlaceEntity.savedEntityLabel(requireContext())
                } else if (userSearch.isAirportSearch || userSearch.isForMyLocation || userSearch.isDestination) {
                    userSearch.title
                } else {
                    if (userSearch.formattedAddress.isNotBlank()) {
                        userSearch.formattedAddress
                    } else {
                        searchStateViewModel.locationName
                    }
                }
            }

        searchStateViewModel.startSearch(
            searchType,
            searchLandingSelectionType,
            locationName = label
        )

        // Returns to the previous screen, which reads the search that startSearch just set in the
        // shared state.
        navController.navigateUp()
    }

    private fun showLocationError(
        landingTitle: String,
        landingError: String
    ) {
        // The dismiss callback is empty, so closing the alert only dismisses it. The view is
        // tracked right after the dialog is launched.
        launchDialog(
            LocationSearchFragmentDirections.actionToAlert(title = landingTitle, message = landingError),
            onDismiss = {}
        )
        ixleLixAnalytics.trackScreenAction(
            getString(R.string.viewed),
            landingSource,
            landingError,
            landingTitle
        )
    }

    private fun resetResultsObserver() {
        with(resultsLiveData) {
            // Detaches this fragment from the old mediator before it is replaced. The replacement
            // below is observed at once, so source changes reach the adapter.
            removeObservers(this@LocationSearchFragment)

            resultsLiveData = MediatorLiveData<List<AutoCompleteItem>>().apply {
                observe(this@LocationSearchFragment) {
                    searchStateViewModel.landingLabel = "recent search"
                    suggestionsAdapter.submitList(it)
                    // The busy counter is decremented only for a non-empty list. Empty results,
                    // such as when a required stream is still null, leave it unchanged.
                    if (it.isNotEmpty()) {
                        BusyCounter.instance.decrement()
                    }
                }
            }
        }
    }

    private fun selectSuggestion(suggestion: UserSearchEntity) {
        searchViewModel.selectSuggestion(suggestion)
    }

    /**
     * buildRecentItems returns an empty list until both recent searches and saved places have
     * values, so the adapter shows nothing until then.
     */
    private fun refreshRecentSearches() {
        resultsLiveData.value = buildRecentItems(
            recent = searchViewModel.userSearches,
            savedPlaces = searchViewModel.savedPlacesLiveData,
            events = searchViewModel.eventSuggestions
        )
    }

    private fun refreshSuggestionsList() {
        resultsLiveData.value = buildSuggestionItems(
            searchViewModel.searchResults,
            searchViewModel.filteredAirports,
            searchViewModel.eventSuggestions,
            searchViewModel.recommendations
        )
    }

    /**
     * Events never block the build: a null events value becomes an empty list. Recent entries with
     * an empty title are dropped before the section is built.
     */
    private fun buildRecentItems(
        recent: LiveData<List<UserSearchEntity>>,
        savedPlaces: LiveData<List<SavedPlaceEntity>>,
        events: LiveData<List<EventSuggestionItemDTO>>
    ): List<AutoCompleteItem> {
        val suggestions = mutableListOf<AutoCompleteItem>()

        if (recent.value != null && savedPlaces.value != null) {
            suggestions.addAll(
                buildSearchItems(
                    recent.value?.filter { it.title.isNotEmpty() } ?: emptyList(),
                    getString(R.string.recent_searches),
                    savedPlaces = (savedPlaces.value ?: emptyList()),
                    events = (events.value ?: emptyList())
                )
            )
        }

        return suggestions
    }

    /**
     * Place suggestions, airports and events must all be non-null, or the result is an empty list.
     * Performers never block the build.
     */
    private fun buildSuggestionItems(
        suggestionsSource: LiveData<List<GooglePlacesAutoComplete>>,
        airportsSource: LiveData<List<AirportDTO>>,
        eventsSource: LiveData<List<EventSuggestionItemDTO>>,
        performersSource: LiveData<List<PerformersDTO>>
    ): List<AutoCompleteItem> {
        val suggestions = mutableListOf<AutoCompleteItem>()

        val suggestionsValue = suggestionsSource.value
        val airportsValue = airportsSource.value
        val eventsValue = eventsSource.value
        // When the experiment flag is off, takeIf gives null and performers become an empty list.
        // A null performers value also becomes an empty list.
        val performersValue = performersSource.value.takeIf {
            experimentManager.isEventPerformerInSearchEnabled
        } ?: emptyList()
        if (suggestionsValue != null && airportsValue != null && eventsValue != null) {
            suggestions.addAll(
                buildSearchItems(
                    suggestionsValue.map { UserSearchEntity(it) },
                    getString(R.string.gps_search_string_head),
                    airportsValue.sortedBy { a1 ->
                        if (a1.iataCode?.equals(getBinding.inputField.getText()) == true) 0 else 1
                    }
                        .map {
                            // Missing values become defaults: the place id and code become empty
                            // strings, the name becomes empty, and the coordinates become 0.0.
                            UserSearchEntity(
                                airportPlaceId = it.placeIds?.firstOrNull() ?: "",
                                airportTitle = it.airportName.orEmpty(),
                                airportLocation = LatLng(
                                    it.latitude?.toDouble() ?: 0.0,
                                    it.longitude?.toDouble() ?: 0.0
                                ),
                                airportCode = it.iataCode ?: ""
                            )
                        },
                    events = eventsValue,
                    performers = performersValue
                )
            )
        }

        return suggestions
    }

    /**
     * Sections are built in a fixed order. It is: the nearby item; saved places with a header and
     * footer; the no-connection row; airports; the labelled results section; performers; events;
     * and the general footer. For example, with every list empty, no FSA address and a network,
     * the result is [nearby, general footer].
     */
    private fun buildSearchItems(
        searchList: List<UserSearchEntity>,
        label: String,
        airports: List<UserSearchEntity> = emptyList(),
        savedPlaces: List<SavedPlaceEntity> = emptyList(),
        events: List<EventSuggestionItemDTO> = emptyList(),
        performers: List<PerformersDTO> = emptyList()
    ): List<AutoCompleteItem> {
        val items = mutableListOf<AutoCompleteItem>()
        items.add(AutoCompleteItem(nearby = true))

        // Saved places
        if (savedPlaces.isNotEmpty()) {
            items.add(
                element = AutoCompleteItem(
                    label = getString(R.string.header_title_saved_places)
                )
            )
            items.addAll(
                elements = savedPlaces.map {
                    AutoCompleteItem(userSearch = UserSearchEntity(it), savedPlace = it)
                }
            )
            items.add(
                element = AutoCompleteItem(
                    footer = AutoCompleteItem.Section.SAVED_PLACES
                )
            )
        }
        // This getter queries the connectivity service each time the list is rebuilt, so the row
        // tracks the current state.
        if (!isNetworkAvailable) {
            items.add(
                element = AutoCompleteItem(
                    noConnection = true
                )
            )
        }

        items.addAll(elements = buildSearchSection(airports, getString(R.string.airplane_search_string)))
        val filteredItems = searchList.map {
            AutoCompleteItem(
                userSearch = it
            )
        }

        // The FSA item, when present, leads the labelled section. If neither it nor any results
        // exist, the list is empty, takeIf gives null, and the header is skipped.
        val sectionItems: List<AutoCompleteItem>? =
            mutableListOf<AutoCompleteItem>().apply {
                buildCurrentFsaItem()?.let { add(it) }
                addAll(filteredItems)
            }.let { item ->
                item.takeIf { it.isNotEmpty() }
            }

        sectionItems?.let {
            items.add(
                AutoCompleteItem(
                    label = label
                )
            )
            items.addAll(it)
        }

        if (performers.isNotEmpty()) {
            items.add(
                element = AutoCompleteItem(
                    label = getString(R.string.featured_performers)
                )
            )

            performers.forEach {
                items.add(element = AutoCompleteItem(
                    performer = it
                ))
            }
        }

        if (events.isNotEmpty()) {
            items.add(
                element = AutoCompleteItem(
                    label = getString(R.string.header_title_upcoming_events)
                )
            )
            items.addAll(
                elements = events.map {
                    AutoCompleteItem(
                        eventSuggestion = it
                    )
                }
            )
        }

        items.add(
            element = AutoCompleteItem(
                footer = AutoCompleteItem.Section.GENERAL
            )
        )

        // Returns a copy, so later changes to the local list cannot reach the adapter.
        return items.toList()
    }

    /**
     * The entry is flagged as a commuter item and titled "FSA", with the stored address as its
     * formatted address.
     */
    private fun buildCurrentFsaItem(): AutoCompleteItem? = fsaAddress?.let {
        AutoCompleteItem(
            userSearch = UserSearchEntity(
                title = "FSA",
                formattedAddress = it
            ),
            commuter = true
        )
    }

    /**
     * An empty list produces no header, so no empty section appears.
     */
    private fun buildSearchSection(list: List<UserSearchEntity>, label: String)
            : List<AutoCompleteItem> {
        val items = mutableListOf<AutoCompleteItem>()
        if (list.isNotEmpty()) {
            items.add(AutoCompleteItem(label = label))
            items.addAll(list.map { AutoCompleteItem(userSearch = it) })
        }
        return items
    }

    /**
     * True only when there is an active network that is connected or connecting. A null active
     * network counts as unavailable. requireActivity throws if the fragment is not attached.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val cm = requireActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork?.isConnectedOrConnecting == true
        }

    private fun loadFsaAddress() {
        // Called once per view binding. Without a card, fsaAddress keeps its previous value, which
        // starts as null.
        if (creditCardRepository.hasFsaCard()) {
            fsaAddress = creditCardRepository.getFsaCard()?.fsaAddress
        }
    }

    companion object {
        /**
         * In milliseconds, this is the idle time the text stream waits before it emits a query.
         */
        private const val DEBOUNCE_DELAY = 1000L
    }
}
