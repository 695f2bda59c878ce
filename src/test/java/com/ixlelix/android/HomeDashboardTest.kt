/*
 * Checks the home dashboard of a signed-in user against the backend served by the StandIn rule:
 * the empty state, an upcoming reservation after a sync, the rebooking of a recent stay,
 * favourites, a promotion link and the personalized ads setting. Each test seeds the backend
 * first, signs in, then builds HomeActivity or another screen with Robolectric. Because the
 * dashboard loads off the main thread, every check goes through await, which idles the main looper
 * between polls. Navigation is checked from the Intent the activity recorded, and that screen is
 * built from the Intent only where the test goes on to inspect it.
 */
package com.ixlelix.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.PersonalizedAdsActivity
import com.ixlelix.android.activity.PrepayOfferLandingActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.AppPreferences
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R

/**
 * The home tab's dashboard (HomeFragment2 inside HomeFragment, on HomeViewModel) for the signed-in
 * demo user of the backend stand-in ($15.00 of credit, in US dollars): the empty state while there is no
 * reservation, then the upcoming one, whose card opens its receipt; a recent stay, whose tap opens
 * checkout for its spot, and a favourite spot; a credit offer link opens the prepay promotion; the
 * personalized ads panel opens that setting under its title.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    /**
     * A getter, so each access reads the application Robolectric currently holds.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)
    /**
     * The one user every test signs in as and seeds data for.
     */
    private val email = "demo@example.com"

    @Test
    fun homeShowsTheEmptyStateThenTheUpcomingReservationWithTheCreditBalance() {
        signIn(email)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // The empty state must be visible while the user has no reservation at all.
        await { home.findViewById<TextView>(R.id.tv_home_empty_state)?.takeIf { it.isShown } }
        // The credit text is awaited until non-empty, then read as 15.00 formatted in US dollars.
        assertEquals("$15.00", await { home.findViewById<TextView>(R.id.tv_credit_balance)?.text?.takeIf { it.isNotEmpty() } }.toString())

        val now = ZonedDateTime.now()
        // A two-hour reservation starting a day from now at spot 101; its id is checked against
        // the receipt Intent below.
        val id = standIn.backend.state().reserveFor(email, 101, now.plusDays(1), now.plusDays(1).plusHours(2))
        // Synced directly, so the home that is already open picks up the new reservation.
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }
        // Waits for exactly one upcoming card, and the empty state must then be hidden.
        val upcoming = await { home.findViewById<RecyclerView>(R.id.rv_upcoming_reservations)?.takeIf { it.isShown && it.childCount == 1 } }
        assertEquals(false, home.findViewById<TextView>(R.id.tv_home_empty_state).isShown)
        assertEquals("Harbor Street Garage", (upcoming.getChildAt(0) as TextView).text.toString())

        upcoming.getChildAt(0).performClick()
        val receipt = shadowOf(home).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        // The -1 default makes a missing extra fail the comparison with the backend id.
        assertEquals(id, receipt.getLongExtra("EXTRA_RESERVATION_ID", -1))
    }

    @Test
    @Config(qualifiers = "en-rCA")
    fun onACanadianPhoneTheUsDollarCreditIsShownInUsDollars() {
        // Under the en-CA locale the same US dollar amount is prefixed with "US$", which sets it
        // apart from Canadian dollars.
        signIn(email)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("US$15.00", await { home.findViewById<TextView>(R.id.tv_credit_balance)?.text?.takeIf { it.isNotEmpty() } }.toString())
    }

    @Test
    fun aRecentStayRebooksItsSpotThroughCheckoutAndTheFavouriteIsListed() {
        standIn.backend.state().addPastStay(email, 3) // at Harbor Street Garage (101)
        // Spot 102 is marked as a favourite for the user before sign-in.
        standIn.backend.state().favoriteFor(email, 102)
        signIn(email)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }

        val favorites = await { home.findViewById<RecyclerView>(R.id.rv_favorite_spots)?.takeIf { it.isShown && it.childCount == 1 } }
        assertEquals("Lake Plaza Lot", (favorites.getChildAt(0) as TextView).text.toString())
        val recent = await { home.findViewById<RecyclerView>(R.id.rebook_list)?.takeIf { it.childCount == 1 } }
        assertEquals("Harbor Street Garage", (recent.getChildAt(0) as TextView).text.toString())

        recent.getChildAt(0).performClick()
        // nextStartedActivity is null until the click has started a screen, so await polls for it.
        val checkout = await { shadowOf(home).nextStartedActivity }
        assertEquals(CheckoutActivity::class.java.name, checkout.component?.className)
        val search = checkout.getParcelableExtra<SearchDataBundle>("extra_search_data_bundle")!!
        assertEquals(101L, search.spotId)
        // 2 × 3,600,000 ms is two hours: the checkout window must span exactly that.
        assertEquals(2 * 3600_000L, search.spotEndDate.timeInMillis - search.spotStartDate.timeInMillis)
    }

    @Test
    fun aCreditOfferLinkOpensThePrepayPromotionWithItsOffers() {
        signIn(email)

        // openLink gives the activity that handled the link, which in turn starts the promotion
        // screen.
        val host = openLink("ixlelix://app/promotions/credit-offer/base-credit-offer")
        val promo = await { shadowOf(host).nextStartedActivity }
        assertEquals(PrepayOfferLandingActivity::class.java.name, promo.component?.className)
        // The campaign id is the link's last path segment.
        assertEquals("base-credit-offer", promo.getStringExtra("extra_prepay_campaign_id"))

        val screen = Robolectric.buildActivity(PrepayOfferLandingActivity::class.java, promo).setup().get()
        // The promotion lists its two offers once they have loaded.
        await { screen.findViewById<RecyclerView>(R.id.detail_recycler_view)?.adapter?.itemCount?.takeIf { it == 2 } }
    }

    @Test
    fun homesPersonalizedAdsPanelOpensTheSettingUnderItsTitle() {
        signIn(email)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The fourth panel is awaited until it is shown and enabled, then tapped.
        await { home.findViewById<android.view.View>(R.id.multi_panel_fourth)?.takeIf { it.isShown && it.isEnabled } }.tap()
        val ads = Robolectric.buildActivity(PersonalizedAdsActivity::class.java, awaitStarted(home)).setup().get()
        assertEquals("Personalized ads", ads.supportActionBar?.title?.toString())
    }

    @Test
    fun turningPersonalizedAdsOffIsKept() {
        signIn(email)
        val ads = Robolectric.buildActivity(PersonalizedAdsActivity::class.java).setup().get()
        // The switch starts checked, so personalized ads are on by default.
        val toggle = await { ads.findViewById<CompoundButton>(R.id.toggle_switch)?.takeIf { it.isChecked } }
        toggle.tap()
        assertEquals(false, await { toggle.takeIf { !it.isChecked } }.isChecked)
        // The choice must be kept in AppPreferences, not only in the switch's checked state.
        assertEquals(false, AppPreferences(app).enablePersonalizedAds)
    }

    /** Runs the main looper until [probe] answers (up to 10 s): the dashboard loads off the main thread. */
    private fun <T : Any> await(probe: () -> T?): T {
        // 100 tries 100 ms apart, about 10 s in all.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("not shown")
    }
}
