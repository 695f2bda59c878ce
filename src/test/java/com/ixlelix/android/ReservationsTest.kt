package com.ixlelix.android

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.activity.ChangeReservationActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.InputForCancelFlow
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.activity.ReservationCancellationActivity
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.fragment.CancelReasonFragment
import com.ixlelix.android.fragment.RefundFragment
import com.ixlelix.android.fragment.RefundOptionsFragment
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.fragment.ReservationParentFragment
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.service.IxleLixFirebaseMessagingService
import com.ixlelix.android.service.NotificationJobService
import com.ixlelix.android.ui.DateTimePickerResult
import com.google.firebase.messaging.RemoteMessage
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R

/**
 * The reservations of the signed-in user, as the stand-in holds them, through the app's screens:
 * the reservations tab (ReservationParentFragment in HomeActivity) lists them, a row opens the
 * receipt; the cancellation flow cancels one with a reason and a refund; new times picked on the
 * help screen extend one through the change screen; a push message about one posts its reminder.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationsTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn()
    private val email = "demo@example.com"

    @Test
    fun theReservationsTabListsUpcomingAndPastAndARowOpensTheReceipt() {
        val now = ZonedDateTime.now()
        val upcoming = standIn.backend.state().holdReservation(email, now.plusDays(1), now.plusDays(1).plusHours(2))
        standIn.backend.state().holdReservation(email, now.minusDays(2), now.minusDays(2).plusHours(2))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).performClick()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        val upcomingList = awaitList(parent, 0)
        val pastList = awaitList(parent, 1)

        assertEquals(1, upcomingList.adapter!!.itemCount)
        assertEquals(1, pastList.adapter!!.itemCount)

        upcomingList.getChildAt(0).performClick()
        val receipt = shadowOf(home).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        assertEquals(upcoming, receipt.getLongExtra("EXTRA_RESERVATION_ID", -1))
        val screen = Robolectric.buildActivity(ReceiptActivity::class.java, receipt).setup().get()
        val detail = screen.supportFragmentManager.fragments.filterIsInstance<ReservationDetailFragment>().single()
        assertTrue(detail.requireView().findViewById<TextView>(R.id.form_title).text.contains(email))
    }

    /** An upcoming row reads its times (in the facility's zone) and its price, as the stand-in holds them. */
    @Test
    fun anUpcomingRowReadsItsTimesAndPrice() {
        val start = ZonedDateTime.now(ZoneId.of("America/Chicago")).plusDays(1).withHour(10).truncatedTo(ChronoUnit.HOURS)
        standIn.backend.state().holdReservation(email, start, start.plusHours(2)) // $12.00 for the two hours

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).performClick()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        val row = awaitList(parent, 0).getChildAt(0)

        val time = DateTimeFormatter.ofPattern("MMM dd, h:mm a", Locale.US)
        assertEquals("${time.format(start)} - ${time.format(start.plusHours(2))}", row.findViewById<TextView>(R.id.card_item_time).text.toString())
        assertEquals("Credit · \$12", row.findViewById<TextView>(R.id.card_item_price).text.toString())
    }

    @Test
    fun cancellingWithAReasonAndACreditRefundMarksItCancelled() {
        val now = ZonedDateTime.now()
        val id = standIn.backend.state().holdReservation(email, now.plusDays(1), now.plusDays(1).plusHours(2))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }

        // The self-service help screen starts the cancellation through this contract.
        val intent = ReservationCancellationActivity.CancellationActivityResultContract()
            .buildIntent(app, InputForCancelFlow(id, "SelfServiceHelpActivity", isMonthly = false, fromSelfService = true))
        val cancel = Robolectric.buildActivity(ReservationCancellationActivity::class.java, intent).setup().get()
        val reasons = await { (cancel.currentFragment as? CancelReasonFragment)?.view?.findViewById<RecyclerView>(R.id.listItems)?.takeIf { it.childCount > 0 } }
        reasons.getChildAt(0).performClick()
        cancel.findViewById<View>(R.id.listActionButton).performClick()

        val options = await { (cancel.currentFragment as? RefundOptionsFragment)?.view?.findViewById<ListView>(R.id.list_view)?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        options.performItemClick(null, 0, 0L) // the credit refund, listed first
        cancel.findViewById<View>(R.id.retry_button).performClick()

        await { cancel.currentFragment as? RefundFragment }
        assertEquals("cancelled", standIn.backend.state().reservationStatus(id))
        assertEquals(ReservationEntity.ReservationStatus.CANCELLED, home.reservationRepository.getReservationByRentalId(id)?.reservationStatus)
    }

    @Test
    fun extendingTheEndTimeOnTheHelpScreenMovesItToThePickedEnd() {
        val start = ZonedDateTime.now().plusDays(1).withSecond(0).withNano(0)
        // 110 minutes are billed as two hours, so the extension to two hours costs nothing more.
        val id = standIn.backend.state().holdReservation(email, start, start.plusMinutes(110))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }

        // Home's help screen; its list for "edit time" hands the picked reservation on.
        val help = Robolectric.buildActivity(SelfServiceHelpActivity::class.java, Intent(app, SelfServiceHelpActivity::class.java).putExtra("is_from_home", true)).setup().get()
        help.onReservationSelected(id, SupportIssueType.RESERVATION_EDIT_TIME)

        // The picker opens on the reservation's times; the user moves the end ten minutes on.
        val picker = await { help.supportFragmentManager.findFragmentByTag("date-time-picker") }
        val pickedStart = picker.requireArguments().getSerializable("start") as Calendar
        val pickedEnd = (picker.requireArguments().getSerializable("end") as Calendar).apply { add(Calendar.MINUTE, 10) }
        help.supportFragmentManager.setFragmentResult("result", bundleOf("result" to DateTimePickerResult(pickedStart, pickedEnd)))

        val changeIntent = await { shadowOf(help).nextStartedActivity?.takeIf { it.component?.className == ChangeReservationActivity::class.java.name } }
        val change = Robolectric.buildActivity(ChangeReservationActivity::class.java, changeIntent).setup().get()
        await { change.findViewById<View>(R.id.actionButton)?.takeIf { it.hasOnClickListeners() } }.performClick()

        await { change.takeIf { it.isFinishing } }
        // The stand-in took the extension to the picked end, and the store holds the reservation it returned.
        assertEquals(start.plusMinutes(120).toInstant(), standIn.backend.state().reservationEnd(id).toInstant())
        assertEquals(start.plusMinutes(120).toInstant().toEpochMilli(), home.reservationRepository.getReservationByRentalId(id)!!.endTime.time)
    }

    @Test
    fun aPushMessageAboutAReservationPostsItsReminder() {
        val start = ZonedDateTime.now().plusDays(1)
        val id = standIn.backend.state().holdReservation(email, start, start.plusHours(2))
        // The app's own process, as a device names it (Robolectric leaves it unnamed), where WorkManager runs work at once.
        app.applicationInfo.processName = app.packageName
        // Firebase hands the message to the app's messaging service, which runs ReservationNotificationWorker.
        val message = RemoteMessage.Builder("push@fcm.googleapis.com")
            .setData(mapOf("action" to "time_updated", "reservation_id" to "$id", "user_id" to "${standIn.backend.state().userId(email)}")).build()
        Robolectric.buildService(IxleLixFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

        // The worker sets the start reminder's alarm; the alarm goes to NotificationReceiver, which queues NotificationJobService.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val reminder = await { alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.getBooleanExtra("reservation_start", false) } }
        alarms.fireAlarm(reminder)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.service.className == NotificationJobService::class.java.name })
        // The job as JobScheduler would run it: Robolectric's JobScheduler keeps the job but drops its work item and runs nothing.
        val work = Intent(shadowOf(reminder.operation).savedIntent).setAction("com.ixlelix.android.service.action.SHOW_NOTIFICATION")
        val job = Robolectric.buildService(NotificationJobService::class.java).create().get()
        NotificationJobService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(job, work)

        val posted = await { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        assertEquals(app.getString(R.string.reservation_started_title), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(id, shadowOf(posted.contentIntent).savedIntent.getLongExtra("RESERVATION_ID", -1))
    }

    @Test
    fun aNewPushTokenIsRegisteredWithTheBackend() {
        Robolectric.buildService(IxleLixFirebaseMessagingService::class.java).create().get().onNewToken("device-token-1")
        await { standIn.backend.state().fcmTokens().takeIf { "device-token-1" in it } }
    }

    /** The list of the tab page whose "reservation_type" is [type], once it holds rows. */
    private fun awaitList(parent: Fragment, type: Int): RecyclerView = await {
        parent.childFragmentManager.fragments.filterIsInstance<ReservationsFragment>()
            .firstOrNull { it.arguments?.getInt("reservation_type") == type }
            ?.view?.let { findList(it) }
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
    }

    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /** Runs the main looper until [probe] answers (up to 10 s): the lists load off the main thread. */
    private fun <T : Any> await(probe: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("not shown in time")
    }
}
