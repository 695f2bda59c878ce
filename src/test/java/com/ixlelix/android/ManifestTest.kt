/*
 * Robolectric tests that check where the manifest sends the app's own links and the intents its
 * screens start. Each test turns a link or a started intent into a running screen, then checks
 * that screen's class, its navigation destination or its views. All tests share the StandIn rule,
 * whose backend is seeded through `state()` and stopped and restarted in one test. Most tests call
 * `signIn()` before building any screen, because the screens under test read the signed-in user.
 */
package com.ixlelix.android

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import app.analytics.EventTracker
import app.res2.ResourceIds
import com.ixlelix.android.activity.AddCreditCardActivity
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.EditPasswordActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.PrepayOfferLandingActivity
import com.ixlelix.android.activity.PushNotificationActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.activity.RequestResetPasswordActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.fragment.PowerBookingFragment
import com.ixlelix.android.fragment.SearchFormFragment
import com.ixlelix.android.fragment.SearchResultsMapFragment
import com.ixlelix.android.ixlelix.ResetPasswordActivity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.components.inputfield.IxleLixInputField
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R

/** The app's own links that the manifest routes: change password's "Forgot password?", the push prompt after a checkout, and each route of app.deeplink.DeepLinkRoutes. */
@RunWith(RobolectricTestRunner::class)
class ManifestTest {

    /**
     * The rule's `backend` is the server the tests seed (cards, cities, facilities), and one test
     * stops and restarts it on port 8089.
     */
    @get:Rule val standIn = StandIn(null)

    /** The screen the manifest resolves [intent] (one of the app's own links) to, started with it. */
    private fun open(intent: Intent): Activity {
        // A link the manifest does not route makes `resolveActivity` return null, so `!!` fails
        // the test here; `activityInfo.name` is the fully qualified class that `Class.forName`
        // loads.
        val screen = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // The cast is unchecked because `forName` yields `Class<*>`; `setup()` then takes the
        // screen through create, start and resume with the same intent.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().get()
    }

    /**
     * Change password's helper text ("Forgot password?") starts an intent that the manifest must
     * resolve to the reset request screen.
     */
    @Test
    fun forgotPasswordOnChangePasswordOpensTheResetScreen() {
        signIn()
        val edit = Robolectric.buildActivity(EditPasswordActivity::class.java, openFromAccountSettings(R.id.edit_password_row)).setup().get()
        // The helper text may not exist until the form has been built, so the test waits for it
        // instead of tapping a null view.
        await { edit.findViewById<View>(ResourceIds.formHelperText) != null }
        edit.findViewById<View>(ResourceIds.formHelperText).tap()

        // The intent is resolved through the manifest, not by its component, so an implicit link
        // is checked the same way an explicit one is.
        val reset = open(awaitStarted(edit))
        assertEquals(RequestResetPasswordActivity::class.java, reset.javaClass)
        // If the screen was not finishing, it accepted the intent rather than closing itself at
        // once.
        assertFalse(reset.isFinishing)
    }

