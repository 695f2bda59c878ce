/*
 * Hosts the tabbed search screen, with transient, monthly and airport tabs, and shares an
 * activity-scoped SpotSearchViewModel and the UserRepository's saved searches. On first creation
 * it resets the search, applies the navigation arguments and matching filters, then opens either
 * the events list (deep link) or the location search. Selecting a tab pushes a search type into
 * the view model, and the view model's search-type observer selects the matching tab in return.
 * The EVENT type never gets a tab: the observer handles it with the awaitingPlaceSelection flag,
 * which onCreate also sets, first opening the events list and later switching back to a transient
 * search.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.ixlelix.android.activity.CrossSellToolTipActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.SearchType.AIRPORT
import com.ixlelix.android.datamodel.SearchType.EVENT
import com.ixlelix.android.datamodel.SearchType.MONTHLY
import com.ixlelix.android.datamodel.SearchType.TRANSIENT
import com.ixlelix.android.datamodel.toToolTipType
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.getPageTitles
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.repository.UserRepository
import app.binding2.TabsToolbarBinding
import javax.inject.Inject
import res.R

class SearchFragment : BaseBindingFragment<TabsToolbarBinding>() {

    override val bindingClass get() = TabsToolbarBinding::class

    private val navArgs: SearchFragmentArgs by navArgs()
    @Inject lateinit var userRepository: UserRepository

    val viewModel by activityViewModels<SpotSearchViewModel>()

    private var awaitingPlaceSelection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when there is no saved state, so a recreated fragment does not reset the
        // search or navigate a second time.
        if (savedInstanceState == null) {
            // Clear any in-progress search on a fresh launch.
            setSearch()
            // Nav args are applied after the reset; otherwise the reset would wipe them.
            viewModel.applyNavArgs(navArgs)
            viewModel.updateMatchingFilters(
                userRepository.getCurrentUser().operatorLoyaltyProgram?.searchFilters,
            )
            // A deep link that carries preset filter slugs, or any launch that is not a deep link,
            // takes the else branch to the location search; a deep link with neither events nor an
            // event id navigates nowhere.
            if (viewModel.fromDeepLink && viewModel.presetFilterSlugs.isEmpty()) {
                /*
                 * Launched via deep link with a promo or an event date: open the event search.
                 */
                if (viewModel.hasEvents || viewModel.eventIdText != null) {
                    // The search-type observer reads this flag when the type becomes EVENT and
                    // fromDeepLink is false.
                    awaitingPlaceSelection = true
                    childFragmentManager.findFragmentByTag("date-time-picker")?.let {
                        if (it is BottomSheetDialogFragment && it.isVisible) {
                            // Dismiss a visible date-time picker before navigating away.
                            it.dismiss()
                        }
                    }
                    // Pops the location search if it is showing, so the events list replaces it
                    // rather than stacking above it.
                    val dest = findNavController().currentDestination
                    if (dest != null && dest.id == R.id.searchLocationFragment) {
                        findNavController().popBackStack()
                    }
                    findNavController().navigate(
                        ActionSearchFragmentDirections.toEventsList(viewModel.eventIdText),
                    )
                }
            } else {
                findNavController().navigate(ActionSearchFragmentDirections.toLocationSearch(true))
            }
            // The tooltip opens only when the fragment has an activity and the nav arg converts to
            // a non-null tooltip type.
            activity?.also { activity ->
                navArgs.toolTipType?.also {
                    val toolTipType = it.toToolTipType()
                    if (toolTipType != null) {
                        CrossSellToolTipActivity.launch(activity, toolTipType)
                    }
                }
            }
        }
    }

    override fun onBindingCreated(viewBinding: TabsToolbarBinding) {
        toolbarOptions = ToolbarOptions(toolbar = viewBinding.toolbarView, showIxleLixLogo = true)
        val viewPager: ViewPager = viewBinding.viewPager
        // Tab positions 0, 1 and 2 stand for TRANSIENT, MONTHLY and AIRPORT, the same mapping that
        // selectSearchTab uses in reverse.
        val reservationTabsAdapter = ReservationTabsAdapter(childFragmentManager, requireContext())
        viewBinding.pageTitleTabLayout.addTabs(reservationTabsAdapter.getPageTitles())
        viewPager.adapter = reservationTabsAdapter
        viewBinding.pageTitleTabLayout.setupWithViewPager(viewBinding.viewPager)
        viewBinding.pageTitleTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Entering the airport tab from any other type resets the view model and saves
                    // a blank airport search.
                    if (tab.position == 2 && viewModel.searchType != AIRPORT) {
                        setSearch(UserSearchEntity(isAirportSearch = true))
                    }
                    val nextSearchType = when (tab.position) {
                        1 -> MONTHLY
                        2 -> AIRPORT
                        else -> TRANSIENT
                    }
                    val latestSearch = userRepository.findLatestUserSearch()
                    // Example: the type is AIRPORT, the latest saved search is an airport search,
                    // and the user taps tab 1; skip is true and the type stays AIRPORT. A switch
                    // to MONTHLY is also ignored while the type is EVENT.
                    val skip = if (nextSearchType == MONTHLY) {
                        viewModel.searchType == EVENT ||
                            (viewModel.searchType == AIRPORT && latestSearch?.isAirportSearch == true)
                    } else {
                        false
                    }
                    // The observer answers a type change by calling selectSearchTab, which selects
                    // only when the position differs, so the tab and the type do not bounce back
                    // and forth.
                    if (nextSearchType != viewModel.searchType && !skip) {
                        viewModel.setSearchType(nextSearchType)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // Leaving the airport tab resets the view model and saves an empty search,
                    // clearing the airport flag.
                    if (tab.position == 2) {
                        setSearch(UserSearchEntity())
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            },
        )
        viewModel.observeSearchType(viewLifecycleOwner) { searchType ->
            if (searchType == EVENT) {
                // For a deep-link launch, EVENT is replaced at once by a blank transient search.
                if (viewModel.fromDeepLink) {
                    setSearch(UserSearchEntity())
                    viewModel.setSearchType(TRANSIENT)
                } else if (awaitingPlaceSelection) {
                    val placeId = viewModel.placeId
                    val latestSearch = userRepository.findLatestUserSearch()
                    setSearch(
                        UserSearchEntity(
                            googlePlaceId = latestSearch?.googlePlaceId ?: "",
                            title = placeId ?: "",
                            location = latestSearch?.location ?: LatLng(0.0, 0.0),
                        ),
                    )
                    viewModel.setSearchType(TRANSIENT)
                    viewModel.setSearchText(placeId)
                    awaitingPlaceSelection = false
                } else {
                    // The first EVENT without a pending selection opens the events list and waits
                    // for the next EVENT.
                    awaitingPlaceSelection = true
                    findNavController().navigate(ActionSearchFragmentDirections.toEventsList())
                }
                // EVENT has no tab, so no tab is selected for it.
                return@observeSearchType
            }
            selectSearchTab(searchType)
        }
    }

    fun selectSearchTab(searchType: SearchType) {
        val tabPosition = when (searchType) {
            MONTHLY -> 1
            AIRPORT -> 2
            else -> 0
        }
        if (tabPosition != getBinding.pageTitleTabLayout.selectedTabPosition) {
            getBinding.pageTitleTabLayout.selectTab(tabPosition)
        }
    }

    /**
     * Always resets the view model; with the default null it saves nothing.
     */
    private fun setSearch(userSearch: UserSearchEntity? = null) {
        viewModel.reset()
        if (userSearch != null) {
            userRepository.saveUserSearch(userSearch)
        }
    }
}
