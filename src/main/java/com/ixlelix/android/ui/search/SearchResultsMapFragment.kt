/*
 * Displays search results as spot markers on a Google map, with a horizontally snapping card list
 * that stays in step with whichever marker is selected. Results arrive through onStateChanged;
 * Loaded states add spots to spotItems, and showResults and updateSpotsDisplay re-filter them
 * through SearchViewModel, rebuild the filter chips and push the filtered list to both the
 * ClusterManager and SpotAdapter. Marker taps, card snaps, camera moves and chip toggles all write
 * searchViewModel.spot and ruleId, the selection shared by markers and cards, and post events on
 * EventBus tagged with this fragment's eventSubject. googleMap and clusterManager exist only
 * between onMapReady and onDestroyView, so every map step goes through a null-safe call and is
 * skipped outside that window. Camera moves that need the map padding wait for a layout pass in
 * runOnLayout, and the cluster renderer fills markersById so a selected card can find its marker.
 */
package com.ixlelix.android.ui.search

import adapter.PagerDataObserver
import adapter.SpotAdapter
import adapter.SpotSnapHelper
import analytics.AnalyticsManager
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import animation.CalloutAnimatorHolder
import constants.MapDefaults
import databinding.FragmentSearchResultsMapBinding
import databinding.LayoutSearchCalloutBinding
import databinding.LayoutSearchFiltersBinding
import dates.formatSearchRange
import events.EventBus
import events.EventSubscriber
import formatting.DateFormats
import formatting.PriceFormatter
import helpers.DialogHelper
import helpers.VehicleScreenMode
import mappers.toDto
import markers.MarkerOptionsFactory
import preferences.AppPreferences
import repository.CityRepository
import repository.ParkingRepository
import repository.ReservationRepository
import repository.UserRepository
import res.R
import subjects.EventSubject
import vehicle.VehicleDisplayHelper
import viewmodel.BoundsChangedEvent
import viewmodel.FilterViewModel
import viewmodel.MarkerSelectedEvent
import viewmodel.SearchFiltersEvent
import viewmodel.SearchQueryEvent
import viewmodel.SearchState
import viewmodel.SearchViewModel
import viewmodel.SpotInfoEvent
import viewmodel.SpotViewEvent

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.datamodel.getDisplayPrice
import com.ixlelix.android.map.MapMarkerAnimator
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ixlelix.AddOrEditVehicleActivity
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.android.ixlelix.ChooseVehicleActivity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.ViewUtils
import com.ixlelix.android.widget.SpotInfoWindowAdapter
import com.ixlelix.android.widget.recyclerview.ViewPagerLinearLayoutManager
import com.ixlelix.components.IxleLixChip
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO

import javax.inject.Inject

import kotlin.math.abs

import timber.log.Timber

/**
 * Acts as an EventSubscriber by returning lifecycleSubject from eventSubject, and each
 * EventBus.post in this class passes that same subject.
 */
