package com.ixlelix.android

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.repository.LoginController
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R
import stubs.backend.StubBackend

/**
 * The home tab's dashboard (HomeFragment2 inside HomeFragment, on HomeViewModel) for the signed-in
 * demo user of the backend stand-in ($15.00 of credit): the empty state while there is no
 * reservation, then the upcoming one, whose card opens its receipt.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()
    private val email = "demo@example.com"

    @After
    fun tearDown() = backend.stop()

    @Test
    fun homeShowsTheEmptyStateThenTheUpcomingReservationWithTheCreditBalance() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        backend.start(8089)
        (app.component.getRepository() as LoginController).signIn(email, "password").blockingGet()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        await { home.findViewById<TextView>(R.id.tv_home_empty_state)?.takeIf { it.isShown } }
        assertEquals("$15.00", await { home.findViewById<TextView>(R.id.tv_credit_balance)?.text?.takeIf { it.isNotEmpty() } }.toString())

        val now = ZonedDateTime.now()
        val id = backend.state().reserveFor(email, 101, now.plusDays(1), now.plusDays(1).plusHours(2))
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }
        val upcoming = await { home.findViewById<RecyclerView>(R.id.rv_upcoming_reservations)?.takeIf { it.isShown && it.childCount == 1 } }
        assertEquals(false, home.findViewById<TextView>(R.id.tv_home_empty_state).isShown)
        assertEquals("Harbor Street Garage", (upcoming.getChildAt(0) as TextView).text.toString())

        upcoming.getChildAt(0).performClick()
        val receipt = shadowOf(home).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        assertEquals(id, receipt.getLongExtra("EXTRA_RESERVATION_ID", -1))
    }

    /** Runs the main looper until [probe] answers (up to 10 s): the dashboard loads off the main thread. */
    private fun <T : Any> await(probe: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("not shown")
    }
}
