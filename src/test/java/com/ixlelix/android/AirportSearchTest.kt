package com.ixlelix.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding2.RefreshListBinding
import app.binding2.TimeMonthPickerBinding
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.fragment.AirportSearchFragment
import com.ixlelix.android.fragment.DateTimePickerDialogFragment
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.fragment.ReservationSummaryFragment
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.fragment.SearchDatesFragment
import com.ixlelix.android.fragment.SearchResultsMapFragment
import com.ixlelix.android.fragment.SpotDetailsFragment
import com.ixlelix.android.ui.search.NoSpotsNearbyDialog
import databinding.NoSpotsNearbyDialogBinding
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.AppResources

/**
 * Airport parking: search's airport tab opens the airport picker (AirportSearchFragment) over the
 * stand-in's `v1/airports/` from its location row; the airport picked is searched (`v2/search/airport`)
 * for the times picked on the tab's sheets on the results map, whose card opens the facility's details
 * (its shuttle) and from there checkout, whose Book opens the receipt; the reservations tab lists it.
 * An airport link searches its airport; an airport with no facilities shows the app's no-spots sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMapView::class])
class AirportSearchTest {

    @get:Rule val standIn = StandIn()

    /** The results map that the airport tab opens for [airport], picked on the tab, once the times are picked on its sheets. */
    private fun searchFromTheAirportTab(airport: String): Pair<IxleLixActivity, SearchResultsMapFragment> {
        val search = openSearch()
        val host = search.requireActivity() as IxleLixActivity
        search.getBinding.pageTitleTabLayout.getTabAt(2)!!.view.tap()
        awaitFragment<SearchDatesFragment>(host).getBinding.secondInput.tap()
        val rows = awaitFragment<AirportSearchFragment>(host).getBinding.list
        var row: View? = null
        await {
            rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
            row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.titledSecondText)?.text?.toString() == airport }
            row != null
        }
        row!!.tap()
        // back on the tab, which shows the airport picked and opens the start sheet, then the end sheet; the end picked runs the search
        await { awaitFragment<SearchDatesFragment>(host).getBinding.secondInput.getText() == airport }
        pick(host, pick(host))
        return host to awaitFragment<SearchResultsMapFragment>(host)
    }

    /** Presses the button of the date-time sheet [host] shows, other than [shown], as it preselects (noon tomorrow, then four days on); gives that sheet. */
    private fun pick(host: IxleLixActivity, shown: DateTimePickerDialogFragment? = null): DateTimePickerDialogFragment {
        var sheet: DateTimePickerDialogFragment? = null
        await { sheet = fragmentsOf(host).filterIsInstance<DateTimePickerDialogFragment>().firstOrNull { it !== shown && it.view != null }; sheet != null }
        TimeMonthPickerBinding.bind(sheet!!.requireView()).button.tap()
        return sheet!!
    }

    /** The map's first card, once its pager shows one. */
    private fun firstCard(map: SearchResultsMapFragment): View {
        val cards = map.getBinding.recyclerView
        await { cards.measure(0, 0); cards.layout(0, 0, 1000, 1000); cards.childCount > 0 }
        return cards.getChildAt(0)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anAirportPickedOnTheAirportTabIsBookedThroughCheckoutToItsReceiptAndListed() {
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val (host, map) = searchFromTheAirportTab("Chicago Midway International Airport")
        val card = firstCard(map)
        // The stand-in's $18 daily maximum for the four days picked, and the lot's shuttle.
        assertEquals("Midway Park & Fly", card.text(R.id.spot_title))
        assertEquals("$18", card.text(R.id.dailyRate))
        assertEquals(host.getString(R.string.transportation_on_demand_shuttle), card.text(R.id.airportDescription))
        // an airport card's Book opens the facility's details, with its shuttle's information
        card.findViewById<View>(R.id.book_btn).tap()
        val details = awaitFragment<SpotDetailsFragment>(host).requireView()
        await { details.findViewById<View>(R.id.airport_shuttle_info_layout).isShown }
        assertEquals("Midway Park & Fly", details.text(R.id.spot_title_text_view))
        assertEquals("$18", details.text(R.id.airport_price_text_view))
        // Book (platform checkout off) opens the reservation summary, whose book button starts checkout.
        details.findViewById<View>(R.id.reviews_layout).tap()
        awaitFragment<ReservationSummaryFragment>(host).getBinding.actionButton.tap()
        val started = awaitStarted(host)
        assertEquals(CheckoutActivity::class.java.name, started.component?.className)
        // checkout's Book, with the saved card, charges the stand-in and opens the new reservation's receipt
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup().get()
        await { checkout.mCheckoutViewModel.getViewState().value?.paymentMethod != null }
        checkout.findViewById<View>(R.id.purchase_button).tap()
        val receipt = awaitStarted(checkout)
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        val detail = fragmentsOf(Robolectric.buildActivity(ReceiptActivity::class.java, receipt).setup().get()).filterIsInstance<ReservationDetailFragment>().single()
        assertTrue(detail.requireView().findViewById<TextView>(R.id.form_title).text.contains("demo@example.com"))
        // the reservations tab lists it at the airport's facility
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        var row: View? = null
        await { row = fragmentsOf(home).firstOrNull { it is ReservationsFragment && it.requireArguments().getInt("reservation_type") == 0 }?.view?.let { RefreshListBinding.bind(it).list.getChildAt(0) }; row != null }
        assertEquals("Midway Park & Fly", row!!.text(R.id.card_item_title))
    }

    @Test
    fun anAirportLinkSearchesThatAirport() {
        val day = SimpleDateFormat("MM-dd-yy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time)
        val link = "ixlelix://app/airport/chicago/mdw-parking?start_date=$day&start_time=0900am&end_date=$day&end_time=1200pm"
        val host = openLink(link) as IxleLixActivity
        val card = firstCard(awaitFragment<SearchResultsMapFragment>(host))
        assertEquals("Midway Park & Fly", card.text(R.id.spot_title))
        assertEquals("$9", card.text(R.id.dailyRate))
    }

    @Test
    fun anAirportLinkForHalfAnHourShowsOneStartedHour() {
        val day = SimpleDateFormat("MM-dd-yy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time)
        val link = "ixlelix://app/airport/chicago/mdw-parking?start_date=$day&start_time=0900am&end_date=$day&end_time=0930am"
        val card = firstCard(awaitFragment<SearchResultsMapFragment>(openLink(link) as IxleLixActivity))
        assertEquals("$3", card.text(R.id.dailyRate))
    }

    @Test
    fun anAirportWithNoFacilitiesShowsTheNoSpotsSheet() {
        val (host, map) = searchFromTheAirportTab("Lakeshore Regional Airport")
        // the map shows its empty state a moment after the empty results come
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); fragmentsOf(host).any { it is NoSpotsNearbyDialog } }
        val sheet = awaitFragment<NoSpotsNearbyDialog>(host)
        assertEquals(host.getString(AppResources.no_spots_nearby_title), NoSpotsNearbyDialogBinding.bind(sheet.requireView()).title.text.toString())
        assertEquals(View.GONE, map.getBinding.recyclerView.visibility)
    }
}