class SearchResultsMapFragment :
    IxleLixFragment<FragmentSearchResultsMapBinding>(), EventSubscriber {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var cityRepository: CityRepository

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var parkingRepository: ParkingRepository

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var remoteConfigManager: FirebaseRemoteConfigManager

    @Inject
    lateinit var experimentManager: AnalyticsTracker2

    /**
     * Created once per fragment instance, so every event this fragment posts carries the same
     * subject for its whole lifetime.
     */
    private val lifecycleSubject = EventSubject.create()

    /**
     * Assigned in onBindingCreated; the pager observer, scroll listener and snap listener all read
     * it, so none of them may run before that assignment.
     */
    private lateinit var spotAdapter: SpotAdapter

    /**
     * Both stay null until getMapAsync delivers the map and become null again in onDestroyView,
     * which turns late callbacks into no-ops.
     */
    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<Spot>? = null
    /**
     * Set to true by a marker tap or a card page selection; onCameraMoveStarted reads it and
     * clears it, so the camera move those selections cause does not lead to onCameraChanged.
     */
    private var markerSelected = false
    /**
     * Last known visible region, recorded when an animateTo finishes or when a wide view turns
     * clustering on; BoundsChangedEvent is posted only while this is non-null and carries it as
     * the previous bounds.
     */
    private var visibleBounds: LatLngBounds? = null
    /**
     * Grows by addAll on every Loaded state with no duplicate check and is emptied only in
     * clearResults.
     */
    private var spotItems = mutableListOf<SpotItem.SpotDistance>()

    private var userSearch: UserSearchEntity? = null

    /**
     * Cleared after the first no-inventory dialog or the first NoSpotsNearbyDialog, so an empty
     * result set shows that dialog at most once until a new fragment is created.
     */
    private var initialLoad = true
    /**
     * Becomes true when the slide-in of the card list ends; selectSpot scrolls the list only after
     * that, and the flag resets when the filtered list is empty or the view is destroyed.
     */
    private var spotListAnimated = false

    /**
     * cameraMovedByUser records whether the current move began with a gesture; pendingCameraChange
     * makes the next camera idle run onCameraChanged.
     */
    private var cameraMovedByUser = false
    private var pendingCameraChange = false
    private var lastCameraPosition: CameraPosition? = null
    private var lastLocation: Location? = null
    private var tempMarker: Marker? = null
    private var selectedLocationMarker: Marker? = null
    private var selectedMarkerAnimator: MapMarkerAnimator? = null
    /**
     * Filled from the no_inventory preference in onResume or from a Book state's spotId; while it
     * is non-blank refreshSearch skips its restore path, and refreshSearch resets it to null
     * afterwards.
     */
    private var noInventoryMessage: String? = null
    private var progressDialog: AlertDialog? = null
    private var calloutAnimator: CalloutAnimatorHolder? = null
    /**
     * Counts non-forced showLoading calls that hideLoading has not yet matched; view f is hidden
     * only when the count falls to zero or below, and the count is then clamped back to zero.
     */
    private var loadingCount = 0
    private var clusteringEnabled = false
    private var firstLocationReceived = false
    /**
     * Stays 0 until runOnLayout's layout listener measures the card list; if the list is gone at
     * that moment it remains 0, so later runOnLayout calls keep waiting for a layout pass.
     */
    private var bottomPadding = 0
    /**
     * Keyed by spot id and filled by the cluster renderer when a single-spot marker is rendered,
     * so a spot whose marker has not been rendered has no entry.
     */
    private val markersById = HashMap<Long, Marker>()
    private var markerAnimator: MapMarkerAnimator? = null
    /**
     * Keeps deselect animators referenced until each ends; resetMapState swaps in a new empty list
     * without cancelling them.
     */
    private var animators = mutableListOf<MapMarkerAnimator>()

    /**
     * Both are scoped to the host activity, so other fragments of that activity see the same
     * selection and filters; filterViewModel is built from the injected factory, so injection must
     * happen before its first access.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val filterViewModel: FilterViewModel by activityViewModels { factory }

    /**
     * Both launchers send their result to handleVehicleResult with the same extra key, so adding a
     * vehicle and choosing one end in the same filter refresh.
     */
    private val vehicleAddLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleVehicleResult(it, RESULT_VEHICLE_ID)
        }
    private val vehicleChooseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleVehicleResult(it, RESULT_VEHICLE_ID)
        }

    override val eventSubject: EventSubject
        get() = lifecycleSubject

    override val bindingClass = FragmentSearchResultsMapBinding::class

    /**
     * Runs its setup in a fixed order: header, retry click, adapter, snap and scroll listeners,
     * then setupMap, because the map callbacks and pager observer use the adapter built here.
     */
    override fun onBindingCreated(viewBinding: FragmentSearchResultsMapBinding) {

        setToolbarOptions(
            ToolbarOptions(
                toolbar = viewBinding.i.root,
                showBackButton = true,
                menuId = R.menu.search_results_map,
                onMenuItemClickListener = { onMenuItemSelected(it) }
            )
        )

        updateSearchHeader()

        with(viewBinding) {
            d.setOnClickListener {
                onRetryClicked(it)
            }
        }

        // The stored search is cached in userSearch; with no stored search the airport pricing
        // option in the adapter is off.
        val search = userRepository.userSearch
        userSearch = search
        val isAirportSearch = search?.isAirportSearch ?: false
        // After adapter items change, scrolls back to the card of searchViewModel.spot; indexOf
        // gives null when that spot is absent, and then nothing scrolls.
        val pagerObserver = object : PagerDataObserver() {
            override fun onItemsChanged(positionStart: Int, itemCount: Int) {
                super.onItemsChanged(positionStart, itemCount)
                spotAdapter.indexOf(searchViewModel.spot)?.let {
                    scrollSpotList(it)
                }
            }
        }
        spotAdapter = SpotAdapter(
            originalSpotFee = isAirportSearch,
            context = requireActivity(),
            priceFormatter = priceFormatter,
            viewPagerAdapterDataObserver = pagerObserver,
            showSpotInfoCallback = { onSpotDetailsRequested(it) },
            viewSpotCallback = { onSpotViewSelected(it) },
            bookSpotCallback = { onBookSpotClicked(it) },
            infoSpotCallback = { onSpotInfoClicked(it) },
            searchAgainCallback = { onSearchAgainClicked() },
            isPowerBooking = searchViewModel.isPowerBookingEnabled,
            resultCount = searchViewModel.searchResults.size,
            isListView = false
        ).apply {
            // Stable ids let RecyclerView keep and rebind its item views across the
            // notifyDataSetChanged calls in updateSpotsDisplay.
            setHasStableIds(true)
        }

        with(viewBinding.recyclerView) {
            layoutManager = ViewPagerLinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = spotAdapter
        }

        val snapHelper = SpotSnapHelper()
        // A settled page marks markerSelected first, so the pan it triggers does not count as a
        // camera change that would clear the selection.
        snapHelper.setOnPageSelectedListener(object : SpotSnapHelper.OnPageSelectedListener {
            override fun onPageSelected(position: Int) {
                Timber.d("MapViewFragment onPageSelected(%d)", position)
                markerSelected = true
                // Guards against a position that is stale because the list shrank after the snap
                // was computed.
                if (position < spotAdapter.itemCount) {
                    val item = spotAdapter.getItem(position)
                    if (item != null) {
                        when (item) {
                            // The LimitResults card has no spot, so selecting it only animates the
                            // current marker back to its normal state.
                            SpotItem.LimitResults -> animateMarker(null, null)
                            is SpotItem.SpotDistance -> {
                                val spot = item.spot
                                Timber.d("MapViewFragment onPageSelected setting spot to %s", searchViewModel.spot)
                                // The spot is stored before animateMarker runs, because
                                // animateMarker grows a marker only when its spot equals
                                // searchViewModel.spot.
                                searchViewModel.spot = spot
                                searchViewModel.ruleId = null
                                // The lookup is null when the spot's marker has not been rendered,
                                // for example while it sits in a cluster; animateMarker then only
                                // shrinks the previous marker and clears the selection animator.
                                val marker = markersById[spot.id]
                                panToLocation(spot.location)
                                animateMarker(marker, spot)
                            }
                        }
                    }
                }
            }
        })
        snapHelper.attachToRecyclerView(viewBinding.recyclerView)
        // When scrolling stops on a card that is not the selected spot, jumps back to the selected
        // spot's card, so a partial swipe cannot leave the list out of step with the map.
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // NO_POSITION is returned when no card is fully visible, and then nothing is
                    // resynced.
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION) {
                        val item = spotAdapter.getItem(position)
                        if (item != null) {
                            when (item) {
                                SpotItem.LimitResults -> animateMarker(null, null)
                                is SpotItem.SpotDistance -> {
                                    if (searchViewModel.spot != item.spot) {
                                        spotAdapter.indexOf(searchViewModel.spot)
                                            ?.let { scrollSpotList(it) }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        setupMap()
        updateNetworkBanner()
        analytics.trackScreenView()
    }

    /**
     * The title falls back to a default string when no location is set; the subtitle is the result
     * count with a start and end time when power booking is on and a time pair exists, otherwise
     * the formatted date range for the search type.
     */
    fun updateSearchHeader() {
        with(binding.i) {
            titleText.text = searchViewModel.searchLocation ?: getString(
                R.string.search_location_default
            )
            val powerBookingTime = searchViewModel.powerBookingTime
            subtitleText.text =
                if (searchViewModel.isPowerBookingEnabled && powerBookingTime != null) {
                    val timeFormat = DateFormats.timeFormat(11)
                    val (start, end) = powerBookingTime
                    getString(
                        R.string.search_header_range,
                        searchViewModel.searchResults.size,
                        timeFormat.format(start.time),
                        timeFormat.format(end.time),
                    )
                } else {
                    DateFormats.formatSearchRange(
                        requireContext(),
                        searchViewModel.searchStartDate,
                        searchViewModel.searchEndDate,
                        searchViewModel.searchType
                    )
                }

            // Event searches get a two-line title; no other branch resets maxLines, so the value
            // stays at 2 for the lifetime of this view.
            if (searchViewModel.searchType == SearchType.EVENT) {
                titleText.maxLines = 2
            }
        }

    }

    /**
     * Clears the map, markers and cached spots before the default back handling, so leaving this
     * screen leaves no selected spot behind.
     */
    override fun onBackPressed(): Boolean {
        clearResults()
        return super.onBackPressed()
    }

    override fun onStateChanged(state: SearchState) {
        when (state) {

            is SearchState.Loaded -> {
                // A Loaded state with a map state installs a fresh renderer, which renders markers
                // again and so retags them and refills markersById.
                if (state.mapState != null) {
                    clusterManager?.setRenderer(googleMap?.let { clusterRendererForMap(it) })
                }
                if (state.spots.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                } else {
                    // Spots are sorted by compareSpots and given z-indexes before filtering, so
                    // cheaper spots draw above others; for four spots the zIndex values are 1.0,
                    // 0.75, 0.5 and 0.25 in sorted order.
                    clusterManager?.addItems(
                        state.spots.map { it.spot }.sortedWith(getSpotComparator())
                            .assignZIndex()
                            .filter { searchViewModel.isVisibleSpot(it) }
                    )
                    spotItems.addAll(state.spots)
                    binding.recyclerView.visibility = View.VISIBLE

                    if (state.showNoInventory) {
                        // 0 stands in for the id when no spot is selected, both for tracking and
                        // for the modify-search path.
                        val selectedSpotId = searchViewModel.spot?.id ?: 0L
                        SpotUnavailableDialog.show(
                            title = getString(R.string.no_inventory_title),
                            message = resources.getQuantityString(
                                R.plurals.available_spots,
                                state.spots.size,
                                state.spots.size
                            ),
                            fragmentManager = childFragmentManager,
                            onModifySearchClick = {
                                trackUnavailableSpot(AnalyticsManager.RebookSource.QUICK_REBOOK, selectedSpotId)
                            },
                            onModifyClick = { onModifySearchClicked(selectedSpotId) },
                        ) { title, msg ->
                            analytics.trackAlertShown(
                                title,
                                msg,
                                AnalyticsManager.ScreenSource.SEARCH_RESULTS_MAP.label()
                            )
                        }
                        // Clearing the flag in the view model stops the same no-inventory dialog
                        // from appearing again on the next Loaded state.
                        initialLoad = false
                        searchViewModel.setShowNoInventory(false)
                    }
                }
                // showResults filters and rebuilds everything again, so the cluster items added
                // above are replaced by the filtered list in updateSpotsDisplay.
                showResults(state.animated)
                maybeShowCallout()
                // An animated load shows the banner group with the loyalty program title, or an
                // empty title when no program exists; a selected load deselects the chip with id
                // chip_selected and turns the loyalty filter off.
                with(binding.e) {
                    if (state.animated) {
                        ViewUtils.show(bannerGroup)
                        loyaltyBannerText.text = getString(
                            R.string.loyalty_banner,
                            userRepository.config.operatorLoyaltyProgram?.title.orEmpty()
                        )
                    }
                    if (state.selected) {
                        chipGroup.findViewById<View>(R.id.chip_selected)?.isSelected = false
                        searchViewModel.setLoyaltyFilterEnabled(false)
                    }
                }
            }

            is SearchState.Camera -> {
                animateCameraTo(state.bounds)
            }

            is SearchState.Selected -> {
                selectSpot(state.spot)
            }

            is SearchState.Header -> {
                updateSearchHeader()
            }

            is SearchState.Reset -> {
                clearResults()
            }

            is SearchState.Message -> {
                showMessage(state.messageRes)
            }

            is SearchState.Loading -> {
                if (state.show) {
                    showLoading(state.flag)
                } else {
                    hideLoading(state.flag)
                }
            }

            is SearchState.Book -> {
                // The forced hide dismisses the progress dialog shown for booking without touching
                // the loading counter.
                hideLoading(true)
                // When checkout is not allowed, the spot id is stored as the no-inventory message,
                // the unavailable dialog is shown and refreshSearch then skips its restore path
                // and posts a fresh MarkerSelectedEvent.
                if (!state.showCheckout && state.spotId != null) {
                    noInventoryMessage = state.spotId
                    showSpotUnavailableDialog()
                    refreshSearch()
                } else if (!sharedViewModel.isGuest) {
                    navController.navigate(
                        SearchResultsMapFragmentDirections.actionToCheckout(
                            "spot card",
                            null,
                            filterViewModel.selectedVehicle
                        )
                    )
                } else {
                    startActivity(
                        CheckoutActivity.createIntent(
                            context = requireContext(),
                            source = "spot card",
                            searchRequest = searchViewModel.createSearchRequest(),
                            trigger = "book selected",
                            checkoutSource = AnalyticsManager.CheckoutSource.SEARCH,
                            vehicle = filterViewModel.selectedVehicle
                        )
                    )
                }
            }
            is SearchState.Price -> showTotalPriceBreakdown(state)
            is SearchState.Error -> {
                // The error is shown only while a context exists, so a state arriving after detach
                // is dropped.
                context?.let {
                    searchViewModel.showError(remoteConfigManager.error, it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resetting and loading happen only on a fresh creation, so a recreated fragment keeps the
        // activity-scoped results it already had.
        if (savedInstanceState == null) {
            searchViewModel.reset()
            searchViewModel.load()
        }

        // hasSearchResults also requires a power booking time, so a search with results but no
        // start date and no power booking time still finishes the activity.
        if (searchViewModel.searchStartDate == null && !hasSearchResults()) {
            Timber.d(
                "Regular search started without a start date. Search Location: %s, DeepLink?: %s, Original Search String: %s, Search Landing Type %s",
                searchViewModel.searchCoordinates.toString(),
                searchViewModel.deepLink,
                searchViewModel.originalSearch,
                searchViewModel.landingType
            )
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // The map view is destroyed before the references are dropped, and clearing markersById
        // keeps stale markers from being animated by a later view.
        binding.mapView.onDestroy()
        googleMap = null
        clusterManager = null
        markersById.clear()
        super.onDestroyView()
        calloutAnimator?.cancel()
        calloutAnimator = null
        sharedViewModel.isCalloutShown = false
        // Resets the refresh_search preference to false each time the view is destroyed.
        AppPreferences[requireContext()].edit().putBoolean("refresh_search", false).apply()
        spotListAnimated = false
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // The saved camera position is what refreshSearch restores when it re-selects a spot after
        // the user returns.
        lastCameraPosition = googleMap?.cameraPosition
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        val prefs = AppPreferences[requireContext()]
        // Reading no_inventory and then writing an empty string back shows the dialog once per
        // stored message; a blank message still overwrites noInventoryMessage.
        val message = prefs?.getString("no_inventory", "")
        noInventoryMessage = message
        if (message != null && message.isNotBlank()) {
            showSpotUnavailableDialog()
            Timber.d("no inventory dialog showed, reset the flag")
            prefs?.edit()?.putString("no_inventory", "")?.apply()
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // The search view model is handed over before registering, so the filter view model has it
        // when the first callback arrives; unregister in onStop pairs with this.
        filterViewModel.setSearchViewModel(searchViewModel)
        filterViewModel.register(this)
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        filterViewModel.unregister(this)
    }

    /**
     * True only when results exist and a power booking time is set; onCreate uses it to let a
     * search without a start date continue.
     */
    private fun hasSearchResults(): Boolean =
        searchViewModel.searchResults.isNotEmpty() && searchViewModel.powerBookingTime != null

    /**
     * Acts only on a change; turning clustering on adds city markers once, while turning it off
     * removes nothing here.
     */
    private fun setClustering(cluster: Boolean) {
        if (clusteringEnabled != cluster) {
            clusteringEnabled = cluster
            if (cluster && view != null) {
                addCityMarkers()
            }
        }
    }

    /**
     * Each city marker is tagged with its cityId, which handleMarkerClick reads only while
     * clustering is on.
     */
    private fun addCityMarkers() {
        for (city in cityRepository.cities) {
            val marker = googleMap?.addMarker(MarkerOptionsFactory.city(city))
            marker?.tag = city.cityId
        }
    }

    private fun setupMap() {
        val hostActivity = activity
        if (hostActivity != null) {
            // Marker options are initialized before the map exists, since the renderer and the
            // marker helpers below use them.
            MarkerOptionsFactory.initialize(hostActivity, searchViewModel.searchType, priceFormatter)
            // The map view is created without saved state, so the camera always starts from
            // onMapReady's default position.
            binding.mapView.onCreate(null)
            binding.mapView.getMapAsync { gMap -> onMapReady(hostActivity, gMap) }
        }
    }

    /**
     * Sets the camera to the default location, disables zoom controls, my-location button,
     * compass, toolbar, rotation and buildings, then wires listeners before centerOnSearchLocation
     * starts a search.
     */
    private fun onMapReady(hostActivity: FragmentActivity, gMap: GoogleMap) {
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapDefaults.DEFAULT_LOCATION, DEFAULT_CAMERA_ZOOM))

        gMap.uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            isCompassEnabled = false
            isMapToolbarEnabled = false
            isRotateGesturesEnabled = false
        }
        gMap.isBuildingsEnabled = false
        gMap.setInfoWindowAdapter(SpotInfoWindowAdapter(hostActivity))
        googleMap = gMap
        // The ClusterManager must be assigned before clusterRendererForMap is called, because the
        // renderer is built from the clusterManager field.
        clusterManager = ClusterManager(activity, gMap)

        gMap.setOnMarkerClickListener { marker -> onMarkerClicked(marker) }
        // The cluster manager sees every idle event, but onCameraChanged runs only after a move
        // that was not caused by a marker or card selection.
        gMap.setOnCameraIdleListener {
            clusterManager?.onCameraIdle()
            if (pendingCameraChange) {
                pendingCameraChange = false
                onCameraChanged()
            }
        }
        clusterManager?.setRenderer(clusterRendererForMap(gMap))
        gMap.setOnMapClickListener { latLng -> onMapClicked(latLng) }
        gMap.setOnCameraMoveStartedListener { reason -> onCameraMoveStarted(reason) }

        centerOnSearchLocation()
    }

    /**
     * Returning true consumes the tap, so the map does not run its default marker behaviour of
     * centering and opening an info window; the card list slides back up before the tap is
     * handled.
     */
    private fun onMarkerClicked(marker: Marker): Boolean {
        binding.recyclerView.visibility = View.VISIBLE
        markerSelected = true
        binding.recyclerView.animate().translationY(0f).setDuration(200).start()
        handleMarkerClick(marker)
        return true
    }

    /**
     * Any tap on empty map clears the selection: the list slides down, the marker shrinks, and
     * spot and ruleId become null.
     */
    private fun onMapClicked(latLng: LatLng) {
        hideSpotList()
        animateMarker(null, null)
        searchViewModel.spot = null
        searchViewModel.ruleId = null
    }

    private fun onCameraMoveStarted(reason: Int) {
        // Only gesture moves count as user moves; pendingCameraChange is armed unless the move
        // came from a selection, and markerSelected is consumed here.
        cameraMovedByUser = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
        pendingCameraChange = !markerSelected
        markerSelected = false
    }

    /**
     * A deep link query takes priority, then a stored search for a fixed place, and only
     * my-location searches or no stored search at all ask for location permission.
     */
    private fun centerOnSearchLocation() {
        if (searchViewModel.deepLinkQuery != null) {
            EventBus.post(SearchQueryEvent(searchViewModel.deepLinkQuery!!), eventSubject)
        } else {
            val search = userSearch
            if (search != null && !search.isForMyLocation) {
                refreshSearch()
                setClustering(false)
            } else {
                requestPermission("android.permission.ACCESS_FINE_LOCATION") { granted ->
                    onLocationPermissionResult(granted)
                }
            }
        }
    }

    private fun onLocationPermissionResult(granted: Boolean) {
        // With permission, enables the blue dot and requests the last known location; without it,
        // a my-location search is moved to the default location before searching.
        if (granted) {
            googleMap?.isMyLocationEnabled = true
            LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation?.apply {
                addOnFailureListener { onLocationFailed(it) }
                addOnSuccessListener { location -> onLocationReceived(location) }
            }
        } else {
            val search = userSearch
            if (search != null && search.isForMyLocation) {
                val defaultLocation = MapDefaults.DEFAULT_LOCATION
                userRepository.updateUserSearch(
                    userSearch!!.copy(location = LatLng(defaultLocation.latitude, defaultLocation.longitude))
                )
                userSearch = userRepository.userSearch
            }
            refreshSearch()
        }
    }

    private fun onLocationFailed(exception: Exception) {
        hideLoading()
        showMessage(R.string.location_error)
    }

    private fun onLocationReceived(location: Location?) {
        // A null last location does nothing, so the map stays at the default camera and no search
        // starts from this path.
        if (location != null) {
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), DEFAULT_CAMERA_ZOOM)
            )
            lastLocation = location
            val search = userSearch
            if (search != null && search.isForMyLocation) {
                // Only my-location searches take the device position; the cached userSearch is
                // reread from the repository so it matches the updated copy.
                userRepository.updateUserSearch(
                    userSearch!!.copy(location = LatLng(location.latitude, location.longitude))
                )
                userSearch = userRepository.userSearch
            }
            if (!firstLocationReceived) {
                firstLocationReceived = true
                refreshSearch()
            } else {
                refreshSearch()
            }
            analytics.setLastLocation(location)
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Navigating only while this screen is the current destination keeps a repeated menu tap
        // from running the action from another destination, which the navigation library rejects
        // with an exception.
        if (navController.currentDestination?.id == R.id.search_results_map) {
            navController.navigate(SearchResultsMapFragmentDirections.actionToSearchResultsList())
        }
        return true
    }

    private fun showSpotUnavailableDialog() {
        // The spot id is captured when the dialog is shown, so the tracking and modify callbacks
        // use that id even if the selection changes later.
        val selectedSpotId = searchViewModel.spot?.id ?: 0L
        SpotUnavailableDialog.show(
            title = getString(R.string.spot_unavailable_title),
            message = getString(R.string.spot_unavailable_message),
            fragmentManager = childFragmentManager,
            onModifySearchClick = {
                trackUnavailableSpot(AnalyticsManager.RebookSource.SEARCH, selectedSpotId)
            },
            onModifyClick = { onModifySearchClicked(selectedSpotId) },
        ) { title, msg ->
            analytics.trackAlertShown(
                title,
                msg,
                AnalyticsManager.ScreenSource.SEARCH_RESULTS_MAP.label()
            )
        }
    }

    private fun refreshSearch() {
        // The restore path runs only with a selected spot, no callout shown and no pending
        // no-inventory message: cached items go back into the cluster manager, the spot is
        // reselected and the saved camera is restored.
        if (searchViewModel.spot != null && !sharedViewModel.isCalloutShown) {
            val message = noInventoryMessage
            if (message.isNullOrBlank()) {
                if (spotItems.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                } else {
                    searchViewModel.spot?.let { selected ->
                        clusterManager?.addItems(
                            spotItems.map { it.spot }.filter { searchViewModel.isVisibleSpot(it) }
                        )
                        binding.recyclerView.visibility = View.VISIBLE
                        selectSpot(selected)
                        lastCameraPosition?.let {
                            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(it))
                        }
                        placeSelectedMarker(searchViewModel.searchCoordinates)
                    }
                }
                // The restore path ends here without posting an event, so no new search starts.
                showResults()
                return
            }
        }
        // Every other case asks for a new search through a default MarkerSelectedEvent, and the
        // consumed no-inventory message is cleared.
        EventBus.post(MarkerSelectedEvent(), eventSubject)
        noInventoryMessage = null
    }

    private fun showResults(animated: Boolean = false) {
        // The non-forced hideLoading decrements the loading counter that a matching showLoading
        // raised.
        hideLoading()
        searchViewModel.setResults(spotItems)
        updateFilters(animated = animated)
        // Called with false so a plain results refresh does not record a search-results analytics
        // event, although updateFilters may call updateSpotsDisplay with tracking on.
        updateSpotsDisplay(false)
        // The marker work runs 350 ms later and reads googleMap at that time, so it is skipped if
        // the view was destroyed and picks up a map that became ready in between.
        binding.root.postDelayed({
            val map = googleMap
            if (map != null) {
                // Old temp and selected markers are removed first so repeated calls do not stack
                // markers.
                removeTempMarkers()
                // With no results, both markers go at the current camera center, and
                // NoSpotsNearbyDialog appears only on the initial load.
                if (spotItems.isEmpty()) {
                    val target = map.cameraPosition.target
                    placeSelectedMarker(target)
                    placeTempMarker(target)
                    if (initialLoad) {
                        NoSpotsNearbyDialog.show(childFragmentManager)
                        initialLoad = false
                    }
                } else {
                    placeSelectedMarker(searchViewModel.searchCoordinates)
                }
            }
        }, 350)
        filterViewModel.onResultsLoaded(spotItems)
    }

    /**
     * Re-applies filters in the view model, optionally records analytics, then replaces the
     * cluster items and adapter list with the filtered results.
     */
    private fun updateSpotsDisplay(trackAnalytics: Boolean = true) {
        val viewModel = searchViewModel
        viewModel.applyFilters()
        if (trackAnalytics) {
            val searchLocation = userSearch?.location
            val cityName = cityRepository.findCityName(searchLocation, viewModel.filteredResults.isNotEmpty())
            val currentSearch = userRepository.userSearch
            // The search term is "search nearby" for my-location searches, otherwise the view
            // model title, then the stored search title, then an empty string.
            val searchTerm = (if (currentSearch?.isForMyLocation == true) "search nearby" else null)
                ?: searchViewModel.searchTitle
                ?: currentSearch?.title
                ?: ""
            val startDate = viewModel.searchStartDate
            // Analytics are sent only when a start date exists, with at most the first ten
            // filtered spots.
            if (startDate != null) {
                analytics.trackSearchResults(
                    viewModel.searchType,
                    AnalyticsManager.ResultsView.Type.MAP_VIEW,
                    cityName ?: "no_results",
                    viewModel.selectedAmenities,
                    viewModel.filteredResults.map { it.spot }.take(10),
                    viewModel.searchId,
                    viewModel.searchCoordinates,
                    searchTerm,
                    viewModel.searchQuery,
                    startDate.time,
                    viewModel.searchEndDate?.time,
                    experimentManager.experimentVariant,
                    viewModel.isExperimentFilterEnabled,
                    appliedFilters = viewModel.appliedFilters
                )
            }
        }
        val results = viewModel.filteredResults
        // Clearing before adding keeps the map in sync with the filtered list instead of adding
        // filtered spots on top of earlier ones.
        clusterManager?.clearItems()
        clusterManager?.addItems(results.map { it.spot })
        clusterManager?.cluster()
        spotAdapter.submitList(results)
        spotAdapter.notifyDataSetChanged()
        if (viewModel.filteredResults.size > 0) {
            binding.recyclerView.visibility = View.VISIBLE
            // The slide-in runs only until it completes once; doOnLayout waits for the list to
            // have a width so it can start one full width off to the right.
            if (!spotListAnimated) {
                binding.recyclerView.apply {
                    doOnLayout {
                        // Slide the spot list in from the right once it has a width
                        translationX = width.toFloat()
                        animate().translationX(0f).setStartDelay(50).setDuration(500)
                            .withEndAction { onSpotListShown(viewModel) }
                            .start()
                    }
                }
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            spotListAnimated = false
        }
    }

    /**
     * Marks the slide-in done and jumps without animation to the selected spot's card, if that
     * spot is in the list.
     */
    private fun onSpotListShown(viewModel: SearchViewModel) {
        spotListAnimated = true
        spotAdapter.indexOf(viewModel.spot)?.let { scrollSpotList(it, false) }
    }

    /**
     * Rebuilds every chip from scratch, so the chip group is emptied first; the default vehicleId
     * is read from the view model at each call.
     */
    private fun updateFilters(vehicleId: Long? = searchViewModel.vehicleId, animated: Boolean = false) {
        val filters = binding.e
        filters.chipGroup.removeAllViews()
        val spotAmenities: List<RateAmenity> = searchViewModel.amenities
        val loyaltyProgram = userRepository.config.operatorLoyaltyProgram
        val showFilterBanner = loyaltyProgram != null && !sharedViewModel.loyaltyFilterBannerDismissed
        val showJoinBanner = loyaltyProgram != null && !searchViewModel.isLoyaltyFilterEnabled &&
            !sharedViewModel.loyaltyJoinBannerDismissed
        // Monthly and airport searches get no loyalty banner or loyalty chip.
        if (searchViewModel.searchType != SearchType.MONTHLY && searchViewModel.searchType != SearchType.AIRPORT) {
            // An animated load has already set the banner in onStateChanged, so its visibility and
            // text are left alone here.
            if (!animated) {
                filters.bannerGroup.visibility =
                    if (showFilterBanner || showJoinBanner) View.VISIBLE else View.GONE
                loyaltyProgram?.searchFilters?.firstOrNull()?.title?.let { title ->
                    val textRes = if (showJoinBanner) R.string.loyalty_banner_join else R.string.loyalty_banner_filter
                    filters.loyaltyBannerText.text = getString(textRes, title)
                }
                filters.bannerClose.setOnClickListener { onLoyaltyBannerClosed(filters, showJoinBanner) }
            }
            addLoyaltyFilterChip(
                filters.chipGroup,
                loyaltyProgram?.toDto(),
                searchViewModel.isLoyaltyFilterEnabled
            ) { enabled, userFilters -> onSearchFiltersChanged(enabled, userFilters) }
            updateSpotsDisplay()
        }
        // The vehicle chip always appears; its banner is skipped when a loyalty banner is shown or
        // the load is animated, so it cannot replace that text.
        addVehicleChip(vehicleId, showFilterBanner || animated || showJoinBanner)
        val calloutStatus = experimentManager.calloutStatus
        // The experiment chip is offered only when the status is OFF; either ON status turns the
        // experiment filter on without a chip and re-filters.
        if (calloutStatus == AnalyticsTracker2.Status.OFF) {
            addExperimentFilterChip(searchViewModel.isExperimentFilterEnabled, filters.chipGroup) {
                onOptionToggled(it)
            }
        }
        if (calloutStatus == AnalyticsTracker2.Status.ON || calloutStatus == AnalyticsTracker2.Status.ON_WITH_CALLOUT) {
            searchViewModel.setExperimentFilterEnabled(true)
            updateSpotsDisplay()
        }
        if (searchViewModel.showSecondaryFilter()) {
            addSecondaryFilterChip(searchViewModel.isSecondaryFilterEnabled, filters.chipGroup) {
                onSecondaryOptionToggled(it)
            }
        }
        if (spotAmenities.isNotEmpty()) {
            for (amenity in spotAmenities) {
                // Each amenity gets an inflated chip whose selection comes from the selected
                // slugs; amenities with no label resource get a chip without a label.
                val chip = layoutInflater.inflate(R.layout.filter_chip, filters.chipGroup, false) as IxleLixChip
                chip.setOnChipSelectedListener { label, selected -> onAmenityChipSelected(label, selected) }
                chip.isSelected = searchViewModel.selectedAmenities.contains(amenity.slug)
                amenity.getAmenityLabelRes()?.let {
                    chip.setLabel(getString(it))
                }
                filters.chipGroup.addView(chip)
            }
        }
        ViewUtils.show(filters.root)
    }

    /**
     * The dismissal flag set depends on which banner was showing when the close listener was
     * attached.
     */
    private fun onLoyaltyBannerClosed(filters: LayoutSearchFiltersBinding, joinBanner: Boolean) {
        ViewUtils.hide(filters.bannerGroup)
        if (joinBanner) {
            sharedViewModel.loyaltyJoinBannerDismissed = true
        } else {
            sharedViewModel.loyaltyFilterBannerDismissed = true
        }
    }

    /**
     * Chip labels are mapped back to slugs through getAmenitySlug; unknown labels change no filter
     * but the display is still refreshed.
     */
    private fun onAmenityChipSelected(label: String, selected: Boolean) {
        when (getAmenitySlug(label)) {
            "self-park" -> searchViewModel.setAmenityFilter("self-park", selected)
            "in_out" -> searchViewModel.setAmenityFilter("in_out", selected)
        }
        updateSpotsDisplay()
    }

    /**
     * The vehicle chip is not selectable, so tapping it only opens a vehicle screen; the dropdown
     * mark is hidden when there is no vehicle to change.
     */
    private fun addVehicleChip(vehicleId: Long?, bannerHidden: Boolean) {
        val filter = filterViewModel.getVehicleFilter(vehicleId)
        with(binding.e) {
            val chip = IxleLixChip(root.context)
            filterViewModel.setVehicleChipShown(true)
            chip.setIcon(AppCompatResources.getDrawable(root.context, R.drawable.ic_vehicle))
            chip.setLabel(filter.getVehicleFilterSubtitle(requireContext()))
            chip.setDropdownVisible(filter !is VehicleFilter.AddVehicle)
            chip.setSelectable(false)
            chip.setOnChipSelectedListener { _, _ -> onVehicleChipSelected(filter) }
            chipGroup.addView(chip)
            val bannerText = filter.getVehicleFilterTitle(requireContext())
            if (!bannerHidden) {
                bannerGroup.visibility = if (!filter.showBanner) View.GONE else View.VISIBLE
                loyaltyBannerText.text = bannerText
                // Posting waits until the chip is laid out, because its left and width are 0
                // before that.
                chip.post { positionBannerArrow(chip, this) }
                bannerClose.setOnClickListener { onVehicleBannerClicked(this) }
            }
            ViewUtils.show(root)
        }
    }

    /**
     * Puts the arrow one sixth into the chip; a chip at left 120 px that is 240 px wide gives a
     * start margin of 160 px.
     */
    private fun positionBannerArrow(chip: IxleLixChip, filters: LayoutSearchFiltersBinding) {
        val marginStart = chip.left + chip.width / 6
        val params = filters.bannerArrow.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = marginStart
        filters.bannerArrow.layoutParams = params
        filters.bannerArrow.requestLayout()
    }

    /**
     * An AddVehicle filter opens the add screen, which saves, selects and sets the new vehicle as
     * default; others open the chooser; -1 means no vehicle id.
     */
    private fun onVehicleChipSelected(filter: VehicleFilter) {
        if (filter is VehicleFilter.AddVehicle) {
            val intent = AddOrEditVehicleActivity.createIntentWithDefaults(
                context = requireActivity(),
                mode = VehicleScreenMode.ACCOUNT_ADD,
                vehicleId = filter.vehicle?.vehicleId ?: -1L,
                selectOnSave = true,
                setAsDefault = true,
                returnResult = true
            )
            vehicleAddLauncher.launch(intent)
        } else {
            val intent = ChooseVehicleActivity.newIntentWithDefaults(
                context = requireActivity(),
                vehicleId = filter.vehicle?.vehicleId ?: -1L,
                returnResult = true
            )
            vehicleChooseLauncher.launch(intent)
        }
    }

    private fun onVehicleBannerClicked(filters: LayoutSearchFiltersBinding) {
        ViewUtils.hide(filters.bannerGroup)
        filterViewModel.dismissVehicleBanner()
    }

    private fun getSpotComparator(): Comparator<Spot> {
        return Comparator { a: Spot, b: Spot -> return@Comparator compareSpots(a, b) }
    }

    /**
     * Orders by display price ascending, then average rating ascending, then rating count
     * ascending, with missing facility data counted as 0; at equal prices a 4.0 rating sorts
     * before 4.5.
     */
    private fun compareSpots(a: Spot, b: Spot): Int {
        with(a) {
            val byPrice = getDisplayPrice().compareTo(b.getDisplayPrice())
            if (byPrice != 0) return byPrice

            val byRating =
                (facility?.averageRating ?: 0.0).compareTo(b.facility?.averageRating ?: 0.0)
            if (byRating != 0) return byRating

            return (facility?.ratings ?: 0).compareTo(b.facility?.ratings ?: 0)
        }
    }

    /**
     * Mutates the spots in place and returns the same list; index i of n gets 1 - i/n, so values
     * stay in (0, 1] and below the selected marker's 2.
     */
    private fun List<Spot>.assignZIndex(): List<Spot> = apply {
        forEachIndexed { index, spot ->
            spot.zIndex = 1.0f - index.toFloat() / size
        }
    }

    /**
     * Shown only for ON_WITH_CALLOUT when the tracker has never shown it and the user has not
     * dismissed it; marking it shown first means it appears once.
     */
    private fun maybeShowCallout() {
        if (isAdded && view != null) {
            val calloutStatus = experimentManager.calloutStatus
            val calloutNotShown = !AnalyticsTracker.hasShownCallout()
            val calloutNotDismissed = !sharedViewModel.calloutDismissed
            if (calloutStatus == AnalyticsTracker2.Status.ON_WITH_CALLOUT && calloutNotShown && calloutNotDismissed) {
                AnalyticsTracker.markCalloutShown()
                // The view at binding.b.root is bound as LayoutSearchCalloutBinding, and its close
                // button records the dismissal before hiding it.
                LayoutSearchCalloutBinding.bind(binding.b.root).closeButton.setOnClickListener {
                    sharedViewModel.calloutDismissed = true
                    hideCallout()
                }
                showCallout()
            } else {
                binding.b.root.visibility = View.GONE
            }
        }
    }

    /**
     * Tags decide the action: untagged markers such as the selected and temp markers are ignored,
     * clusters zoom, and while clustering is on a city tap leaves clustering and posts its
     * position.
     */
    private fun handleMarkerClick(marker: Marker) {
        if (marker.tag == null) {
            return
        }
        if (marker.tag == TAG_CLUSTER) {
            zoomToCluster(marker)
            return
        }
        if (clusteringEnabled) {
            setClustering(false)
            EventBus.post(MarkerSelectedEvent(position = marker.position), eventSubject)
            return
        }
        // A tag that is not a Spot ends the tap when a view model filter is set.
        val spot = marker.tag as? Spot
        if (spot == null && searchViewModel.filter != null) {
            return
        }
        if (spot != null) {
            val selected = searchViewModel.spot
            // Tapping the already selected spot toggles it off; any other spot is selected, panned
            // to and grown.
            if (selected != null && spot.id == selected.id) {
                hideSpotList()
                animateMarker(null, null)
                Timber.d("SearchViewModel markerClicked clearing searchCache.spot")
                searchViewModel.spot = null
                searchViewModel.ruleId = null
            } else {
                selectSpot(spot)
                val latLng = marker.position
                panToLocation(latLng)
                animateMarker(marker, spot)
                Timber.d("SearchViewModel markerClicked setting searchCache.spot to %s", spot)
                searchViewModel.spot = spot
                searchViewModel.ruleId = null
            }
        }
    }

    /**
     * Zooms by 3 levels while below the default zoom and by 1 otherwise, so zoom 10 goes to 13 and
     * zoom 14 goes to 15.
     */
    private fun zoomToCluster(marker: Marker) {
        runOnLayout {
            googleMap?.let { map ->
                // Zoom in further while still far out
                val zoom = map.cameraPosition.zoom +
                    if (map.cameraPosition.zoom < DEFAULT_CAMERA_ZOOM) 3.0f else 1.0f
                animateTo(CameraUpdateFactory.newLatLngZoom(marker.position, zoom))
            }
        }
    }

    private fun selectSpot(spot: Spot) {
        searchViewModel.spot = spot
        // Scrolling waits for the slide-in, so the first selection is applied by onSpotListShown
        // instead.
        if (spotListAnimated) {
            spotAdapter.indexOf(spot)?.let {
                scrollSpotList(it, true)
            }
        }
    }

    /**
     * Returns early when the spot already has the selection animator, which includes null when
     * nothing is selected.
     */
    private fun animateMarker(marker: Marker?, spot: Spot?) {
        if (spot == selectedMarkerAnimator?.spot) {
            return
        }

        // The previous selection gets a reverse animation, kept in animators until it ends.
        selectedMarkerAnimator?.run {
            MapMarkerAnimator(this.marker, this.spot, false).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        animators.remove((animator as ObjectAnimator).target as MapMarkerAnimator?)
                    }
                })
                start()
            }.also {
                animators.add(it)
            }
        }

        if (marker != null && spot != null) {
            // A marker grows only when its spot is the view model's spot, so callers must set
            // searchViewModel.spot before calling.
            if (spot == searchViewModel.spot) {
                MapMarkerAnimator(marker, spot, true).also { selectedMarkerAnimator = it }
                    .apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                // Keep the selected marker above the other pins
                                marker.zIndex = 2f
                            }
                        })
                    }
                selectedMarkerAnimator?.start()
            }
        } else {
            // A null marker or spot leaves no selection animator, so the next animateMarker has
            // nothing to shrink.
            selectedMarkerAnimator = null
        }
    }

    private fun removeTempMarkers() {
        tempMarker?.remove()
        tempMarker = null
        selectedLocationMarker?.remove()
        selectedLocationMarker = null
    }

    /**
     * Only the latest added marker is held in selectedLocationMarker, and removeTempMarkers
     * removes that one.
     */
    private fun placeSelectedMarker(latLng: LatLng) {
        selectedLocationMarker = googleMap?.addMarker(
            MarkerOptionsFactory.selected(latLng)
        )
    }

    private fun placeTempMarker(latLng: LatLng) {
        tempMarker = googleMap?.addMarker(
            MarkerOptionsFactory.temp(requireContext(), latLng)
        )
    }

    /**
     * Shows city markers instead of spots when the visible region spans more than
     * [CLUSTER_THRESHOLD_DEGREES] degrees of latitude or longitude.
     */
    private fun onCameraChanged() {
        updateNetworkBanner()

        // Handle the map movement
        if (cameraMovedByUser) {
            Timber.d("MapViewFragment mapPanZoom mapMovedByUser")
            hideSpotList()
            searchViewModel.spot = null
            animateMarker(null, null)
            cameraMovedByUser = false
        }
        val bounds = googleMap?.projection?.visibleRegion?.latLngBounds ?: return
        val northEast = bounds.northeast
        val southWest = bounds.southwest
        // With a CLUSTER_THRESHOLD_DEGREES of 3, a view spanning 4 degrees of latitude turns
        // clustering on and records the bounds silently; a 1-degree view turns it off and posts
        // the new and previous bounds.
        if (abs(northEast.latitude - southWest.latitude) > CLUSTER_THRESHOLD_DEGREES ||
            abs(northEast.longitude - southWest.longitude) > CLUSTER_THRESHOLD_DEGREES
        ) {
            setClustering(true)
            visibleBounds = bounds
        } else {
            setClustering(false)
            visibleBounds?.run {
                EventBus.post(BoundsChangedEvent(bounds, this), eventSubject)
                visibleBounds = bounds
            }
        }
    }

    private fun updateNetworkBanner() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager?.run {
            val activeNetwork = activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                binding.d.visibility = View.GONE
            } else {
                binding.d.visibility = View.VISIBLE
            }
        }
    }

    private fun onSpotDetailsRequested(spot: Spot) {
        // ruleId is set after showSpotDetails because that call resets it to null; -1 marks a spot
        // without monthly rates.
        showSpotDetails(spot)
        // Store the rule id of the first monthly rate
        searchViewModel.ruleId = spot.monthlyRates?.firstOrNull()?.ruleId ?: -1
    }

    private fun onSpotViewSelected(spot: Spot) {
        searchViewModel.spot = spot
        navController.navigate(SearchResultsMapFragmentDirections.actionToSpotDetailsMap())
    }

    private fun onBookSpotClicked(spot: Spot) {
        Timber.d("MapViewFragment onBookClicked. Setting searchViewModel.spot to %s", spot.toString())
        // On the airport path showSpotDetails sets ruleId back to null after this assignment;
        // other searches post SpotViewEvent with the rule id kept.
        searchViewModel.ruleId = null
        searchViewModel.spot = spot
        // Store the rule id of the first monthly rate
        searchViewModel.ruleId = spot.monthlyRates.firstOrNull()?.ruleId ?: -1

        if (userSearch?.isAirportSearch ?: false) {
            showSpotDetails(spot)
        } else {
            EventBus.post(SpotViewEvent(), eventSubject)
        }
    }

    private fun onSpotInfoClicked(spot: Spot) {
        EventBus.post(SpotInfoEvent(spot), eventSubject)
    }

    /**
     * Monthly searches open the monthly details screen with a book-selected trigger; other types
     * open the standard details screen.
     */
    private fun showSpotDetails(spot: Spot) {
        Timber.d(
            "SearchResultsMapFragment showSpotDetails setting searchViewModel.spot to %s, searchType is %s",
            spot.toString(),
            searchViewModel.searchType
        )
        searchViewModel.spot = spot
        searchViewModel.ruleId = null
        if (searchViewModel.searchType == SearchType.MONTHLY) {
            navController.navigate(
                SearchResultsMapFragmentDirections.actionToMonthlySpotDetails("map view", "book selected")
            )
        } else {
            navController.navigate(SearchResultsMapFragmentDirections.actionToSpotDetails("map view"))
        }
    }

    /**
     * The search-again flag is set before clearing and popping, so the previous screen can read it
     * when it returns.
     */
    private fun onSearchAgainClicked() {
        searchViewModel.setSearchAgainRequested(true)
        clearResults()
        navController.popBackStack()
    }

    private fun onSearchFiltersChanged(isLoyaltyEnabled: Boolean, userFilters: OperatorLoyaltyProgramDTO) {
        searchViewModel.setLoyaltyFilterEnabled(isLoyaltyEnabled)
        val spotId = searchViewModel.spot?.id
        // Turning the loyalty filter off sends null filters in the event.
        val filters = (if (isLoyaltyEnabled) userFilters else null)?.searchFilters
        EventBus.post(SearchFiltersEvent(spotId, filters), eventSubject)
        updateSpotsDisplay()
    }

    private fun trackUnavailableSpot(source: AnalyticsManager.RebookSource, spotId: Long) {
        analytics.trackSpotUnavailable(source, spotId, searchViewModel.spot?.spotTitle ?: "")
    }

    private fun onModifySearchClicked(spotId: Long) {
        analytics.trackSearchStarted(AnalyticsManager.SearchSource.MODIFY_SEARCH, spotId)
        searchViewModel.spot = null
        navController.popBackStack()
    }

    private fun onOptionToggled(isOptionSelected: Boolean) {
        searchViewModel.setExperimentFilterEnabled(isOptionSelected)
        filterViewModel.onExperimentFilterChanged(isOptionSelected, spotItems)
        updateSpotsDisplay()
    }

    private fun onSecondaryOptionToggled(isOptionSelected: Boolean) {
        searchViewModel.setSecondaryFilterEnabled(isOptionSelected)
        updateSpotsDisplay()
    }

    private fun onRetryClicked(view: View) {
        updateNetworkBanner()
        refreshSearch()
    }

    private fun showMessage(messageRes: Int) {
        showMessage(getString(messageRes))
    }

    private fun clearResults() {
        // GoogleMap.clear removes every marker, city markers included; visibleBounds becomes null,
        // so the next narrow camera change posts no BoundsChangedEvent until bounds are recorded
        // again.
        googleMap?.clear()
        clusterManager?.clearItems()

        resetMapState()
        markersById.clear()
        spotItems.clear()
        visibleBounds = null
        searchViewModel.spot = null
    }

    private fun handleVehicleResult(result: ActivityResult, key: String) {
        // Only an OK result changes anything; -1 in the extra means no vehicle and becomes null.
        if (result.resultCode == Activity.RESULT_OK) {
            var vehicleId = result.data?.getLongExtra(key, -1L)
            if (vehicleId != null && vehicleId == -1L) {
                vehicleId = null
            }
            updateFilters(vehicleId)
            // A vehicle change posts MarkerSelectedEvent with the current spot id, then stores the
            // choice in the filter view model.
            EventBus.post(MarkerSelectedEvent(spotId = searchViewModel.spot?.id), eventSubject)
            filterViewModel.selectVehicle(vehicleId = vehicleId)
        }
    }

    /**
     * Renderer that tags rendered markers with their spot, or with [TAG_CLUSTER] for clusters.
     */
    private fun clusterRendererForMap(gMap: GoogleMap): DefaultClusterRenderer<Spot> {
        // The cluster manager is read here at creation, so this must run after clusterManager is
        // assigned.
        val hostActivity = activity
        val manager = clusterManager
        return object : DefaultClusterRenderer<Spot>(hostActivity, gMap, manager) {
            override fun onClusterItemRendered(clusterItem: Spot, marker: Marker) {
                super.onClusterItemRendered(clusterItem, marker)
                marker.tag = clusterItem
                // Each render overwrites the entry for that spot id, so the map always holds the
                // newest marker for a spot.
                markersById[clusterItem.id] = marker
            }

            override fun onClusterRendered(cluster: Cluster<Spot>, marker: Marker) {
                super.onClusterRendered(cluster, marker)
                marker.tag = TAG_CLUSTER
            }
        }
    }

    /**
     * Drops references only; running animators are not cancelled.
     */
    private fun resetMapState() {
        markerAnimator = null
        animators = ArrayList()
        selectedMarkerAnimator = null
    }

    /**
     * A forced hide only dismisses the progress dialog; otherwise two showLoading calls need two
     * hides, and an extra hide clamps the count at zero.
     */
    private fun hideLoading(force: Boolean = false) {
        if (force) {
            progressDialog?.dismiss()
        } else {
            loadingCount--
            if (loadingCount <= 0) {
                loadingCount = 0
                binding.f.visibility = View.GONE
            }
        }
    }

    private fun showLoading(force: Boolean) {
        if (force) {
            // A forced show replaces the stored dialog reference without dismissing an earlier
            // one.
            progressDialog = DialogHelper.showProgress(this)
        } else {
            binding.f.visibility = View.VISIBLE
            loadingCount++
            updateSearchHeader()
        }
    }

    private fun showTotalPriceBreakdown(state: SearchState.Price) {
        TotalPriceBreakdownFragment.show(
            requireActivity().supportFragmentManager,
            state.fee,
            state.title,
            state.flag,
            VehicleDisplayHelper.format(state.vehicle, requireContext())
        )
    }

    /**
     * Negative indexes are ignored, and any exception thrown while scrolling is caught and
     * printed.
     */
    private fun scrollSpotList(index: Int, smooth: Boolean = false) {
        if (index > -1) {
            try {
                with(binding.recyclerView) {
                    if (smooth) {
                        smoothScrollToPosition(index)
                    } else {
                        scrollToPosition(index)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Slides the list down by its own height over 200 ms without changing visibility, so
     * onMarkerClicked can slide it back.
     */
    private fun hideSpotList() {
        with(binding.recyclerView) {
            animate()
                .translationY(height.toFloat())
                .setDuration(200)
                .start()
        }
    }

    /**
     * Starts the callout below the screen and transparent, then after CALLOUT_DELAY_MS slides and
     * fades it in over 600 ms with an overshoot of 0.7 before its own animation runs.
     */
    private fun showCallout() {
        val view = binding.b.root
        with(view) {
            translationY = binding.root.height.toFloat()
            alpha = 0f
            visibility = View.VISIBLE
            postDelayed({
                animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(600)
                    .setInterpolator(OvershootInterpolator(0.7f))
                    .withEndAction {
                        startCalloutAnimation(view)
                    }
                    .start()
            }, CALLOUT_DELAY_MS.toLong())
        }
    }

    /**
     * The holder is cancelled in onDestroyView; the hide runs 6300 ms after this starts.
     */
    private fun startCalloutAnimation(layout: ConstraintLayout) {
        val callout = LayoutSearchCalloutBinding.bind(layout)
        calloutAnimator = CalloutAnimatorHolder(callout.calloutMessage, callout.calloutTitle)
        calloutAnimator?.start()
        layout.postDelayed({
            hideCallout()
        }, 6300)
    }

    /**
     * The checks are needed because hideCallout also runs from delayed posts that may fire after
     * the view is gone.
     */
    private fun hideCallout() {
        if (isAdded && view != null) {
            val root = binding.b.root
            if (root.visibility == View.VISIBLE) {
                root.animate().alpha(0f).setDuration(300).withEndAction {
                    root.visibility = View.GONE
                }.start()
            }
        }
    }

    /**
     * newLatLngBounds with an explicit width and height needs the map's measured size, so it runs
     * through runOnLayout, which also sets the map padding.
     */
    private fun animateCameraTo(bounds: LatLngBounds) {
        runOnLayout {
            animateTo(
                CameraUpdateFactory.newLatLngBounds(
                    bounds, binding.mapView.measuredWidth, binding.mapView.measuredHeight, 0
                )
            )
        }
    }

    private fun panToLocation(latLng: LatLng) {
        runOnLayout {
            animateTo(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    /**
     * Animates over CAMERA_MOVE_DURATION_MS and records the visible bounds when finished, so the
     * next narrow camera change has previous bounds to report; a cancelled move records nothing.
     */
    private fun animateTo(update: CameraUpdate) {
        googleMap?.animateCamera(
            update,
            CAMERA_MOVE_DURATION_MS,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    visibleBounds = googleMap?.projection?.visibleRegion?.latLngBounds
                }

                override fun onCancel() {}
            })
    }

    /**
     * Runs [action] once the map padding is known, applying the padding after the next layout if needed.
     */
    private fun runOnLayout(action: (() -> Unit)?) {

        // Once a bottom padding has been measured, actions run at once without waiting for layout.
        if (bottomPadding > 0) {
            action?.invoke()
            return
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    // The listener removes itself first, so each registration runs its action
                    // once.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bottomPadding = if (binding.recyclerView.visibility == View.VISIBLE) {
                        binding.recyclerView.height
                    } else 0
                    val filtersHeight =
                        if (binding.e.root.visibility == View.VISIBLE) {
                            binding.e.root.height
                        } else 0
                    // Top padding is the height of view i plus the filter row when shown; for
                    // example 56 px plus 48 px gives 104 px, and a 200 px card list gives 200 px
                    // at the bottom.
                    val topPadding = binding.i.root.height + filtersHeight
                    googleMap?.setPadding(0, topPadding, 0, bottomPadding)
                    action?.invoke()

                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        })
    }

    companion object {

        private const val CALLOUT_DELAY_MS = 800
        private const val CAMERA_MOVE_DURATION_MS = 250
        /**
         * Compared against latitude and longitude spans, so the unit is degrees.
         */
        private const val CLUSTER_THRESHOLD_DEGREES = 3
        private const val DEFAULT_CAMERA_ZOOM = 13f
        private const val TAG_CLUSTER = "cluster"
        private const val RESULT_VEHICLE_ID = "RESULT_VEHICLE_ID"

        private val latLngInterpolator = { fraction: Float, a: LatLng, b: LatLng ->
            interpolateLatLng(fraction, a, b)
        }

        /**
         * Linear in both coordinates: fraction 0.5 between (0, 0) and (10, 20) gives (5, 10).
         */
        private fun interpolateLatLng(fraction: Float, a: LatLng, b: LatLng): LatLng =
            LatLng(
                a.latitude + (b.latitude - a.latitude) * fraction,
                a.longitude + (b.longitude - a.longitude) * fraction
            )

        /**
         * Only the self-park and in_out slugs have labels; other amenities yield null.
         */
        fun RateAmenity.getAmenityLabelRes(): Int? = when (slug) {
            "self-park" -> R.string.amenity_self_park
            "in_out" -> R.string.amenity_in_out
            else -> null
        }

        /**
         * AddVehicle, EditVehicle and OversizeVehicle get banner titles; other filters yield null.
         */
        fun VehicleFilter.getVehicleFilterTitle(context: Context): String? = when (this) {
            is VehicleFilter.AddVehicle -> context.getString(R.string.vehicle_add)
            is VehicleFilter.EditVehicle -> context.getString(R.string.vehicle_edit)
            is VehicleFilter.OversizeVehicle -> context.getString(
                R.string.vehicle_oversize,
                vehicle?.description
            )
            else -> null
        }

        fun VehicleFilter.getVehicleFilterSubtitle(context: Context): String {
            val currentVehicle = vehicle
            // An unlisted vehicle wins over every filter type; edit shows the plate and oversize
            // or standard show the description, each cut to six characters.
            return when {
                currentVehicle != null && currentVehicle.isUnlisted -> context.getString(R.string.vehicle_unlisted)
                this is VehicleFilter.AddVehicle -> context.getString(R.string.vehicle_add_subtitle)
                this is VehicleFilter.EditVehicle ->
                    vehicle?.licensePlateNumber?.truncateLicensePlate() ?: ""
                this is VehicleFilter.OversizeVehicle || this is VehicleFilter.StandardVehicle ->
                    vehicle?.description.toString().truncateLicensePlate()
                else -> ""
            }
        }

        /**
         * Keeps the first six characters and adds an ellipsis only when something was cut:
         * "ABC1234" becomes "ABC123…", while "ABC12" stays as is.
         */
        private fun String.truncateLicensePlate(): String = take(6).run {
            if (this != this@truncateLicensePlate) {
                "$this…"
            } else this
        }

        /**
         * Matches against the localized label strings, reversing getAmenityLabelRes; any other
         * label gives null.
         */
        fun Fragment.getAmenitySlug(label: String): String? = when (label) {
            getString(R.string.amenity_self_park) -> "self-park"
            getString(R.string.amenity_in_out) -> "in_out"
            else -> null
        }
    }

}
