/*
 * Shows search results as clustered markers on a map, with a horizontal card list along the
 * bottom, and keeps the highlighted marker, the list position and the view model's selected spot
 * in step. Search states arrive in onStateChanged, which appends results to the cached spots and
 * the cluster manager. showResults then runs refreshResults, which reapplies filters and resubmits
 * both clusters and cards. Requests for new data, such as bounds changes, city marker taps and
 * vehicle or loyalty filter changes, leave as actions sent with EventBus.send onto events. The map
 * arrives asynchronously in initMap, so map calls go through the nullable map and do nothing
 * before it exists or after onDestroyView.
 */
package com.ixlelix.android.fragment

import app.actions.FilterAction
import mvi.Action2
import app.actions.LocationQuery
import app.actions.SpotSelection
import app.adapter.AdapterListUpdateCallback
import app.adapter.SelectionListenerCallback
import app.adapter.SpotListAdapter
import analytics.CalloutTracker
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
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
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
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
import com.google.maps.android.clustering.ClusterManager
import com.ixlelix.android.R
import com.ixlelix.android.activity.AddOrEditVehicleActivity
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.ChooseVehicleActivity
import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.map.MapMarkerAnimator
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.ui.search.VehicleFilter
import com.ixlelix.android.ui.search.addSimpleChip
import com.ixlelix.android.ui.search.addLoyaltyProgramChip
import com.ixlelix.android.ui.search.addToggleChip
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.show
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.BoundsChange
import com.ixlelix.android.viewmodel.IdWithItemsList
import app.actions.SearchQueryAction
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel2
import com.ixlelix.android.widget.MarkerInfoWindowAdapter
import com.ixlelix.android.widget.recyclerview.ViewPagerLinearLayoutManager
import com.ixlelix.components.IxleLixChip
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import config.MapDefaults
import app.binding2.IncludedFooterBinding
import app.binding2.LogoHeaderBinding
import app.binding2.MapListBinding
import dialogs.showAvailabilityDialog
import shimmer.ShimmerEffect
import mvi.EventBus
import mvi.EventHandler
import formatting.describeSearchDates as formatSearchDates
import app.mapper.toLoyaltyProgramDTO
import app.map.MarkerIconFactory
import app.quote.model.computeTotalPrice
import app.quote.model.toSpotModel
import subjects.ActionSubject
import javax.inject.Inject
import app.state.SearchState
import ui.UiState
import timber.log.Timber
import app.text.getVehicleDescription as formatVehicleName
import kotlin.reflect.KClass

/**
 * Implements EventHandler: onStateChanged is the entry point for incoming states and events is the
 * outgoing action stream. The vehicle view model receives this fragment in attachView during
 * onStart and in resetSearch during onStop.
 */
