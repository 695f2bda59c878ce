/*
 * Tests the search results flow on one IxleLixActivity opened by openSearch. setUp takes the
 * activity-scoped SpotSearchViewModel and a SpotSearchViewModel2 from the search fragment's
 * factory, links them, and attaches a fake screen whose PublishSubject sends actions and whose
 * onStateChanged records each UiState. searchNearMillenniumPark sends a LocationQuery and returns
 * the first ResultsSearchState recorded; openResultsList loads spots into the shared model,
 * navigates to the list fragment and waits for its rows. Taps on those rows, the amenities sheet
 * and the empty list's title are then checked against the shared model and the backend state.
 */
package com.ixlelix.android

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.fragment.MonthlyDetailsFragment
import app.binding2.ResultsListBinding
import com.ixlelix.android.fragment.SearchResultsListFragment
import app.binding2.CheckableRowBinding
import app.binding2.ListPanelBinding
import app.res2.R
import app.res2.ResourceIds
import app.res2.ResourceIds2
import androidx.lifecycle.ViewModelProvider
import app.actions.LocationQuery
import app.state.SearchState
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.AmenitiesFilterFragment
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel2
import io.reactivex.rxjava3.subjects.PublishSubject
import mvi.Action2
import mvi.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.UiState
import java.util.Calendar

