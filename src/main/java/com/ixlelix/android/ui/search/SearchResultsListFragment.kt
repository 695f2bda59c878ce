/*
 * Shows search results as a list of parking spot cards under a row of filter chips and a banner,
 * and sends taps on cards to spot details, booking or checkout. Results arrive through
 * onStateChanged from the filter view model and are copied into the activity-scoped
 * BillingViewModel, whose spotInfos feed the adapter. Each chip writes its setting to that view
 * model and then calls refreshSearchResults, which resubmits the list and logs a search event.
 * updateFilterChips rebuilds the whole chip row on each call. bindViews creates spotAdapter, so it
 * has to run before any refresh.
 */
package com.ixlelix.android.ui.search

import Ie.b_2
import adapters.SpotAdapter
import analytics.AnalyticsTracker
import analytics.ExperimentManager
import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.ixlelix.AddOrEditVehicleActivity
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.android.ixlelix.ChooseVehicleActivity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.show
import com.ixlelix.components.IxleLixChip
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import databinding.FragmentSearchResultsListBinding
import databinding.SearchResultsBannerBinding
import dates.SearchDateFormatter
import events.ActivityEventSink
import events.ContactEvent
import events.EventBus
import formatting.DateFormats
import formatting.PriceFormatter
import mappers.toDto
import repositories.AirportRepository
import repositories.CityRepository
import repositories.ConfigurationRepository
import repositories.ParkingRepository
import repositories.UserRepository
import resources.R
import sources.AddOrEditVehicleSource
import timber.log.Timber
import vehicles.VehicleDisplayHelper
import viewmodel.BillingViewModel
import viewmodel.FilterChangedEvent
import viewmodel.FilterViewModel
import viewmodel.SearchUiState
import viewmodel.SpotBookmarkEvent
import viewmodel.SpotSelectedEvent
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Serves as an ActivityEventSink by exposing eventSubject through getEventStream, and every
 * EventBus.post in this class targets that stream.
 */