class SearchResultsMapFragment :
    BaseBindingFragment<MapListBinding>(),
    EventHandler {

    /**
     * Outgoing actions, including LocationQuery, BoundsChange, SpotSelection, FilterAction,
     * SearchQueryAction and IdWithItemsList, are posted here through EventBus.send.
     */
    override val events: ActionSubject<Action2> = ActionSubject.create()

    /**
     * Keys of the filter entries that are switched on. The filter observer compares against this
     * set to skip a refresh when an emission repeats it. refreshResults then overwrites it with
     * the view model's selected transient amenities.
     */
    private var selectedSpotIds: Set<String?> = emptySet()

    /**
     * Scoped to the host activity, so selection, filters and dates are shared with the activity's
     * other search screens.
     */
    internal val searchViewModel: SpotSearchViewModel by activityViewModels()

    /**
     * Resolved lazily through the injected factory, so injection must have happened before its
     * first use in onStart.
     */
    private val vehicleViewModel: SpotSearchViewModel2 by activityViewModels { factory }

    /**
     * Cached search results. ResultsSearchState appends to this list instead of replacing it, and
     * clearMap is what empties it. refreshSpotsOnMap and showResults rebuild the clusters and
     * cards from this cache.
     */
    private var spots: MutableList<SpotItem.SpotDistance> = ArrayList()
    /**
     * Deselect animations that are still running. Each one removes itself when it ends, and
     * resetMapState replaces the whole list.
     */
    private var markerAnimators: MutableList<MapMarkerAnimator> = ArrayList()
    /**
     * Starts true so that the first empty result shows the no-spots-nearby dialog once. Showing
     * the rebook suggestion dialog also sets it to false, which keeps the no-spots dialog from
     * following it.
     */
    private var noInventoryShown = true

    /**
     * Both launchers read the chosen vehicle id from the same extra and pass it to
     * handleVehicleResult; only the started activity differs. They are registered as property
     * initializers because result launchers must be registered before the fragment is created.
     */
    private val addVehicleToSearch = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleVehicleResult(result, "RESULT_VEHICLE_ID")
    }

    private val chooseVehicle = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleVehicleResult(result, "RESULT_VEHICLE_ID")
    }

    /**
     * Maps a spot id to its drawn marker and is read when a card page is selected, so the matching
     * marker can be highlighted. clearMap empties it together with the map.
     */
    internal var markersBySpotId = HashMap<Long, Marker>()
    private val cityMarkers = ArrayList<Marker>()

    /**
     * Set only inside the getMapAsync callback and nulled in onDestroyView, so every map call is
     * made through a null-safe call.
     */
    private var map: GoogleMap? = null
    private var clusterManager: ClusterManager<Spot>? = null
    private var suppressPan = false
    /**
     * Last bounds known to the search. onMapIdle sends a BoundsChange from these bounds to the new
     * ones only when this field is non-null. It is filled by finished camera animations and by
     * entering cluster mode, and clearMap resets it to null.
     */
    private var visibleBounds: LatLngBounds? = null
    private var mapMovedByUser = false
    /**
     * Captured in onPause and restored by refreshSpotsOnMap when cached results are reused, so
     * returning to the screen keeps the previous camera view.
     */
    private var savedCameraPosition: CameraPosition? = null
    private var markerAnimator: MapMarkerAnimator? = null
    internal var selectedMarkerAnimator: MapMarkerAnimator? = null
    private var spotListShown = false
    private var initialLocationHandled = false
    private var userSearch: UserSearchEntity? = null
    private var locationMarker: Marker? = null
    private var pinMarker: Marker? = null
    private var noInventoryMessage: String? = null
    private var availabilityDialog: AlertDialog? = null
    /**
     * Stays zero until runWhenLaidOut measures a visible card list. While it is zero, each
     * runWhenLaidOut call waits for another layout pass before running its block.
     */
    private var listHeight = 0
    private var shimmerEffect: ShimmerEffect? = null
    /**
     * Count of outstanding non-availability loads. The progress bar hides only when this count
     * falls back to zero.
     */
    private var pendingRequests = 0
    /**
     * True while the visible region spans more than three degrees. In that mode city markers are
     * drawn, and tapping a tagged marker starts a location search instead of selecting a spot.
     */
    private var clusterMode = false
    private lateinit var spotAdapter: SpotListAdapter
    /**
     * The amenity filter chip, kept so its label and selected look can follow filter changes. It
     * is null when refreshChips added no amenity chip.
     */
    private var spotChip: IxleLixChip? = null
    private var lastLocation: Location? = null

    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var cityRepository: CityRepository
    @Inject lateinit var priceFormatter: CurrencyFormatter
    @Inject lateinit var parkingRepository: ParkingRepository
    @Inject lateinit var searchRepository: SearchRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var remoteConfigManager: FirebaseRemoteConfigManager
    @Inject lateinit var experimentManager: ExperimentFlags
    @Inject lateinit var geocodeHelper: GeocodeHelper

    override val bindingClass: KClass<*> = MapListBinding::class

    /**
     * A fresh start, with no saved state, clears filters and spots that an earlier search left in
     * the shared view model. A restored fragment keeps them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            searchViewModel.resetFilters()
            searchViewModel.clearSpots()
        }
        if (searchViewModel.startDateTime == null && !hasPowerBookingSelection()) {
            Timber.w(
                "Regular search started without a start date. Search Location: %s, DeepLink?: %s, Original Search String: %s, Search Landing Type %s",
                searchViewModel.location.toString(),
                searchViewModel.fromDeepLink,
                searchViewModel.searchText,
                searchViewModel.searchSource
            )
            // A regular search needs a start date unless a power booking with dates and a time is
            // set; without either, the activity is finished. The rest of onCreate still runs after
            // finish is called.
            requireActivity().finish()
        }
    }

    /**
     * A power booking counts only when at least one date and a booking time are both present.
     */
    private fun hasPowerBookingSelection(): Boolean {
        return searchViewModel.dates.isNotEmpty() && searchViewModel.powerBookingTime != null
    }

    /**
     * Sets up the toolbar, the card list with its page and scroll listeners, the filter observer
     * and then the map. The first search is requested from the map callback that initMap starts,
     * so the list and its listeners exist before results arrive.
     */
    override fun onBindingCreated(viewBinding: MapListBinding) {
        toolbarOptions =
            ToolbarOptions(
                toolbar = viewBinding.toolbarBinding.root,
                showNavIcon = true,
                menuResId = R.menu.tent_actions,
                menuItemClickListener = { item -> onMenuItemClicked(item) }
            )
        updateBookingBanner()
        // Tapping the offline banner rechecks connectivity and retries, either by reusing cached
        // results or by sending a new LocationQuery.
        viewBinding.offlineBanner.setOnClickListener {
            updateNetworkBanner()
            refreshSpotsOnMap()
        }
        // The latest stored user search decides airport mode for the adapter. Later it also
        // decides whether a search follows the device location.
        val latestSearch = userRepository.findLatestUserSearch()
        userSearch = latestSearch
        val isAirport = latestSearch?.isAirportSearch ?: false
        val activity = requireActivity()
        // After each insertion the list jumps to the selected spot, so a selection made before
        // results arrive stays in view.
        val listUpdateCallback = object : AdapterListUpdateCallback() {
            override fun onInserted(position: Int, count: Int) {
                super.onInserted(position, count)
                spotAdapter.indexOfSpot(searchViewModel.selectedSpot)?.let { scrollToSpot(it) }
            }
        }
        val powerBookingCount = searchViewModel.dates.size
        val isPowerBooking = searchViewModel.isPowerBookingOn

        spotAdapter = SpotListAdapter(
            isAirport,
            activity,
            priceFormatter,
            listUpdateCallback,
            { spot ->
                showSpotDetails(spot)
                // showSpotDetails clears the monthly rate id, so it is set here afterwards. The
                // final value is the first monthly rate's rule id, or -1 when the spot has no
                // monthly rate.
                searchViewModel.selectedMonthlyRateId = spot.monthlyRates?.firstOrNull()?.ruleId ?: -1
            },
            { spot ->
                searchViewModel.setSelectedSpot(spot)
                navController.navigate(SearchNavigation.toSpotInfo())
            },
            { spot ->
                Timber.d("MapViewFragment onBookClicked. Setting searchViewModel.spot to %s", spot.toString())
                // The rate id is cleared before setSelectedSpot and set after it, so the stored
                // value ends as the first monthly rate's rule id, or -1, whatever setSelectedSpot
                // does to it.
                searchViewModel.selectedMonthlyRateId = null
                searchViewModel.setSelectedSpot(spot)
                searchViewModel.selectedMonthlyRateId = spot.monthlyRates.firstOrNull()?.ruleId ?: -1
                // Airport searches go to spot details; every other search sends a FilterAction.
                if (userSearch?.isAirportSearch ?: false) {
                    showSpotDetails(spot)
                } else {
                    EventBus.send(FilterAction(), events)
                }
            },
            { spot ->
                EventBus.send(SpotSelection(spot), events)
            },
            {
                // The reset callback turns loading on, clears the map and pops back to the
                // previous screen.
                resetSearch()
            },
            isPowerBooking,
            powerBookingCount,
            false
        )

        // Stable ids let RecyclerView match item views to items across the full
        // notifyDataSetChanged calls in refreshResults.
        spotAdapter.setHasStableIds(true)
        viewBinding.recyclerView.run {
            // A horizontal list whose page changes are reported by the SelectionListenerCallback
            // attached below.
            layoutManager = ViewPagerLinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = spotAdapter
        }

        SelectionListenerCallback().apply {
            addListener(object : SelectionListenerCallback.PositionListener {
                override fun onPositionChanged(position: Int) {
                    Timber.d("MapViewFragment onPageSelected(%d)", position)
                    suppressPan = true
                    // The index check ignores a position reported after the list shrank. The
                    // limit-results card clears the marker highlight. A spot card selects its
                    // spot, pans to it and highlights its marker, which is found only if
                    // markersBySpotId already holds that spot.
                    if (position < spotAdapter.itemCount) {
                        when (val item = spotAdapter.getSpotItem(position)) {
                            SpotItem.LimitResults -> {
                                selectMarker(null, null)
                            }
                            is SpotItem.SpotDistance -> {
                                val spot = item.spot
                                Timber.d("MapViewFragment onPageSelected setting spot to %s", searchViewModel.selectedSpot)
                                searchViewModel.setSelectedSpot(spot)
                                searchViewModel.selectedMonthlyRateId = null
                                val marker = markersBySpotId[spot.id]
                                panTo(spot.location)
                                selectMarker(marker, spot)
                            }
                            null -> {}
                        }
                    }
                }
            })
        }.attachToRecyclerView(viewBinding.recyclerView)

        // When scrolling settles on a spot card that is not the selected spot, the list is pulled
        // back to the selected spot's card, so the list stays on the current map selection.
        // Settling on the limit-results card clears the highlight.
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?.let {
                            when (val item = spotAdapter.getSpotItem(it)) {
                                SpotItem.LimitResults -> {
                                    selectMarker(null, null)
                                }
                                is SpotItem.SpotDistance -> {
                                    if (searchViewModel.selectedSpot != item.spot) {
                                        spotAdapter.indexOfSpot(searchViewModel.selectedSpot)?.let { position ->
                                            scrollToSpot(position)
                                        }
                                    }
                                }
                                null -> {}
                            }
                        }
                }
            }
        })

        // Only entries whose value is true count as selected, and a null selection map counts as
        // none. The chip label updates on every emission, but results are recomputed only when the
        // selected set differs; re-emitting the same two keys causes no refresh.
        searchViewModel.getFilterSelection().observe(viewLifecycleOwner) { selections ->
            val newSelectedSpotIds = selections?.filterValues { selected -> selected }?.keys?.toSet() ?: emptySet()
            val filtersDidntChange = newSelectedSpotIds == selectedSpotIds
            updateFilterChipLabel()
            if (!filtersDidntChange) {
                selectedSpotIds = newSelectedSpotIds
                refreshResults()
            }
        }
        initMap()
        updateNetworkBanner()

        ixleLixAnalytics.trackScreenViewed(EventTracker.ScreenName.SEARCH_RESULTS_MAP)
    }

    /**
     * Any menu item opens the list screen, but only while the search map destination is current.
     * The click is always reported as handled.
     */
    private fun onMenuItemClicked(item: MenuItem): Boolean {
        val destination = navController.currentDestination
        if (destination != null && destination.id == R.id.spotSearchFragment) {
            navController.navigate(SearchNavigation.toSearchList())
        }
        return true
    }

    /**
     * Runs only while the fragment is attached to an activity. The marker icon factory is
     * initialised with the search type before any marker is created.
     */
    private fun initMap() {
        val hostActivity = activity ?: return

        MarkerIconFactory.initialize(hostActivity, searchViewModel.searchType, priceFormatter)

        // MapView needs its lifecycle forwarded. This onCreate is paired with the forwards in
        // onStart, onResume, onPause, onStop and onDestroyView, and no saved bundle is passed to
        // it.
        getBinding.mapView.onCreate(null)
        // Inside the callback the camera starts at the default location at zoom 13, and compass,
        // toolbar, location button, indoor picker and rotation are switched off. The cluster
        // manager is created before the listeners that call it.
        getBinding.mapView.getMapAsync { googleMap ->
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapDefaults.DEFAULT_LOCATION, 13f))

            googleMap.uiSettings.apply {
                isCompassEnabled = false
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
                isIndoorLevelPickerEnabled = false
                isRotateGesturesEnabled = false
            }

            googleMap.isIndoorEnabled = false

            map = googleMap
            val manager = ClusterManager<Spot>(activity, googleMap)
            clusterManager = manager
            // The cluster manager sees every idle so it can recluster. The fragment's own idle
            // logic runs only when the move was not marked programmatic, and the flag is then
            // reset.
            googleMap.setOnCameraIdleListener {
                manager.onCameraIdle()
                if (!suppressPan) {
                    onMapIdle()
                }
                suppressPan = false
            }
            // The renderer is created after clusterManager is assigned, because createRenderer
            // reads it with !!.
            clusterManager?.setRenderer(createRenderer(googleMap))

            configureClusterManager(hostActivity)

            // Tapping empty map clears the selection and slides the card list away.
            googleMap.setOnMapClickListener { clearSelection() }
            // suppressPan is set by marker clicks and page selection so the camera move they cause
            // does not run onMapIdle and clear the selection. It is reset when every move ends,
            // so it only covers one move.
            googleMap.setOnCameraMoveStartedListener { reason ->
                // 1 means the camera move was started by a user gesture
                mapMovedByUser = reason == 1
            }

            // The first search starts only after the map exists.
            requestLocationOrSearch()
        }
    }

    /**
     * Spot markers and cluster markers share one click listener and the same info window adapter.
     * Returning true consumes the click, so the map's default centring and info window do not run,
     * and this code slides the list up and pans instead. Returns null when no cluster manager is
     * set.
     */
    private fun configureClusterManager(activity: Activity): ClusterManager<Spot>? {
        val clusterManager = clusterManager ?: return null

        val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
            suppressPan = true
            getBinding.recyclerView.visibility = View.VISIBLE
            getBinding.recyclerView.animate().translationY(0f).setDuration(200).start()
            onMarkerClicked(marker)
            true
        }

        clusterManager.markerCollection?.setOnMarkerClickListener(markerClickListener)
        clusterManager.markerCollection?.setInfoWindowAdapter(MarkerInfoWindowAdapter(activity))
        clusterManager.clusterMarkerCollection?.setOnMarkerClickListener(markerClickListener)
        clusterManager.clusterMarkerCollection?.setInfoWindowAdapter(MarkerInfoWindowAdapter(activity))

        return clusterManager
    }

    /**
     * Slides the list down by its own height, which moves it off screen without changing its
     * visibility. Marker clicks bring it back by animating translationY to 0.
     */
    private fun hideSpotList() {
        getBinding.recyclerView.animate().translationY(getBinding.recyclerView.height.toFloat()).setDuration(200).start()
    }

    /**
     * Requires clusterManager to be set, which is true only between initMap's callback and
     * onDestroyView.
     */
    private fun createRenderer(map: GoogleMap): SpotClusterRenderer =
        SpotClusterRenderer(map, this, requireActivity(), clusterManager!!)

    /**
     * City markers are rebuilt from scratch each time cluster mode is entered, and each is tagged
     * with its city id.
     */
    private fun updateCityMarkers() {
        cityMarkers.forEach { it.remove() }
        cityMarkers.clear()
        for (city in cityRepository.getAllCities()) {
            map?.addMarker(MarkerIconFactory.createCityMarker(city))?.let { marker ->
                marker.tag = city.cityId
                cityMarkers.add(marker)
            }
        }
    }

    /**
     * Negative positions, which mean the spot was not found, are ignored. Scroll exceptions are
     * caught and printed instead of propagating.
     */
    private fun scrollToSpot(pos: Int, smooth: Boolean = false) {
        if (pos > -1) {
            try {
                val recyclerView = getBinding.recyclerView
                if (smooth) {
                    recyclerView.smoothScrollToPosition(pos)
                } else {
                    recyclerView.scrollToPosition(pos)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Back clears the map and the selection before the base class decides whether it handles back.
     */
    override fun isBackNavigationHandled(): Boolean {
        clearMap()
        return super.isBackNavigationHandled()
    }

    /**
     * Destroys the map view and drops map references before the base view teardown. The refresh
     * flag is cleared both in userPreferences and under refresh_search in the default preferences.
     * spotListShown is reset, so the slide-in plays again on the next view.
     */
    override fun onDestroyView() {
        getBinding.mapView.onDestroy()
        cityMarkers.clear()
        clusterManager = null
        map = null
        super.onDestroyView()

        shimmerEffect?.stop()
        shimmerEffect = null

        userPreferences.refreshSearch = false
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("refresh_search", false).apply()
        spotListShown = false
    }

    override fun onPause() {
        super.onPause()
        getBinding.mapView.onPause()
        // refreshSpotsOnMap restores this position when it reuses cached results.
        savedCameraPosition = map?.cameraPosition
    }

    /**
     * A message stored under no_inventory in the default preferences is shown once and then
     * replaced with an empty string so it does not show again. Storing it in noInventoryMessage
     * also makes the next refreshSpotsOnMap send a new search instead of reusing the cache.
     */
    override fun onResume() {
        super.onResume()

        getBinding.mapView.onResume()

        val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val flag = prefs?.getString("no_inventory", "")
        noInventoryMessage = flag
        if (!flag.isNullOrBlank()) {
            showNoInventoryDialog()
            Timber.d("no inventory dialog showed, reset the flag")

            prefs?.edit()?.putString("no_inventory", "")?.apply()
        }
    }

    override fun onStart() {
        super.onStart()
        getBinding.mapView.onStart()
        // The shared search view model is handed over before attachView, so the vehicle view model
        // already has it when the view attaches.
        vehicleViewModel.setSharedSearchViewModel(searchViewModel)
        vehicleViewModel.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        getBinding.mapView.onStop()
        vehicleViewModel.resetSearch(this)
    }

    private fun resetSearch() {
        searchViewModel.setLoading(true)
        clearMap()
        navController.popBackStack()
    }

    private fun clearSelection() {
        hideSpotList()
        selectMarker(null, null)
        searchViewModel.setSelectedSpot(null)
        searchViewModel.selectedMonthlyRateId = null
    }

    /**
     * Runs after every camera move that was not marked programmatic. A user gesture first drops
     * the selection and hides the list.
     */
    private fun onMapIdle() {
        updateNetworkBanner()

        if (mapMovedByUser) {
            Timber.d("MapViewFragment mapPanZoom mapMovedByUser")
            hideSpotList()
            searchViewModel.setSelectedSpot(null)
            selectMarker(null, null)
            mapMovedByUser = false
        }

        val bounds = map?.projection?.visibleRegion?.latLngBounds ?: return

        // A region wider than 3 degrees in latitude or in longitude turns on cluster mode. For
        // example, NE (41.5, -72.0) and SW (40.0, -74.0) span 1.5 and 2.0 degrees, so cluster mode
        // is off and a BoundsChange is sent if earlier bounds exist. A 4-degree latitude span
        // turns cluster mode on.
        if (!(Math.abs(bounds.northeast.latitude - bounds.southwest.latitude) > 3.0) &&
            !(Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) > 3.0)
        ) {
            setClusterMode(false)
            // With no earlier bounds nothing is sent and visibleBounds stays null here. It is
            // filled later by a finished camera animation or by cluster mode.
            visibleBounds?.let {
                EventBus.send(BoundsChange(bounds, it), events)
                visibleBounds = bounds
            }
        } else {
            setClusterMode(true)
            visibleBounds = bounds
        }
    }

    /**
     * Reapplies the view model's filters and pushes the result to both the cluster manager and the
     * card list. When filterChange is true it also reports the filtered search to analytics, but
     * only if a start date exists.
     */
    private fun refreshResults(filterChange: Boolean = true) {
        val viewModel = searchViewModel
        viewModel.updateFilteredSpots()

        if (filterChange) {
            val location = userSearch?.location
            // Finds the nearest city slug for the saved search location; when none is found,
            // "no_results" is reported.
            val cityName = cityRepository.findNearestSlug(location, viewModel.filteredSpotDistances.isNotEmpty())

            val foundUserSearch = userRepository.findLatestUserSearch()

            // Query label precedence: "search nearby" for a device-location search, then the place
            // id, then the stored search title, then an empty string.
            val title =
                (if (foundUserSearch?.isForMyLocation == true) "search nearby" else null)
                    ?: searchViewModel.placeId
                    ?: foundUserSearch?.title
                    ?: ""

            viewModel.startDateTime?.let {
                ixleLixAnalytics.trackSearchFiltered(
                    searchType = viewModel.searchType,
                    viewType = EventTracker.Companion.ViewMode.MAP_VIEW,
                    city = cityName ?: "no_results",
                    selectedFilters = viewModel.getSelectedTransientAmenities(),
                    topResults = viewModel.filteredSpotDistances.map { it.spot }.take(10),
                    actionId = viewModel.actionId,
                    latLng = viewModel.location,
                    query = title,
                    searchId = viewModel.searchId,
                    startDate = it.time,
                    endTimeMs = viewModel.endDateTime?.time,
                    relevanceSort = experimentManager.isSortByRelevanceEnabled,
                    totalPriceToggleOn = viewModel.isTotalPriceVisible(),
                    navigatedFromQuickFilter = viewModel.selectedFilterSlug != null,
                    navFilterName = viewModel.selectedFilterSlug
                )
            }
        }

        val filteredSpotDistances = viewModel.filteredSpotDistances

        // Clusters are replaced rather than merged: the manager is cleared, refilled with the
        // filtered spots and then reclustered.
        clusterManager?.run {
            clearItems()
            addItems(filteredSpotDistances.map { it.spot })
            cluster()
        }

        // Every card is rebound after the new list is submitted, not only the cards whose items
        // changed.
        spotAdapter.submitList(filteredSpotDistances)
        spotAdapter.notifyDataSetChanged()

        if (viewModel.filteredSpotDistances.size > 0) {
            getBinding.recyclerView.visibility = View.VISIBLE
            if (!spotListShown) {
                // The first time results appear, the list slides in from the right after layout.
                // It starts one width to the right and moves to 0 over 500 ms after a 50 ms delay.
                // When the animation ends, spotListShown is set and the list jumps to the selected
                // spot.
                getBinding.recyclerView.doOnLayout { view ->
                    view.translationX = view.width.toFloat()
                    view.animate()
                        .translationX(0f)
                        .setStartDelay(50)
                        .setDuration(500)
                        .withEndAction {
                            spotListShown = true
                            spotAdapter.indexOfSpot(viewModel.selectedSpot)?.let { scrollToSpot(it, false) }
                        }
                        .start()
                }
            }
        } else {
            // With no results the list is removed, and the slide-in will play again the next time
            // results appear.
            getBinding.recyclerView.visibility = View.GONE
            spotListShown = false
        }

        selectedSpotIds = viewModel.getSelectedTransientAmenities().toSet()

        updateFilterChipLabel()
    }

    /**
     * Does nothing until the amenity chip exists.
     */
    private fun updateFilterChipLabel() {
        spotChip?.let { chip ->
            val filterCount = searchViewModel.getSelectedTransientAmenities().size
            chip.setLabel(getFilterChipLabel())
            chip.setSelected(filterCount > 0)
        }
    }

    /**
     * Shows the count when any amenities are selected, so two selected amenities give the
     * applied-filters label with 2. Otherwise it shows the plain label.
     */
    private fun getFilterChipLabel(): String {
        val filterCount = searchViewModel.getSelectedTransientAmenities().size
        return if (filterCount > 0) {
            getString(R.string.filter_chip_filters_applied, filterCount)
        } else {
            getString(R.string.filter_chip_label)
        }
    }

    /**
     * The list scrolls, smoothly, only after its slide-in has finished. Before that, the
     * slide-in's end action scrolls to the selection instead.
     */
    private fun selectSpot(spot: Spot) {
        searchViewModel.setSelectedSpot(spot)
        if (spotListShown) {
            spotAdapter.indexOfSpot(spot)?.let { scrollToSpot(it, true) }
        }
    }

    /**
     * The tag decides the action. No tag does nothing, and "cluster" zooms in. In cluster mode any
     * other tag leaves cluster mode and searches at the marker's position. A Spot tag toggles
     * selection. Any other tag outside cluster mode does nothing.
     */
    private fun onMarkerClicked(marker: Marker) {
        if (marker.tag == null) {
            return
        }
        if (marker.tag == "cluster") {
            showCluster(marker)
            return
        }
        if (clusterMode) {
            setClusterMode(false)

            EventBus.send(
                LocationQuery(location = marker.position),
                events
            )
            return
        }

        val spot = marker.tag as? Spot

        if (spot == null && searchViewModel.selectedFilterSlug != null) {
            return
        }

        // Tapping the selected spot again deselects it and hides the list. A different spot is
        // selected, panned to and highlighted. selectSpot runs first, so selectMarker sees it as
        // the view model's selected spot and plays the highlight.
        spot?.let { newSpot ->
            if (newSpot.id == searchViewModel.selectedSpot?.id) {
                hideSpotList()
                selectMarker(null, null)
                Timber.d("SearchViewModel markerClicked clearing searchCache.spot")
                searchViewModel.setSelectedSpot(null)
                searchViewModel.selectedMonthlyRateId = null
                return
            }

            selectSpot(newSpot)
            panTo(marker.position)
            selectMarker(marker, newSpot)
            Timber.d("SearchViewModel markerClicked setting searchCache.spot to %s", newSpot)
            searchViewModel.setSelectedSpot(newSpot)
            searchViewModel.selectedMonthlyRateId = null
        }
    }

    /**
     * The zoom waits for layout, so the map padding is in place before the camera moves.
     */
    private fun showCluster(marker: Marker) {
        runWhenLaidOut { zoomToCluster(marker) }
    }

    private fun zoomToCluster(marker: Marker) {
        // The zoom step is larger when far out: it adds 3 below zoom 13 and 1 otherwise. For
        // example, 10 becomes 13 and 14 becomes 15.
        map?.let { googleMap ->
            val zoom = googleMap.cameraPosition.zoom + if (googleMap.cameraPosition.zoom < 13f) 3f else 1f
            animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, zoom))
        }
    }

    /**
     * Every animated camera move here takes 250 ms. When it finishes, the landed bounds become
     * visibleBounds, so the next user idle compares against them. A cancelled move leaves
     * visibleBounds unchanged.
     */
    private fun animateCamera(update: CameraUpdate) {
        map?.animateCamera(update, 250, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                visibleBounds = map?.projection?.visibleRegion?.latLngBounds
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Highlights one marker at a time. When the requested spot differs from the highlighted one,
     * the old highlight plays a reverse animation that is tracked in markerAnimators until it
     * ends. A null marker or spot leaves nothing highlighted. The new highlight starts only if the
     * spot is the view model's selected spot, so callers set that first. Asking for the spot that
     * is already highlighted does nothing.
     */
    internal fun selectMarker(marker: Marker?, spot: Spot?) {
        if (spot != selectedMarkerAnimator?.spot) {
            selectedMarkerAnimator?.let {
                MapMarkerAnimator(it.marker, it.spot, false).run {
                    addAnimationListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            markerAnimators.remove((animator as ObjectAnimator).target as MapMarkerAnimator?)
                        }
                    })
                    startAnimation()
                    markerAnimators.add(this)
                }
            }

            if (marker == null || spot == null) {
                selectedMarkerAnimator = null
                return
            }

            if (spot == searchViewModel.selectedSpot) {
                selectedMarkerAnimator = MapMarkerAnimator(marker, spot, true)
                selectedMarkerAnimator?.addAnimationListener(MarkerInfoWindowAnimatorListener(marker))
                selectedMarkerAnimator?.startAnimation()
            }
        }
    }

    /**
     * Fits the bounds to the map view's measured size with no extra padding. It waits for layout
     * so the size and the map padding are known.
     */
    private fun fitBounds(latLngBounds: LatLngBounds) {
        runWhenLaidOut {
            animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    getBinding.mapView.measuredWidth,
                    getBinding.mapView.measuredHeight,
                    0
                )
            )
        }
    }

    /**
     * Shows the offline banner when there is no active network, or when the active one is neither
     * connected nor connecting. If the connectivity service is unavailable, the banner is left
     * unchanged.
     */
    private fun updateNetworkBanner() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                getBinding.offlineBanner.visibility = View.GONE
                return
            }
            getBinding.offlineBanner.visibility = View.VISIBLE
        }
    }

    /**
     * Recentres on the location without changing the zoom, after layout.
     */
    private fun panTo(location: LatLng) {
        runWhenLaidOut {
            animateCamera(CameraUpdateFactory.newLatLng(location))
        }
    }

    /**
     * Drops the animator references; deselect animations that are already running are not stopped
     * here.
     */
    private fun resetMapState() {
        markerAnimator = null
        markerAnimators = ArrayList()
        selectedMarkerAnimator = null
    }

    /**
     * Removes every marker from the map and the cluster manager and empties the cached spots and
     * the marker lookup. It also forgets the bounds, so the next idle sends no BoundsChange, and
     * clears the selected spot.
     */
    private fun clearMap() {
        map?.clear()
        clusterManager?.clearItems()
        resetMapState()
        markersBySpotId.clear()
        spots.clear()
        visibleBounds = null
        searchViewModel.setSelectedSpot(null)
    }

    /**
     * Availability checks use a modal dialog instead of the progress bar and do not count toward
     * pendingRequests. Other loads show the bar, increment the count and refresh the toolbar
     * banner.
     */
    private fun showLoading(isAvailabilityCheck: Boolean) {
        if (isAvailabilityCheck) {
            availabilityDialog = showAvailabilityDialog()
            return
        }
        getBinding.progressBar.visibility = View.VISIBLE
        pendingRequests++
        updateBookingBanner()
    }

    /**
     * Two loads raise the count to 2. The first hide leaves the bar showing at 1, and the second
     * hides it at 0. An extra hide would give -1, which is reset to 0.
     */
    private fun hideLoading(isAvailabilityCheck: Boolean = false) {
        if (isAvailabilityCheck) {
            availabilityDialog?.dismiss()
        } else {
            pendingRequests--
            if (pendingRequests <= 0) {
                pendingRequests = 0
                getBinding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Passed to the no-inventory dialogs so they report their title and message under this
     * screen's name.
     */
    private fun trackErrorModal(title: String, message: String) {
        ixleLixAnalytics.trackErrorModalDisplayed(title, message, EventTracker.ScreenName.SEARCH_RESULTS_MAP.label)
    }

    override fun onStateChanged(state: UiState) {
        when (state) {
            is SearchState.ResultsSearchState -> {
                // A state that names a selected spot gets a new renderer before any items are
                // added.
                if (state.selectedSpotId != null) {
                    clusterManager?.setRenderer(map?.let { createRenderer(it) })
                }
                if (state.spots.isEmpty()) {
                    getBinding.recyclerView.visibility = View.GONE
                } else {
                    // New spots are sorted by total price, rating and rating count, given
                    // z-indices in that order, and then filtered to bookable ones before joining
                    // the clusters. The spots cache keeps every result, bookable or not.
                    clusterManager?.addItems(
                        state.spots
                            .map { it.spot }
                            .sortedWith(spotComparator())
                            .assignZIndex()
                            .filter {
                                searchViewModel.canSpotBeBooked(it)
                            }
                    )
                    spots.addAll(state.spots)

                    getBinding.recyclerView.visibility = View.VISIBLE
                    // In rebook-suggestion mode a one-off dialog offers quick rebook or modify
                    // search. The mode is then cleared so the dialog shows once, and the no-spots
                    // dialog is suppressed.
                    if (searchViewModel.rebookSuggestionsMode) {
                        val spotId = searchViewModel.selectedSpot?.id ?: 0L
                        NoInventoryDialogFragment.show(
                            title = getString(R.string.search_again_title),
                            message = resources
                                .getQuantityString(R.plurals.spots_count, state.spots.size, state.spots.size),
                            manager = childFragmentManager,
                            primaryButtonClickListener = {
                                onQuickRebook(spotId)
                            },
                            secondaryButtonClickListener = {
                                onModifySearch(spotId)
                            },
                            trackErrorDisplayed = ::trackErrorModal
                        )
                        noInventoryShown = false
                        searchViewModel.rebookSuggestionsMode = false
                    }
                }
                // isShowPrices is passed as the loyalty tooltip flag. The same flag shows the
                // loyalty vehicle banner below with the program title, or with an empty title when
                // there is no program.
                showResults(state.isShowPrices)
                maybeShowCallout()
                val footer = getBinding.footerBinding
                if (state.isShowPrices) {
                    footer.bannerGroup.show()
                    footer.titleText.text =
                        getString(
                            R.string.loyalty_vehicle_banner,
                            userRepository.currentUser.operatorLoyaltyProgram?.title ?: ""
                        )
                }
                // Refundable results deselect the loyalty chip and turn the loyalty filter off.
                if (state.isRefundable) {
                    footer.chipGroup.findViewById<View>(R.id.chip_group_loyalty)?.isSelected = false
                    searchViewModel.applyLoyaltyFilter(false)
                }
            }
            is SearchState.BoundsSearchState -> fitBounds(state.bounds)
            is SearchState.SpotSearchState -> selectSpot(state.spot)
            is SearchState.UpdateBanner -> updateBookingBanner()
            is SearchState.IdleSearchState -> clearMap()
            is SearchState.ErrorSearchState -> showError(state.messageId)
            is SearchState.LoadingSearchState ->
                if (state.isLoading) {
                    showLoading(false)
                } else {
                    hideLoading(false)
                }
            is SearchState.ToggleSearchState ->
                if (state.enabled) {
                    // expanded decides between the availability dialog and the progress bar.
                    showLoading(state.expanded)
                } else {
                    hideLoading(state.expanded)
                }
            // The view model sends default after every search to hide the notice: it books nothing.
            SearchState.NotifySearchState.default -> Unit
            is SearchState.NotifySearchState -> {
                // Any notification ends an availability check. A hidden notice that carries a
                // message means no inventory: the dialog is shown and results are reloaded.
                // Otherwise booking proceeds, to the booking flow for guests or straight to
                // checkout for logged-in users.
                hideLoading(true)
                if (!state.visible && state.message != null) {
                    noInventoryMessage = state.message
                    showNoInventoryDialog()
                    refreshSpotsOnMap()
                } else if (!loginController.isLoggedIn()) {
                    navController.navigate(NavigationActions.bookSpot("spot card", null, vehicleViewModel.bannerVisible))
                } else {
                    startActivity(
                        CheckoutActivity.IntentFactory.buildIntent(
                            context = requireContext(),
                            fromScreen = "spot card",
                            searchData = searchViewModel.toSearchDataBundle(),
                            lastAction = "book selected",
                            checkoutSource = EventTracker.CheckoutSource.SEARCH,
                            showOversizeNotice = vehicleViewModel.bannerVisible
                        )
                    )
                }
            }
            is SearchState.PriceBreakdownSearchState -> showPriceBreakdown(state)
            is SearchState.EmptySearchState -> {
                // An empty state reverse-geocodes the search to decide whether fees are included,
                // using the country list from remote config.
                searchViewModel.reverseGeocodeAndApplyFees(remoteConfigManager.feesIncludedCountries, geocodeHelper)
            }
        }
    }

    /**
     * Reuses cached results only when a spot is selected, no refresh is requested and no
     * no-inventory message is pending. In that case the bookable cached spots go back into the
     * clusters, the spot is reselected, the saved camera is restored and the pin is placed.
     * Otherwise a new LocationQuery is sent and the pending message is discarded.
     */
    private fun refreshSpotsOnMap() {
        if (searchViewModel.selectedSpot != null && !userPreferences.refreshSearch &&
            noInventoryMessage.isNullOrBlank()
        ) {
            if (spots.isEmpty()) {
                getBinding.recyclerView.visibility = View.GONE
            } else {
                searchViewModel.selectedSpot?.let { selectedSpot ->
                    clusterManager?.addItems(
                        spots
                            .map { it.spot }
                            .filter {
                                searchViewModel.canSpotBeBooked(it)
                            }
                    )
                    getBinding.recyclerView.visibility = View.VISIBLE
                    selectSpot(selectedSpot)
                    savedCameraPosition?.let { map?.moveCamera(CameraUpdateFactory.newCameraPosition(it)) }
                    setPinLocation(searchViewModel.location)
                }
            }
            showResults()
        } else {
            EventBus.send(LocationQuery(), events)
            noInventoryMessage = null
        }
    }

    /**
     * Syncs distances and chips and refreshes without analytics. After 350 ms it replaces the
     * location markers: with no results, a pin and a search marker go at the camera centre along
     * with the one-time no-spots dialog; otherwise a pin goes at the search location. The spots
     * are also handed to the vehicle view model.
     */
    private fun showResults(isLoyaltyTooltipShown: Boolean = false) {
        hideLoading()
        searchViewModel.updateSpotDistances(spots)
        refreshChips(isLoyaltyTooltipShown = isLoyaltyTooltipShown)
        refreshResults(false)
        getBinding.root.postDelayed({
            val googleMap = map
            if (googleMap != null) {
                removeLocationMarkers()
                if (spots.isEmpty()) {
                    val target = googleMap.cameraPosition.target
                    setPinLocation(target)
                    addLocationMarker(target)
                    if (noInventoryShown) {
                        com.ixlelix.android.ui.search.NoSpotsNearbyDialog.show(childFragmentManager)
                        noInventoryShown = false
                    }
                } else {
                    setPinLocation(searchViewModel.location)
                }
            }
        }, 350L)
        vehicleViewModel.dispatchSpotResults(spots)
    }

    /**
     * Monthly searches open the monthly booking flow; every other search type opens the spot view.
     */
    private fun showSpotDetails(spot: Spot) {
        Timber.d("SearchResultsMapFragment showSpotDetails setting searchViewModel.spot to %s, searchType is %s", spot.toString(), searchViewModel.searchType)
        searchViewModel.setSelectedSpot(spot)
        searchViewModel.selectedMonthlyRateId = null
        if (searchViewModel.searchType == SearchType.MONTHLY) {
            navController.navigate(MonthlyNavigationActions.fromListView("map view", "book selected"))
        } else {
            navController.navigate(NavigationActions.viewSpot("map view"))
        }
    }

    /**
     * Rebuilds the footer chips from scratch in this order: loyalty (except for monthly and
     * airport searches), vehicle, total price toggle, immediate parking, amenities. vehicleId
     * defaults to the view model's destinationId.
     */
    private fun refreshChips(
        vehicleId: Long? = searchViewModel.destinationId,
        isLoyaltyTooltipShown: Boolean = false
    ) {
        val footer = getBinding.footerBinding
        footer.chipGroup.removeAllViews()
        spotChip = null
        val amenityOptions = searchViewModel.computeAmenityOptions()

        val loyaltyProgram = userRepository.currentUser.operatorLoyaltyProgram
        // The loyalty tooltip needs a program and no earlier dismissal. The no-match banner also
        // needs no matching filters and its own dismissal flag to be unset.
        val showLoyaltyTooltip = loyaltyProgram != null && !userPreferences.dismissedLoyaltyToolTip
        val showLoyaltyBanner = loyaltyProgram != null && !searchViewModel.hasMatchingFilters &&
            !userPreferences.dismissedTurnOnFilterToolTip

        if (searchViewModel.searchType != SearchType.MONTHLY && searchViewModel.searchType != SearchType.AIRPORT) {
            // When the caller reports a loyalty tooltip already showing, the banner is left as it
            // is.
            if (!isLoyaltyTooltipShown) {
                footer.bannerGroup.isVisible = showLoyaltyTooltip || showLoyaltyBanner
                loyaltyProgram?.searchFilters?.firstOrNull()?.title?.let {
                    // The no-match message takes precedence when both apply, and either message
                    // names the program's first search filter.
                    val resId =
                        if (showLoyaltyBanner) R.string.operator_loyalty_program_banner_no_match_message else R.string.operator_loyalty_program_banner_message
                    footer.titleText.text = getString(resId, it)
                }
                footer.badgeImage.setOnClickListener {
                    onBannerActionClicked(footer, showLoyaltyBanner)
                }
            }

            addLoyaltyProgramChip(
                footer.chipGroup,
                loyaltyProgram?.toLoyaltyProgramDTO(),
                searchViewModel.hasMatchingFilters,
                ::onLoyaltyFiltersChanged
            )
            refreshResults(false)
        }

        // The vehicle banner is suppressed whenever any loyalty tooltip or banner is showing.
        addVehicleChip(vehicleId, showLoyaltyTooltip || isLoyaltyTooltipShown || showLoyaltyBanner)

        val variant = experimentManager.pricingVariant

        // With the pricing experiment OFF, users get a total-price toggle. The ON variants force
        // total prices on and refresh with analytics instead.
        if (variant == ExperimentFlags.ExperimentVariant.OFF) {
            addToggleChip(
                searchViewModel.isTotalPriceVisible(),
                footer.chipGroup,
                ::onTotalPriceToggled
            )
        }

        if (variant == ExperimentFlags.ExperimentVariant.ON || variant == ExperimentFlags.ExperimentVariant.ON_WITH_CALLOUT) {
            searchViewModel.setTotalPriceVisible(true)
            refreshResults()
        }

        // The immediate parking chip appears only for valid monthly searches.
        if (searchViewModel.isMonthlySearchValid()) {
            addSimpleChip(
                searchViewModel.isImmediateParkingOnly,
                footer.chipGroup,
                ::onImmediateParkingToggled
            )
        }

        addAmenityChip(!amenityOptions.isEmpty(), footer.chipGroup)
        updateFilterChipLabel()

        footer.root.show()
    }

    /**
     * Both conditions must hold. The chip is not selectable itself and opens the amenities filter
     * when tapped; its selected look shows whether any amenity is chosen.
     */
    private fun addAmenityChip(hasAmenityFilters: Boolean, chipGroup: ViewGroup) {
        if (hasAmenityFilters && searchViewModel.hasTransientAmenities()) {
            val context = chipGroup.context
            val chip = IxleLixChip(context).apply {
                icon = (AppCompatResources.getDrawable(context, R.drawable.ic_filter))
                setLabel(getFilterChipLabel())
                isSelectable = false
                setSelected(searchViewModel.getSelectedTransientAmenities().isNotEmpty())
                setOnChipSelectedListener { _, _ ->
                    AmenitiesFilterFragment.show(parentFragmentManager)
                }
            }
            spotChip = chip

            chipGroup.addView(chip)
        }
    }

    /**
     * The label, dropdown and banner text come from the resolved VehicleFilter. The search is
     * marked completed each time the chip is built.
     */
    private fun addVehicleChip(vehicleId: Long?, otherTooltipShown: Boolean) {
        val filter = vehicleViewModel.resolveVehicleFilter(vehicleId)
        val footer = getBinding.footerBinding

        val chip = IxleLixChip(footer.root.context)
        vehicleViewModel.markSearchCompleted(true)
        chip.icon = (
            AppCompatResources.getDrawable(
                footer.root.context,
                R.drawable.ic_vehicle
            )
        )
        chip.setLabel(filter.chipLabel(requireContext()))
        // AddVehicle shows no dropdown and opens the add-vehicle screen; every other filter opens
        // the vehicle chooser. Both pass -1 when there is no vehicle.
        chip.setDropdownVisible(filter !is VehicleFilter.AddVehicle)
        chip.isSelectable = false
        chip.setOnChipSelectedListener { _, _ ->
            if (filter is VehicleFilter.AddVehicle) {
                addVehicleToSearch.launch(
                    AddOrEditVehicleActivity.createIntent(
                        requireActivity(),
                        ReservationScreenType.ACCOUNT_ADD,
                        filter.vehicle?.vehicleId ?: -1L,
                        searchSource = true
                    )
                )
            } else {
                chooseVehicle.launch(
                    ChooseVehicleActivity.newIntent(
                        requireActivity(),
                        filter.vehicle?.vehicleId ?: -1L,
                        fromSearch = true
                    )
                )
            }
        }
        footer.chipGroup.addView(chip)

        val description = filter.bannerText(requireContext())

        // Only when no other tooltip is showing does the banner show the vehicle text. The banner
        // photo is shifted under the chip once the chip is laid out, and dismissing it disables
        // the oversize notice.
        if (!otherTooltipShown) {
            footer.bannerGroup.isVisible = filter.isToolTipVisible
            footer.titleText.text = description
            chip.post { alignChipToBanner(chip, footer) }
            footer.badgeImage.setOnClickListener { onBannerDismissed(footer) }
        }

        footer.root.show()
    }

    /**
     * Reports a search-again rebook; the selected spot's title falls back to an empty string.
     */
    private fun onSearchAgain(spotId: Long) {
        val selectionMade = searchViewModel.selectedSpot?.spotTitle ?: ""
        ixleLixAnalytics.trackRebookSearch(EventTracker.SearchMode.SEARCH, spotId, selectionMade)
    }

    private fun onQuickRebook(spotId: Long) {
        val selectionMade = searchViewModel.selectedSpot?.spotTitle ?: ""
        ixleLixAnalytics.trackRebookSearch(EventTracker.SearchMode.QUICK_REBOOK, spotId, selectionMade)
    }

    /**
     * Reports the modify-search choice, clears the selection and returns to the previous screen.
     */
    private fun onModifySearch(spotId: Long) {
        ixleLixAnalytics.trackNearbySpotsAction(EventTracker.SearchExitAction.MODIFY_SEARCH, spotId)
        searchViewModel.setSelectedSpot(null)
        navController.popBackStack()
    }

    /**
     * Each call adds a new marker and stores it so that removeLocationMarkers can remove it later.
     */
    private fun addLocationMarker(location: LatLng) {
        locationMarker = map?.addMarker(MarkerIconFactory.createSearchMarker(requireContext(), location))
    }

    private fun setPinLocation(location: LatLng) {
        pinMarker = map?.addMarker(MarkerIconFactory.createSearchCenterMarker(location))
    }

    private fun removeLocationMarkers() {
        locationMarker?.remove()
        locationMarker = null
        pinMarker?.remove()
        pinMarker = null
    }

    private fun showPriceBreakdown(state: SearchState.PriceBreakdownSearchState) {
        PriceBreakdownBottomSheet.show(
            requireActivity().supportFragmentManager,
            state.priceBreakdownFee,
            state.label,
            state.allowed,
            formatVehicleName(state.vehicle, requireContext())
        )
    }

    /**
     * Both buttons report the selected spot id, or 0 when no spot is selected.
     */
    private fun showNoInventoryDialog() {
        val spotId = searchViewModel.selectedSpot?.id ?: 0L
        NoInventoryDialogFragment.show(
            title = getString(R.string.fm_sorry),
            message = getString(R.string.hi_remove_search_introducing_qr),
            manager = childFragmentManager,
            primaryButtonClickListener = { onSearchAgain(spotId) },
            secondaryButtonClickListener = { onModifySearch(spotId) },
            trackErrorDisplayed = ::trackErrorModal
        )
    }

    private fun onBannerDismissed(footerBinding: IncludedFooterBinding) {
        footerBinding.bannerGroup.hide()
        vehicleViewModel.disableOversize()
    }

    /**
     * Records which banner was dismissed, so refreshChips no longer offers it.
     */
    private fun onBannerActionClicked(footerBinding: IncludedFooterBinding, isNoMatchBanner: Boolean) {
        footerBinding.bannerGroup.hide()
        if (isNoMatchBanner) {
            userPreferences.dismissedTurnOnFilterToolTip = true
        } else {
            userPreferences.dismissedLoyaltyToolTip = true
        }
    }

    /**
     * When checked, the program's search filters are sent with the selected spot id; when
     * unchecked, null is sent to clear them. Results are then refreshed with analytics.
     */
    private fun onLoyaltyFiltersChanged(checked: Boolean, userFilters: OperatorLoyaltyProgramDTO) {
        searchViewModel.applyLoyaltyFilter(checked)
        val spotId = searchViewModel.selectedSpot?.id
        val filters = (if (checked) userFilters else null)?.searchFilters
        EventBus.send(IdWithItemsList(spotId, filters), events)
        refreshResults()
    }

    /**
     * The vehicle view model updates the spots for the new price mode before the results refresh.
     */
    private fun onTotalPriceToggled(showTotalPrice: Boolean) {
        searchViewModel.setTotalPriceVisible(showTotalPrice)
        vehicleViewModel.dispatchSpotUpdate(showTotalPrice, spots)
        refreshResults()
    }

    private fun onImmediateParkingToggled(showImmediateParking: Boolean) {
        searchViewModel.isImmediateParkingOnly = showImmediateParking
        refreshResults()
    }

    /**
     * Places the callout one root height below its final position and fully transparent, then
     * animates it in after 800 ms.
     */
    private fun showCalloutView() {
        val calloutView = getBinding.headerBinding.root
        calloutView.translationY = getBinding.root.height.toFloat()
        calloutView.alpha = 0f
        calloutView.visibility = View.VISIBLE
        calloutView.postDelayed({ animateCalloutIn(calloutView) }, 800)
    }

    /**
     * The callout rises over 600 ms with a slight overshoot, and the hide timer starts when it
     * lands.
     */
    private fun animateCalloutIn(calloutView: ConstraintLayout) {
        calloutView.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(600)
            .setInterpolator(OvershootInterpolator(0.7f))
            .withEndAction { startCalloutTimer(calloutView) }
            .start()
    }

    /**
     * Runs the shimmer on the caption and logo, then hides the callout 6.3 seconds later.
     */
    private fun startCalloutTimer(calloutView: ConstraintLayout) {
        val bindings = LogoHeaderBinding.bind(calloutView)
        val effect = ShimmerEffect(bindings.captionText, bindings.logoImage)
        shimmerEffect = effect
        effect.start()
        calloutView.postDelayed({ hideCallout() }, 6300)
    }

    /**
     * Checks that the fragment still has a view, because it runs from delayed callbacks.
     */
    private fun hideCallout() {
        if (isAdded && view != null) {
            val calloutView = getBinding.headerBinding.root
            if (calloutView.visibility == View.VISIBLE) {
                calloutView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction { calloutView.visibility = View.GONE }
                    .start()
            }
        }
    }

    private fun onCalloutClicked() {
        userPreferences.dismissedAllInPricingCallout = true
        hideCallout()
    }

    /**
     * The callout shows only in the ON_WITH_CALLOUT variant, and only when CalloutTracker has not
     * recorded it and the user has not dismissed it. It is marked shown before animating, so later
     * results do not trigger it again. Otherwise the header stays hidden.
     */
    private fun maybeShowCallout() {
        if (!isAdded ||
            view == null
        ) {
            return
        }

        val variant = experimentManager.pricingVariant

        val callout = CalloutTracker

        val shownOnce = callout.wasShown()
        val shownAlready = userPreferences.dismissedAllInPricingCallout

        if (variant != ExperimentFlags.ExperimentVariant.ON_WITH_CALLOUT ||
            shownOnce ||
            shownAlready
        ) {
            getBinding.headerBinding.root.visibility = View.GONE
        } else {
            callout.markShown()
            LogoHeaderBinding.bind(getBinding.headerBinding.root).run {
                closeIcon.setOnClickListener { onCalloutClicked() }
            }
            showCalloutView()
        }
    }

    /**
     * Acts only when the mode changes. Entering cluster mode redraws the city markers, and leaving
     * it does not remove them.
     */
    private fun setClusterMode(requireCluster: Boolean) {
        if (clusterMode != requireCluster) {
            clusterMode = requireCluster
            if (requireCluster && view != null) {
                updateCityMarkers()
            }
        }
    }

    private fun showError(errorStringId: Int) {
        // Above the search screen's tab bar, whose label it would cover.
        showSnackbar(getString(errorStringId)) { it.anchorView = activity?.findViewById(R.id.nav_view) }
    }

    /**
     * The toolbar subtitle is the location name, or a generic label. With power booking the title
     * gives the number of dates and the shared start and end times; otherwise it shows the search
     * date range.
     */
    fun updateBookingBanner() {
        getBinding.toolbarBinding.run {
            subtitleText.text = searchViewModel.locationName ?: getString(R.string.fm_selected_location)

            val powerBookingTime = searchViewModel.powerBookingTime
            titleText.text = if (searchViewModel.isPowerBookingOn && powerBookingTime != null) {
                val dateFormat = DateFormatter.getFormat(DateFormatter.TIME_SHORT_AMPM)
                val (start, end) = powerBookingTime
                getString(
                    R.string.power_booking_booking_banner,
                    searchViewModel.dates.size,
                    dateFormat.format(start.time),
                    dateFormat.format(end.time)
                )
            } else {
                DateFormatter.formatSearchDates(
                    requireContext(),
                    searchViewModel.startDateTime,
                    searchViewModel.endDateTime,
                    searchViewModel.searchType
                )
            }

            // Event searches allow a two-line subtitle.
            if (searchViewModel.searchType == SearchType.EVENT) {
                subtitleText.maxLines = 2
            }
        }
    }

    /**
     * Chooses how the first search starts. An explicit query comes first. Next, a saved search not
     * tied to the device location reuses or refreshes results directly. Otherwise fine location
     * permission is requested.
     */
    private fun requestLocationOrSearch() {
        if (searchViewModel.searchQuery != null) {
            EventBus.send(SearchQueryAction(searchViewModel.searchQuery!!), events)
            return
        }
        val search = userSearch
        if (search != null && !search.isForMyLocation) {
            refreshSpotsOnMap()
            setClusterMode(false)
            return
        }
        requestPermission("android.permission.ACCESS_FINE_LOCATION") { granted ->
            onLocationPermissionResult(granted)
        }
    }

    private fun onLocationFailed() {
        hideLoading()
        showError(R.string.fallback_error_disabled)
    }

    /**
     * When permission is denied, a device-location search is pointed at the default location and
     * reloaded from the repository before results refresh.
     */
    private fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            map?.isMyLocationEnabled = true
            val locationTask = LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation
            // When permission is granted the map shows the device location, and the last known
            // location moves the camera. A null location leaves the camera and still runs a
            // search.
            if (locationTask != null) {
                locationTask.addOnFailureListener { onLocationFailed() }
                locationTask.addOnSuccessListener { location -> onLocationReceived(location) }
            }
        } else {
            val search = userSearch
            if (search != null && search.isForMyLocation) {
                userRepository.updateUserSearch(
                    userSearch!!.copy(
                        location = LatLng(
                            MapDefaults.DEFAULT_LOCATION.latitude,
                            MapDefaults.DEFAULT_LOCATION.longitude
                        )
                    )
                )
                userSearch = userRepository.findLatestUserSearch()
            }
            refreshSpotsOnMap()
        }
    }

    /**
     * A known location centres the map at zoom 13, becomes the search location for device-location
     * searches and is passed to analytics. Results are refreshed whether or not a location was
     * received.
     */
    private fun onLocationReceived(location: Location?) {
        if (location != null) {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 13f))
            lastLocation = location
            val search = userSearch
            if (search != null && search.isForMyLocation) {
                userRepository.updateUserSearch(
                    userSearch!!.copy(location = LatLng(location.latitude, location.longitude))
                )
                userSearch = userRepository.findLatestUserSearch()
            }
            if (!initialLocationHandled) {
                initialLocationHandled = true
                refreshSpotsOnMap()
            } else {
                refreshSpotsOnMap()
            }
            ixleLixAnalytics.updateLocation(location)
        } else {
            refreshSpotsOnMap()
        }
    }

    /**
     * Runs the block at once when the list height is known. Otherwise it runs after the next
     * global layout, which also sets map padding so camera moves avoid the toolbar, footer and
     * list.
     */
    private fun runWhenLaidOut(block: (() -> Unit)?) {
        // Return early and call block if layout already done
        if (listHeight > 0) {
            block?.invoke()
            return
        }

        // Wait for layout, then compute padding values
        getBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // The listener is removed first, so it runs once per call.
                        getBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        listHeight = if (getBinding.recyclerView.isVisible) getBinding.recyclerView.height else 0

                        val footerHeight =
                            if (getBinding.footerBinding.root.isVisible) getBinding.footerBinding.root.height else 0

                        // For example, a 168 px toolbar, a visible 120 px footer and a visible 300
                        // px list give padding top 288 and bottom 300. A hidden list gives bottom
                        // 0.
                        val topSpace = getBinding.toolbarBinding.root.height + footerHeight

                        map?.setPadding(0, topSpace, 0, listHeight)

                        block?.invoke()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        )
    }

    private fun spotComparator(): Comparator<Spot> = Comparator { lhs, rhs -> compareSpots(lhs, rhs) }

    /**
     * Sorts by ascending total price, then ascending average rating with a missing rating counted
     * as 0.0, then ascending rating count. The cheapest spots come first and so receive the
     * highest z-index.
     */
    private fun compareSpots(lhs: Spot, rhs: Spot): Int {
        val lhsValue = lhs.toSpotModel().computeTotalPrice().compareTo(rhs.toSpotModel().computeTotalPrice())

        if (lhsValue != 0) {
            return lhsValue
        }

        val ratingValue = java.lang.Double.compare(lhs.facility?.averageRating ?: 0.0, rhs.facility?.averageRating ?: 0.0)

        if (ratingValue != 0) {
            return ratingValue
        }

        return (lhs.facility?.ratings ?: 0).compareTo(rhs.facility?.ratings ?: 0)
    }

    /**
     * Assigns in place and returns the same list. For 4 spots, indices 0 to 3 give 1.0, 0.75, 0.5
     * and 0.25, so earlier spots draw on top.
     */
    private fun List<Spot>.assignZIndex(): List<Spot> =
        onEachIndexed { index, spot ->
            spot.markerZIndex = 1f - index.toFloat() / size
        }

    /**
     * Moves the banner photo one sixth of the way into the chip; a chip with left 120 and width
     * 180 gives a margin of 150.
     */
    private fun alignChipToBanner(chip: IxleLixChip, footerBinding: IncludedFooterBinding) {
        val alignLeft = chip.left + chip.width / 6
        val photoLayoutParams =
            footerBinding.photo.layoutParams as ViewGroup.MarginLayoutParams
        photoLayoutParams.marginStart = alignLeft
        footerBinding.photo.layoutParams = photoLayoutParams
        footerBinding.photo.requestLayout()
    }

    /**
     * Ignored unless the result is RESULT_OK. A missing extra or a value of -1 becomes null. The
     * chips rebuild for the vehicle, a LocationQuery targets the selected spot, and the vehicle
     * model is updated.
     */
    private fun handleVehicleResult(result: ActivityResult, vehicleIdKey: String) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val vehicleId =
                data?.getLongExtra(vehicleIdKey, -1L)
                    ?.takeUnless { it == -1L }

            refreshChips(vehicleId)
            EventBus.send(
                LocationQuery(targetId = searchViewModel.selectedSpot?.id),
                events
            )
            vehicleViewModel.updateVehicleModel(vehicleId)
        }
    }

    companion object {
        /**
         * Linear interpolation: fraction 0.5 between (40, -74) and (42, -70) gives (41, -72).
         */
        private val latLngInterpolator: (Float, LatLng, LatLng) -> LatLng = { fraction, a, b ->
            val lat =
                (b.latitude - a.latitude) * fraction + a.latitude
            val lng =
                (b.longitude - a.longitude) * fraction + a.longitude
            LatLng(lat, lng)
        }
    }
}
