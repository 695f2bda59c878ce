/*
 * Shows spot search results as a list, with a row of filter chips and a dismissible banner above
 * it. onBindingCreated fills the empty state, creates the adapter, builds the chips, and observes
 * the amenity selection. onStart attaches vehicleViewModel, which drives onStateChanged. Chip
 * callbacks change searchViewModel and then call refreshSpotList, which recomputes the filtered
 * spots, logs analytics and resubmits the list. Outgoing actions go through EventBus.send on the
 * fragment's own subject. spotAdapter must be assigned in onBindingCreated before any path reaches
 * refreshSpotList.
 */
package com.ixlelix.android.fragment

import androidx.appcompat.content.res.AppCompatResources
import mvi.Action2
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SpotListAdapter
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.binding2.IncludedFooterBinding
import app.binding2.ResultsListBinding
import app.mapper.toLoyaltyProgramDTO
import res.R
import app.state.SearchState
import formatting.describeSearchDates
import ui.UiState
import app.text.VehicleTextFormatter
import app.actions.LocationQuery
import app.actions.SpotSelection
import com.ixlelix.android.activity.AddOrEditVehicleActivity
import com.ixlelix.android.activity.ChooseVehicleActivity
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.ui.search.VehicleFilter
import com.ixlelix.android.ui.search.addLoyaltyProgramChip
import com.ixlelix.android.ui.search.addSimpleChip
import com.ixlelix.android.ui.search.addToggleChip
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.util.show
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.IdWithItemsList
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel2
import com.ixlelix.components.IxleLixChip
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.SpotRepository
import com.ixlelix.repository.UserRepository
import mvi.EventHandler
import mvi.EventBus
import javax.inject.Inject
import timber.log.Timber
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.reflect.KClass

class SearchResultsListFragment : BaseBindingFragment<ResultsListBinding>(), EventHandler {

    /**
     * Scoped to the activity, so other screens of the same activity see the same search state;
     * vehicleViewModel below needs the injected factory to be set before its first access.
     */
    private val searchViewModel: SpotSearchViewModel by activityViewModels()
    private val vehicleViewModel: SpotSearchViewModel2 by activityViewModels { factory }

    @Inject
    lateinit var searchRepository: AirportRepository

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var cityRepository: CityRepository

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    @Inject
    lateinit var spotRepository: ParkingRepository

    @Inject
    lateinit var parkingRepository: SpotRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var experimentManager: ExperimentFlags

    @Inject
    lateinit var remoteConfigManager: FirebaseRemoteConfigManager

    @Inject
    lateinit var geocodeHelper: GeocodeHelper

    /**
     * Assigned only in onBindingCreated; refreshSpotList reads it, so it must not run before the
     * binding exists.
     */
    private lateinit var spotAdapter: SpotListAdapter
    /**
     * The amenity chip currently in the chip group, or null when addAmenityChip skipped it;
     * rebuildChips resets it and updateAmenityChipLabel does nothing while it is null.
     */
    private var filterChip: IxleLixChip? = null
    /**
     * The amenity keys the list was last refreshed for. The selection observer compares against
     * it, so an unchanged selection only relabels the chip and does not filter again.
     */
    private var selectedFilterKeys: Set<String> = emptySet()
    /**
     * Backing subject for events; EventBus.send is given it to publish LocationQuery,
     * IdWithItemsList and SpotSelection actions.
     */
    private val lifecycleSubject = PublishSubject.create<Action2>()

    override val bindingClass: KClass<ResultsListBinding>
        get() = ResultsListBinding::class

    override val events: PublishSubject<Action2>
        get() = lifecycleSubject

