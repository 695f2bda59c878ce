package com.ixlelix.android

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import app.binding2.ResultsListBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.IxleLixActivity
import android.view.inputmethod.EditorInfo
import app.binding2.TimeMonthPickerBinding
import com.ixlelix.android.fragment.DateTimePickerDialogFragment
import com.ixlelix.android.fragment.LocationSearchFragment
import com.ixlelix.android.fragment.PowerBookingFragment
import com.ixlelix.android.fragment.PromptDialogFragment
import com.ixlelix.android.fragment.SearchResultsListFragment
import com.ixlelix.android.fragment.SearchResultsMapFragment
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.viewmodel.SearchBarViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import config.MapDefaults
import org.robolectric.annotation.Config
import searchlanding.SearchLandingListener
import java.util.Calendar
import stubs.geocoder.DeviceGeocoder

/**
 * Location search as the search screen's activity holds it: a suggestion chosen on the screen goes
 * through the view-model map's SearchBarViewModel (place details from the stand-in's geocoder by
 * place id, its venues from v1/destinations/google-places) and comes back as the search to start;
 * a typed address is geocoded by the stand-in (geocodeByAddress) and the results search around it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, ShadowMapView::class])
class LocationSearchTest {

    @get:Rule val standIn = StandIn()
    private val seen = mutableListOf<Any>()
    private lateinit var factory: ViewModelProvider.Factory
    private lateinit var users: UserRepository

    /** Stands for the location search screen: what the view model shows it. */
    private val screen = object : SearchLandingListener {
        override fun selectSearchResult(userSearch: UserSearchEntity, searchLandingSelectionType: String?) { seen += userSearch }
        override fun showSearchChoices(searches: List<UserSearchEntity>) { seen.add(searches) }
        override fun onLocationUnavailable() { seen += "unavailable" }
        override fun onCountryUnsupported(countryName: String?) {}
        override fun onAirportConfirmRequested() {}
        override fun onAddressPicked(input: String, address: Address) {}
        override fun onEventSelected(event: EventDTO, destination: DestinationDTO) {}
        override fun onAddFavoriteRequested() {}
        override fun openSearchSettings() {}
    }

    private lateinit var host: IxleLixActivity
    private lateinit var location: SearchBarViewModel

    @Before
    fun setUp() {
        val search = openSearch()
        host = search.requireActivity() as IxleLixActivity
        factory = search.viewModelFactory
        users = search.userRepository
        location = ViewModelProvider(host, factory)[SearchBarViewModel::class.java]
        location.attachView(screen)
    }

    @Test
    fun aChosenSuggestionIsResolvedToItsPlaceByTheStandIn() {
        location.selectSuggestion(UserSearchEntity(googlePlaceId = "stub-place-101", title = "Harbor Street Garage"))
        await { seen.isNotEmpty() }
        val chosen = seen.single() as UserSearchEntity
        assertEquals("100 Harbor St, Chicago, IL 60601, US", chosen.formattedAddress)
        assertEquals(41.8864, chosen.location.latitude, 1e-6)
    }

    @Test
    fun aTypedAddressListsTheFacilitiesNearItNearestFirstPricedForTheChosenTimes() {
        // its list button lists them, nearest first, priced for the chosen times (from the lowest, where it offers several rates)
        val shown = listed(openMapFromTheForm()).map { it.findViewById<TextView>(com.ixlelix.android.R.id.name).text.toString() to it.findViewById<TextView>(com.ixlelix.android.R.id.priceAmount).text.toString() }
        assertEquals(listOf("Union Station Parking" to "$24 and up", "Lake Plaza Lot" to "$12", "Harbor Street Garage" to "$18"), shown)
    }

    @Test
    fun withLocationAllowedTheCurrentLocationRowSearchesAroundTheDevicesFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // the device's last fix, by Harbor Street Garage
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.8866; longitude = -87.6180; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val screen = openLocationSearchFromTheForm()
        // with the fix known, location search lists the upcoming events at venues near it
        rowsOf(screen) { rows -> rows.any { it.findViewById<TextView>(com.ixlelix.android.R.id.value_text)?.text?.toString() == "Chicago Fire vs. Orlando City" } }
        tapCurrentLocationRow(screen)
        val map = searchFromTheForm(host.getString(com.ixlelix.android.R.string.current_location))
        // the map shows the device's location and moves to its fix
        val shownMap = Shadow.extract<ShadowMapView>(map.getBinding.mapView).map
        assertTrue(shownMap.isMyLocationEnabled)
        assertEquals(LatLng(fix.latitude, fix.longitude), shownMap.cameraPosition.target)
        // the results list the stand-in's facilities nearest the fix first
        assertEquals(listOf("Harbor Street Garage", "Lake Plaza Lot", "Union Station Parking"),
            listed(map).map { it.findViewById<TextView>(com.ixlelix.android.R.id.name).text.toString() })
    }

    @Test
    fun withoutLocationTheCurrentLocationRowAsksAndRefusedSearchesAroundTheDefaultPlace() {
        // location search's current-location row asks for the location permission; the user refuses
        tapCurrentLocationRow(openLocationSearchFromTheForm())
        refuseLocation()
        // the results map asks again; refused, it searches around the map's default place
        val map = searchFromTheForm(host.getString(com.ixlelix.android.R.string.current_location)) { refuseLocation() }
        assertEquals(MapDefaults.DEFAULT_LOCATION, users.findLatestUserSearch()?.location)
        assertTrue(!Shadow.extract<ShadowMapView>(map.getBinding.mapView).map.isMyLocationEnabled)
    }

    private var answered: ShadowActivity.PermissionsRequest? = null

    /** Answers the location permission the screen asks for next as a user who refuses it. */
    private fun refuseLocation() {
        var asked: ShadowActivity.PermissionsRequest? = null
        await { asked = shadowOf(host).lastRequestedPermission; asked != null && asked !== answered }
        answered = asked
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked!!.requestedPermissions.toList())
        host.onRequestPermissionsResult(asked!!.requestCode, asked!!.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    }

    /** Taps the first row of location search's list, its current-location row. */
    private fun tapCurrentLocationRow(screen: LocationSearchFragment) {
        val rows = screen.getBinding.list
        await { rows.measure(0, 0); rows.layout(0, 0, 1000, 5000); rows.childCount > 0 }
        val row = rows.getChildAt(0)
        assertEquals(host.getString(com.ixlelix.android.R.string.current_location), row.findViewById<TextView>(com.ixlelix.android.R.id.title_text).text.toString())
        row.tap()
    }

    /** The result rows the map's list button shows. */
    private fun listed(map: SearchResultsMapFragment): List<View> {
        val toolbar = map.getBinding.toolbarBinding.root
        await { toolbar.findViewById<View>(com.ixlelix.android.R.id.show_list)?.isShown == true }
        toolbar.findViewById<android.view.View>(com.ixlelix.android.R.id.show_list).tap()
        val rows = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).list
        await { rows.measure(0, 0); rows.layout(0, 0, 1000, 5000); rows.childCount == 3 }
        return (0 until 3).map { rows.getChildAt(it) }
    }

    @Test
    fun theMapCardsBookButtonChecksOutItsSpotOnceTheStandInRepricesItAvailable() {
        // the pager's first card is the nearest facility
        val card = openMapFromTheForm().getBinding.recyclerView.getChildAt(0)
        assertEquals("Union Station Parking", card.findViewById<TextView>(com.ixlelix.android.R.id.name).text.toString())
        // signed in (setUp): its Book button has the stand-in re-price it for the search's times, and the available spot goes to checkout
        card.findViewById<android.view.View>(com.ixlelix.android.R.id.book_btn).tap()
        val checkout = awaitStarted(host)
        assertEquals(CheckoutActivity::class.java.name, checkout.component?.className)
        assertEquals(103L, checkout.getParcelableExtra<SearchDataBundle>("extra_search_data_bundle")!!.spotId)
    }

    /** Presses the button of the date-time picker the form shows, other than [shown] (as it preselects: now, then three hours on); gives that picker. */
    private fun pick(shown: DateTimePickerDialogFragment? = null): DateTimePickerDialogFragment {
        var picker: DateTimePickerDialogFragment? = null
        await { picker = fragmentsOf(host).filterIsInstance<DateTimePickerDialogFragment>().firstOrNull { it !== shown && it.view != null }; picker != null }
        TimeMonthPickerBinding.bind(picker!!.requireView()).run {
            // the hourly sheet shows its time wheels, with no month picker under them
            assertTrue(timePicker.isShown && !monthPicker.isShown)
            // its wheels read the time its button sets: the half hour and the half of the day (an evening's wheel offers PM alone)
            val time = timePicker.getCurrentDateCalendar()
            fun shown(id: Int) = (timePicker.findViewById<android.view.ViewGroup>(id).getChildAt(0) as android.widget.NumberPicker).run { displayedValues[value - minValue] }
            assertEquals(listOf(if (time[Calendar.MINUTE] == 0) "00" else "30", java.text.DateFormatSymbols().amPmStrings[time[Calendar.AM_PM]]),
                listOf(shown(app.res2.ResourceIds.minutePicker), shown(app.res2.ResourceIds.amPmPicker)))
            button.tap()
        }
        return picker!!
    }

    /** The results map the search form opens for a typed address and times, once its pager shows the 3 facilities near it. */
    private fun openMapFromTheForm(): SearchResultsMapFragment {
        // an address is typed and submitted with the keyboard's search key
        val screen = openLocationSearchFromTheForm()
        screen.getBinding.inputField.setText("500 Canal St, Chicago")
        screen.getBinding.inputField.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { users.findLatestUserSearch()?.formattedAddress == "500 Canal St, Chicago, IL 60606, US" }
        assertEquals("manually entered", ViewModelProvider(host)[SpotSearchViewModel::class.java].searchSource)
        return searchFromTheForm("500 Canal St, Chicago, IL 60606, US")
    }

    /** Location search, as the form opens it: its start row opens the start picker, and its button the end picker; with no address yet, the end picked opens it. */
    private fun openLocationSearchFromTheForm(): LocationSearchFragment {
        awaitFragment<PowerBookingFragment>(host).getBinding.thirdInput.tap()
        pick(pick())
        return awaitFragment<LocationSearchFragment>(host)
    }

    /** Back on the form its address row shows [address], and with the times chosen its search button opens the results map (then [onMap]), which searches around it for those times; gives the map once its pager shows the 3 facilities. */
    private fun searchFromTheForm(address: String, onMap: () -> Unit = {}): SearchResultsMapFragment {
        var form: PowerBookingFragment? = null
        await { form = fragmentsOf(host).filterIsInstance<PowerBookingFragment>().firstOrNull { it.view != null }; form?.getBinding?.secondInput?.getText() == address }
        form!!.getBinding.plainButton.tap()
        val map = awaitFragment<SearchResultsMapFragment>(host)
        onMap()
        val cards = map.getBinding.recyclerView
        await { cards.measure(0, 0); cards.layout(0, 0, 1000, 1000); (cards.adapter?.itemCount ?: 0) == 3 }
        return map
    }

    @Test
    fun anAddressTheGeocoderDoesNotKnowShowsTheSearchError() {
        location.searchPlaces("1 Nowhere Lane")
        await { seen.isNotEmpty() }
        assertEquals(listOf("unavailable"), seen)
    }

    @Test
    fun aStayOfOverFourWeeksFirstAsksWhetherToSearchMonthly() {
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        ViewModelProvider(host)[SpotSearchViewModel::class.java].run {
            setSearchText("500 Canal St, Chicago")
            setStartDateTime(start)
            setEndDateTime((start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 30) })
        }
        val search = awaitFragment<PowerBookingFragment>(host).getBinding.plainButton
        assertTrue(search.isShown && search.isEnabled)
        search.performClick()
        // the form asks through the nav graph's prompt dialog, offering monthly parking
        val prompt = awaitFragment<PromptDialogFragment>(host)
        assertEquals(host.getString(com.ixlelix.android.R.string.long_stay_title), prompt.binding.title.text.toString())
        assertEquals(host.getString(com.ixlelix.android.R.string.long_stay_view_monthly), prompt.binding.secondaryButton.text.toString())
    }

    @Test
    fun typedWordsListTheStandInsPlacesAndATapFillsTheFormsAddressRow() {
        val screen = openLocationSearchFromTheForm()
        screen.getBinding.inputField.setText("Lake Plaza")
        // the Places stand-in's place for the words
        val rows = rowsOf(screen) { rows -> rows.any { titleOf(it) == "250 Lake Plaza Dr, Chicago, IL 60601, US" } }
        rows.first { titleOf(it) == "250 Lake Plaza Dr, Chicago, IL 60601, US" }.tap()
        awaitFormAddress(host, "250 Lake Plaza Dr, Chicago, IL 60601, US")
    }

    @Test
    fun typedWordsOfAnAirportsNameListThatAirport() {
        val screen = openLocationSearchFromTheForm()
        screen.getBinding.inputField.setText("Chicago Midway")
        // the airport's row, under Airports
        rowsOf(screen) { rows -> rows.any { it.findViewById<TextView>(com.ixlelix.android.R.id.search_text)?.text?.toString() == "Chicago Midway International Airport" } }
    }

    @Test
    fun afterASearchLocationSearchListsItUnderRecentSearchesAndItsTapFillsTheForm() {
        val screen = openLocationSearchFromTheForm()
        screen.getBinding.inputField.setText("250 Lake Plaza Dr, Chicago")
        screen.getBinding.inputField.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitFormAddress(host, "250 Lake Plaza Dr, Chicago, IL 60601, US")
        // search again: the form starts empty, and its address row opens location search
        val again = openSearch().requireActivity() as IxleLixActivity
        val form = awaitFragment<PowerBookingFragment>(again)
        assertEquals("", form.getBinding.secondInput.getText().orEmpty())
        form.getBinding.secondInput.tap()
        val rows = rowsOf(awaitFragment<LocationSearchFragment>(again)) { rows -> rows.any { titleOf(it) == "250 Lake Plaza Dr, Chicago, IL 60601, US" } }
        assertTrue(rows.any { headerOf(it) == "Recent searches" })
        rows.first { titleOf(it) == "250 Lake Plaza Dr, Chicago, IL 60601, US" }.tap()
        awaitFormAddress(again, "250 Lake Plaza Dr, Chicago, IL 60601, US")
    }

    @Test
    fun aSavedPlaceShowsInItsOwnSectionWhoseFooterOpensSavedPlaces() {
        standIn.backend.state().addSavedPlace("demo@example.com", "work", "Office", 101)
        signIn()
        val rows = rowsOf(openLocationSearchFromTheForm()) { rows -> rows.any { headerOf(it) == "Saved places" } }
        val section = rows.dropWhile { headerOf(it) != "Saved places" }
        assertEquals("100 Harbor St, Chicago, IL 60601, US", titleOf(section[1]))
        assertEquals("Manage saved places", (section[2] as TextView).text.toString())
        section[2].tap()
        assertEquals(com.ixlelix.android.activity.SavedPlacesActivity::class.java.name, awaitStarted(host).component?.className)
    }

    @Test
    fun wordsMatchingAnEventListItsRowWhoseTapGoesToItsParking() {
        val screen = openLocationSearchFromTheForm()
        screen.getBinding.inputField.setText("chicago fire")
        val rows = rowsOf(screen) { rows -> rows.any { headerOf(it) == "Upcoming events" } }
        val event = rows.first { it.findViewById<TextView>(com.ixlelix.android.R.id.value_text)?.text?.toString() == "Chicago Fire vs. Orlando City" }
        assertEquals("Soldier Field", event.findViewById<TextView>(com.ixlelix.android.R.id.subtitle_text).text.toString())
        event.tap()
        // the results map searches the event's parking: around its venue, for its times
        val map = awaitFragment<SearchResultsMapFragment>(host)
        val cards = map.getBinding.recyclerView
        await { cards.measure(0, 0); cards.layout(0, 0, 1000, 1000); (cards.adapter?.itemCount ?: 0) == 3 }
        assertEquals("Lake Plaza Lot", cards.getChildAt(0).findViewById<TextView>(com.ixlelix.android.R.id.name).text.toString())
        val search = ViewModelProvider(host)[SpotSearchViewModel::class.java]
        assertEquals("9001", search.eventIdText)
        assertEquals(19, search.startDateTime!!.get(Calendar.HOUR_OF_DAY))
    }

    /** Location search's rows once [shown] holds of them, the list laid out and drawn onto a canvas as a device draws it. */
    private fun rowsOf(screen: LocationSearchFragment, shown: (List<View>) -> Boolean): List<View> {
        val list = screen.getBinding.list
        var rows = emptyList<View>()
        await {
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            list.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 3000, android.graphics.Bitmap.Config.ARGB_8888)))
            rows = (0 until list.childCount).map { list.getChildAt(it) }
            shown(rows)
        }
        return rows
    }

    private fun titleOf(row: View) = row.findViewById<TextView>(com.ixlelix.android.R.id.title_text)?.text?.toString()
    private fun headerOf(row: View) = row.findViewById<TextView>(com.ixlelix.android.R.id.header_title)?.text?.toString()

    /** Back on [host]'s search form, its address row shows [address]. */
    private fun awaitFormAddress(host: IxleLixActivity, address: String) =
        await { fragmentsOf(host).filterIsInstance<PowerBookingFragment>().firstOrNull { it.view != null }?.getBinding?.secondInput?.getText() == address }
}
