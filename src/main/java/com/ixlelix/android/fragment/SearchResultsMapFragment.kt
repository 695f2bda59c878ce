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
import com.ixlelix.android.ui.search.addImmediateParkingChip
import com.ixlelix.android.ui.search.addLoyaltyChip
import com.ixlelix.android.ui.search.addTotalPriceChip
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.show
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.BoundsChange
import com.ixlelix.android.viewmodel.IdWithItemsList
import app.actions.SearchQueryAction
import com.ixlelix.android.viewmodel.SearchViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel2
import com.ixlelix.android.widget.ClusterRenderer
import com.ixlelix.android.widget.recyclerview.ViewPagerLinearLayoutManager
import com.ixlelix.components.IxleLixChip
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import config.MapDefaults
import databinding.FooterSpotDetailedSelectBinding
import app.binding2.LogoHeaderBinding
import app.binding2.MapListBinding
import dialogs.showAvailabilityDialog
import shimmer.ShimmerEffect
import mvi.EventBus
import mvi.EventHandler
import formatting.formatSearchDates
import mapper.toLoyaltyEntity
import markers.MapMarkers
import app.quote.model.computeTotalPrice
import app.quote.model.toSpotModel
import subjects.ActionSubject
import app.state.SearchState
import timber.log.Timber
import vehicles.formatVehicleName
import kotlin.reflect.KClass