    /**
     * Reacts to three search states and ignores every other UiState.
     */
    override fun onStateChanged(state: UiState) {
        when (state) {
            is SearchState.ResultsSearchState -> {
                // Distances are updated and the selected spot cleared before the chips are
                // rebuilt, so chip callbacks that read selectedSpot see null.
                searchViewModel.updateSpotDistances(state.spots.toList())
                searchViewModel.setSelectedSpot(null)
                // isShowPrices is passed as isLoyaltyTooltipShown, so rebuildChips leaves the
                // banner alone and the block below can set its own title.
                rebuildChips(isLoyaltyTooltipShown = state.isShowPrices)
                val variant = experimentManager.pricingVariant
                // For ON and ON_WITH_CALLOUT, rebuildChips has already called refreshSpotList.
                // Skipping it here means this state refreshes the list exactly once in every
                // variant.
                if (variant != ExperimentFlags.ExperimentVariant.ON && variant != ExperimentFlags.ExperimentVariant.ON_WITH_CALLOUT) {
                    refreshSpotList()
                }

                with(getBinding.searchBar) {
                    if (state.isShowPrices) {
                        bannerGroup.show()
                        // The loyalty program title fills the string; with no program, orEmpty
                        // passes an empty string.
                        titleText.text = getString(
                            R.string.no_reservations_parking_passes_found,
                            userRepository.currentUser.operatorLoyaltyProgram?.title.orEmpty()
                        )
                    }
                    // A refundable result switches the loyalty filter off. The ?. skips the
                    // deselect when the group has no view with the loyalty chip id, for example on
                    // monthly or airport searches.
                    if (state.isRefundable) {
                        chipGroup.findViewById<View>(R.id.loyalty_chip)?.isSelected = false
                        searchViewModel.applyLoyaltyFilter(false)
                    }
                }
            }

            is SearchState.PriceBreakdownSearchState -> {
                showPriceBreakdown(state)
            }

            is SearchState.EmptySearchState -> {
                // An empty result starts reverse geocoding with the remote list of countries whose
                // prices include fees.
                searchViewModel.reverseGeocodeAndApplyFees(
                    remoteConfigManager.feesIncludedCountries,
                    geocodeHelper,
                )
            }

            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // The shared view model is handed over before attachView, so it is in place once this
        // fragment is registered as the view.
        vehicleViewModel.setSharedSearchViewModel(searchViewModel)
        vehicleViewModel.attachView(this)
    }

    /**
     * Launchers are created as property initializers because the Activity Result API needs
     * registration before the fragment reaches the created state.
     */
    private val vehicleAddLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onVehicleResultReceived(it, "RESULT_VEHICLE_ID")
        }

