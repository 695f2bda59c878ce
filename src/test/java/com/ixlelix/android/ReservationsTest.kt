package com.ixlelix.android

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import adapters.ReservationListAdapter
import app.res2.ResourceIds
import com.google.android.material.tabs.TabLayout
import com.ixlelix.android.fragment.SelfServiceDescriptionFragment
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.activity.ChangeReservationActivity
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.activity.ReservationCancellationActivity
import com.ixlelix.android.fragment.CancelReasonFragment
import com.ixlelix.android.fragment.RefundFragment
import com.ixlelix.android.fragment.RefundOptionsFragment
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.fragment.ReservationFilterBottomSheet
import com.ixlelix.android.fragment.ReservationParentFragment
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.service.IxleLixFirebaseMessagingService
import com.ixlelix.android.service.NotificationJobService
import com.google.firebase.messaging.RemoteMessage
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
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
 * receipt; from home's help, the cancellation flow cancels one with a reason and a refund, and new
 * times picked on the help screen's picker extend one through the change screen; a push message
 * about one posts its reminder.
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
        // the Upcoming, Past and Cancelled tabs show their words with a height
        val tabs = parent.requireView().findViewById<TabLayout>(ResourceIds.tab_layout)
        val titles = (0 until 3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(android.R.id.text1) }
        assertEquals(listOf("Upcoming", "Past", "Cancelled"), titles.map { it.text.toString() })
        assertTrue(titles.all { it.isShown && it.height > 0 })
        // the shown tab's title stands out from the others (the strip draws no indicator)
        assertTrue(titles[0].currentTextColor != titles[1].currentTextColor && titles[1].currentTextColor == titles[2].currentTextColor)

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
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        val row = awaitList(parent, 0).getChildAt(0)

        val time = DateTimeFormatter.ofPattern("MMM dd, h:mm a", Locale.US)
        assertEquals("${time.format(start)} - ${time.format(start.plusHours(2))}", row.findViewById<TextView>(R.id.card_item_time).text.toString())
        assertEquals("Credit · \$12", row.findViewById<TextView>(R.id.card_item_price).text.toString())
    }

    /** A past stay's "Book again" (Past tab): new times on the sheets open checkout for its facility, priced by the stand-in; Book opens the new receipt. */
    @Test
    fun aPastStayIsBookedAgainForNewTimes() {
        standIn.backend.state().addCard(email, "tok_4242424242424242")
        val now = ZonedDateTime.now()
        standIn.backend.state().holdReservation(email, now.minusDays(3), now.minusDays(3).plusHours(2)) // Harbor Street Garage (101)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        parent.requireView().findViewById<TabLayout>(ResourceIds.tab_layout).getTabAt(1)!!.view.tap()
        val rebook = awaitList(parent, 1).getChildAt(0).findViewById<TextView>(R.id.card_item_price_label)
        assertEquals("Book again", rebook.text.toString())
        rebook.tap()

        // The start sheet: the same time tomorrow, then Next; the end sheet preselects three hours on: Book again.
        val picker = await { fragmentsOf(home).firstOrNull { it.tag == "date-time-picker" }?.view }
        turn(picker.findViewById(ResourceIds.dayPicker), 1)
        picker.findViewById<View>(ResourceIds.pickerButton).tap()
        assertEquals("Book again", picker.findViewById<TextView>(ResourceIds.pickerButton).text.toString())
        picker.findViewById<View>(ResourceIds.pickerButton).tap()

        val checkoutIntent = awaitStarted(home)
        assertEquals(CheckoutActivity::class.java.name, checkoutIntent.component?.className)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        val shown = await { viewModel.getViewState().value?.takeIf { viewModel.spot != null && it.paymentMethod != null } }
        assertEquals(1800, shown.originalPrice) // three hours at $6
        checkout.findViewById<View>(R.id.purchase_button).tap()

        val receipt = awaitStarted(checkout)
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        val booked = home.reservationRepository.getReservationByRentalId(receipt.getLongExtra("EXTRA_RESERVATION_ID", -1))!!
        assertEquals(101L, booked.facility.target.facilityId)
        assertEquals(listOf(viewModel.spotStartDate.timeInMillis, viewModel.spotEndDate.timeInMillis), listOf(booked.startTime.time, booked.endTime.time))
        assertEquals(now.plusDays(1).dayOfYear, viewModel.spotStartDate.get(java.util.Calendar.DAY_OF_YEAR))
    }

    @Test
    fun cancellingFromHomesHelpWithAReasonAndACreditRefundMovesItToCancelled() {
        val now = ZonedDateTime.now()
        val id = standIn.backend.state().holdReservation(email, now.plusDays(1), now.plusDays(1).plusHours(2))
        val other = standIn.backend.state().holdReservation(email, now.plusDays(2), now.plusDays(2).plusHours(2))
        val past = standIn.backend.state().holdReservation(email, now.minusDays(2), now.minusDays(2).plusHours(2))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }

        // Home's help, a stay that has begun (an upcoming one opens its pass), the topic, then the stay to cancel among the cancellable ones.
        val help = helpTopic(home, past, R.string.help_topic_cancel_reservation)
        helpListRow(help, id).tap()
        val cancelIntent = await { shadowOf(help).nextStartedActivityForResult?.intent }
        assertEquals(ReservationCancellationActivity::class.java.name, cancelIntent.component?.className)
        val cancel = Robolectric.buildActivity(ReservationCancellationActivity::class.java, cancelIntent).setup().get()
        val reasons = await { (cancel.currentFragment as? CancelReasonFragment)?.view?.findViewById<RecyclerView>(R.id.listItems)?.takeIf { it.childCount > 0 } }
        reasons.getChildAt(0).tap()
        cancel.findViewById<View>(R.id.listActionButton).tap()

        val options = await { (cancel.currentFragment as? RefundOptionsFragment)?.view?.findViewById<ListView>(R.id.list_view)?.takeIf { (it.adapter?.count ?: 0) > 0 } }
        assertTrue(options.isShown)
        options.performItemClick(null, 0, 0L) // the credit refund, listed first
        cancel.findViewById<View>(R.id.retry_button).tap()

        await { cancel.currentFragment as? RefundFragment }
        assertEquals("cancelled", standIn.backend.state().reservationStatus(id))
        assertEquals(ReservationEntity.ReservationStatus.CANCELLED, home.reservationRepository.getReservationByRentalId(id)?.reservationStatus)
        // Back from the confirmation ends the flow as cancelled: help closes and opens the stay's receipt.
        cancel.onBackPressedDispatcher.onBackPressed()
        shadowOf(help).receiveResult(cancelIntent, shadowOf(cancel).resultCode, shadowOf(cancel).resultIntent)
        assertTrue(help.isFinishing)
        assertEquals(id, shadowOf(help).nextStartedActivity.getLongExtra("EXTRA_RESERVATION_ID", -1))

        // The reservations tab: upcoming holds the other stay, cancelled this one alone.
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        assertEquals(listOf(other), rentalIds(awaitList(parent, 0)))
        parent.requireView().findViewById<TabLayout>(ResourceIds.tab_layout).getTabAt(2)!!.view.tap()
        assertEquals(listOf(id), rentalIds(awaitList(parent, 2)))
    }

    @Test
    fun editingTheTimeFromHomesHelpMovesTheStaysEndToThePickedOne() {
        // Ten in the morning tomorrow, in the facility's zone; 90 minutes are billed as two hours, so the end half an hour on costs nothing more.
        val start = ZonedDateTime.now(ZoneId.of("America/Chicago")).plusDays(1).withHour(10).truncatedTo(ChronoUnit.HOURS)
        val past = standIn.backend.state().holdReservation(email, start.minusDays(3), start.minusDays(3).plusHours(2))
        val id = standIn.backend.state().holdReservation(email, start, start.plusMinutes(90))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }

        // Home's help, a stay that has begun, the topic "Edit time" and its button, then the stay among the editable ones.
        val help = helpTopic(home, past, R.string.edit_time)
        await { fragmentsOf(help).filterIsInstance<SelfServiceDescriptionFragment>().firstOrNull()?.view?.findViewById<View>(R.id.edit_time_button) }.tap()
        helpListRow(help, id).tap()

        // The picker opens on the stay's times: the start is kept, the end moved from 11:30 to 12:00.
        val picker = await { help.supportFragmentManager.findFragmentByTag("date-time-picker")?.view }
        picker.findViewById<View>(ResourceIds.pickerButton).tap()
        turn(picker.findViewById(ResourceIds.minutePicker), -1)
        turn(picker.findViewById(ResourceIds.hourPicker), 1)
        picker.findViewById<View>(ResourceIds.pickerButton).tap()

        val changeIntent = await { shadowOf(help).nextStartedActivity?.takeIf { it.component?.className == ChangeReservationActivity::class.java.name } }
        val change = Robolectric.buildActivity(ChangeReservationActivity::class.java, changeIntent).setup().get()
        await { change.findViewById<View>(R.id.actionButton)?.takeIf { it.hasOnClickListeners() } }.tap()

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
    fun pushMessagesAboutTwoReservationsKeepEachOnesReviewReminder() {
        val start = ZonedDateTime.now().plusDays(1)
        val ids = listOf(start, start.plusDays(1)).map { standIn.backend.state().holdReservation(email, it, it.plusHours(2)) }
        app.applicationInfo.processName = app.packageName
        forgetWorkManager()
        val service = Robolectric.buildService(IxleLixFirebaseMessagingService::class.java).create().get()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        fun reviews() = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }.filter { it.type == "rating_review_reminder" }
        for (id in ids) {
            service.onMessageReceived(RemoteMessage.Builder("push@fcm.googleapis.com")
                .setData(mapOf("action" to "time_updated", "reservation_id" to "$id", "user_id" to "${standIn.backend.state().userId(email)}")).build())
            await { reviews().firstOrNull { it.getLongExtra("RESERVATION_ID", -1) == id } }
        }

        // Both stays keep their own review alarm.
        assertEquals(ids.toSet(), reviews().map { it.getLongExtra("RESERVATION_ID", -1) }.toSet())
        forgetWorkManager()
    }

    /** WorkManager keeps one instance for the process, bound to the application of the test that made it. */
    private fun forgetWorkManager() = Class.forName("androidx.work.impl.WorkManagerImpl").declaredFields
        .filter { it.name == "sDefaultInstance" || it.name == "sDelegatedInstance" }.forEach { it.isAccessible = true; it.set(null, null) }

    @Test
    fun aNewPushTokenIsRegisteredWithTheBackend() {
        Robolectric.buildService(IxleLixFirebaseMessagingService::class.java).create().get().onNewToken("device-token-1")
        await { standIn.backend.state().fcmTokens().takeIf { "device-token-1" in it } }
    }

    /**
     * The filter icon opens the filter sheet with its options, All checked; applied again with no change, the sheet keeps
     * the filter chosen before (it shows checked the next time).
     */
    @Test
    fun theFilterSheetAppliedUnchangedKeepsTheChosenFilter() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        fun apply() {
            parent.childFragmentManager.fragments.filterIsInstance<ReservationFilterBottomSheet>().single()
                .requireView().findViewById<View>(ResourceIds.option_button).tap()
            await { parent.childFragmentManager.fragments.none { it is ReservationFilterBottomSheet }.takeIf { it } }
        }

        val options = openFilterSheet(parent)
        assertEquals(listOf("All", "Personal", "Business"), options.map { it.text.toString() })
        assertTrue(options[0].isShown && options[0].isChecked)
        options.single { it.text == "Personal" }.tap()
        apply()
        assertTrue(openFilterSheet(parent).single { it.text == "Personal" }.isChecked)
        apply()
        assertEquals(listOf("Personal"), openFilterSheet(parent).filter { it.isChecked }.map { it.text.toString() })
    }

    /** The options of the filter sheet that the filter icon of the reservations tab [parent] opens. */
    private fun openFilterSheet(parent: Fragment): List<RadioButton> {
        parent.requireView().findViewById<View>(ResourceIds.header_image).tap()
        return await { parent.childFragmentManager.fragments.filterIsInstance<ReservationFilterBottomSheet>().firstOrNull()?.view }
            .findViewById<RadioGroup>(ResourceIds.option_group).children.map { it as RadioButton }.toList()
    }

    /** Turns the wheel of [picker] by [steps], as a swipe does: the wheel's own step, which tells its listener. */
    private fun turn(picker: ViewGroup, steps: Int) {
        val wheel = picker.getChildAt(0) as android.widget.NumberPicker
        assertTrue(wheel.isShown && wheel.isEnabled)
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, wheel.value + steps, true)
    }

    /** The stays [list] shows, by rental id. */
    private fun rentalIds(list: RecyclerView) = (list.adapter as ReservationListAdapter).currentList!!.map { it.rentalId }

    /** Clicks [view] as a finger would: only a shown, enabled control. */
    /** The list of the tab page whose "reservation_type" is [type], once it holds rows. */
    private fun awaitList(parent: Fragment, type: Int): RecyclerView = await {
        parent.childFragmentManager.fragments.filterIsInstance<ReservationsFragment>()
            .firstOrNull { it.arguments?.getInt("reservation_type") == type }
            ?.view?.let { findList(it) }
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 }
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

    /** A user whose e-mail is not verified: the tab's verification prompt has the stand-in e-mail the link, then says it was sent. */
    @Test
    fun theVerificationPromptHasTheVerificationEmailSent() {
        val (_, parent) = verificationPrompt()
        parent.requireView().findViewById<TextView>(R.id.second_title).tap()

        val sent = app.getString(R.string.verification_sent_message, email)
        await { parent.requireView().findViewById<TextView>(R.id.first_card_text).takeIf { it.text.toString() == sent } }
        assertEquals("ixlelix://app/account-verification", standIn.backend.state().lastMailedLink(email))
    }

    /** The address was verified meanwhile (its link followed on another device): the stand-in refuses the send, and the prompt says so, not sent. */
    @Test
    fun aRefusedVerificationEmailIsNotShownAsSent() {
        val (home, parent) = verificationPrompt()
        standIn.backend.state().setEmailUnverified(email, false)
        parent.requireView().findViewById<TextView>(R.id.second_title).tap()

        await { home.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.text.toString() == "Something went wrong" } }
        assertTrue(parent.requireView().findViewById<TextView>(R.id.first_card_text).text.toString() != app.getString(R.string.verification_sent_message, email))
    }

    /** The reservations tab of a user whose e-mail is not verified, once its verification prompt shows. */
    private fun verificationPrompt(): Pair<HomeActivity, ReservationParentFragment> {
        standIn.backend.state().setEmailUnverified(email, true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        await { parent.view?.findViewById<TextView>(R.id.second_title)?.takeIf { it.isShown } }
        return home to parent
    }

    /** A stay under way heads Upcoming: the list drawn onto a canvas shows the section header the code sets, then the stay's row below it. */
    @Test
    fun aStayUnderWayIsDrawnBelowItsSectionHeader() {
        val now = ZonedDateTime.now()
        val id = standIn.backend.state().holdReservation(email, now.minusHours(1), now.plusHours(2))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        val parent = await { home.supportFragmentManager.fragments.filterIsInstance<ReservationParentFragment>().firstOrNull() }
        val list = awaitList(parent, 0)
        assertEquals(listOf(id), rentalIds(list))

        val stay = row(list, 0)!!
        assertTrue(stay.top > 0) // the header's gap above the row
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888))
        list.draw(canvas)
        val drawn = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowLegacyCanvas>(canvas)
        val texts = (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it).text }
        // The decoration draws before the rows: the header's title first, then the stay's texts.
        assertEquals(app.getString(R.string.reservations_header_upcoming), texts.first())
        assertTrue(stay.findViewById<TextView>(R.id.card_item_time).text.toString() in texts.drop(1))
    }
}