/**
 * The search results as the search screen's activity holds them: the results' view model
 * (SpotSearchViewModel2 from the app's view-model factory, on SearchViewModel3) answers a place
 * search with the stand-in's facilities, and the amenities filter sheet narrows what the results list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {

    /**
     * Used for string lookups in the booking test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn()
    /**
     * The lateinit fields are set in setUp, before each test.
     */
    private lateinit var shared: SpotSearchViewModel
    private lateinit var factory: ViewModelProvider.Factory
    private lateinit var host: IxleLixActivity
    /**
     * Every state the results model sends, in order; tests search it rather than taking the
     * latest.
     */
    private val states = mutableListOf<UiState>()

    /** Stands for a results screen: what it sends, and the states it is shown. */
    private val screen = object : EventHandler {
        // A PublishSubject delivers only to subscribers present at onNext, so attachView in setUp
        // must subscribe before any test sends a query.
        override val events = PublishSubject.create<Action2>()
        override fun onStateChanged(state: UiState) { states += state }
    }

    @Before
    fun setUp() {
        val search = openSearch()
        host = search.requireActivity() as IxleLixActivity
        factory = search.viewModelFactory
        // Asked for without a factory on the activity, so it is the same instance that anything
        // else takes from the activity's provider.
        shared = ViewModelProvider(host)[SpotSearchViewModel::class.java]
        // Set before the results model is linked, so the first search already carries its times.
        shared.chooseThreeHoursTomorrow()
        // SpotSearchViewModel2 comes from the fragment's factory; the default factory is not used
        // for it.
        ViewModelProvider(host, factory)[SpotSearchViewModel2::class.java].apply {
            setSharedSearchViewModel(shared)
            attachView(screen)
        }
    }

    private fun searchNearMillenniumPark(): SearchState.ResultsSearchState {
        screen.events.onNext(LocationQuery(LatLng(41.8864, -87.6186)))
        await { states.any { it is SearchState.ResultsSearchState } }
        // Earlier states, such as loading, come before the results state; the first results state
        // is the one returned.
        return states.filterIsInstance<SearchState.ResultsSearchState>().first()
    }

    @Test
    fun aPlaceSearchListsTheStandInsFacilitiesNearestFirst() {
        val results = searchNearMillenniumPark()
        // Ids in ascending distance from the query point: 101 is nearest, 103 farthest.
        assertEquals(listOf(101L, 102L, 103L), results.spots.map { it.spot.id })
    }

    @Test
    fun theListsAmenitiesChipOpensItsSheetWhichNarrowsTheList() {
        val rows = openResultsList(searchNearMillenniumPark().spots)
        // the list's amenities chip (offered for the hourly rates' amenities) opens the amenities sheet
        val chips = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).searchBar.chipGroup
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.single { it.text.toString() == host.getString(R.string.filter_by_amenities) }.tap()
        // Set inside the await block and read after it.
        var evRow: CheckableRowBinding? = null
        await {
            val sheetRows = fragmentsOf(host).filterIsInstance<AmenitiesFilterFragment>().firstOrNull()?.view?.let { ListPanelBinding.bind(it).headerRecyclerview }
            // The sheet's rows get no layout pass, so they are measured and laid out on each poll
            // until a row exists to bind.
            sheetRows?.measure(0, 0); sheetRows?.layout(0, 0, 1000, 5000)
            evRow = sheetRows?.let { r -> (0 until r.childCount).map { CheckableRowBinding.bind(r.getChildAt(it)) } }
                ?.firstOrNull { it.valueText.text.toString() == host.getString(R.string.ev_charging) }
            evRow != null
        }
        // The EV row's count is "1", the same one facility the list keeps once the filter applies.
        assertEquals("1", evRow!!.labelText.text.toString())
        evRow!!.root.tap()
        // The footer applies the choice and closes the sheet.
        ListPanelBinding.bind(awaitFragment<AmenitiesFilterFragment>(host).requireView()).footerTextview.tap()
        await { fragmentsOf(host).none { it is AmenitiesFilterFragment } }
        // the list keeps the one facility with EV charging
        await { rows.measure(0, 0); rows.layout(0, 0, 1000, 5000); rows.childCount == 1 }
        assertEquals("Union Station Parking", rows.getChildAt(0).findViewById<TextView>(com.ixlelix.android.R.id.name).text.toString())
    }

    @Test
    fun withUncoveredChosenOnlyTheFacilityWithoutCoverCanBeBooked() {
        val spots = searchNearMillenniumPark().spots.map { it.spot }
        // Chooses the filter key "!covered"; the test then checks that only 102 can still be
        // booked.
        shared.updateFilterSelection(mapOf("!covered" to true))
        assertEquals(listOf(102L), spots.filter { shared.canSpotBeBooked(it) }.map { it.id })
    }

    /** Opens the results list over the search's spots, as the results map's list button does, and waits for its rows. */
    private fun openResultsList(results: List<SpotItem.SpotDistance>): RecyclerView {
        // Distances first, then the filtered list computed from them, so the list fragment sees
        // filtered spots when it opens.
        shared.updateSpotDistances(results)
        shared.updateFilteredSpots()
        nav.navigate(com.ixlelix.android.R.id.actionToSearchResultsList)
        val rows = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).list
        // At 5000 px high every row fits, so childCount equals the number of spots; an empty list
        // is done at 0 rows.
        await { rows.measure(0, 0); rows.layout(0, 0, 1000, 5000); rows.childCount == results.size }
        return rows
    }

    /**
     * The first NavHostFragment in the activity; list and details are its destinations.
     */
    private val nav get() = host.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController

    @Test
    fun theResultsListShowsTheFacilitiesAndARowOpensItsSpotDetails() {
        val results = searchNearMillenniumPark().spots
        val rows = openResultsList(results)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(com.ixlelix.android.R.id.name).text.toString() }
        // Rows keep the search's order, nearest first.
        assertEquals(results.map { it.spot.title }, names)
        // A signed-in user's "book" goes straight to checkout with the row's spot.
        rows.getChildAt(0).findViewById<android.view.View>(com.ixlelix.android.R.id.book_btn).tap()
        assertEquals(CheckoutActivity::class.java.name, awaitStarted(host).component?.className)
        // The second row is 102, the second nearest; tapping its card opens spot details with it
        // selected.
        rows.getChildAt(1).findViewById<android.view.View>(com.ixlelix.android.R.id.cardView).tap()
        await { nav.currentDestination?.id == com.ixlelix.android.R.id.spotDetailsFragment }
        assertEquals(102L, shared.selectedSpot?.id)
    }

    @Test
    fun anEmptyListsTitleDatesAStayOnTodaysDayOfTheYearNextYearByItsDateNotToday() {
        // The same day of the year, one year on: e.g. day 60 is 29 February in a leap year but 1
        // March in the next, so the title must follow the stay's date, not today's month and day.
        val start = Calendar.getInstance().apply { val day = get(Calendar.DAY_OF_YEAR); add(Calendar.YEAR, 1); set(Calendar.DAY_OF_YEAR, day) }
        shared.setStartDateTime(start)
        shared.setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) })
        openResultsList(emptyList())
        val title = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).emptyState.titleText.text.toString()
        // The title is the message, so a failure shows it.
        assertTrue(title, title.startsWith(java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(start.time)))
    }

    @Test
    fun anEmptyListsTitleDatesAnEveningStayOnOneDayInItsOwnZone() {
        // Kept to put back in finally, since the default zone is global to the test JVM.
        val device = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        try {
            // 5 PM in Chicago is 22:00 or 23:00 UTC and 7 PM is 00:00 or 01:00 UTC the next day,
            // so formatting in the UTC default would span two days; the title must use the stay's
            // own zone.
            val start = Calendar.getInstance(java.util.TimeZone.getTimeZone("America/Chicago"))
                .apply { add(Calendar.YEAR, 1); set(Calendar.HOUR_OF_DAY, 17); set(Calendar.MINUTE, 0) }
            shared.setStartDateTime(start)
            shared.setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 2) })
            openResultsList(emptyList())
            val title = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).emptyState.titleText.text.toString()
            val day = java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).apply { timeZone = start.timeZone }.format(start.time)
            assertEquals("$day, 5:00 PM - 7:00 PM", title)
        } finally {
            java.util.TimeZone.setDefault(device)
        }
    }

    @Test
    fun aMonthlyResultRowOpensItsMonthlyDetails() {
        // Set before the search, so results and rows are monthly ones.
        shared.setSearchType(SearchType.MONTHLY)
        val rows = openResultsList(searchNearMillenniumPark().spots)
        // A row with several monthly rates closes the list for the map's rate choice; a one-rate row opens its details.
        val row = shared.filteredSpotDistances.indexOfFirst { it.spot.monthlyRates.size == 1 }
        val first = shared.filteredSpotDistances[row].spot
        rows.getChildAt(row).tap()
        await {
            // MonthlyDetailsFragment sits one level down, in a child fragment manager.
            host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MonthlyDetailsFragment>().any {
                it.view?.findViewById<TextView>(ResourceIds.app_bar_callout_subtitle_text)?.text?.toString() == first.title
            }
        }
        assertEquals(first.id, shared.selectedSpot?.id)
    }

    /**
     * A user with no vehicle books Lake Plaza Lot (102, an oversize fee) from the results list: checkout hands over to the
     * oversize prompt (OversizeVehicleActivity), where the vehicle type picked is saved as the user's vehicle and checkout
     * opens again with it on its vehicle row; Book books the stay with it.
     */
    @Test
    fun bookingAFacilityWithAnOversizeFeeWithoutAVehicleAsksForTheVehicleTypeFirst() {
        // The card is stored before sign-in, so checkout has a payment method to load.
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val results = searchNearMillenniumPark().spots
        val rows = openResultsList(results)
        // The row index is found from the results' order, which the rows keep.
        rows.getChildAt(results.indexOfFirst { it.spot.id == 102L }).findViewById<android.view.View>(com.ixlelix.android.R.id.book_btn).tap()
        val checkout = org.robolectric.Robolectric.buildActivity(CheckoutActivity::class.java, awaitStarted(host)).setup().get()
        val asked = awaitStarted(checkout)
        assertEquals(com.ixlelix.android.activity.OversizeVehicleActivity::class.java.name, asked.component?.className)
        // Checkout finishes as it hands over to the oversize prompt.
        assertTrue(checkout.isFinishing)

        val prompt = org.robolectric.Robolectric.buildActivity(com.ixlelix.android.activity.OversizeVehicleActivity::class.java, asked).setup().get()
        // Looked up afresh on each call, as its text changes between steps.
        val button = { prompt.findViewById<android.widget.Button>(com.ixlelix.android.R.id.callout_first_button) }
        await { button()?.text?.toString() == app.getString(ResourceIds2.addVehicle) }
        button().tap()
        val typePicker = awaitStarted(prompt)
        // The vehicle picked through the type picker returns to the prompt as its result.
        org.robolectric.Shadows.shadowOf(prompt).receiveResult(typePicker, android.app.Activity.RESULT_OK, pick(typePicker, "Ford F-150", typed = "F-150"))
        // Once a vehicle is set, the same button reads Next.
        await { button().text.toString() == app.getString(ResourceIds2.next) }
        button().tap()

        val back = awaitStarted(prompt)
        assertEquals(CheckoutActivity::class.java.name, back.component?.className)
        val vehicle = standIn.backend.state().vehicles("demo@example.com").single()
        // Checkout reopens with the id the backend gave the saved vehicle.
        assertEquals(vehicle.get("id").asLong, back.getLongExtra("vehicle_id", -1))
        assertEquals("F-150", vehicle.getAsJsonObject("info").get("model").asString)
        assertTrue(prompt.isFinishing)

        val again = org.robolectric.Robolectric.buildActivity(CheckoutActivity::class.java, back).setup().get()
        val row = again.findViewById<android.view.ViewGroup>(com.ixlelix.android.R.id.checkout_vehicle_fragment).getChildAt(0)
        await { row.findViewById<TextView>(ResourceIds.pair_subtitle)?.text?.startsWith("Ford F-150 | ") == true }
        // Purchase waits for the payment method to load.
        await { again.mCheckoutViewModel.getViewState().value?.paymentMethod != null }
        again.findViewById<android.view.View>(com.ixlelix.android.R.id.purchase_button).tap()
        awaitStarted(again)
        // The reservation carries exactly the new vehicle.
        assertEquals(listOf(vehicle.get("id").asLong), standIn.backend.state().reservedVehicles())
    }
}