    private val vehicleChooseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onVehicleResultReceived(it, "RESULT_VEHICLE_ID")
        }

    /**
     * Adds the amenities filter chip that opens the amenities bottom sheet.
     * The chip is non-selectable; tapping always shows [AmenitiesFilterFragment].
     * Shown only when [hasAmenityFilters] is true and there are transient amenity options.
     */
    private fun addAmenityChip(hasAmenityFilters: Boolean, chipGroup: ViewGroup) {
        // With no amenity options, or no transient amenities in the view model, no chip is added
        // and filterChip stays null.
        if (!hasAmenityFilters || !searchViewModel.hasTransientAmenities()) return

        val chip = IxleLixChip(chipGroup.context).apply {
            icon = AppCompatResources.getDrawable(
                chipGroup.context, R.drawable.ic_search_filter_amenities
            )
            label = buildFilterLabel()
            // Not selectable, so a tap never toggles the chip; it only opens the sheet. Its
            // selected look instead mirrors whether any amenity is active.
            isSelectable = false
            isSelected = searchViewModel.getSelectedTransientAmenities().isNotEmpty()
            setOnChipSelectedListener { _, _ -> showAmenityDialog() }
        }

        // Kept so later selection changes can relabel this chip without rebuilding the group.
        filterChip = chip
        chipGroup.addView(chip)
    }

    /**
     * Adds the vehicle selection chip for the given vehicle.
     *
     * Unless another tooltip is already shown ([otherTooltipShown]), the banner
     * is set up with the vehicle filter's subtitle, its arrow is aligned with the
     * chip and tapping the close button hides it.
     */
    private fun addVehicleChip(vehicleId: Long?, otherTooltipShown: Boolean) {
        val filter = vehicleViewModel.resolveVehicleFilter(vehicleId)
        val binding = getBinding.searchBar
        val chipGroup = binding.chipGroup

        val chip = IxleLixChip(binding.root.context).apply {
            // Marks the search as completed each time the vehicle chip is built, which includes
            // every rebuildChips call.
            vehicleViewModel.markSearchCompleted(true)
            icon = AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_directions_car_24dp)
            label = filter.chipLabel(requireContext())

            // The dropdown arrow is hidden for AddVehicle because tapping then opens the add
            // screen instead of a list.
            setDropdownVisible(filter !is VehicleFilter.AddVehicle)

            isSelectable = false
            setOnChipSelectedListener { _, _ ->
                if (filter is VehicleFilter.AddVehicle) {
                    // When the filter has no vehicle, -1L is passed as the vehicle id to either
                    // screen.
                    vehicleAddLauncher.launch(
                        AddOrEditVehicleActivity.createIntent(
                            requireActivity(),
                            ReservationScreenType.ACCOUNT_ADD,
                            filter.vehicle?.vehicleId ?: -1L,
                            searchSource = true
                        )
                    )
                } else {
                    vehicleChooseLauncher.launch(
                        ChooseVehicleActivity.newIntent(
                            requireActivity(),
                            filter.vehicle?.vehicleId ?: -1L,
                            fromSearch = true
                        )
                    )
                }
            }
        }

        chipGroup.addView(chip)

        val title = filter.bannerText(requireContext())
        if (!otherTooltipShown) {
            // Even when this chip owns the banner, it is shown only if the filter asks for the
            // tooltip; its title is still set so a later reveal shows the right text.
            binding.bannerGroup.visibility = if (filter.isToolTipVisible) View.VISIBLE else View.GONE
            binding.titleText.text = title
            chip.post { positionBannerArrow(chip, binding) }

            // The close badge hides the banner and turns off the oversize notice through
            // onTooltipDismissed.
            binding.badgeImage.setOnClickListener {
                onTooltipDismissed(binding)
            }
        }
        binding.root.show()
    }

    /**
     * Handles a result from [vehicleAddLauncher] or [vehicleChooseLauncher].
     * Reads the selected vehicle ID from the result intent, rebuilds the chips
     * for it, posts a [LocationQuery] for the selected spot and passes the
     * vehicle on to the vehicle view model.
     */
    private fun onVehicleResultReceived(result: ActivityResult, vehicleIdKey: String) {
        // A cancelled result leaves the current vehicle as it is.
        if (result.resultCode != Activity.RESULT_OK) return
        // A missing extra yields the -1L default, which is mapped to null, so the chips are rebuilt
        // as if no vehicle is selected.
        val selectedVehicleId: Long? = result.data
            ?.getLongExtra(vehicleIdKey, -1L)
            ?.takeIf { it != -1L }

        // Rebuilds with the default isLoyaltyTooltipShown of false, so the banner is reset from
        // the loyalty program before the vehicle chip is added.
        rebuildChips(vehicleId = selectedVehicleId)

        // The query targets the currently selected spot, which is null when none is selected.
        val selectedSpotId = this.searchViewModel.selectedSpot?.id
        EventBus.send(
            LocationQuery(
                targetId = selectedSpotId
            ),
            events
        )
        // Called last, after the chips already show the new vehicle.
        vehicleViewModel.updateVehicleModel(selectedVehicleId)
    }

    /**
     * Aligns the banner arrow with the vehicle chip.
     * post() in addVehicleChip ensures the chip has been laid out before we read its position.
     */
    private fun positionBannerArrow(chip: IxleLixChip, binding: IncludedFooterBinding) {
        // Uses a sixth of the chip width past its left edge in integer pixels; for example, left
        // 40 and width 120 give a margin start of 40 + 20 = 60.
        val chipCenterX = chip.left + chip.width / 6
        val arrowLp = (binding.photo.layoutParams as ViewGroup.MarginLayoutParams)
            .apply { marginStart = chipCenterX }
        binding.photo.layoutParams = arrowLp
        binding.photo.requestLayout()
    }

    private fun onTooltipDismissed(binding: IncludedFooterBinding) {
        binding.bannerGroup.setVisibleIf(false)
        // Besides hiding the banner, dismissal disables the oversize state, which is what
        // vehicleViewModel.bannerVisible later reports to booking.
        vehicleViewModel.disableOversize()
    }

    /**
     * Rebuilds all search-bar chips and the banner for the current state of
     * [searchViewModel].
     *
     * Chips shown depend on search type and experiment flags:
     *  - Loyalty: unless MONTHLY/AIRPORT
     *  - Vehicle: always
     *  - Off toggle: OFF experiment variant only
     *  - Availability: when [SearchViewModel.isMonthlySearchValid] is true
     *  - Amenities: any amenity options
     *
     * @param vehicleId Vehicle used to build the vehicle chip.
     * @param isLoyaltyTooltipShown When `true` the banner is left as it is.
     */
    private fun rebuildChips(
        vehicleId: Long? = searchViewModel.reservationId,
        isLoyaltyTooltipShown: Boolean = false,
    ) {
        val binding = getBinding
        val searchBar = binding.searchBar

        // Every chip is removed and filterChip cleared first, so addAmenityChip can set it again
        // and no stale chip is relabelled.
        searchBar.chipGroup.removeAllViews()
        filterChip = null

        // Only used to decide whether the amenity chip is offered.
        val options = searchViewModel.computeAmenityOptions()

        val operatorLoyaltyProgram = userRepository.currentUser.operatorLoyaltyProgram
        // The loyalty banner is only shown when the user has an operator program and has not
        // closed the loyalty tooltip before.
        val hasLoyalty =
            operatorLoyaltyProgram != null && !userPreferences.dismissedLoyaltyToolTip
        if (!isLoyaltyTooltipShown) {
            // Skipped when the caller owns the banner. Otherwise the banner shows only for
            // loyalty, titled with the program's first search filter when it has one.
            searchBar.bannerGroup.visibility = if (hasLoyalty) View.VISIBLE else View.GONE
            operatorLoyaltyProgram
                ?.searchFilters?.firstOrNull()?.title
                ?.let { title ->
                    searchBar.titleText.text = getString(R.string.savings_applied_title, title)
                }

            searchBar.badgeImage.setOnClickListener {
                searchBar.bannerGroup.setVisibleIf(false)
                // Closing is persisted, so later rebuilds compute hasLoyalty as false and no
                // longer show the banner.
                userPreferences.dismissedLoyaltyToolTip = true
            }
        }

        if (searchViewModel.searchType != SearchType.MONTHLY && searchViewModel.searchType != SearchType.AIRPORT) {
            addLoyaltyProgramChip(
                searchBar.chipGroup,
                userRepository.currentUser.operatorLoyaltyProgram
                    ?.toLoyaltyProgramDTO(),
                searchViewModel.hasMatchingFilters,
            ) { isOn, loyaltyProgram ->
                searchViewModel.applyLoyaltyFilter(isOn)
                // When switched on, the spot id is sent with the program's search filters; when
                // switched off, it is sent with null.
                EventBus.send(
                    IdWithItemsList(
                        searchViewModel.selectedSpot?.id,
                        if (isOn) loyaltyProgram.searchFilters else null,
                    ),
                    events
                )
                refreshSpotList()
            }
        }

        // The vehicle chip is told another tooltip is shown whenever the loyalty banner or the
        // caller owns it, so it will not overwrite that banner.
        addVehicleChip(vehicleId, hasLoyalty || isLoyaltyTooltipShown)

        val variant = experimentManager.pricingVariant
        // Only the OFF variant lets the user toggle total prices; each toggle tells
        // vehicleViewModel about the new spots and then refreshes the list.
        if (variant == ExperimentFlags.ExperimentVariant.OFF) {
            addToggleChip(
                searchViewModel.isTotalPriceVisible(),
                searchBar.chipGroup
            ) { enabled ->
                searchViewModel.setTotalPriceVisible(enabled)
                vehicleViewModel.dispatchSpotUpdate(
                    mapSwiped = enabled,
                    spots = searchViewModel.filteredSpotDistances,
                )
                refreshSpotList()
            }
        }

        // These variants force total prices on and refresh at once, which is why onStateChanged
        // skips its own refresh for them.
        if (variant == ExperimentFlags.ExperimentVariant.ON || variant == ExperimentFlags.ExperimentVariant.ON_WITH_CALLOUT) {
            searchViewModel.setTotalPriceVisible(true)
            refreshSpotList()
        }

        // Offered only when the view model reports a valid monthly search; toggling stores the
        // flag and refilters.
        if (searchViewModel.isMonthlySearchValid()) {
            addSimpleChip(
                searchViewModel.isImmediateParkingOnly,
                searchBar.chipGroup
            ) { isOn ->
                searchViewModel.isImmediateParkingOnly = isOn
                refreshSpotList()
            }
        }

        val showFilters = options.isNotEmpty()

        addAmenityChip(showFilters, searchBar.chipGroup)
        // Relabels right after the chip is added, so its text and selection match the current
        // amenity count.
        updateAmenityChipLabel()

        searchBar.root.show()
    }

    private fun refreshSpotList() {
        // Recomputed first, because the slug lookup, analytics and adapter below all read
        // filteredSpotDistances.
        searchViewModel.updateFilteredSpots()

        val currentSearch = userRepository.findLatestUserSearch()
        // The nearest slug is looked up from the last search's location, also passing whether any
        // spots survived filtering.
        val searchLocation = cityRepository.findNearestSlug(
            currentSearch?.location,
            searchViewModel.filteredSpotDistances.isNotEmpty()
        )

        // The first non-null value wins. A my-location search gives "search nearby"; otherwise
        // placeId is used, then the search title, and with none of them an empty string.
        val location = sequenceOf(
            "search nearby".takeIf { currentSearch?.isForMyLocation == true },
            searchViewModel.placeId,
            currentSearch?.title
        ).filterNotNull().firstOrNull().orEmpty()

        // Analytics is sent only when a start date exists; inside run, time is that start date's
        // time. The event carries at most the first 10 filtered spots, and "no_results" when no
        // slug was found.
        searchViewModel.startDateTime?.run {
            ixleLixAnalytics.trackSearchFiltered(
                searchType = searchViewModel.searchType,
                viewType = EventTracker.Companion.ViewMode.LIST_VIEW,
                city = searchLocation ?: "no_results",
                selectedFilters = searchViewModel.getSelectedTransientAmenities(),
                topResults = searchViewModel.filteredSpotDistances
                    .map { it.spot }
                    .take(10),
                actionId = searchViewModel.actionId,
                latLng = searchViewModel.location,
                query = location,
                searchId = searchViewModel.searchId,
                startDate = time,
                endTimeMs = searchViewModel.endDateTime?.time,
                relevanceSort = experimentManager.isSortByRelevanceEnabled,
                totalPriceToggleOn = searchViewModel.isTotalPriceVisible(),
                navigatedFromQuickFilter = searchViewModel.selectedFilterSlug != null,
                navFilterName = searchViewModel.selectedFilterSlug,
            )
        }

        spotAdapter.submitList(searchViewModel.filteredSpotDistances)
        // Both the list is submitted and every row rebound, so rows change even when the list
        // instance is the same.
        spotAdapter.notifyDataSetChanged()
        // Recording the applied keys keeps the selection observer from refiltering for the same
        // selection.
        selectedFilterKeys = searchViewModel.getSelectedTransientAmenities().toSet()
        updateAmenityChipLabel()
    }

    /**
     * Opens the [AmenitiesFilterFragment] bottom sheet to let the user toggle
     * amenity filters.
     */
    private fun showAmenityDialog() {
        AmenitiesFilterFragment.show(parentFragmentManager)
    }

    /**
     * Updates the label and selection state of the amenity chip to
     * reflect the number of currently active filters.
     */
    private fun updateAmenityChipLabel() {
        // Nothing to update when addAmenityChip did not add a chip.
        val chip = filterChip ?: return
        val activeCount = searchViewModel.getSelectedTransientAmenities().size
        chip.label = buildFilterLabel()
        // Selected when at least one amenity is active; for example, three active amenities give a
        // label formatted with 3 and a selected chip.
        chip.isSelected = activeCount > 0
    }

    /**
     * Builds the visible label for the amenity filter chip. Shows the number of
     * active filters when any are applied, or a generic prompt when none are active.
     */
    private fun buildFilterLabel(): String {
        val activeCount = searchViewModel.getSelectedTransientAmenities().size
        return if (activeCount > 0) {
            getString(R.string.filter_by_amenities_selected, activeCount)
        } else {
            getString(R.string.filter_by_amenities)
        }
    }

    /**
     * Displays the price breakdown sheet for the given search state.
     *
     * @param state The current [SearchState.PriceBreakdownSearchState], containing
     *              the fee breakdown, label, allowed status and vehicle.
     */
    private fun showPriceBreakdown(state: SearchState.PriceBreakdownSearchState) {
        // Uses the activity's fragment manager, unlike the amenity sheet, which uses
        // parentFragmentManager.
        val fragmentManager = requireActivity().supportFragmentManager
        val priceBreakdownFee: PriceBreakdownFee = state.priceBreakdownFee
        val locationTitle: String? = state.label
        val isOpenOnArrival: Boolean = state.allowed
        val vehicleEntity: VehicleEntity? = state.vehicle

        PriceBreakdownBottomSheet.show(
            fragmentManager,
            priceBreakdownFee,
            locationTitle,
            isOpenOnArrival,
            VehicleTextFormatter.getVehicleDescription(
                vehicleEntity,
                requireContext()
            )
        )
    }

    private fun showSpotDetails(spot: Spot) {
        Timber.d("SearchSpotListFragment showSpotDetails setting searchViewModel.spot to %s", spot)
        searchViewModel.setSelectedSpot(spot)
        // Cleared so a monthly rate picked for an earlier spot does not carry over to this one.
        searchViewModel.selectedMonthlyRateId = null
        // Monthly searches go through monthly navigation; every other search type opens the
        // regular spot view.
        when (searchViewModel.searchType) {
            SearchType.MONTHLY -> {
                navController.navigate(MonthlyNavigationActions.fromListView("list view", "book selected"))
            }

            else -> {
                navController.navigate(NavigationActions.viewSpot("list view"))
            }
        }
    }

    override fun onBindingCreated(viewBinding: ResultsListBinding) {
        val candidate = viewBinding.emptyState
        // Shows the search text, or a generic tip when there is none.
        candidate.subtitleText.text = searchViewModel.searchText
            ?: getString(R.string.no_spots_tip1)

        val powerBook = searchViewModel.powerBookingTime
        // With power booking on and a time pair present, the title shows the number of dates plus
        // the pair's two times in short AM/PM form; otherwise it describes the search's date
        // range.
        candidate.titleText.text =
            if (searchViewModel.isPowerBookingOn && powerBook != null) {
                val formatter = DateFormatter.getFormat(DateFormatter.TIME_SHORT_AMPM)
                val (first, last) = powerBook
                getString(
                    R.string.empty_state_booking_title,
                    searchViewModel.dates.size,
                    formatter.format(first.time),
                    formatter.format(last.time),
                )
            } else {
                DateFormatter.describeSearchDates(
                    context = requireContext(),
                    startDateTime = searchViewModel.startDateTime,
                    endDateTime = searchViewModel.endDateTime,
                    searchType = searchViewModel.searchType,
                )
            }

        // The menu handler navigates up only while this fragment is the current destination, so a
        // late click after leaving does nothing, and it always reports the click as handled.
        toolbarOptions =
            ToolbarOptions(
                menuResId = R.menu.search_spots_menu,
                menuItemClickListener = {
                    val currentLocation = navController.currentDestination?.takeIf { entry ->
                        entry.id == R.id.search_results_list_fragment
                    }
                    if (currentLocation != null) {
                        navController.navigateUp()
                    }
                    true
                }
            )

        // Airport searches get the compact row layout; with no previous search this is false.
        val airportLookup = userRepository.findLatestUserSearch()?.isAirportSearch ?: false

        // With power booking on, results are limited to as many rows as there are selected dates.
        spotAdapter = SpotListAdapter(
            compactLayout = airportLookup,
            activity = requireActivity(),
            priceFormatter = priceFormatter,
            limitResults = searchViewModel.isPowerBookingOn,
            limitCount = searchViewModel.dates.size,
            useSecondaryLayout = true,
            onClick = { spot ->
                showSpotDetails(spot)
            },
            rateClicked = { spot ->
                searchViewModel.setSelectedSpot(spot)
                navController.navigate(NavigationActions.dismiss())
            },
            onBookClicked = { spot ->
                Timber.d("SearchSpotListFragment onBookClicked setting searchCache.spot to %s", spot.toString())
                searchViewModel.selectedMonthlyRateId = null
                searchViewModel.setSelectedSpot(spot)
                if (!loginController.isLoggedIn()) {
                    // Logged-out users go through the booking navigation flow; logged-in users
                    // jump straight to checkout. Both paths pass whether the oversize banner is
                    // visible.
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
            },
            onTotalClicked = { spot ->
                EventBus.send(SpotSelection(spot), events)
            },
            modifySearch = {
                searchViewModel.setLoading(true)
                navController.popBackStack()
            })

        viewBinding.list.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = spotAdapter
        }

        // Built after the adapter is assigned, because the variant branch in rebuildChips can call
        // refreshSpotList immediately.
        rebuildChips()

        // Chooses between the list and the empty-state title from the spots already filtered when
        // the view is created.
        if (!searchViewModel.filteredSpotDistances.isEmpty()) {
            spotAdapter.submitList(searchViewModel.filteredSpotDistances)
            viewBinding.title.visibility = View.GONE
            viewBinding.list.visibility = View.VISIBLE
        } else {
            viewBinding.title.visibility = View.VISIBLE
            viewBinding.list.visibility = View.GONE
        }

        // The selection map is reduced to the keys whose value is true, and a null map counts as
        // empty; for example, {a=true, b=false} gives {a}.
        searchViewModel.getFilterSelection().observe(viewLifecycleOwner) { selection ->
            val selectedFilters = selection
                ?.filter { it.value }
                ?.keys
                ?.toSet()
                ?: emptySet()
            val areEqual = selectedFilters == selectedFilterKeys

            updateAmenityChipLabel()

            // The chip label always follows the selection, but the list is refiltered only when
            // the key set differs from the last one applied.
            if (!areEqual) {
                selectedFilterKeys = selectedFilters
                refreshSpotList()
            }
        }

        // Logged once each time the view binding is created.
        ixleLixAnalytics.trackScreenViewed(EventTracker.ScreenName.SEARCH_RESULTS_LIST)
    }
}
