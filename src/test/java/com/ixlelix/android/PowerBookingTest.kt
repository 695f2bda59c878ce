package com.ixlelix.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ResultsListBinding
import app.binding2.ScrollContentBinding
import app.binding2.TimePickerRowBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.fragment.BundleResultSheet
import com.ixlelix.android.fragment.LocationSearchFragment
import com.ixlelix.android.fragment.PowerBookingDatePickerDialogFragment
import com.ixlelix.android.fragment.PowerBookingFragment
import com.ixlelix.android.fragment.PowerBookingTimePickerDialogFragment
import com.ixlelix.android.fragment.ReservationParentFragment
import com.ixlelix.android.fragment.ReservationSummaryFragment
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.fragment.SearchResultsListFragment
import com.ixlelix.android.fragment.SearchResultsMapFragment
import com.ixlelix.android.fragment.SpotDetailsFragment
import com.ixlelix.components.inputfield.IxleLixInputField
import com.ixlelix.components.searchcalendar.CalendarAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.geocoder.DeviceGeocoder

/**
 * Several days (power booking) as a signed-in user books them from search (`ixlelix://app/search`): the form's toggle
 * (PowerBookingFragment), its date picker (PowerBookingDatePickerDialogFragment) and daily time range
 * (PowerBookingTimePickerDialogFragment); the stand-in's bulk search (one period a day) lists the places priced for the
 * days, with the limit card when one or two are found; a place goes through details and the summary to checkout, whose
 * Book buys one reservation a day (PurchaseResultCollector), listed on the result sheet (BundleResultSheet) and the
 * reservations tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, ShadowMapView::class])
class PowerBookingTest {

    @get:Rule val standIn = StandIn(null)
    @get:Rule val timeZone = FacilityTimeZone()
    private lateinit var host: IxleLixActivity

    /** Hourly rate and daily maximum of the stand-in's facilities (facilities.json), in cents. */
    private val rates = mapOf("Union Station Parking" to (800 to 4000), "Lake Plaza Lot" to (400 to 2200), "Harbor Street Garage" to (600 to 3200),
        "Queen West Garage" to (500 to 2800), "Union Square Lot" to (450 to 2500))

    private fun form() = fragmentsOf(host).filterIsInstance<PowerBookingFragment>().first { it.view != null }

    private fun hint(field: IxleLixInputField) =
        generateSequence(field.inputEditText.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().hint.toString()

    /** [days] days from now. */
    private fun day(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }

    private fun sameDay(date: java.util.Date, day: Calendar) =
        Calendar.getInstance().apply { time = date }.let { it[Calendar.YEAR] == day[Calendar.YEAR] && it[Calendar.DAY_OF_YEAR] == day[Calendar.DAY_OF_YEAR] }

    /** Lays [view] out on a 1080 x 1920 screen and draws it. */
    private fun draw(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
    }

    private fun descendants(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { descendants(it) } ?: emptySequence())

    /** Taps [date]'s cell on the open date picker, its forward arrow first while another month shows. */
    private fun tapDay(picker: PowerBookingDatePickerDialogFragment, date: Calendar) {
        val calendar = picker.binding.calendarView
        var cell: View? = null
        await {
            draw(calendar.rootView)
            val month = descendants(calendar).filterIsInstance<RecyclerView>().filter { it.isShown }
                .firstOrNull { (it.adapter as CalendarAdapter).days.any { d -> sameDay(d, date) } }
            if (month == null) calendar.findViewById<View>(com.ixlelix.android.R.id.icon_left).tap()
            val adapter = month?.adapter as? CalendarAdapter
            cell = adapter?.let { month.findViewHolderForAdapterPosition(it.leadingDayCount + it.days.indexOfFirst { d -> sameDay(d, date) }) }?.itemView
            cell != null
        }
        cell!!.tap()
    }

    /**
     * From the search link, signed in: several days on the form's toggle, [address] typed on location search, tomorrow and
     * the two days after picked on the date picker, a morning start on the time picker's hour wheel and its range taken; gives the results
     * map the form's search opens.
     */
    private fun searchSeveralDays(address: String): SearchResultsMapFragment {
        host = openSearch().requireActivity() as IxleLixActivity
        val form = awaitFragment<PowerBookingFragment>(host)
        // the toggle shows two buttons with words, one stay checked
        val toggle = form.getBinding.toggleGroup
        val one = toggle.findViewById<MaterialButton>(resources.R.id.experiment)
        val several = form.getBinding.primaryButton
        assertTrue(toggle.isShown)
        assertEquals(listOf(one, several), toggle.children.toList())
        assertEquals(listOf("One stay", "Several days"), listOf(one.text.toString(), several.text.toString()))
        assertTrue(one.isChecked && several.isCheckable && !several.isChecked)
        // the form's rows stand in one column, none over another
        draw(form.requireView())
        val rows = listOf(toggle, form.getBinding.secondInput, form.getBinding.thirdInput, form.getBinding.firstInput, form.getBinding.plainButton)
        assertTrue(rows.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        several.tap()
        // the rows read dates and times; the button asks for dates
        assertEquals(listOf("Dates", "Times"), listOf(hint(form.getBinding.thirdInput), hint(form.getBinding.firstInput)))
        assertEquals("Select dates", form.getBinding.plainButton.text.toString())

        // the address row opens location search, where the address is typed
        form.getBinding.secondInput.tap()
        val location = awaitFragment<LocationSearchFragment>(host)
        location.getBinding.inputField.setText(address)
        location.getBinding.inputField.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // back on the form (several days still on), which opens the date picker itself; Done waits for a day, closing keeps none
        val first = awaitFragment<PowerBookingDatePickerDialogFragment>(host)
        assertTrue(form().getBinding.primaryButton.isChecked)
        assertTrue(!first.binding.selectionText.isShown && !first.binding.doneButton.isEnabled)
        first.binding.imageView.tap()
        await { fragmentsOf(host).none { it is PowerBookingDatePickerDialogFragment } }

        // the form's button, still asking for dates, opens the picker: three days picked
        assertEquals("Select dates", form().getBinding.plainButton.text.toString())
        form().getBinding.plainButton.tap()
        val picker = awaitFragment<PowerBookingDatePickerDialogFragment>(host)
        for (d in 1..3) tapDay(picker, day(d))
        assertEquals("3 dates selected", picker.binding.selectionText.text.toString())
        picker.binding.doneButton.tap()
        // the time picker opens for them, the form's button now asking for times: a start, then an end
        val times = TimePickerRowBinding.bind(awaitFragment<PowerBookingTimePickerDialogFragment>(host).requireView())
        assertEquals("Select times", form().getBinding.plainButton.text.toString())
        assertEquals("3 days selected", times.footnoteText.text.toString())
        // a morning start (the default, from the half hour now, would end past midnight late in the evening)
        val hours = times.timePicker.findViewById<android.view.ViewGroup>(app.res2.ResourceIds.hourPicker).getChildAt(0) as android.widget.NumberPicker
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(hours, 10, true) // as a finger's turn of the wheel ends
        assertEquals(10, times.timePicker.getCurrentDateCalendar()[Calendar.HOUR_OF_DAY])
        times.doneButton.tap()
        times.doneButton.tap()
        // the form searches: the map's pager shows the places found
        val map = awaitFragment<SearchResultsMapFragment>(host)
        val cards = map.getBinding.recyclerView
        await { draw(cards); (cards.adapter?.itemCount ?: 0) > 0 }
        return map
    }

    /** Signed in, several days on, an address typed and one day picked: the time picker that opens. */
    private fun timesForOneDay(): TimePickerRowBinding {
        signIn()
        host = openSearch().requireActivity() as IxleLixActivity
        val form = awaitFragment<PowerBookingFragment>(host)
        form.getBinding.primaryButton.tap()
        form.getBinding.secondInput.tap()
        val location = awaitFragment<LocationSearchFragment>(host)
        location.getBinding.inputField.setText("500 Canal St, Chicago")
        location.getBinding.inputField.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val picker = awaitFragment<PowerBookingDatePickerDialogFragment>(host)
        tapDay(picker, day(1))
        picker.binding.doneButton.tap()
        return TimePickerRowBinding.bind(awaitFragment<PowerBookingTimePickerDialogFragment>(host).requireView())
    }

    /** Its time picker closed, the form's button, asking for times, opens the daily time range again. */
    @Test
    fun theFormsSelectTimesButtonOpensTheTimeRange() {
        timesForOneDay().closeIcon.tap()
        await { fragmentsOf(host).none { it is PowerBookingTimePickerDialogFragment } }

        assertEquals("Select times", form().getBinding.plainButton.text.toString())
        form().getBinding.plainButton.tap()
        awaitFragment<PowerBookingTimePickerDialogFragment>(host)
    }

    /** The price of [place] for the three days of the map's banner ("3 days, 8:30 PM - 9:00 PM"): per started hour, each day capped. */
    private fun priceForTheDays(map: SearchResultsMapFragment, place: String): Int {
        val banner = map.getBinding.toolbarBinding.titleText.text.toString()
        assertTrue(banner, banner.startsWith("3 days, "))
        val (start, end) = banner.removePrefix("3 days, ").split(" - ").map { SimpleDateFormat("h:mm a", Locale.US).parse(it)!!.time }
        val hours = ((end - start) / 60_000 + 59) / 60
        val (hourly, daily) = rates.getValue(place)
        return 3 * minOf(hours.toInt() * hourly, daily)
    }

    /** The results list the map's list button opens, its rows laid out and drawn. */
    private fun listed(map: SearchResultsMapFragment): RecyclerView {
        val toolbar = map.getBinding.toolbarBinding.root
        await { toolbar.findViewById<View>(com.ixlelix.android.R.id.show_list)?.isShown == true }
        toolbar.findViewById<View>(com.ixlelix.android.R.id.show_list).tap()
        val rows = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).list
        await { draw(rows); rows.childCount > 0 }
        return rows
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun severalDaysChosenOnTheFormListThePlacesNearTheAddressPricedForThoseDays() {
        signIn()
        val map = searchSeveralDays("500 Canal St, Chicago")
        // nearest first, each the sum of its three days (one rate a day, so "and up")
        val expected = listOf("Union Station Parking", "Lake Plaza Lot", "Harbor Street Garage")
            .map { listOf(it, "$" + priceForTheDays(map, it) / 100 + " and up", "Price for 3 days") }
        val shown = listed(map).children.map { listOf(text(it, com.ixlelix.android.R.id.name), text(it, com.ixlelix.android.R.id.priceAmount), text(it, com.ixlelix.android.R.id.totalAmount)) }.toList()
        assertEquals(expected, shown)
    }

    @Test
    fun theStartTimeOffersNoHalfHourAfterItsElevenPmLimit() {
        // the start runs up to 11:00 PM: the hour wheel turned to 11 PM leaves only :00 on the minute wheel
        val times = timesForOneDay()
        fun wheel(id: Int) = times.timePicker.findViewById<android.view.ViewGroup>(id).getChildAt(0) as android.widget.NumberPicker
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel(app.res2.ResourceIds.hourPicker), 23, true)
        assertEquals(23, times.timePicker.getCurrentDateCalendar()[Calendar.HOUR_OF_DAY])
        assertEquals(listOf("00"), wheel(app.res2.ResourceIds.minutePicker).displayedValues.toList())
    }

    @Test
    fun withTwoPlacesFoundTheLimitCardGoesBackToTheDatesPicked() {
        signIn()
        val map = searchSeveralDays("300 Queen St W, Toronto")
        // the pager shows the two places and the limit card after them
        val cards = map.getBinding.recyclerView
        fun card(position: Int): View {
            cards.scrollToPosition(position)
            var shown: View? = null
            await { draw(cards); shown = cards.findViewHolderForAdapterPosition(position)?.itemView; shown != null }
            return shown!!
        }
        await { cards.adapter?.itemCount == 3 }
        assertEquals(listOf("Queen West Garage", "Union Square Lot"), (0..1).map { text(card(it), com.ixlelix.android.R.id.name) })
        val limit = card(2)
        assertEquals("Few places have space on all these days", text(limit, com.ixlelix.android.R.id.material_card_title_text))
        // its button goes back to the form, whose date picker opens with the three days
        limit.findViewById<View>(com.ixlelix.android.R.id.material_card_button).tap()
        val picker = awaitFragment<PowerBookingDatePickerDialogFragment>(host)
        assertEquals("3 dates selected", picker.binding.selectionText.text.toString())
    }

    @Test
    fun aPlaceBookedForSeveralDaysIsOneReservationADayOnTheResultSheetAndTheReservationsTab() {
        val email = "demo@example.com"
        standIn.backend.state().addCard(email, "tok_4242424242424242")
        signIn()
        val map = searchSeveralDays("500 Canal St, Chicago")
        val price = priceForTheDays(map, "Union Station Parking")
        // the place's row opens its details, whose Book opens the summary for several days, whose button opens checkout
        val row = listed(map).children.single { text(it, com.ixlelix.android.R.id.name) == "Union Station Parking" }
        row.findViewById<View>(com.ixlelix.android.R.id.cardView).tap()
        val details = awaitFragment<SpotDetailsFragment>(host).requireView()
        await { text(details, com.ixlelix.android.R.id.price_text_view) == "$" + price / 100 }
        // its header gives the row's distance from the address
        assertEquals(text(row, com.ixlelix.android.R.id.distance), text(details, com.ixlelix.android.R.id.distance_text_view))
        details.findViewById<View>(com.ixlelix.android.R.id.reviews_layout).tap()
        val summary = awaitFragment<ReservationSummaryFragment>(host)
        assertEquals("Several days", summary.getBinding.addressText.text.toString())
        summary.getBinding.actionButton.tap()
        val opened = awaitStarted(host)
        assertEquals(CheckoutActivity::class.java.name, opened.component?.className)

        // Book: the stand-in holds one reservation a day and charges the days less the user's credit ($15)
        val booking = Robolectric.buildActivity(CheckoutActivity::class.java, opened).setup()
        val checkout = booking.get()
        await { checkout.mCheckoutViewModel.getViewState().value?.run { paymentMethod != null && originalPrice == price } == true }
        checkout.findViewById<View>(resources.R.id.purchase_button)!!.tap()
        val sheet = ScrollContentBinding.bind(awaitFragment<BundleResultSheet>(checkout).requireView())
        draw(sheet.root)
        assertEquals(3, standIn.backend.state().reservationsUnder(email).size)
        assertEquals(price - 1500, standIn.backend.state().charges().sum())
        // the sheet lists each day booked
        assertEquals("Booking complete" to "3 of 3 reservations booked.", sheet.titleText.text.toString() to sheet.subtitleText.text.toString())
        val days = (1..3).map { SimpleDateFormat("MMM dd", Locale.US).format(day(it).time) }
        assertEquals(days, sheet.contentLayout.children.map { text(it, com.ixlelix.android.R.id.bundle_status_text) }.toList())

        // its Reservations button opens home's reservations tab, which lists the three stays
        sheet.actionButton.tap()
        val link = awaitStarted(checkout)
        val screen = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(HomeActivity::class.java.name, screen)
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        var upcoming: RecyclerView? = null
        await {
            upcoming = fragmentsOf(home).filterIsInstance<ReservationParentFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<ReservationsFragment>()?.firstOrNull { it.arguments?.getInt("reservation_type") == 0 }
                ?.view?.let { descendants(it).filterIsInstance<RecyclerView>().firstOrNull() }
            upcoming?.let { draw(it); it.childCount == 3 } == true
        }
        assertEquals(List(3) { "Union Station Parking" }, upcoming!!.children.map { text(it, resources.R.id.card_item_title) }.toList())

        // turned, checkout shows the sheet again with the same days
        val turned = ScrollContentBinding.bind(awaitFragment<BundleResultSheet>(booking.recreate().get()).requireView())
        assertEquals(days, turned.contentLayout.children.map { text(it, com.ixlelix.android.R.id.bundle_status_text) }.toList())
    }
}
