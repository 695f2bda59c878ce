/*
 * Hosts the search screen: a three-tab pager whose tabs map to the transient, monthly and airport
 * search types, kept in step with the search type held by the activity-scoped BillingViewModel.
 * Selecting a tab writes a type into the view model, and type changes come back through
 * observeSearchType to select the matching tab or, for EVENT, to drive the events-list flow. On
 * first creation the fragment clears filters, sets up the view model from the navigation arguments
 * and then navigates to location search or to the events list. The awaitingEventSearch flag links
 * opening the events list to the later EVENT change that ends that flow.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.toToolTipType
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ixlelix.CrossSellToolTipActivity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.ViewUtils
import databinding.FragmentSearchBinding
import javax.inject.Inject
import repository.UserRepository
import resources.IdRes
import viewmodel.BillingViewModel

class SearchFragment : IxleLixFragment<FragmentSearchBinding>() {

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Set when the events list is opened, and cleared once an EVENT change is handled while it is
     * set; it decides which branch of onSearchTypeChanged runs. As a plain field it starts false
     * again on every new instance.
     */
    private var awaitingEventSearch = false
    private val navArgs: SearchFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so other fragments of the same activity read and change the same
     * search type.
     */
    val searchViewModel by activityViewModels<BillingViewModel>()

    override val bindingClass = FragmentSearchBinding::class

    override fun bindViewBinding(viewBinding: FragmentSearchBinding) {
        setToolbarOptions(
            ToolbarOptions(
                toolbar = viewBinding.toolbar,
                showLogo = true
            )
        )

        val pager = viewBinding.viewPager
        val adapter = SearchTabFragmentAdapter(childFragmentManager, requireContext())
        viewBinding.tabLayout.offscreenPageLimit = ViewUtils.pageCount(adapter)
        pager.adapter = adapter
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Entering the airport tab while the view model holds another type stores an
                // airport search before the type itself is updated below.
                if (tab.position == 2 && searchViewModel.searchType !== SearchType.AIRPORT) {
                    applySearch(UserSearchEntity(isCurrentLocation = false, isAirportSearch = true))
                }
                // Position to type: 1 is monthly, 2 is airport, and any other position, including
                // 0, is transient; selectSearchTypeTab uses the inverse mapping.
                val searchType = when (tab.position) {
                    1 -> SearchType.MONTHLY
                    2 -> SearchType.AIRPORT
                    else -> SearchType.TRANSIENT
                }
                val userSearchEntity = userRepository.getUserSearchEntity()
                // True when the monthly tab is chosen while the view model holds EVENT, or holds
                // AIRPORT with a stored airport search. For example, tab 1 chosen with type EVENT
                // gives MONTHLY, the flag is true, and the view model keeps EVENT.
                val currentTabSelectedAndNotAirport = searchType == SearchType.MONTHLY &&
                    (
                        searchViewModel.searchType == SearchType.EVENT ||
                            (searchViewModel.searchType == SearchType.AIRPORT && userSearchEntity?.isAirportSearch == true)
                        )
                // Writing only on change avoids notifying observers again when the type already
                // matches the tab.
                if (searchType !== searchViewModel.searchType &&
                    !currentTabSelectedAndNotAirport
                ) {
                    searchViewModel.searchType = searchType
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Leaving the airport tab replaces the stored airport search with a default
                // entity.
                if (tab.position == 2) {
                    applySearch(UserSearchEntity())
                }
            }
        })
        // Type changes from the view model are routed to onSearchTypeChanged under the view's
        // lifecycle owner.
        searchViewModel.observeSearchType(viewLifecycleOwner) { onSearchTypeChanged(it) }
    }

    fun selectSearchTypeTab(searchType: SearchType) {
        val tabPosition = when (searchType) {
            SearchType.MONTHLY -> 1
            SearchType.AIRPORT -> 2
            else -> 0
        }
        // Selecting only when the position differs avoids running the tab listener again for the
        // tab already shown.
        if (tabPosition != binding().tabLayout.selectedTabPosition) {
            binding().tabLayout.selectTabAt(tabPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation; after recreation neither the view model nor the navigation
        // is set up again.
        if (savedInstanceState == null) {
            // First time we load this fragment
            applySearch(null)
            with(searchViewModel) {
                init(navArgs)
                setSearchFilters(userRepository.getProfile().operatorLoyaltyProgram?.searchFilters)
                // A non-event search, or one with filters already present, goes to location
                // search. Otherwise, an event search that is waiting for confirmation or carries
                // an event id opens the events list, and any other event search stays here.
                if (!isEventSearch() || searchFilterItems.isNotEmpty()) {
                    navController.navigate(SearchFragmentDirections.actionToLocationSearch(true))
                } else if (isMonthlySearchButWaitingForEventConfirm() || eventId != null) {
                    // The flag makes the EVENT change that follows the events list restore a
                    // transient search instead of reopening the list.
                    awaitingEventSearch = true
                    (childFragmentManager.findFragmentByTag("date-time-picker") as? BottomSheetDialogFragment)?.apply {
                        if (isVisible) {
                            dismiss()
                        }
                    }
                    // A visible date-time picker is dismissed above, and a location search on top
                    // of the stack is popped so the events list replaces it rather than stacking
                    // on it.
                    navController.currentDestination?.run {
                        if (id == IdRes.fragment_search_locations) {
                            navController.popBackStack()
                        }
                    }
                    navController.navigate(SearchFragmentDirections.actionToEventsList(eventId))
                }
            }
            // A tool tip type in the arguments that converts to a tool tip launches the cross-sell
            // activity; a null or unconverted value launches nothing.
            activity?.let { activity ->
                navArgs.toolTipType?.toToolTipType()?.let {
                    val toolTipType = it
                    CrossSellToolTipActivity.launch(activity, toolTipType)
                }
            }
        }
    }

    /**
     * Every call clears the view model's filters; a null entity leaves the stored user search
     * unchanged.
     */
    private fun applySearch(userSearchEntity: UserSearchEntity?) {
        searchViewModel.clearSearchFilters()
        userSearchEntity?.let {
            userRepository.updateUserSearchEntity(it)
        }
    }

    private fun onSearchTypeChanged(searchType: SearchType) {
        if (searchType === SearchType.EVENT) {
            // An EVENT change while the view model already reports an event search resets the
            // stored search and falls back to transient.
            if (searchViewModel.isEventSearch()) {
                applySearch(UserSearchEntity())
                searchViewModel.searchType = SearchType.TRANSIENT
            } else if (awaitingEventSearch) {
                // Returning from the events list keeps the stored place id and location, using an
                // empty string or LatLng(0.0, 0.0) when either is missing. The search location is
                // set again after the type changes.
                val searchLocation = searchViewModel.searchLocation
                val userSearch = userRepository.getUserSearchEntity()
                val placeId = userSearch?.googlePlaceId
                applySearch(
                    UserSearchEntity(
                        googlePlaceId = placeId ?: "",
                        searchLocation = searchLocation ?: "",
                        location = userSearch?.location ?: LatLng(0.0, 0.0)
                    )
                )
                searchViewModel.searchType = SearchType.TRANSIENT
                searchViewModel.setSearchLocation(searchLocation)
                awaitingEventSearch = false
            } else {
                // With no event flow in progress, the list is opened and the next EVENT change is
                // treated as its result.
                awaitingEventSearch = true
                navController.navigate(SearchFragmentDirections.actionToEventsList())
            }
        } else {
            // Any other type only moves the tab.
            selectSearchTypeTab(searchType)
        }
    }
}