class SearchResultsMapFragment :
    BaseBindingFragment<MapListBinding>(),
    EventHandler {

    override val events: ActionSubject<Action2> = ActionSubject.create()

    private var selectedSpotIds: Set<String?> = emptySet()

    private val searchViewModel: SearchViewModel by activityViewModels()

    private val vehicleViewModel: SpotSearchViewModel2 by activityViewModels { factory }

    private var spots: MutableList<SpotItem.SpotDistance> = ArrayList()
    private var markerAnimators: MutableList<MapMarkerAnimator> = ArrayList()
    private var noInventoryShown = true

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

    private var markersBySpotId = HashMap<Long, Marker>()

    private var map: GoogleMap? = null
    private var clusterManager: ClusterManager<Spot>? = null
    private var suppressPan = false
    private var visibleBounds: LatLngBounds? = null
    private var mapMovedByUser = false
    private var savedCameraPosition: CameraPosition? = null
    private var markerAnimator: MapMarkerAnimator? = null
    private var selectedMarkerAnimator: MapMarkerAnimator? = null
    private var spotListShown = false
    private var initialLocationHandled = false
    private var userSearch: UserSearchEntity? = null
    private var locationMarker: Marker? = null
    private var pinMarker: Marker? = null
    private var noInventoryMessage: String? = null
    private var availabilityDialog: AlertDialog? = null
    private var listHeight = 0
    private var shimmerEffect: ShimmerEffect? = null
    private var pendingRequests = 0
    private var clusterMode = false
    private lateinit var spotAdapter: SpotListAdapter
    private var spotChip: IxleLixChip? = null
    private var lastLocation: Location? = null

    lateinit var factory: ViewModelProvider.Factory
    lateinit var cityRepository: CityRepository
    lateinit var priceFormatter: CurrencyFormatter
    lateinit var parkingRepository: ParkingRepository
    lateinit var searchRepository: SearchRepository
    lateinit var userRepository: UserRepository
    lateinit var remoteConfigManager: FirebaseRemoteConfigManager
    lateinit var experimentManager: ExperimentFlags
    lateinit var geocodeHelper: GeocodeHelper

    override fun viewBindingClass(): KClass<MapListBinding> = MapListBinding::class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Filters and spots are only reset on a fresh create, so they survive recreation from a
        // saved state.
        if (savedInstanceState == null) {
            searchViewModel.resetFilters()
            searchViewModel.clearSpots()
        }
        // A normal search needs a start date unless power booking dates and a time are both set.
        // Otherwise the host activity is closed.
        if (searchViewModel.startDateTime == null && !hasPowerBookingSelection()) {
            Timber.w(
                "Regular search started without a start date. Search Location: %s, DeepLink?: %s, Original Search String: %s, Search Landing Type %s",
                searchViewModel.location.toString(),
                searchViewModel.isFromDeepLink,
                searchViewModel.originalSearchString,
                searchViewModel.searchLandingType
            )
            requireActivity().finish()
        }
    }

    private fun hasPowerBookingSelection(): Boolean {
        return searchViewModel.powerBookingDates.isNotEmpty() && searchViewModel.powerBookingTime != null
    }

    override fun onViewBindingCreated(viewBinding: MapListBinding) {
        setupToolbar(
            ToolbarOptions(
                toolbar = viewBinding.toolbarBinding.root,
                showBackButton = true,
                menuResId = R.menu.tent_actions,
                onMenuItemClickListener = { item -> onMenuItemClicked(item) }
            )
        )
        updateBookingBanner()
        viewBinding.offlineBanner.setOnClickListener {
            updateNetworkBanner()
            refreshSpotsOnMap()
        }
        val latestSearch = userRepository.findLatestUserSearch()
        userSearch = latestSearch
        val isAirport = latestSearch?.isAirportSearch ?: false
        val activity = requireActivity()
        val listUpdateCallback = object : AdapterListUpdateCallback() {
            override fun onInserted(position: Int, count: Int) {
                super.onInserted(position, count)
                spotAdapter.getPosition(searchViewModel.selectedSpot)?.let { scrollToSpot(it.toInt()) }
            }
        }
        val powerBookingCount = searchViewModel.powerBookingDates.size
        val isPowerBooking = searchViewModel.isBooking

        spotAdapter = SpotListAdapter(
            isAirport,
            activity,
            priceFormatter,
            listUpdateCallback,
            { spot ->
                showSpotDetails(spot)
                searchViewModel.selectedRuleId = spot.monthlyRates?.firstOrNull()?.ruleId ?: -1
            },
            { spot ->
                searchViewModel.selectedSpot = spot
                navigator().navigate(SearchNavigation.toSpotInfo())
            },
            { spot ->
                Timber.d("MapViewFragment onBookClicked. Setting searchViewModel.spot to %s", spot.toString())
                // selectedRuleId is cleared before the spot is set and then given the first
                // monthly rule, or -1 when there are no monthly rates.
                searchViewModel.selectedRuleId = null
                searchViewModel.selectedSpot = spot
                searchViewModel.selectedRuleId = spot.monthlyRates.firstOrNull()?.ruleId ?: -1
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
                resetSearch()
            },
            isPowerBooking,
            powerBookingCount,
            false
        )

        spotAdapter.setHasStableIds(true)
        viewBinding.recyclerView.run {
            layoutManager = ViewPagerLinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            adapter = spotAdapter
        }

        SelectionListenerCallback().apply {
            setOnPageSelectedListener(object : SelectionListenerCallback.PositionListener {
                override fun onPageSelected(position: Int) {
                    Timber.d("MapViewFragment onPageSelected(%d)", position)
                    suppressPan = true
                    // Positions at or past the item count are ignored, so a stale page index after
                    // the list shrinks does nothing.
                    if (position < spotAdapter.itemCount) {
                        when (val item = spotAdapter.itemAt(position)) {
                            SpotItem.LimitResults -> {
                                selectMarker(null, null)
                            }
                            is SpotItem.SpotDistance -> {
                                val spot = item.spot
                                Timber.d("MapViewFragment onPageSelected setting spot to %s", searchViewModel.selectedSpot)
                                searchViewModel.selectedSpot = spot
                                searchViewModel.selectedRuleId = null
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

        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops on a card that is not the selected spot, the list snaps
                // back to the selected spot, so the map selection and the visible card stay
                // matched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?.let {
                            when (val item = spotAdapter.itemAt(it)) {
                                SpotItem.LimitResults -> {
                                    selectMarker(null, null)
                                }
                                is SpotItem.SpotDistance -> {
                                    if (searchViewModel.selectedSpot != item.spot) {
                                        spotAdapter.getPosition(searchViewModel.selectedSpot)?.let { position ->
                                            scrollToSpot(position.toInt())
                                        }
                                    }
                                }
                                null -> {}
                            }
                        }
                }
            }
        })

        // Results are refreshed only when the set of selected amenity keys changes. The chip label
        // is updated every time.
        searchViewModel.amenitySelections.observe(viewLifecycleOwner) { selections ->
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

        analytics().trackMapViewed()
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        val destination = navigator().currentDestination
        if (destination != null && destination.id == R.id.My_Offers_Bookings_fragment) {
            navigator().navigate(SearchNavigation.toSearchList())
        }
        return true
    }

    private fun initMap() {
        val hostActivity = activity ?: return

        MapMarkers.initialize(hostActivity, searchViewModel.searchType, priceFormatter)

        // The map view takes no saved state here. The camera is restored from savedCameraPosition
        // instead.
        binding.mapView.onCreate(null)
        binding.mapView.getMapAsync { googleMap ->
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
            googleMap.setOnCameraIdleListener(manager)
            clusterManager?.setRenderer(createRenderer(googleMap))

            configureClusterManager(hostActivity)

            googleMap.setOnMapClickListener { clearSelection() }
            // suppressPan is set by marker clicks and page selection so the camera move they cause
            // does not run onMapIdle and clear the selection. It is reset after every move start,
            // so it only covers one move.
            googleMap.setOnCameraMoveStartedListener { reason ->
                // 1 means the camera move was started by a user gesture
                mapMovedByUser = reason == 1
                if (!suppressPan) {
                    onMapIdle()
                }
                suppressPan = false
            }

            requestLocationOrSearch()
        }
    }

    private fun configureClusterManager(activity: Activity): ClusterManager<Spot>? {
        val clusterManager = clusterManager ?: return null

        val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
            suppressPan = true
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.animate().translationY(0f).setDuration(200).start()
            onMarkerClicked(marker)
            true
        }

        clusterManager.markerCollection?.setOnMarkerClickListener(markerClickListener)
        clusterManager.markerCollection?.setInfoWindowAdapter(ClusterRenderer(activity))
        clusterManager.clusterMarkerCollection?.setOnMarkerClickListener(markerClickListener)
        clusterManager.clusterMarkerCollection?.setInfoWindowAdapter(ClusterRenderer(activity))

        return clusterManager
    }

    private fun hideSpotList() {
        binding.recyclerView.animate().translationY(binding.recyclerView.height.toFloat()).setDuration(200).start()
    }

    private fun createRenderer(map: GoogleMap): SpotClusterRenderer =
        SpotClusterRenderer(map, this, activity, clusterManager)

    private fun updateCityMarkers() {
        for (city in cityRepository.cities) {
            map?.addMarker(MapMarkers.cityMarker(city))?.tag = city.cityId
        }
    }

    private fun scrollToSpot(pos: Int, smooth: Boolean = false) {
        if (pos > -1) {
            try {
                val recyclerView = binding.recyclerView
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

    override fun onBackCompat(): Boolean {
        clearMap()
        return super.onBackCompat()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        shimmerEffect?.stop()
        shimmerEffect = null

        userPreferences().refreshSearch = false
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("refresh_search", false).apply()
        spotListShown = false
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // The camera position is kept so refreshSpotsOnMap can restore it when cached results are
        // shown again.
        savedCameraPosition = map?.cameraPosition
    }

    override fun onResume() {
        super.onResume()

        binding.mapView.onResume()

        // A non-blank "no_inventory" preference triggers the dialog once, and it is then cleared
        // to an empty string so it does not show again.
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
        binding.mapView.onStart()
        vehicleViewModel.attach(searchViewModel)
        vehicleViewModel.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        vehicleViewModel.removeListener(this)
    }

    private fun resetSearch() {
        searchViewModel.setLoading(true)
        clearMap()
        navigator().popBackStack()
    }

    private fun clearSelection() {
        hideSpotList()
        selectMarker(null, null)
        searchViewModel.selectedSpot = null
        searchViewModel.selectedRuleId = null
    }

    private fun onMapIdle() {
        updateNetworkBanner()

        if (mapMovedByUser) {
            Timber.d("MapViewFragment mapPanZoom mapMovedByUser")
            hideSpotList()
            searchViewModel.selectedSpot = null
            selectMarker(null, null)
            mapMovedByUser = false
        }

        val bounds = map?.projection?.visibleRegion?.latLngBounds ?: return

        // Cluster mode turns on when the visible region spans more than 3 degrees of latitude or
        // longitude. A region of 2 by 4 degrees is clustered, and one of 2.5 by 2.5 is not.
        if (!(Math.abs(bounds.northeast.latitude - bounds.southwest.latitude) > 3.0) &&
            !(Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) > 3.0)
        ) {
            setClusterMode(false)
            // A bounds change is only posted once a previous bounds value exists. The first small
            // region seen after a reset is not stored here, so it posts nothing until an animated
            // camera move or a clustered region sets visibleBounds.
            visibleBounds?.let {
                EventBus.send(BoundsChange(bounds, it), events)
                visibleBounds = bounds
            }
        } else {
            setClusterMode(true)
            visibleBounds = bounds
        }
    }

    private fun refreshResults(filterChange: Boolean = true) {
        val viewModel = searchViewModel
        viewModel.applyFiltersToSpots()

        if (filterChange) {
            val location = userSearch?.location
            val cityName = cityRepository.findCityName(location, viewModel.filteredSpotDistances.isNotEmpty())

            val foundUserSearch = userRepository.findLatestUserSearch()

            val title =
                (if (foundUserSearch?.isForMyLocation == true) "search nearby" else null)
                    ?: searchViewModel.locationTitle
                    ?: foundUserSearch?.title
                    ?: ""

            viewModel.startDateTime?.let {
                analytics().trackSearchResultsViewed(
                    searchType = viewModel.searchType,
                    viewMode = EventTracker.Companion.ViewMode.MAP_VIEW,
                    cityName = cityName ?: "no_results",
                    filters = viewModel.activeFilters,
                    spots = viewModel.filteredSpotDistances.map { it.spot }.take(10),
                    actionId = viewModel.actionId,
                    location = viewModel.location,
                    title = title,
                    searchId = viewModel.searchId,
                    startDateTime = it.time,
                    endDateTime = viewModel.endDateTime?.time,
                    pricingVersion = experimentManager.pricingVersion(),
                    showTotalPrice = viewModel.totalPriceVisible,
                    selectedFilterSlug = viewModel.selectedFilterSlug
                )
            }
        }

        val filteredSpotDistances = viewModel.filteredSpotDistances

        clusterManager?.run {
            clearItems()
            addItems(filteredSpotDistances.map { it.spot })
            cluster()
        }

        spotAdapter.submitList(filteredSpotDistances)
        spotAdapter.notifyDataSetChanged()

        // The slide-in animation plays only the first time the list shows non-empty results.
        // spotListShown is reset when results become empty or the view is destroyed, so it plays
        // again then.
        if (viewModel.filteredSpotDistances.size > 0) {
            binding.recyclerView.visibility = View.VISIBLE
            if (!spotListShown) {
                // Waits for layout so the view width is known before it is moved off-screen to the
                // right.
                binding.recyclerView.doOnLayout { view ->
                    view.translationX = view.width.toFloat()
                    view.animate()
                        .translationX(0f)
                        .setStartDelay(50)
                        .setDuration(500)
                        .withEndAction {
                            spotListShown = true
                            spotAdapter.getPosition(viewModel.selectedSpot)?.let { scrollToSpot(it.toInt(), false) }
                        }
                        .start()
                }
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            spotListShown = false
        }

        selectedSpotIds = viewModel.activeFilters.toSet()

        updateFilterChipLabel()
    }

    private fun updateFilterChipLabel() {
        spotChip?.let { chip ->
            val filterCount = searchViewModel.activeFilters.size
            chip.setLabel(getFilterChipLabel())
            chip.setSelected(filterCount > 0)
        }
    }

    private fun getFilterChipLabel(): String {
        val filterCount = searchViewModel.activeFilters.size
        return if (filterCount > 0) {
            getString(R.string.filter_chip_filters_applied, filterCount)
        } else {
            getString(R.string.filter_chip_label)
        }
    }

    private fun selectSpot(spot: Spot) {
        searchViewModel.selectedSpot = spot
        if (spotListShown) {
            spotAdapter.getPosition(spot)?.let { scrollToSpot(it.toInt(), true) }
        }
    }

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

        if (spot == null && searchViewModel.selectedCluster != null) {
            return
        }

        spot?.let { newSpot ->
            if (newSpot.id == searchViewModel.selectedSpot?.id) {
                hideSpotList()
                selectMarker(null, null)
                Timber.d("SearchViewModel markerClicked clearing searchCache.spot")
                searchViewModel.selectedSpot = null
                searchViewModel.selectedRuleId = null
                return
            }

            selectSpot(newSpot)
            panTo(marker.position)
            selectMarker(marker, newSpot)
            Timber.d("SearchViewModel markerClicked setting searchCache.spot to %s", newSpot)
            searchViewModel.selectedSpot = newSpot
            searchViewModel.selectedRuleId = null
        }
    }

    private fun showCluster(marker: Marker) {
        runWhenLaidOut { zoomToCluster(marker) }
    }

    private fun zoomToCluster(marker: Marker) {
        map?.let { googleMap ->
            val zoom = googleMap.cameraPosition.zoom + if (googleMap.cameraPosition.zoom < 13f) 3f else 1f
            animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, zoom))
        }
    }

    private fun animateCamera(update: CameraUpdate) {
        map?.animateCamera(update, 250, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                visibleBounds = map?.projection?.visibleRegion?.latLngBounds
            }

            override fun onCancel() {
            }
        })
    }

    private fun selectMarker(marker: Marker?, spot: Spot?) {
        // Only acts when the selection actually changes. The old selected marker gets a reverse
        // animation that removes itself from markerAnimators when it ends.
        if (spot != selectedMarkerAnimator?.spot) {
            selectedMarkerAnimator?.let {
                MapMarkerAnimator(it.marker, it.spot, false).run {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            markerAnimators.remove((animator as ObjectAnimator).target as MapMarkerAnimator?)
                        }
                    })
                    start()
                    markerAnimators.add(this)
                }
            }

            if (marker == null || spot == null) {
                selectedMarkerAnimator = null
                return
            }

            // A new marker is only animated as selected when its spot matches the view model's
            // selection, so callers must set selectedSpot before or right after this call where
            // that matters.
            if (spot == searchViewModel.selectedSpot) {
                selectedMarkerAnimator = MapMarkerAnimator(marker, spot, true)
                selectedMarkerAnimator?.addListener(MarkerInfoWindowAnimatorListener(marker))
                selectedMarkerAnimator?.start()
            }
        }
    }

    private fun fitBounds(latLngBounds: LatLngBounds) {
        runWhenLaidOut {
            animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    binding.mapView.measuredWidth,
                    binding.mapView.measuredHeight,
                    0
                )
            )
        }
    }

    private fun updateNetworkBanner() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                binding.offlineBanner.visibility = View.GONE
                return
            }
            binding.offlineBanner.visibility = View.VISIBLE
        }
    }

    private fun panTo(location: LatLng) {
        runWhenLaidOut {
            animateCamera(CameraUpdateFactory.newLatLng(location))
        }
    }

    private fun resetMapState() {
        markerAnimator = null
        markerAnimators = ArrayList()
        selectedMarkerAnimator = null
    }

    private fun clearMap() {
        map?.clear()
        clusterManager?.clearItems()
        resetMapState()
        markersBySpotId.clear()
        spots.clear()
        visibleBounds = null
        searchViewModel.selectedSpot = null
    }

    private fun showLoading(isAvailabilityCheck: Boolean) {
        if (isAvailabilityCheck) {
            availabilityDialog = showAvailabilityDialog()
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        pendingRequests++
        updateBookingBanner()
    }

    /**
     * Availability checks use the dialog and do not touch the request counter. For normal loads
     * the counter is clamped at 0 so extra hides cannot make it negative, and the progress bar
     * only hides once every shown load is matched.
     */
    private fun hideLoading(isAvailabilityCheck: Boolean = false) {
        if (isAvailabilityCheck) {
            availabilityDialog?.dismiss()
        } else {
            pendingRequests--
            if (pendingRequests <= 0) {
                pendingRequests = 0
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun trackErrorModal(title: String, message: String) {
        analytics().trackErrorModal(title, message, EventTracker.ScreenName.SEARCH_RESULTS_MAP.value)
    }

    override fun handleState(state: SearchState) {
        when (state) {
            is SearchState.ResultsLoaded -> {
                if (state.rendererUpdate != null) {
                    clusterManager?.setRenderer(map?.let { createRenderer(it) })
                }
                if (state.spotDistances.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                } else {
                    // Spots are sorted by total price first, then z-indexed, then filtered, so
                    // z-index order follows the full sorted list and not just the spots that pass
                    // the filters.
                    clusterManager?.addItems(
                        state.spotDistances
                            .map { it.spot }
                            .sortedWith(spotComparator())
                            .assignZIndex()
                            .filter {
                                searchViewModel.matchesFilters(it)
                            }
                    )
                    spots.addAll(state.spotDistances)

                    binding.recyclerView.visibility = View.VISIBLE
                    if (state.showSearchAgain) {
                        val spotId = searchViewModel.selectedSpot?.id ?: 0L
                        SearchAgainDialogFragment.showSearchAgainDialog(
                            title = getString(R.string.search_again_title),
                            message = resources
                                .getQuantityString(R.plurals.spots_count, state.spotDistances.size, state.spotDistances.size),
                            fragmentManager = childFragmentManager,
                            resumeSearchCallback = {
                                onQuickRebook(spotId)
                            },
                            modifySearchCallback = {
                                onModifySearch(spotId)
                            },
                            trackErrorCallback = ::trackErrorModal
                        )
                        noInventoryShown = false
                        searchViewModel.setShowSearchAgainPrompt(false)
                    }
                }
                showResults(state.showLoyaltyTooltip)
                maybeShowCallout()
                val footer = binding.footerBinding
                if (state.showLoyaltyTooltip) {
                    footer.bannerGroup.show()
                    footer.titleText.text =
                        getString(
                            R.string.loyalty_vehicle_banner,
                            userRepository.currentUser.operatorLoyaltyProgram?.title ?: ""
                        )
                }
                if (state.clearLoyaltyFilter) {
                    footer.chipGroup.findViewById<View>(R.id.chip_group_loyalty)?.isSelected = false
                    searchViewModel.applyLoyaltyFilters(false)
                }
            }
            is SearchState.FitBounds -> fitBounds(state.bounds)
            is SearchState.SelectSpot -> selectSpot(state.spot)
            is SearchState.UpdateBanner -> updateBookingBanner()
            is SearchState.Clear -> clearMap()
            is SearchState.Error -> showError(state.messageId)
            is SearchState.Loading ->
                if (state.isLoading) {
                    showLoading(state.isAvailabilityCheck)
                } else {
                    hideLoading(state.isAvailabilityCheck)
                }
            is SearchState.AvailabilityChecked -> {
                hideLoading(true)
                if (!state.isAvailable && state.noInventoryMessage != null) {
                    noInventoryMessage = state.noInventoryMessage
                    showNoInventoryDialog()
                    refreshSpotsOnMap()
                } else if (!userPreferences().isLoggedIn) {
                    navigator().navigate(SearchNavigation.toLogin("spot card", null, vehicleViewModel.currentVehicleId))
                } else {
                    startActivity(
                        CheckoutActivity.createIntent(
                            requireContext(),
                            source = "spot card",
                            searchDataBundle = searchViewModel.toSearchDataBundle(),
                            searchLandingType = "book selected",
                            eventTracker = EventTracker.CheckoutSource.SEARCH,
                            vehicleId = vehicleViewModel.currentVehicleId
                        )
                    )
                }
            }
            is SearchState.PriceBreakdown -> showPriceBreakdown(state)
            is SearchState.ApplyLocationFees -> {
                searchViewModel.applyLocationFees(remoteConfigManager.locationFees(), geocodeHelper)
            }
        }
    }

    /**
     * With a selected spot, no refresh flag and no pending no-inventory message, the cached spots
     * are shown again without a new query. Otherwise a new location query is posted and the
     * message is cleared.
     */
    private fun refreshSpotsOnMap() {
        if (searchViewModel.selectedSpot != null && !userPreferences().refreshSearch &&
            noInventoryMessage.isNullOrBlank()
        ) {
            if (spots.isEmpty()) {
                binding.recyclerView.visibility = View.GONE
            } else {
                searchViewModel.selectedSpot?.let { selectedSpot ->
                    clusterManager?.addItems(
                        spots
                            .map { it.spot }
                            .filter {
                                searchViewModel.matchesFilters(it)
                            }
                    )
                    binding.recyclerView.visibility = View.VISIBLE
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

    private fun showResults(isLoyaltyTooltipShown: Boolean = false) {
        hideLoading()
        searchViewModel.onSpotsLoaded(spots)
        refreshChips(isLoyaltyTooltipShown = isLoyaltyTooltipShown)
        refreshResults(false)
        // The delay gives the map time to settle, so the camera target used for the pin on empty
        // results is current. The map is read again inside because it may be gone by then.
        binding.root.postDelayed({
            val googleMap = map
            if (googleMap != null) {
                removeLocationMarkers()
                if (spots.isEmpty()) {
                    val target = googleMap.cameraPosition.target
                    setPinLocation(target)
                    addLocationMarker(target)
                    // The no-results sheet is shown at most once until noInventoryShown is set
                    // again.
                    if (noInventoryShown) {
                        NoResultsBottomSheet.show(childFragmentManager)
                        noInventoryShown = false
                    }
                } else {
                    setPinLocation(searchViewModel.location)
                }
            }
        }, 350L)
        vehicleViewModel.onSpotsLoaded(spots)
    }

    private fun showSpotDetails(spot: Spot) {
        Timber.d("SearchResultsMapFragment showSpotDetails setting searchViewModel.spot to %s, searchType is %s", spot.toString(), searchViewModel.searchType)
        searchViewModel.selectedSpot = spot
        searchViewModel.selectedRuleId = null
        if (searchViewModel.searchType == SearchType.MONTHLY) {
            navigator().navigate(SearchNavigation.toMonthlyCheckout("map view", "book selected"))
        } else {
            navigator().navigate(SearchNavigation.toSpotDetails("map view"))
        }
    }

    private fun refreshChips(
        vehicleId: Long? = searchViewModel.destinationId,
        isLoyaltyTooltipShown: Boolean = false
    ) {
        val footer = binding.footerBinding
        footer.chipGroup.removeAllViews()
        spotChip = null
        val amenityOptions = searchViewModel.computeAmenityOptions()

        val loyaltyProgram = userRepository.currentUser.operatorLoyaltyProgram
        val showLoyaltyTooltip = loyaltyProgram != null && !userPreferences().loyaltyTooltipShown
        val showLoyaltyBanner = loyaltyProgram != null && !searchViewModel.hasMatchingFilters &&
            !userPreferences().loyaltyNoMatchBannerShown

        if (searchViewModel.searchType != SearchType.MONTHLY && searchViewModel.searchType != SearchType.AIRPORT) {
            if (!isLoyaltyTooltipShown) {
                footer.bannerGroup.isVisible = showLoyaltyTooltip || showLoyaltyBanner
                loyaltyProgram?.searchFilters?.firstOrNull()?.title?.let {
                    val resId =
                        if (showLoyaltyBanner) R.string.operator_loyalty_program_banner_no_match_message else R.string.operator_loyalty_program_banner_message
                    footer.titleText.text = getString(resId, it)
                }
                footer.badgeImage.setOnClickListener {
                    onBannerActionClicked(footer, showLoyaltyBanner)
                }
            }

            addLoyaltyChip(
                footer.chipGroup,
                loyaltyProgram?.toLoyaltyEntity(),
                searchViewModel.hasMatchingFilters,
                ::onLoyaltyFiltersChanged
            )
            refreshResults()
        }

        addVehicleChip(vehicleId, showLoyaltyTooltip || isLoyaltyTooltipShown || showLoyaltyBanner)

        // With the variant OFF the user gets a toggle chip. With ON or ON_WITH_CALLOUT the total
        // price is always shown and there is no chip.
        val variant = experimentManager.totalPriceVariant()

        if (variant == ExperimentFlags.Variant.OFF) {
            addTotalPriceChip(
                searchViewModel.totalPriceVisible,
                footer.chipGroup,
                ::onTotalPriceToggled
            )
        }

        if (variant == ExperimentFlags.Variant.ON || variant == ExperimentFlags.Variant.ON_WITH_CALLOUT) {
            searchViewModel.totalPriceVisible = true
            refreshResults()
        }

        if (searchViewModel.isImmediateParkingEnabled()) {
            addImmediateParkingChip(
                searchViewModel.immediateParkingOnly,
                footer.chipGroup,
                ::onImmediateParkingToggled
            )
        }

        addAmenityChip(!amenityOptions.isEmpty(), footer.chipGroup)
        updateFilterChipLabel()

        footer.root.show()
    }

    private fun addAmenityChip(hasAmenityFilters: Boolean, chipGroup: ViewGroup) {
        if (hasAmenityFilters && searchViewModel.hasTransientAmenities()) {
            val context = chipGroup.context
            val chip = IxleLixChip(context).apply {
                setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_filter))
                setLabel(getFilterChipLabel())
                setSelectable(false)
                setSelected(searchViewModel.activeFilters.isNotEmpty())
                setOnChipSelectedListener { _, _ ->
                    FilterBottomSheetFragment.show(parentFragmentManager)
                }
            }
            spotChip = chip

            chipGroup.addView(chip)
        }
    }

    private fun addVehicleChip(vehicleId: Long?, otherTooltipShown: Boolean) {
        // The vehicle banner is only set up when no loyalty banner or tooltip took the shared
        // banner area.
        val filter = vehicleViewModel.vehicleFilter(vehicleId)
        val footer = binding.footerBinding

        val chip = IxleLixChip(footer.root.context)
        vehicleViewModel.setBannerVisible(true)
        chip.setIcon(
            AppCompatResources.getDrawable(
                footer.root.context,
                R.drawable.ic_vehicle
            )
        )
        chip.setLabel(filter.chipLabel(requireContext()))
        chip.setDropdownVisible(filter !is VehicleFilter.AddVehicle)
        chip.setSelectable(false)
        chip.setOnChipSelectedListener { _, _ ->
            if (filter is VehicleFilter.AddVehicle) {
                addVehicleToSearch.launch(
                    AddOrEditVehicleActivity.createIntentWithDefaults(
                        requireActivity(),
                        screenType = ReservationScreenType.ACCOUNT_ADD,
                        vehicleId = filter.vehicle?.vehicleId ?: -1L,
                        isFromSearch = true,
                        shouldSelectVehicle = true,
                        shouldReturnResult = true
                    )
                )
            } else {
                chooseVehicle.launch(
                    ChooseVehicleActivity.newIntent(
                        requireActivity(),
                        currentVehicleId = filter.vehicle?.vehicleId ?: -1L,
                        fromSearch = true
                    )
                )
            }
        }
        footer.chipGroup.addView(chip)

        val description = filter.bannerText(requireContext())

        if (!otherTooltipShown) {
            footer.bannerGroup.isVisible = filter.showBanner
            footer.titleText.text = description
            // Posted so the chip has been laid out and its left and width are known.
            chip.post { alignChipToBanner(chip, footer) }
            footer.badgeImage.setOnClickListener { onBannerDismissed(footer) }
        }

        footer.root.show()
    }

    private fun onSearchAgain(spotId: Long) {
        val selectionMade = searchViewModel.selectedSpot?.spotTitle ?: ""
        analytics().trackSearchAgain(EventTracker.SearchMode.SEARCH, spotId, selectionMade)
    }

    private fun onQuickRebook(spotId: Long) {
        val selectionMade = searchViewModel.selectedSpot?.spotTitle ?: ""
        analytics().trackSearchAgain(EventTracker.SearchMode.QUICK_REBOOK, spotId, selectionMade)
    }

    private fun onModifySearch(spotId: Long) {
        analytics().trackSearchExit(EventTracker.SearchExitAction.MODIFY_SEARCH, spotId)
        searchViewModel.selectedSpot = null
        navigator().popBackStack()
    }

    private fun addLocationMarker(location: LatLng) {
        locationMarker = map?.addMarker(MapMarkers.locationMarker(requireContext(), location))
    }

    private fun setPinLocation(location: LatLng) {
        pinMarker = map?.addMarker(MapMarkers.pinMarker(location))
    }

    private fun removeLocationMarkers() {
        locationMarker?.remove()
        locationMarker = null
        pinMarker?.remove()
        pinMarker = null
    }

    private fun showPriceBreakdown(state: SearchState.PriceBreakdown) {
        PriceBreakdownBottomSheet.show(
            requireActivity().supportFragmentManager,
            state.fee,
            state.feeLabel,
            state.showTotal,
            formatVehicleName(state.vehicle, requireContext())
        )
    }

    private fun showNoInventoryDialog() {
        val spotId = searchViewModel.selectedSpot?.id ?: 0L
        SearchAgainDialogFragment.showSearchAgainDialog(
            title = getString(R.string.fm_sorry),
            message = getString(R.string.hi_remove_search_introducing_qr),
            fragmentManager = childFragmentManager,
            resumeSearchCallback = { onSearchAgain(spotId) },
            modifySearchCallback = { onModifySearch(spotId) },
            trackErrorCallback = ::trackErrorModal
        )
    }

    private fun onBannerDismissed(footerBinding: FooterSpotDetailedSelectBinding) {
        footerBinding.bannerGroup.hide()
        vehicleViewModel.dismissBanner()
    }

    private fun onBannerActionClicked(footerBinding: FooterSpotDetailedSelectBinding, isNoMatchBanner: Boolean) {
        footerBinding.bannerGroup.hide()
        if (isNoMatchBanner) {
            userPreferences().loyaltyNoMatchBannerShown = true
        } else {
            userPreferences().loyaltyTooltipShown = true
        }
    }

    private fun onLoyaltyFiltersChanged(checked: Boolean, userFilters: OperatorLoyaltyProgramDTO) {
        searchViewModel.applyLoyaltyFilters(checked)
        val spotId = searchViewModel.selectedSpot?.id
        val filters = (if (checked) userFilters else null)?.searchFilters
        EventBus.send(IdWithItemsList(spotId, filters), events)
        refreshResults()
    }

    private fun onTotalPriceToggled(showTotalPrice: Boolean) {
        searchViewModel.totalPriceVisible = showTotalPrice
        vehicleViewModel.onTotalPriceToggled(showTotalPrice, spots)
        refreshResults()
    }

    private fun onImmediateParkingToggled(showImmediateParking: Boolean) {
        searchViewModel.immediateParkingOnly = showImmediateParking
        refreshResults()
    }

    private fun showCalloutView() {
        val calloutView = binding.calloutBinding.root
        calloutView.translationY = binding.root.height.toFloat()
        calloutView.alpha = 0f
        calloutView.visibility = View.VISIBLE
        // The callout starts below the screen and transparent, then slides in after 800 ms. It
        // hides itself 6.3 s after the slide-in ends, unless it is closed first.
        calloutView.postDelayed({ animateCalloutIn(calloutView) }, 800)
    }

    private fun animateCalloutIn(calloutView: ConstraintLayout) {
        calloutView.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(600)
            .setInterpolator(OvershootInterpolator(0.7f))
            .withEndAction { startCalloutTimer(calloutView) }
            .start()
    }

    private fun startCalloutTimer(calloutView: ConstraintLayout) {
        val bindings = LogoHeaderBinding.bind(calloutView)
        val effect = ShimmerEffect(bindings.shimmerView, bindings.shimmerContainer)
        shimmerEffect = effect
        effect.start()
        calloutView.postDelayed({ hideCallout() }, 6300)
    }

    private fun hideCallout() {
        // The delayed hide can run after the view is gone, so it checks for that first.
        if (isAdded && view != null) {
            val calloutView = binding.calloutBinding.root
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
        userPreferences().totalPriceCalloutDismissed = true
        hideCallout()
    }

    private fun maybeShowCallout() {
        if (!isAdded ||
            view == null
        ) {
            return
        }

        val variant = experimentManager.totalPriceVariant()

        val callout = CalloutTracker

        // The callout shows only in the callout variant, and only if it has not been shown before
        // and not been dismissed.
        val shownOnce = callout.wasShown()
        val shownAlready = userPreferences().totalPriceCalloutDismissed

        if (variant != ExperimentFlags.Variant.ON_WITH_CALLOUT ||
            shownOnce ||
            shownAlready
        ) {
            binding.calloutBinding.root.visibility = View.GONE
        } else {
            callout.markShown()
            LogoHeaderBinding.bind(binding.calloutBinding.root).run {
                closeButton.setOnClickListener { onCalloutClicked() }
            }
            showCalloutView()
        }
    }

    private fun setClusterMode(requireCluster: Boolean) {
        // City markers are added only when entering cluster mode, not on every idle while already
        // clustered.
        if (clusterMode != requireCluster) {
            clusterMode = requireCluster
            if (requireCluster && view != null) {
                updateCityMarkers()
            }
        }
    }

    private fun showError(errorStringId: Int) {
        showErrorMessage(getString(errorStringId))
    }

    fun updateBookingBanner() {
        binding.toolbarBinding.run {
            subtitleText.text = searchViewModel.locationName ?: getString(R.string.fm_selected_location)

            val powerBookingTime = searchViewModel.powerBookingTime
            // The power booking title is used only while booking with a time range set. Otherwise
            // it shows the regular search dates.
            titleText.text = if (searchViewModel.isBooking && powerBookingTime != null) {
                val dateFormat = DateFormatter.getDateFormat(11)
                val (start, end) = powerBookingTime
                getString(
                    R.string.power_booking_booking_banner,
                    searchViewModel.powerBookingDates.size,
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

            if (searchViewModel.searchType == SearchType.EVENT) {
                subtitleText.maxLines = 2
            }
        }
    }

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

    private fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            map?.isMyLocationEnabled = true
            val locationTask = LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation
            // When permission is granted the map shows the device location, and the last known
            // location moves the camera. A null location does nothing, so no search runs in that
            // case.
            if (locationTask != null) {
                locationTask.addOnFailureListener { onLocationFailed() }
                locationTask.addOnSuccessListener { location -> onLocationReceived(location) }
            }
        } else {
            val search = userSearch
            // Without permission, a "my location" search falls back to the default map location
            // before searching.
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
            analytics().updateLocation(location)
        }
    }

    private fun runWhenLaidOut(block: (() -> Unit)?) {
        // Return early and call block if layout already done
        if (listHeight > 0) {
            block?.invoke()
            return
        }

        // Wait for layout, then compute padding values
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // The listener removes itself first, so it runs once even if the block
                        // below throws.
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        listHeight = if (binding.recyclerView.isVisible) binding.recyclerView.height else 0

                        val footerHeight =
                            if (binding.footerBinding.root.isVisible) binding.footerBinding.root.height else 0

                        val topSpace = binding.toolbarBinding.root.height + footerHeight

                        // Map padding keeps the toolbar plus footer clear at the top and the spot
                        // list clear at the bottom, so camera moves and bounds fitting center on
                        // the visible part of the map.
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
     * Orders spots by computed total price, then by average rating, then by number of ratings, all
     * ascending. A missing facility counts as a rating of 0 and 0 ratings.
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
     * Gives each spot a z-index that falls with its position in the list, so earlier (cheaper)
     * spots draw on top. For 4 spots the values are 1.0, 0.75, 0.5 and 0.25; an empty list is
     * returned unchanged without dividing by zero.
     */
    private fun List<Spot>.assignZIndex(): List<Spot> =
        onEachIndexed { index, spot ->
            spot.zIndex = 1f - index.toFloat() / size
        }

    private fun alignChipToBanner(chip: IxleLixChip, footerBinding: FooterSpotDetailedSelectBinding) {
        // The banner photo is moved in to one sixth of the chip's width. For a chip at left 40
        // that is 120 wide, the margin is 60.
        val alignLeft = chip.left + chip.width / 6
        val photoLayoutParams =
            footerBinding.photo.layoutParams as ViewGroup.MarginLayoutParams
        photoLayoutParams.marginStart = alignLeft
        footerBinding.photo.layoutParams = photoLayoutParams
        footerBinding.photo.requestLayout()
    }

    /**
     * A missing extra, or the sentinel -1, becomes a null vehicle id. Other result codes are
     * ignored.
     */
    private fun handleVehicleResult(result: ActivityResult, vehicleIdKey: String) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val vehicleId =
                data?.getLongExtra(vehicleIdKey, -1L)
                    ?.takeUnless { it == -1L }

            refreshChips(vehicleId)
            EventBus.send(
                LocationQuery(spotId = searchViewModel.selectedSpot?.id),
                events
            )
            vehicleViewModel.onVehicleSelected(vehicleId)
        }
    }

    companion object {
        /**
         * Linear interpolation between two points. For fraction 0.5 between latitudes 10 and 20,
         * the result is latitude 15.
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
