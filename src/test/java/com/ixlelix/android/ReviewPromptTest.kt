package com.ixlelix.android

import app.analytics.EventTracker
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.ReviewActivity
import com.ixlelix.android.application.IxleLixApplication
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

/**
 * The in-app review prompt (ReviewPromptCallbacks), signed in against the backend stand-in on the
 * base URL of res/values/config.xml. In its own class: the stay it buys stays in the app's store,
 * where the help list of HelpFeedbackReviewTest would show it first.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)

    @Test
    fun theNextScreenOpenedPromptsForTheReviewOfABoughtStayOnceItHasEnded() {
        val pastId = standIn.backend.state().addPastStay("demo@example.com", 3)
        signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val repository = home.reservationRepository
        runBlocking { repository.syncReservationsWithApiDefaults().first() }
        // The past stay came without a review window: opening a screen offers nothing.
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(null, reviewPrompt(first))

        // A stay bought at the same facility through the reserve endpoint, as the car app's checkout
        // buys one: its reply opens a review window. It ended an hour ago.
        val facility = repository.getReservationByRentalId(pastId)!!.facility.target
        val ends = ZonedDateTime.now().minusHours(1).withNano(0).toOffsetDateTime()
        val bought = runBlocking {
            repository.createReservationDefaults(facility, mapOf("facility_id" to facility.facilityId.toString(),
                "starts" to ends.minusHours(2).toString(), "ends" to ends.toString(), "stripe_token" to "tok_visa_4242")).first()
        }!!.reservation!!.rentalId!!

        // The next screen opened offers it.
        val prompt = reviewPrompt(Robolectric.buildActivity(HomeActivity::class.java).setup().get())!!
        assertEquals(bought, prompt.getLongExtra("rental_id", 0))
        assertEquals(EventTracker.ReminderSource.APP_OPEN.label, prompt.getStringExtra("review_source"))
    }

    private fun reviewPrompt(activity: HomeActivity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == ReviewActivity::class.java.name }
}