    @Test
    fun theReceiptAfterACheckoutOpensThePushPromptWhoseNotNowShowsTheReceiptAgain() {
        // Notifications not yet allowed, as on a fresh install.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // The seeded card is the payment method that the wait below expects checkout to load
        // before Purchase can be tapped.
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        // The lambda gives tomorrow at `hour`:00, so `day(10)` to `day(13)` is a three-hour stay;
        // seconds and milliseconds keep their current values.
        val day = { hour: Int -> Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) } }
        val search = SearchDataBundle(101L, day(10), day(13), SearchType.TRANSIENT)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java,
            CheckoutActivity.buildIntent(RuntimeEnvironment.getApplication(), searchData = search, checkoutSource = EventTracker.CheckoutSource.SEARCH)).setup().get()
        await { checkout.mCheckoutViewModel.getViewState().value?.paymentMethod != null }
        checkout.findViewById<View>(R.id.purchase_button).tap()

        // The receipt is built from the intent checkout started but as ReceiptActivity directly;
        // only the receipt's own next intent goes through the manifest.
        val receipt = Robolectric.buildActivity(ReceiptActivity::class.java, awaitStarted(checkout)).setup().get()
        val prompt = open(awaitStarted(receipt))
        assertEquals(PushNotificationActivity::class.java, prompt.javaClass)
        // The prompt's secondary button is its "Not now", whose started intent must lead back to a
        // receipt that stays open.
        prompt.findViewById<View>(ResourceIds.panelSecondaryButton).tap()

        val again = open(awaitStarted(prompt))
        assertEquals(ReceiptActivity::class.java, again.javaClass)
        assertFalse(again.isFinishing)
    }

    @Test
    @Config(shadows = [ShadowTaskStack::class])
    fun eachRouteOfTheRouterIsALinkThatOpensTheScreenItRoutesTo() {
        signIn()
        // Links whose route starts a screen of its own (a stack's top one: commuter benefits opens add card over the cards).
        val started = mapOf(
            "parking-pass/7?key=k" to ReceiptActivity::class.java,
            "pass/7?key=k" to ReceiptActivity::class.java,
            "commuter-benefits" to AddCreditCardActivity::class.java,
            "forgot-password/1001/token" to ResetPasswordActivity::class.java,
            "promotions/credit-offer/base-credit-offer" to PrepayOfferLandingActivity::class.java,
        )
        for ((path, screen) in started) {
            val host = openLink("ixlelix://app/$path")
            assertEquals(path, IxleLixActivity::class.java, host.javaClass)
            // The screen the host starts is compared by class name, with the path as the failure
            // message so that a wrong route names its link.
            assertEquals(path, screen.name, awaitStarted(host).component?.className)
            // This drops the host's queued started intents once the link has been checked.
            shadowOf(host).clearNextStartedActivities()
        }
        // Links whose route is a screen of search's navigation, shown without the bottom navigation; a server message or a tooltip routes nowhere, home stays.
        val shown = mapOf(
            "airport/chicago/mdw-parking" to R.id.search_results,
            "city/chicago-parking" to R.id.search_results,
            "city/monthly/chicago-parking" to R.id.search_results,
            "destination/chicago/lakefront-pier-parking" to R.id.search_results,
            "destination/monthly/chicago/lakefront-pier-parking" to R.id.search_results,
            "spot-details/101" to R.id.spotDetailsFragment,
            "scan2pay/HSG101" to R.id.scan2PaySpotDetailsFragment,
            "scan2pay?facility=101&signCode=HSG101" to R.id.scan2PaySpotDetailsFragment,
            "account-verification?success=true" to R.id.home,
            "tooltip/monthly" to R.id.home,
        )
        for ((path, destination) in shown) {
            val host = openLink("ixlelix://app/$path")
            assertEquals(path, IxleLixActivity::class.java, host.javaClass)
            val nav = host.findNavController(R.id.nav_host_fragment)
            // A timeout is swallowed so that the assertion below reports the path and both
            // destinations' resource names, not a bare timeout.
            runCatching { await { nav.currentDestination?.id == destination } }
            assertEquals(path, host.resources.getResourceName(destination), nav.currentDestination?.let { host.resources.getResourceName(it.id) })
            // The bottom navigation must be hidden for every entry, including the two that stay on
            // home.
            assertFalse(path, host.findViewById<View>(R.id.nav_view).isShown)
        }
    }

    /** A second link reaches the open link screen (singleTop) through onNewIntent and is routed, not the first again. */
    @Test
    fun aSecondLinkToTheOpenLinkScreenRoutesThatLink() {
        val host = openLink("ixlelix://app/spot-details/101")
        val nav = host.findNavController(R.id.nav_host_fragment)
        await { nav.currentDestination?.id == R.id.spotDetailsFragment }
        val second = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ixlelix://app/scan2pay/HSG101"))
        // The second link has to resolve to the activity already open; only then is `onNewIntent`
        // the way it arrives.
        assertEquals(host.javaClass.name, host.packageManager.resolveActivity(second, 0)!!.activityInfo.name)
        // This calls `onNewIntent` directly, as a singleTop launch would deliver it to the running
        // screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(host, second)
        runCatching { await { nav.currentDestination?.id == R.id.scan2PaySpotDetailsFragment } }
        assertEquals(host.resources.getResourceName(R.id.scan2PaySpotDetailsFragment), host.resources.getResourceName(nav.currentDestination!!.id))
    }

    /** A turn of the link screen keeps the screens the link opened and routes the link no second time. */
    @Test
    fun aTurnOfTheLinkScreenDoesNotRouteItsLinkAgain() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ixlelix://app/spot-details/101"))
        val screen = Robolectric.buildActivity(IxleLixActivity::class.java, link).setup()
        // `screen.get()` is read on each call because `recreate()` replaces the activity and its
        // navigation controller.
        val stack = { screen.get().findNavController(R.id.nav_host_fragment).currentBackStack.value.map { it.destination.id } }
        await { stack().lastOrNull() == R.id.spotDetailsFragment }
        val before = stack()
        // Recreation rebuilds the screen with the same link intent, so routing it again in
        // `onCreate` would push a second spot details.
        screen.recreate()
        // The looper is idled so that any navigation posted during recreation has run before the
        // stacks are compared.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // List equality checks order and length, so one extra spot details entry fails it.
        assertEquals(before, stack())
    }

    /**
     * Once the app has started (home refreshes the backend's cities), a city link searches that city, hourly and monthly: the
     * results list its facilities, and back from them the form holds its name; a city the backend doesn't know opens the search
     * form with no place.
     */
    @Test
    @Config(shadows = [ShadowMapView::class])
    fun aCityLinkSearchesThatCityHourlyAndMonthly() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Links are opened only after home has filled the city repository, since a city slug is
        // looked up there.
        await { home.cityRepository.getAllCities().isNotEmpty() }
        val day = SimpleDateFormat("MM-dd-yy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time)
        // Times use hhmm plus am/pm: 11:00 in the morning to 3:30 in the afternoon, tomorrow.
        val times = "start_date=$day&start_time=1100am&end_date=$day&end_time=0330pm"
        // Each link maps to the field that holds the place after going back: the hourly form's
        // second input, or the monthly form's first field.
        val links = mapOf<String, (IxleLixActivity) -> IxleLixInputField>(
            "city/toronto-parking?$times" to { awaitFragment<PowerBookingFragment>(it).getBinding.secondInput },
            "city/monthly/toronto-parking?start_date=$day&start_time=1100am" to { awaitFragment<SearchFormFragment>(it).getBinding.firstField },
        )
        for ((path, address) in links) {
            val host = openLink("ixlelix://app/$path") as IxleLixActivity
            val cards = awaitFragment<SearchResultsMapFragment>(host).getBinding.recyclerView
            // Measure and layout at 1000×1000 are forced on each poll so the list binds its cards;
            // two cards means both seeded Toronto facilities.
            await { cards.measure(0, 0); cards.layout(0, 0, 1000, 1000); cards.childCount == 2 }
            // an hourly card shows its facility's name, a monthly one its title
            val names = (0 until 2).map { i -> listOf(R.id.name, R.id.monthly_rate_title).firstNotNullOf { cards.getChildAt(i).findViewById<TextView>(it) }.text.toString() }
            assertEquals(path, setOf("Queen West Garage", "Union Square Lot"), names.toSet())
            host.onBackPressedDispatcher.onBackPressed()
            assertEquals(path, "Toronto", address(host).getText())
        }
        val host = openLink("ixlelix://app/city/atlantis-parking?$times") as IxleLixActivity
        // An unknown slug must leave the place empty (null counts as empty through `orEmpty`) and
        // open no results.
        assertEquals("", awaitFragment<PowerBookingFragment>(host).getBinding.secondInput.getText().orEmpty())
        assertTrue(fragmentsOf(host).none { it is SearchResultsMapFragment })
    }

    /** A refresh of the cities that failed (no network) does not stop home's next start from refreshing them. */
    @Test
    @Config(shadows = [ShadowMapView::class])
    fun homeRefreshesTheCitiesAgainAfterARefreshThatFailed() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // refreshed today: this home start leaves the cities alone
        AppPreferences(app).citiesSyncTimestamp = System.currentTimeMillis()
        // The repository from this first home is kept, and the refreshed cities are later looked
        // up through it.
        val cities = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get().cityRepository
        // a day later, with no network
        AppPreferences(app).citiesSyncTimestamp = 0
        standIn.backend.stop()
        // With the backend stopped, a direct refresh must throw; `runCatching` turns that into
        // `isFailure`.
        assertTrue(runCatching { runBlocking { cities.refreshCities() } }.isFailure)
        // The test waits for the port to be free before the backend binds 8089 again.
        awaitPortFree()
        standIn.backend.start(8089)
        Robolectric.buildActivity(HomeActivity::class.java, launch).setup()
        // Finding Toronto shows that the second start did refresh, despite the failure before it.
        await { cities.findCityBySlug("toronto") != null }
        val day = SimpleDateFormat("MM-dd-yy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time)
        val host = openLink("ixlelix://app/city/toronto-parking?start_date=$day&start_time=1100am&end_date=$day&end_time=0330pm") as IxleLixActivity
        awaitFragment<SearchResultsMapFragment>(host)
    }

    @Test
    @Config(shadows = [ShadowMapView::class])
    fun aDestinationLinkListsTheParkingNearThatDestination() {
        val day = SimpleDateFormat("MM-dd-yy", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time)
        val host = openLink("ixlelix://app/destination/chicago/lakefront-pier-parking?start_date=$day&start_time=0900am&end_date=$day&end_time=1200pm")
        val cards = awaitFragment<SearchResultsMapFragment>(host as IxleLixActivity).getBinding.recyclerView
        await { cards.measure(0, 0); cards.layout(0, 0, 1000, 1000); cards.childCount > 0 }
        cards.draw(Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)))
        // the stand-in's facility nearest the destination first, its distance from there
        val first = cards.getChildAt(0)
        // The first card must be the seeded facility nearest the destination.
        assertEquals("Harbor Street Garage", first.findViewById<TextView>(R.id.name).text.toString())
        // Its distance is measured from the destination, which here is 0.8 miles.
        assertEquals("0.8 miles", first.findViewById<TextView>(R.id.distance).text.toString())
    }
}
