/*
 * Drives the car app end to end under Robolectric. setUp builds a fresh component and
 * TestCarContext for each test. A test may seed the backend held by the StandIn rule, then
 * startSession runs an AccountAwareSession and returns the TestScreenManager, whose `top` is the
 * screen on display. Tests read that screen's template, fire its click or input delegates and idle
 * the main looper so any pushed screen is in place. Background work is polled with await, which
 * advances the fake clock between checks; so seeding comes before the session starts, and each
 * screen is resumed before its template is read.
 */
package com.ixlelix.android.auto

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.car.app.HandshakeInfo
import androidx.car.app.OnDoneCallback
import androidx.car.app.Screen
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.OnClickDelegate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.signin.InputSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.car.app.serialization.Bundleable
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import app.auto.session.AccountAwareSession
import app.inject.AppComponent
import app.inject.ComponentHolder
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.signIn
import com.ixlelix.android.StandIn
import com.ixlelix.android.auto.screen.CheckoutScreen
import com.ixlelix.android.auto.screen.CompatibilityScreen
import com.ixlelix.android.auto.screen.GoogleLoginActivity
import com.ixlelix.android.auto.screen.HomeScreen
import com.ixlelix.android.auto.screen.LoginScreen
import com.ixlelix.android.auto.screen.ReservationDurationScreen
import com.ixlelix.android.auto.screen.ReservationScreen
import com.ixlelix.android.utility.AppPreferences
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The car app under the car app library's test host: the car service's session (AccountAwareSession)
 * picks the first screen, and the screens run on the car component (ComponentHolder) against the
 * backend stand-in on the base URL of res/values/config.xml.
 */
@RunWith(RobolectricTestRunner::class)
class CarAppTest {

    /**
     * A getter, not a stored value, because Robolectric gives every test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    /**
     * As a JUnit rule its setup and teardown wrap setUp and each test; the tests seed data through
     * standIn.backend.state().
     */
    @get:Rule val standIn = StandIn(null)
    /**
     * Recreated in setUp, so a test can change its handshake before calling startSession, as the
     * old-API test does.
     */
    private lateinit var carContext: TestCarContext

    @Before
    fun setUp() {
        // The holder keeps its component for the process; each test's application gets its own.
        ComponentHolder.component = AppComponent.builder().setContext(app).build()
        carContext = TestCarContext.createCarContext(app)
        // Level 7 is the default handshake; startSession's configuration wait runs only at level 2
        // or above.
        carContext.updateHandshakeInfo(HandshakeInfo("test.host", 7))
    }

    /**
     * RESUMED is used by tests that go on to use a screen, CREATED where only the type of the
     * first screen is checked; the TestScreenManager records every screen the session pushes or
     * removes.
     */
    private fun startSession(state: Lifecycle.State = Lifecycle.State.RESUMED): TestScreenManager {
        SessionController(AccountAwareSession(), carContext, Intent()).moveToState(state)
        // The session loads the configuration in the background; it is let finish while the
        // backend runs.
        if (carContext.carAppApiLevel >= 2) await("the configuration") { AppPreferences(app).configSyncTimestamp.takeIf { it > 0 } }
        return carContext.getCarService(TestScreenManager::class.java)
    }

    /**
     * The last pushed screen not since removed; throws NoSuchElementException if every pushed
     * screen was removed.
     */
    private val TestScreenManager.top: Screen get() = screensPushed.last { it !in screensRemoved }

