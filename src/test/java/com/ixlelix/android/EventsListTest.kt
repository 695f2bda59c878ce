/*
 * Robolectric tests that open an event search link and check the events list it leads to. The
 * first test runs the main looper in a bounded loop until an EventsListFragment, nested one level
 * below the host's fragments, shows a non-empty RecyclerView. It then checks the row count and the
 * headline. The second test waits for the first load, stops the StandIn backend and taps the
 * second image. It then expects the events load-error snackbar. Both tests rely on the StandIn
 * rule's backend for their data.
 */
package com.ixlelix.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.EventsListFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R

/**
 * Events near a venue from the app's start: an event search link opens search, which opens the
 * events list for the event's venue; the list shows the venue's events of the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EventsListTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    /**
     * The get: target puts the rule annotation on the getter, which JUnit needs to run StandIn
     * around each test.
     */
    @get:Rule val standIn = StandIn()

    @Test
    fun anEventLinkListsTheEventsAtItsVenue() {
        val host = openLink("ixlelix://app/search?kind=event&id=9001") as IxleLixActivity

        var list: RecyclerView? = null
        // At most 100 passes with a 50 ms sleep each, so polling is bounded to about five seconds
        // of sleeping.
        repeat(100) {
            // Idling runs every task posted to the main thread so far, such as fragment
            // transactions and adapter updates.
            shadowOf(Looper.getMainLooper()).idle()
            // Looks only one level into child fragment managers, where EventsListFragment sits
            // under a top-level fragment.
            val events = host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<EventsListFragment>().firstOrNull()
            // takeIf keeps list null while the adapter is missing or empty, so an empty list keeps
            // the loop polling.
            list = events?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            if (list != null) return@repeat
            Thread.sleep(50)
        }
        // If every pass found nothing, the test fails with this message instead of a null
        // dereference.
        val events = list ?: throw AssertionError("no events listed")
        assertEquals(2, events.adapter!!.itemCount)
        assertEquals("Soldier Field", host.findViewById<TextView>(R.id.headlineText).text.toString())
    }

    @Test
    fun theNextMonthsEventThatCannotBeLoadedSaysSoInsteadOfLoadingOn() {
        val host = openLink("ixlelix://app/search?kind=event&id=9001") as IxleLixActivity
        val events = awaitFragment<EventsListFragment>(host)
        // Waiting for the first load makes the stopped backend affect only the reload the tap
        // starts.
        await { (events.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }

        // the connection drops: the next month's reload of the event fails
        standIn.backend.stop()
        events.view!!.findViewById<View>(R.id.recyclerImageTwo).tap()

        await { host.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString() == host.getString(R.string.eventsLoadError) }
    }
}