class SearchResultsListFragment : IxleLixFragment<FragmentSearchResultsListBinding>(),
    ActivityEventSink {

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var cityRepository: CityRepository

    @Inject
    lateinit var remoteConfigManager: FirebaseRemoteConfigManager

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    @Inject
    lateinit var parkingRepository: ParkingRepository

    @Inject
    lateinit var airportRepository: AirportRepository

    @Inject
    lateinit var experimentManager: ExperimentManager

    /**
     * Used only to build filterViewModel; searchViewModel is created with the default factory.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Assigned in bindViews; refreshSearchResults reads it, so no refresh may run before bindViews
     * has completed.
     */
    private lateinit var spotAdapter: SpotAdapter
    private val eventSubject: b_2<ContactEvent> = b_2.b0()
    /**
     * Both view models are scoped to the host activity, so other fragments of the same activity
     * share the selected spot, filters and results.
     */
    private val searchViewModel: BillingViewModel by activityViewModels()
    private val filterViewModel: FilterViewModel by activityViewModels { factory }

    /**
     * Both launchers read the same extra key through onVehicleResult; they differ only in which
     * activity addVehicleFilterChip starts.
     */
    private val addVehicleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onVehicleResult(it, "RESULT_VEHICLE_ID")
    }

    private val chooseVehicleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onVehicleResult(it, "RESULT_VEHICLE_ID")
    }

    /**
     * Refills the chip group in a fixed order: loyalty chip (skipped for monthly and airport
     * searches), vehicle chip, callout-experiment chip, toggle chip when available, then one chip
     * per amenity. With bannerSuppressed true, the loyalty banner is left as it is and the vehicle
     * chip also skips the banner, so a message set by onStateChanged stays visible.
     */
    private fun updateFilterChips(
        vehicleId: Long? = searchViewModel.selectedVehicleId,
        bannerSuppressed: Boolean = false
    ) {
        // Clearing first stops repeated calls from stacking duplicate chips.
        binding.banner.chipGroup.removeAllViews()
        val amenities = searchViewModel.amenities
        val loyaltyProgram = userRepository.loyaltyState.operatorLoyaltyProgram
        // The loyalty banner applies only when a loyalty program exists and the user is not in the
        // logged-out state.
        val loyaltyEligible = loyaltyProgram != null && userPreferences.isLoggedOutState().not()
        if (bannerSuppressed.not()) {
            binding.banner.bannerGroup.isVisible = loyaltyEligible
            // The text is set only when the program's first search filter has a title; otherwise
            // the previous banner text remains.
            loyaltyProgram?.searchFilters?.firstOrNull()?.title?.let { title ->
                binding.banner.bannerText.text = getString(R.string.loyalty_filter_message, title)
            }
            binding.banner.bannerAction.setOnClickListener {
                onBannerDismissed(binding.banner)
            }
        }
        if (searchViewModel.searchType != SearchType.MONTHLY &&
            searchViewModel.searchType != SearchType.AIRPORT
        ) {
            bindLoyaltyChip(
                parent = this,
                chipGroup = binding.banner.chipGroup,
                loyaltyProgram = userRepository.loyaltyState.operatorLoyaltyProgram?.toDto(),
                checked = searchViewModel.loyaltyFilterEnabled
            ) { checked, loyaltyProgramDTO ->
                onLoyaltyFilterChanged(checked, loyaltyProgramDTO)
            }
        }
        // Passing true when the user is loyalty-eligible stops the vehicle chip from overwriting
        // the loyalty banner. Example: loyaltyEligible true and bannerSuppressed false gives true,
        // so the vehicle banner is skipped.
        addVehicleFilterChip(vehicleId, loyaltyEligible || bannerSuppressed)
        // Only the OFF variant adds a chip. Both ON variants force the callout on and refresh
        // immediately, and any other variant adds nothing.
        when (experimentManager.getCalloutVariant()) {
            ExperimentManager.Variant.OFF -> {
                bindOffChip(this, searchViewModel.isAirportFilterOn, binding.banner.chipGroup) {
                    onOffChanged(it)
                }
            }

            ExperimentManager.Variant.ON,
            ExperimentManager.Variant.ON_WITH_CALLOUT -> {
                // This path refreshes the results on every rebuild, which is why onStateChanged
                // skips its own refresh for these variants.
                searchViewModel.setCalloutEnabled(true)
                refreshSearchResults()
            }

            else -> {}
        }
        if (searchViewModel.hasFilterToggle()) {
            bindFilterChip(
                parent = this,
                checked = searchViewModel.filterToggleOn,
                chipGroup = binding.banner.chipGroup
            ) {
                onTogglePowerChanged(it)
            }
        }
        amenities.forEach {
            val chip = layoutInflater.inflate(
                R.layout.chip_new_filter,
                binding.banner.chipGroup,
                false
            ) as IxleLixChip
            chip.setOnChipSelectedListener { item, selected ->
                onAmenityChipSelected(item, selected)
            }
            // Selection is restored from the view model's slugs, so a rebuilt chip keeps its
            // earlier state.
            chip.isSelected = searchViewModel.amenitySlugs.contains(it.slug)
            // A chip with no label resource is still added, just without a label.
            SearchResultsMapFragment.getAmenityLabelRes(it)?.let { labelRes ->
                chip.label = getString(labelRes)
            }
            binding.banner.chipGroup.addView(chip)
        }
        binding.banner.root.show()
    }

    /**
     * Stores the dismissal in userPreferences, whereas the vehicle banner's action reports to
     * filterViewModel instead.
     */
    private fun onBannerDismissed(banner: SearchResultsBannerBinding) {
        banner.bannerGroup.hide()
        userPreferences.setBannerDismissed(true)
    }

    /**
     * Posts the program's search filters when the chip is turned on and null when it is turned
     * off, then refreshes the list.
     */
    private fun onLoyaltyFilterChanged(
        checked: Boolean,
        loyaltyProgramDTO: OperatorLoyaltyProgramDTO
    ) {
        searchViewModel.setLoyaltyEnabled(checked)
        EventBus.post(
            FilterChangedEvent(
                searchViewModel.spot?.id,
                if (checked) loyaltyProgramDTO.searchFilters else null,
            ),
            getEventStream()
        )
        refreshSearchResults()
    }

    /**
     * Both view models are updated before the refresh, so the list and the analytics flag reflect
     * the new value.
     */
    private fun onOffChanged(checked: Boolean) {
        searchViewModel.setCalloutEnabled(checked)
        filterViewModel.onOffChanged(checked, searchViewModel.spotInfos)
        refreshSearchResults()
    }

    private fun onTogglePowerChanged(it: Boolean) {
        searchViewModel.setFilterToggle(it)
        refreshSearchResults()
    }

    /**
     * Maps the chip label back to a slug. Only "self-park" and "in_out" change the view model; any
     * other label still triggers a refresh with nothing changed.
     */
    private fun onAmenityChipSelected(label: String, selected: Boolean) {
        when (SearchResultsMapFragment.getAmenitySlug(this, label)) {
            "self-park" ->
                searchViewModel.setAmenity("self-park", selected)

            "in_out" ->
                searchViewModel.setAmenity("in_out", selected)
        }
        refreshSearchResults()
    }

    private fun onNoInventoryClicked() {
        searchViewModel.setFilterOpen(true)
        navController.b0()
    }

    /**
     * Returns true for every item, so each selection counts as handled; the navigation call runs
     * only when the filter screen is the current destination.
     */
    private fun onToolbarItemSelected(item: MenuItem): Boolean {
        val currentView = navController.currentDestination
        if (currentView?.id == R.id.fragment_filter) {
            navController.Z()
        }
        return true
    }

    private fun onSpotInfoClicked(spot: Spot) {
        showSpotDetails(spot)
    }

    /**
     * The spot is stored before navigating so the destination can read it from the shared view
     * model.
     */
    private fun onSpotSelected(spot: Spot) {
        searchViewModel.spot = spot
        navController.navigate(
            SearchResultsListFragmentDirections.toSelectedSpot()
        )
    }

    /**
     * Signed-out users go through the booking direction with a null second argument, while
     * signed-in users go straight to CheckoutActivity with the current search bundle. Both paths
     * pass the filter view model's spot distances.
     */
    private fun onBookClicked(spot: Spot) {
        Timber.d("SearchSpotListFragment onBookClicked setting searchCache.spot to %s", spot.toString())
        searchViewModel.setSearchSpotState(null)
        searchViewModel.spot = spot
        if (userPreferences.isSignedIn().not()) {
            navController.navigate(
                SearchResultsListFragmentDirections.toBooking(
                    "spot card",
                    null,
                    filterViewModel.spotDistances
                )
            )
        } else {
            val intent = CheckoutActivity.createIntent(
                context = requireContext(),
                source = "spot card",
                bundleData = searchViewModel.searchDataBundle(),
                nodeOrigin = "book selected",
                checkoutSource = AnalyticsTracker.CheckoutSource.SEARCH,
                spotDistances = filterViewModel.spotDistances
            )
            startActivity(intent)
        }
    }

    private fun onSpotActionClicked(spot: Spot) {
        EventBus.post(SpotBookmarkEvent(spot), getEventStream())
    }

    /**
     * Monthly searches use the map fragment's spot-detail direction with a node origin; every
     * other search type uses the list direction with only a source.
     */
    private fun showSpotDetails(spot: Spot) {
        Timber.d("SearchSpotListFragment showSpotDetails setting searchViewModel.spot to %s", spot)
        searchViewModel.spot = spot
        searchViewModel.setSearchSpotState(null)
        // Identity comparison behaves the same as equality here, because each enum constant is a
        // single instance.
        if (searchViewModel.searchType === SearchType.MONTHLY) {
            navController.navigate(
                SearchResultsMapFragmentDirections.toSpotDetail(
                    source = "list view",
                    nodeOrigin = "book selected"
                )
            )
        } else {
            navController.navigate(
                SearchResultsListFragmentDirections.toSpotDetailFromList(
                    source = "list view"
                )
            )
        }
    }

    /**
     * Resets the search state, logs a search event when a start date exists, and then resubmits
     * spotInfos to the adapter.
     */
    private fun refreshSearchResults() {
        searchViewModel.resetSearchState()
        val lastSearch = userRepository.getLastUserSearch()
        val location: LatLng? = lastSearch?.location
        val locationName = cityRepository.getSearchLocationName(
            location,
            searchViewModel.spotInfos.isNotEmpty()
        )
        // Example: a my-location search gives "search nearby"; otherwise the view model's title is
        // used, then the last search's title, then an empty string.
        val title = if (lastSearch?.isForMyLocation == true) {
            "search nearby"
        } else {
            searchViewModel.searchTitle ?: (lastSearch?.title ?: "")
        }
        searchViewModel.searchStartDate?.let {
            // Tracking is skipped entirely when searchStartDate is null, and a null location name
            // is sent as "no_results".
            ixleLixAnalytics.trackSearch(
                searchType = searchViewModel.searchType,
                viewType = AnalyticsTracker.SearchEvent.ViewType.LIST_VIEW,
                searchLocation = locationName ?: "no_results",
                amenities = searchViewModel.amenitySlugs,
                spotHashes = searchViewModel.spotInfos.map { spot -> spot.spot }.take(10),
                sessionId = searchViewModel.sessionKey,
                coordinates = searchViewModel.searchCoordinates,
                title = title,
                searchSessionId = searchViewModel.searchSessionId,
                startTime = it.time,
                endTime = searchViewModel.searchEndDate?.time,
                calloutEnabled = experimentManager.isCalloutEnabled(),
                filtered = searchViewModel.isAirportFilterOn,
                sortOrder = searchViewModel.sortOrder
            )
        }

        spotAdapter.submitList(searchViewModel.spotInfos)
        // Redraws every row after the list is submitted, not only the rows the adapter found
        // changed.
        spotAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the breakdown on the activity's fragment manager rather than this fragment's own, with
     * the vehicle turned into display text first.
     */
    private fun showPriceBreakdown(state: SearchUiState.PriceBreakdown) {
        TotalPriceBreakdownFragment.show(
            requireActivity().supportFragmentManager,
            state.fee,
            state.label,
            state.flag,
            VehicleDisplayHelper.describe(state.vehicle, requireContext())
        )
    }

    private fun onVehicleResult(result: ActivityResult, key: String) {
        // A cancelled result leaves the current vehicle as it is.
        if (result.resultCode != Activity.RESULT_OK) return
        // A missing result intent or a missing extra becomes null rather than -1, so an empty
        // result clears the vehicle id instead of passing a sentinel to updateFilterChips
        // and setVehicleId.
        val id = result.data?.getLongExtra(key, -1)?.takeIf { it != -1L }
        // Order matters: the chips are rebuilt for the new id, the event carries the current spot
        // id as old, and the filter view model is told last. Example: a returned id of 42 rebuilds
        // the vehicle chip for 42.
        updateFilterChips(id)
        EventBus.post(SpotSelectedEvent(old = searchViewModel.spot?.id), getEventStream())
        filterViewModel.setVehicleId(id)
    }

    /**
     * Builds the vehicle chip. For an AddVehicle filter a tap opens the add-vehicle screen, which
     * returns a result and marks the vehicle selected; for any other filter it opens the chooser
     * excluding the current vehicle. -1 stands in for a filter with no vehicle.
     */
    private fun addVehicleFilterChip(vehicleId: Long?, bannerSuppressed: Boolean) {
        val filter = filterViewModel.filterFor(vehicleId)
        val chip = IxleLixChip(binding.banner.root.context).apply {
            // Runs on every rebuild, because it sits inside the block that builds the chip.
            filterViewModel.setFilterLoaded(true)
            icon = AppCompatResources.getDrawable(
                binding.banner.root.context,
                R.drawable.ic_default_emblem
            )
            label = SearchResultsMapFragment.getVehicleFilterSubtitle(filter, requireContext())
            // The dropdown arrow is hidden for AddVehicle, and the chip is not selectable, so a
            // tap only launches an activity.
            setDropdownVisible(filter !is VehicleFilter.AddVehicle)
            setSelectable(false)
            setOnChipSelectedListener { _, _ ->
                if (filter is VehicleFilter.AddVehicle) {
                    val intent = AddOrEditVehicleActivity.createIntent(
                        requireActivity(),
                        AddOrEditVehicleSource.ACCOUNT_ADD,
                        vehicleId = filter.vehicle?.vehicleId ?: -1L,
                        isFromSearch = true,
                        shouldReturnResult = true,
                        setAsSelected = true
                    )
                    addVehicleLauncher.launch(intent)
                } else {
                    val intent = ChooseVehicleActivity.newIntent(
                        requireActivity(),
                        excludeVehicleId = filter.vehicle?.vehicleId ?: -1L,
                        isFromSearch = true
                    )
                    chooseVehicleLauncher.launch(intent)
                }
            }
            // Added inside apply, so the chip lands after the loyalty chip and before the
            // experiment and amenity chips.
            binding.banner.chipGroup.addView(this)
        }
        val title = SearchResultsMapFragment.getVehicleFilterTitle(filter, requireContext())
        if (bannerSuppressed.not()) {
            binding.banner.bannerGroup.isVisible = filter.showsBanner()
            binding.banner.bannerText.text = title
            // Posting defers alignment until the chip has been laid out, since its left and width
            // are 0 before that.
            chip.post { alignCallout(chip, binding.banner) }
            binding.banner.bannerAction.setOnClickListener {
                onBannerActionClicked(binding.banner)
            }
        }
        binding.banner.root.show()
    }

    // Moves the banner's callout anchor so it points at the vehicle chip.
    private fun alignCallout(chip: IxleLixChip, banner: SearchResultsBannerBinding) {
        // Example: a chip at left 120 with width 90 gives a margin of 120 + 15 = 135, about a
        // sixth of the way into the chip.
        val start = chip.left + (chip.width / 6)
        val params = banner.calloutAnchor.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = start
        banner.calloutAnchor.layoutParams = params
        banner.calloutAnchor.requestLayout()
    }

    /**
     * Hides the banner and tells filterViewModel, unlike the loyalty banner, which stores its
     * dismissal in userPreferences.
     */
    private fun onBannerActionClicked(banner: SearchResultsBannerBinding) {
        banner.bannerGroup.hide()
        filterViewModel.dismissBanner()
    }

    override val bindingClass: KClass<FragmentSearchResultsListBinding>
        get() = FragmentSearchResultsListBinding::class

    /**
     * Fills the header, toolbar, adapter and chips, then shows either the list or the empty state
     * depending on whether spotInfos has entries.
     */
    override fun bindViews(viewBinding: FragmentSearchResultsListBinding) {
        val header = viewBinding.header
        header.locationText.text = searchViewModel.searchLocation ?: getString(R.string.search_error_location)
        val dates = searchViewModel.powerBookingTime
        // Example: with 3 power-booking spots and two dates, the text uses 3 and both dates in
        // DateFormats format 11. Without a multi-day pair, SearchDateFormatter builds the text
        // from the search dates and type.
        header.dateText.text = if (searchViewModel.isMultiDay() && dates != null) {
            val dateFormat = DateFormats.getFormat(11)
            val (date1, date2) = dates
            getString(
                R.string.multi_day_date_format,
                searchViewModel.powerBookingSpots.size,
                dateFormat.format(date1.time),
                dateFormat.format(date2.time)
            )
        } else {
            SearchDateFormatter.format(
                formats = DateFormats,
                context = requireContext(),
                startDate = searchViewModel.searchStartDate,
                endDate = searchViewModel.searchEndDate,
                searchType = searchViewModel.searchType
            )
        }
        setToolbarOptions(ToolbarOptions(
            searchHeader = header.root,
            upNavigationEnabled = true,
            menuRes = R.menu.menu_results,
            menuItemSelectListener = { onToolbarItemSelected(it) }
        ))
        val lastUserSearch = userRepository.getLastUserSearch()
        // Defaults to false when there is no last search.
        val airportSpots = lastUserSearch?.isAirportSearch ?: false
        val context = requireActivity()
        spotAdapter = SpotAdapter(
            airportSpots,
            context,
            priceFormatter,
            onInfoClick = { onSpotInfoClicked(it) },
            onSelectSpot = { onSpotSelected(it) },
            onBookSelected = { onBookClicked(it) },
            onSaveSelected = { onSpotActionClicked(it) },
            onNoInventoryClick = { onNoInventoryClicked() },
            isMultiDay = searchViewModel.isMultiDay(),
            nearbyCount = searchViewModel.powerBookingSpots.size,
            allowPriceOverride = true
        )
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = spotAdapter
        }
        // Runs after spotAdapter is assigned, because the ON experiment variants refresh the list
        // from inside this call.
        updateFilterChips()
        // With no initial results the empty state replaces the list; the refreshes triggered later
        // by onStateChanged do not change these visibilities.
        if (searchViewModel.spotInfos.isNotEmpty()) {
            spotAdapter.submitList(searchViewModel.spotInfos)
            viewBinding.emptyState.visibility = View.GONE
            viewBinding.recyclerView.visibility = View.VISIBLE
        } else {
            viewBinding.emptyState.visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE
        }
        ixleLixAnalytics.trackSearchViewed()
    }

    override fun getEventStream(): b_2<ContactEvent> = eventSubject

    /**
     * Attaching in onStart means both the search and the listener are attached again each time the
     * fragment starts.
     */
    override fun onStart() {
        super.onStart()
        filterViewModel.attachSearch(searchViewModel)
        filterViewModel.attachListener(this)
    }

    /**
     * Dispatches UI states from the filter view model. Results copies the distances into the
     * shared view model and clears the selected spot before rebuilding the chips.
     */
    override fun onStateChanged(state: SearchUiState) {
        when (state) {
            is SearchUiState.PriceBreakdown -> showPriceBreakdown(state)
            is SearchUiState.Results -> {
                searchViewModel.setSpotInfos(state.spotDistances.toMutableList())
                searchViewModel.spot = null
                updateFilterChips(bannerSuppressed = state.bannerSuppressed)
                val calloutVariant = experimentManager.getCalloutVariant()
                // Refreshes only when the callout variant is not ON, because updateFilterChips has
                // already refreshed for those variants.
                if (calloutVariant != ExperimentManager.Variant.ON &&
                    calloutVariant != ExperimentManager.Variant.ON_WITH_CALLOUT
                ) {
                    refreshSearchResults()
                }
                val banner = binding.banner
                // A suppressed banner is shown with the no-inventory loyalty message, using an
                // empty title when there is no program.
                if (state.bannerSuppressed) {
                    banner.bannerGroup.show()
                    banner.bannerText.text = getString(
                        R.string.no_inventory_loyalty_message,
                        userRepository.loyaltyState.operatorLoyaltyProgram?.title ?: ""
                    )
                }
                // Deselects the chip with id new_filter_no if the group contains one, and turns
                // the loyalty filter off without refreshing.
                if (state.clearSelection) {
                    val clearNo = banner.chipGroup.findViewById<View>(R.id.new_filter_no)
                    clearNo?.isSelected = false
                    searchViewModel.setLoyaltyEnabled(false)
                }
            }

            is SearchUiState.ShowPermission ->
                context?.let {
                    // Skipped when the fragment has no context.
                    searchViewModel.showPermission(
                        remoteConfigManager.getPermissionValue(),
                        it
                    )
                }

            else -> {}
        }
    }
}
