package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.children
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.res2.Actions
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.fragment.SearchFragment
import com.ixlelix.android.fragment.SearchFragmentArgs
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import java.util.Calendar
import app.res2.ResourceIds
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.MonthlyCheckoutActivity
import com.ixlelix.android.activity.MonthlyContactInfoActivity
import com.ixlelix.android.activity.MonthlyNextStepsActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.MonthlyDetailsFragment
import com.ixlelix.android.fragment.SelectMonthlyRateFragment
import com.ixlelix.components.inputfield.IxleLixInputField
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.ReservationCancellationActivity
import com.ixlelix.android.fragment.MonthlyCancellationFragment
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.model.ReservationEntity
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import app.payment.CreditCardAdapter
import adapters.ReservationListAdapter
import adapters.VehicleListAdapter
import com.ixlelix.android.activity.ChooseVehicleActivity
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.android.fragment.ReservationParentFragment
import com.ixlelix.android.fragment.ReservationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import resources.R

/**
 * Monthly parking from the app's start: a monthly search result opens its monthly details with its
 * rate, the monthly checkout asks for the parker's contact details, the saved card pays, and
 * the next-steps screen shows the monthly booking the stand-in made.
 */
@RunWith(RobolectricTestRunner::class)
class MonthlyParkingTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)
    @get:Rule val timeZone = FacilityTimeZone()
    private val email = "demo@example.com"


    /** A signed-in user with a saved card and a vehicle, on a device with an id (the checkout sends it). */
    private fun signInWithCardAndVehicle() {
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "monthly-test-device")
        standIn.backend.state().addCard(email, "tok_4242424242424242")
        standIn.backend.state().addVehicle(email, "MNTH42", "Honda", "Civic")
        signIn()
    }

    /** The resumed monthly details once they show the facility and [rates] rates in their rate tab. */
    private fun awaitDetails(host: FragmentActivity, rates: Int = 2): MonthlyDetailsFragment {
        var details: MonthlyDetailsFragment? = null
        await {
            details = fragmentsOf(host).filterIsInstance<MonthlyDetailsFragment>().lastOrNull { it.isResumed }
            details?.view?.findViewById<TextView>(ResourceIds.app_bar_callout_subtitle_text)?.text?.toString() == "Harbor Street Garage" &&
                rateList(details!!)?.adapter?.itemCount == rates
        }
        return details!!
    }

    private fun rateList(details: MonthlyDetailsFragment) = details.childFragmentManager.fragments.filterIsInstance<SelectMonthlyRateFragment>()
        .firstOrNull()?.view?.findViewById<RecyclerView>(ResourceIds.recycler_list_recycler)

    /** The `search?spot-id=…&monthly=true` link, opened where the app's manifest sends it. */
    private fun openMonthlyLink(): FragmentActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app/search?spot-id=101&monthly=true"))
        assertEquals(IxleLixActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(IxleLixActivity::class.java, link).setup().get()
    }

    /** The monthly checkout's vehicle and payment rows. */
    private fun rows(checkout: Activity) = listOf(
        checkout.findViewById<View>(R.id.vehicle).findViewById<TextView>(ResourceIds.pair_subtitle).text.toString(),
        checkout.findViewById<TextView>(R.id.payment_details_subtitle_text).text.toString())

    /**
     * Books the rate [details] show: the monthly checkout shows the default vehicle and card, [change] may choose
     * others, it asks for the contact details (there is no parker name yet), then the card pays; the intent of the
     * next steps it opens.
     */
    private fun bookShownRate(host: FragmentActivity, details: MonthlyDetailsFragment,
                              change: (ActivityController<MonthlyCheckoutActivity>) -> Unit = {}): Intent {
        details.view!!.findViewById<View>(ResourceIds.app_bar_callout_photo_image).performClick()
        val checkoutIntent = awaitStarted(host)
        assertEquals(MonthlyCheckoutActivity::class.java.name, checkoutIntent.component?.className)
        val controller = Robolectric.buildActivity(MonthlyCheckoutActivity::class.java, checkoutIntent).setup().visible()
        val checkout = controller.get()
        val buy = checkout.findViewById<TextView>(ResourceIds.rating_text)
        await { buy.text.isNotEmpty() }
        await { rows(checkout) == listOf("Honda Civic | MNTH42", "Visa •••• 4242") }
        // The card's brand icon has a size to be seen at.
        val icon = checkout.findViewById<View>(R.id.payment_details_method_image)
        assertTrue("icon ${icon.width}x${icon.height}", icon.width > 1 && icon.height > 1)
        change(controller)
        // The button names what it asks for first (the user's number already takes the text reminders).
        assertEquals(checkout.getString(R.string.reservation_add_contact_info), buy.text.toString())

        buy.performClick()
        var contactRequest: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        await {
            shadowOf(checkout).nextStartedActivityForResult?.takeIf { it.intent.component?.className == MonthlyContactInfoActivity::class.java.name }
                ?.also { contactRequest = it } != null
        }
        val contact = Robolectric.buildActivity(MonthlyContactInfoActivity::class.java, contactRequest!!.intent).setup().get()
        contact.findViewById<IxleLixInputField>(ResourceIds.input_form_first_field).setText("Demo Driver")
        contact.findViewById<IxleLixInputField>(ResourceIds.input_form_second_field).setText("312-555-0100")
        contact.findViewById<Button>(ResourceIds.input_form_submit_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(contact).resultCode)
        shadowOf(checkout).receiveResult(contactRequest!!.intent, Activity.RESULT_OK, shadowOf(contact).resultIntent)

        val contactRow = checkout.findViewById<TextView>(ResourceIds.tv_title)
        await { contactRow.text.toString() == checkout.getString(R.string.parker_name_and_phone, "Demo Driver", "312-555-0100") }
        buy.performClick()
        var started: Intent? = null
        await {
            generateSequence { shadowOf(checkout).nextStartedActivity }
                .firstOrNull { it.component?.className == MonthlyNextStepsActivity::class.java.name }?.also { started = it } != null
        }
        return started!!
    }

    @Test
    fun aMonthlyRateIsBoughtWithTheSavedCardAndTheNextStepsShowIt() {
        signInWithCardAndVehicle()

        // The monthly facility as a search result hands it on: the shared search state names it (as
        // AppRoutingManager's facility link gives SearchFragment its arguments) and the monthly details
        // open through their nav action.
        val host = openLink("ixlelix://app/search") as IxleLixActivity
        await { fragmentsOf(host).any { it is SearchFragment && it.isResumed } }
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        ViewModelProvider(host)[SpotSearchViewModel::class.java].applyNavArgs(SearchFragmentArgs(
            deeplink = true, searchType = SearchType.MONTHLY, startDateTime = start,
            endDateTime = (start.clone() as Calendar).apply { add(Calendar.HOUR, 3) }, facilityId = 101))
        fragmentsOf(host).filterIsInstance<NavHostFragment>().first().navController
            .navigate(Actions.monthlyDetails("search results", "book selected"))

        val nextSteps = bookShownRate(host, awaitDetails(host))
        val booked = standIn.backend.state().monthlyReservations(email)
        assertEquals(1, booked.size)
        assertEquals(booked.single(), nextSteps.getLongExtra("RESERVATION_ID", -1))

        val steps = Robolectric.buildActivity(MonthlyNextStepsActivity::class.java, nextSteps).setup().get()
        val list = steps.findViewById<RecyclerView>(ResourceIds.recycler_button_list)
        // Under a blank first row (no spinner) and the screen's title and note, the stay's instruction from the stand-in beside its number.
        await { list.findViewHolderForAdapterPosition(3)?.itemView?.run { listOf(ResourceIds.info_row_subtitle, ResourceIds.info_row_title).map { findViewById<TextView>(it).text.toString() } } == listOf("1", "Enter from Harbor St.") }
        val spacer = list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        assertTrue(spacer.height > 0 && spacer.children.none { it is ProgressBar })
        assertFalse(steps.isFinishing)
    }

    @Test
    fun aMonthlySpotLinkOpensItsMonthlyDetailsWithItsRates() {
        // AppRoutingManager puts the search (given the link's facility) under the details, which load
        // the spot; the rate tab lists the spot's two rates.
        awaitDetails(openMonthlyLink())
    }

    @Test
    fun aChosenNonDefaultRateCardAndVehicleAreTheOnesBooked() {
        val card = standIn.backend.state().addCard(email, "tok_5555555555554444")
        val vehicle = standIn.backend.state().addVehicle(email, "OTHR7", "Ford", "Focus")
        signInWithCardAndVehicle()
        val host = openMonthlyLink()
        val rates = rateList(awaitDetails(host))!!
        // The second rate (nights and weekends, $195.00 against the $325.00 any-time rate) reopens the details on it.
        rates.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var details: MonthlyDetailsFragment? = null
        await {
            details = fragmentsOf(host).filterIsInstance<MonthlyDetailsFragment>().lastOrNull { it.isResumed }
            details?.view?.findViewById<TextView>(ResourceIds.app_bar_callout_footnote_text)?.text?.toString()?.contains("195") == true
        }
        bookShownRate(host, details!!) { controller ->
            val checkout = controller.get()
            // The payment row opens the payment methods: the user's credit is offered in the rate's currency (turned
            // off here), and the other card is chosen.
            checkout.findViewById<View>(R.id.payment_details_footer_layout).tap()
            val choose = awaitStarted(checkout)
            val cards = Robolectric.buildActivity(CreditCardsActivity::class.java, Intent(choose)).setup().get()
            val list = cards.findViewById<RecyclerView>(ResourceIds.coordinator_item_list)!!
            await { list.childCount == 2 }
            assertEquals(cards.getString(R.string.show_credits, "US$15"), cards.findViewById<TextView>(ResourceIds.credit_cards_credit_amount).text.toString())
            cards.findViewById<View>(ResourceIds.credit_cards_credit).tap()
            list.findViewHolderForAdapterPosition((list.adapter as CreditCardAdapter).currentList.indexOfFirst { it.creditCard.cardId == card })!!.itemView.tap()
            cards.findViewById<View>(ResourceIds.coordinator_done_button).tap()
            await { cards.isFinishing }
            controller.pause()
            shadowOf(checkout).receiveResult(choose, shadowOf(cards).resultCode, shadowOf(cards).resultIntent)
            controller.resume()
            // The vehicle row opens the vehicles: the other one is chosen.
            checkout.findViewById<View>(R.id.vehicle).tap()
            val chooserIntent = awaitStarted(checkout)
            val chooser = Robolectric.buildActivity(ChooseVehicleActivity::class.java, chooserIntent).setup().get()
            val vehicles = chooser.findViewById<RecyclerView>(R.id.refreshableListRecyclerList)
            await { vehicles.findViewHolderForAdapterPosition(1) != null }
            vehicles.findViewHolderForAdapterPosition((vehicles.adapter as VehicleListAdapter).currentList.indexOfFirst { it.vehicleId == vehicle })!!.itemView.tap()
            val done = chooser.findViewById<View>(ResourceIds.refreshableListRetryButton)
            await { done.isEnabled }
            done.tap()
            await { chooser.isFinishing }
            shadowOf(checkout).receiveResult(chooserIntent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
            await { rows(checkout) == listOf("Ford Focus | OTHR7", "Mastercard •••• 4444") }
        }
        assertEquals(listOf(19500), standIn.backend.state().charges())
        assertEquals(listOf(card), standIn.backend.state().chargedCards())
        assertEquals(listOf(vehicle), standIn.backend.state().reservedVehicles())
    }

    /** Books the monthly spot's shown rate through the app (its link, details, checkout) and syncs home's store; the home screen and the stay's id. */
    private fun homeWithBookedMonthly(): Pair<HomeActivity, Long> {
        signInWithCardAndVehicle()
        val host = openMonthlyLink()
        bookShownRate(host, awaitDetails(host))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }
        return home to standIn.backend.state().monthlyReservations(email).single()
    }

    /**
     * A monthly stay booked in the app is cancelled from home's help: the monthly cancellation screen tells what
     * cancelling does, its button ends the subscription, and the stay shows as cancelled.
     */
    @Test
    fun aMonthlyStayIsCancelledFromHelpOnTheMonthlyCancellationScreen() {
        val now = ZonedDateTime.now()
        val past = standIn.backend.state().holdReservation(email, now.minusDays(2), now.minusDays(2).plusHours(2))
        val (home, id) = homeWithBookedMonthly()

        // Home's help, a stay that has begun (an upcoming one opens its pass), the topic, then the monthly stay.
        val help = helpTopic(home, past, R.string.help_topic_cancel_reservation)
        fun cancellation(): ReservationCancellationActivity {
            helpListRow(help, id).tap()
            var cancelIntent: Intent? = null
            await { shadowOf(help).nextStartedActivityForResult?.intent?.also { cancelIntent = it } != null }
            assertEquals(ReservationCancellationActivity::class.java.name, cancelIntent!!.component?.className)
            return Robolectric.buildActivity(ReservationCancellationActivity::class.java, cancelIntent).setup().get()
        }
        // Back before Cancel closes the screen onto help's list of stays, the subscription untouched; the stay is chosen again.
        cancellation().apply { awaitFragment<MonthlyCancellationFragment>(this); onBackPressedDispatcher.onBackPressed(); assertTrue(isFinishing) }
        assertEquals("active", standIn.backend.state().subscription(id)[0])
        val cancel = cancellation()
        val screen = awaitFragment<MonthlyCancellationFragment>(cancel).requireView()
        val button = screen.findViewById<Button>(ResourceIds.card_action_button)
        await { button.text.isNotEmpty() }
        // The stay began today, so nothing is refunded: it is not billed again and runs to its last day.
        val lastDay = standIn.backend.state().reservationEnd(id).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd-yyyy"))
        assertEquals(cancel.getString(R.string.noChargeNextBilling, lastDay), screen.findViewById<TextView>(ResourceIds.card_subtitle).text.toString())
        assertEquals(cancel.getString(R.string.cancelButton), button.text.toString())
        button.tap()

        await { cancel.currentFragment is ReservationDetailFragment }
        assertEquals("cancelled", standIn.backend.state().subscription(id)[0])
        assertEquals(ReservationEntity.ReservationStatus.CANCELLED, home.reservationRepository.getReservationByRentalId(id)?.reservationStatus)
    }

    /**
     * A monthly stay's card is changed from its row on the reservations tab: its edit-card control opens the payment
     * methods, the other saved card chosen there is the one the subscription bills.
     */
    @Test
    fun aMonthlyStaysCardIsChangedFromItsRow() {
        val other = standIn.backend.state().addCard(email, "tok_5555555555554444")
        val (home, id) = homeWithBookedMonthly()
        assertFalse(standIn.backend.state().subscription(id)[1] == other)

        home.findViewById<View>(R.id.reservationParentFragment).tap()
        var row: View? = null
        await {
            val upcoming = fragmentsOf(home).filterIsInstance<ReservationsFragment>().firstOrNull { it.arguments?.getInt("reservation_type") == 0 }
            val list = upcoming?.view?.let { findList(it) }
            row = list?.let { row(it, (it.adapter as ReservationListAdapter).currentList?.indexOfFirst { item -> item.rentalId == id } ?: -1) }
            row != null
        }
        // The app's store does not hold the cards yet (as while the tab's refresh of the user is under way): the payment
        // methods read them before deciding whether to offer adding one, so they list both and open no add-card sheet.
        await { fragmentsOf(home).filterIsInstance<ReservationParentFragment>().single().lifecycleScope.coroutineContext.job.children.none { it.isActive } }
        home.userRepository.updateCurrentUser { it.creditCards.clear() }
        row!!.findViewById<View>(ResourceIds.card_item_arrow).tap()
        var choose: Intent? = null
        await { shadowOf(home).nextStartedActivityForResult?.intent?.also { choose = it } != null }
        assertEquals(CreditCardsActivity::class.java.name, app.packageManager.resolveActivity(choose!!, 0)?.activityInfo?.name)
        val cards = Robolectric.buildActivity(CreditCardsActivity::class.java, Intent(choose)).setup().get() // a copy: the controller names the activity in it
        val list = cards.findViewById<RecyclerView>(ResourceIds.coordinator_item_list)!!
        await { (list.adapter as CreditCardAdapter).currentList.size == 2 && list.childCount == 2 }
        assertEquals(null, cards.supportFragmentManager.findFragmentByTag("select_payment_type_dialog_fragment"))
        // The user has credit, so the screen offers it too: the card tapped is chosen, Done hands it back.
        list.findViewHolderForAdapterPosition((list.adapter as CreditCardAdapter).currentList.indexOfFirst { it.creditCard.cardId == other })!!.itemView.tap()
        cards.findViewById<View>(ResourceIds.coordinator_done_button).tap()
        await { cards.isFinishing }
        shadowOf(home).receiveResult(choose, shadowOf(cards).resultCode, shadowOf(cards).resultIntent)

        await { standIn.backend.state().subscription(id)[1] == other }
    }
}