    /** Runs the main looper (and its clock) until [done] holds, up to 10 s of fake time. */
    private fun <T> await(what: String, done: () -> T?): T {
        // 200 rounds of 100 ms of fake time make the 10 s limit; the 20 ms real sleep lets
        // background threads, which the fake clock does not run, make progress between checks.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // A non-null result ends the wait and is returned, so [done] also extracts the value
            // the test goes on to use.
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Template delegates need an OnDoneCallback; both outcomes are ignored and the tests check the
     * resulting screens instead.
     */
    private val done = object : OnDoneCallback {
        override fun onSuccess(response: Bundleable?) {}
        override fun onFailure(response: Bundleable) {}
    }

    /**
     * Clicks as the host would and idles the main looper, so a screen pushed by the handler is
     * already on the stack when the caller reads top; a null delegate throws NullPointerException.
     */
    private fun click(delegate: OnClickDelegate?) {
        delegate!!.sendClick(done)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSignedInSessionShowsHomeWithTheUpcomingReservation() {
        // Signed in before the session starts, so the first screen is picked for a signed-in user.
        signIn()
        val start = ZonedDateTime.now().plusDays(1)
        // Seeded before the session starts so home's first load can already find it; it starts
        // tomorrow and lasts three hours.
        standIn.backend.state().reserveFor("demo@example.com", 101, start, start.plusHours(3))

        val screens = startSession()

        val home = screens.top as HomeScreen
        ScreenController(home).moveToState(Lifecycle.State.RESUMED)
        // Keeps waiting while the template is loading or no row has text yet; only the first
        // section's rows are counted.
        val rows = await("the upcoming reservation") {
            (home.onGetTemplate() as ListTemplate).takeUnless { it.isLoading }
                ?.sectionedLists?.first()?.itemList?.items?.filterIsInstance<Row>()?.takeIf { r -> r.any { it.texts.isNotEmpty() } }
        }
        assertEquals(1, rows.size)
        assertTrue(rows[0].texts.joinToString().contains("Harbor Street Garage"))
    }

    @Test
    fun aSignedOutSessionOnAutomotiveShowsTheLoginScreen() {
        // Reporting the automotive feature while signed out is the case that should open
        // LoginScreen.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_AUTOMOTIVE, true)

        assertTrue(startSession(Lifecycle.State.CREATED).top is LoginScreen)
    }

    @Test
    fun anOldCarApiLevelShowsTheCompatibilityScreen() {
        // Replaces setUp's level 7 with level 1; at that level startSession also skips its
        // configuration wait.
        carContext.updateHandshakeInfo(HandshakeInfo("test.host", 1))

        assertTrue(startSession(Lifecycle.State.CREATED).top is CompatibilityScreen)
    }

    @Test
    fun homesRebookRowForAPastStayBooksThroughTheDurationAndCheckoutScreens() {
        // A card, a vehicle and a past stay are seeded before sign-in; the test expects home's
        // second section to hold one rebook row.
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        standIn.backend.state().addVehicle("demo@example.com", "CAR 1", "Ford", "Focus")
        standIn.backend.state().addPastStay("demo@example.com", 3)
        signIn()
        val screens = startSession()
        val home = screens.top as HomeScreen
        ScreenController(home).moveToState(Lifecycle.State.RESUMED)

        // getOrNull keeps the wait going while home has fewer than two sections; the row must be
        // that section's only item.
        val rebook = await("the rebook row") {
            (home.onGetTemplate() as ListTemplate).sectionedLists.getOrNull(1)?.itemList?.items?.single() as? Row
        }
        assertTrue(rebook.title.toString().contains("Harbor Street Garage"))
        click(rebook.onClickDelegate)
        val durations = screens.top as ReservationDurationScreen
        ScreenController(durations).moveToState(Lifecycle.State.RESUMED)

        // Picks the first duration offered, which should push CheckoutScreen.
        click((durations.onGetTemplate() as ListTemplate).singleList!!.items.first().let { (it as Row).onClickDelegate })
        val checkout = screens.top as CheckoutScreen
        ScreenController(checkout).moveToState(Lifecycle.State.RESUMED)
        // The as? cast and the loading check keep the wait going until checkout shows a finished
        // PaneTemplate.
        val pane = await("the spot") { (checkout.onGetTemplate() as? PaneTemplate)?.pane?.takeUnless { it.isLoading } }
        // The date row reads start - end: now (to the half hour) to three hours on, e.g. "Today, 1:00 PM - 4:00 PM".
        val time = java.text.SimpleDateFormat("h:mm a", java.util.Locale.US)
        val end = checkout.viewModel.searchTime.time
        // Three hours of 3,600,000 ms before the search end, e.g. an end of 4:00 PM gives a start
        // of 1:00 PM.
        val start = java.util.Date(end.time - 3 * 3_600_000)
        // The optional comma and "Tomorrow " let the row match when the three hours cross
        // midnight, e.g. "Today, 10:30 PM - Tomorrow 1:30 AM".
        assertTrue(pane.rows.any { Regex("Today,? ${time.format(start)} - (Tomorrow )?${time.format(end)}").matches(it.title.toString()) })
        val book = pane.actions.first()
        click(book.onClickDelegate)

        // Booking completes in the background, so the reservation screen is awaited rather than
        // read at once.
        val reservation = await("the reservation screen") { screens.top as? ReservationScreen }
        ScreenController(reservation).moveToState(Lifecycle.State.RESUMED)
        // Exactly one current reservation after booking, and the reservation screen's title must
        // end with its rental id.
        assertEquals(1, home.reservationRepository.getCurrentReservations().size)
        assertTrue((reservation.onGetTemplate() as PaneTemplate).title.toString()
            .endsWith(home.reservationRepository.getCurrentReservations()[0].rentalId.toString()))
    }

    @Test
    fun theCarLoginSignsInWithTheRightPasswordAndRefusesAWrongOne() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_AUTOMOTIVE, true)
        val screens = startSession()
        val login = screens.top as LoginScreen
        ScreenController(login).moveToState(Lifecycle.State.RESUMED)
        // Sends one input to the current SignInTemplate and idles the looper so the next step of
        // the login is on screen.
        fun submit(text: String) {
            ((login.onGetTemplate() as SignInTemplate).signInMethod as InputSignInMethod).inputCallbackDelegate.sendInputSubmitted(text, done)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Signed out on Automotive: the e-mail, then the password go through Auth0 (its stand-in, on the backend's users).
        submit("demo@example.com")
        // The e-mail is taken first; the wrong password must end on a MessageTemplate carrying
        // login_error.
        submit("wrong")
        val refusal = await("the refusal") { login.onGetTemplate() as? MessageTemplate }
        assertEquals(app.getString(com.ixlelix.android.R.string.login_error), refusal.message.toString())

        // Leaves the error message; the test then submits the e-mail again, expecting the login to
        // start over at that step.
        carContext.onBackPressedDispatcher.onBackPressed()
        submit("demo@example.com")
        submit("password")
        // A correct password must end on HomeScreen with the repository signed in.
        await("car home") { screens.top as? HomeScreen }
        assertTrue(app.component.getRepository().isLoggedIn())
    }

    @Test
    fun theCarLoginsGoogleSignInStartsGoogleLoginWhoseErrorTheLoginScreenShows() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_AUTOMOTIVE, true)
        val login = startSession().top as LoginScreen
        ScreenController(login).moveToState(Lifecycle.State.RESUMED)

        // The template's only action is the Google sign-in, which starts an activity instead of
        // pushing a screen.
        click((login.onGetTemplate() as SignInTemplate).actions.single().onClickDelegate)
        val started = shadowOf(app).nextStartedActivity
        // Resolving the intent checks that it targets GoogleLoginActivity; its extras must carry
        // the GoogleLoginCallback binder through which the result reaches the login screen.
        assertEquals(GoogleLoginActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        assertTrue(started.extras!!.getBinder(GoogleLoginActivity.CALLBACK_KEY) is GoogleLoginActivity.GoogleLoginCallback)
        // No browser here: Auth0's web login answers its error, which the callback hands back to the login screen.
        val google = Robolectric.buildActivity(GoogleLoginActivity::class.java, started).setup().get()
        val error = await("the login error") { login.onGetTemplate() as? MessageTemplate }
        assertEquals(app.getString(com.ixlelix.android.R.string.login_error), error.message.toString())
        // The empty login screen closes once the login has ended.
        assertTrue(google.isFinishing)
    }
}
