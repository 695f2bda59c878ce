package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
    private val email = "demo@example.com"


    /** A signed-in user with a saved card and a vehicle, on a device with an id (the checkout sends it). */
    private fun signInWithCardAndVehicle() {
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "monthly-test-device")
        standIn.backend.state().addCard(email, "tok_visa")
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

    /**
     * Books the rate [details] show: the monthly checkout asks for the contact details first (there is no
     * parker name yet), then the saved card pays; the intent of the next steps it opens.
     */
    private fun bookShownRate(host: FragmentActivity, details: MonthlyDetailsFragment): Intent {
        details.view!!.findViewById<View>(ResourceIds.app_bar_callout_photo_image).performClick()
        val checkoutIntent = awaitStarted(host)
        assertEquals(MonthlyCheckoutActivity::class.java.name, checkoutIntent.component?.className)
        val checkout = Robolectric.buildActivity(MonthlyCheckoutActivity::class.java, checkoutIntent).setup().get()
        val buy = checkout.findViewById<TextView>(ResourceIds.rating_text)
        await { buy.text.isNotEmpty() }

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
        val host = Robolectric.buildActivity(IxleLixActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app/search"))).setup().get()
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
        await { (list.adapter?.itemCount ?: 0) > 3 }
        assertFalse(steps.isFinishing)
    }

    @Test
    fun aMonthlySpotLinkOpensItsMonthlyDetailsWithItsRates() {
        // AppRoutingManager puts the search (given the link's facility) under the details, which load
        // the spot; the rate tab lists the spot's two rates.
        awaitDetails(openMonthlyLink())
    }

    @Test
    fun aChosenNonDefaultRateIsTheOneBooked() {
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
        bookShownRate(host, details!!)
        assertEquals(listOf(19500), standIn.backend.state().charges())
    }
}
