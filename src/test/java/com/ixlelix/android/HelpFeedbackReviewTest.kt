/*
 * Drives the help, feedback and review flows through real activities under Robolectric, each test
 * starting from a signed-in home whose reservations were synced from the backend that the StandIn
 * rule serves. The system launches no screens here: a test taps a view, takes the Intent the
 * current activity recorded through started, and builds the next activity from that Intent, so
 * each hop has to run in that order. View models answer off the main thread, so every check goes
 * through await, which idles the main looper and polls. Effects on the backend are read back
 * through standIn.backend.state(), and review uploads are run by hand by calling
 * ReviewUploadService.onStartJob with JobParameters built by reflection.
 */
package com.ixlelix.android

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.provider.MediaStore
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.PersistableBundle
import android.widget.RatingBar
import android.content.Intent
import android.os.Looper
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.EventTracker
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.res2.ResourceIds
import app.res2.ResourceIds2
import com.google.android.material.tabs.TabLayout
import com.ixlelix.android.activity.FeedbackActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.ReviewActivity
import com.ixlelix.android.service.ReviewUploadService
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.HelpTopicsFragment
import com.ixlelix.android.fragment.ReservationHelpFragment
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.fragment.SelfServiceDescriptionFragment
import com.ixlelix.components.inputfield.IxleLixInputField
import kotlinx.coroutines.flow.first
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
import org.robolectric.annotation.GraphicsMode
import resources.R

/**
 * Feedback, the review of a past stay and self-service help, each from the app's start (home,
 * signed in against the backend stand-in on the base URL of res/values/config.xml).
 */
@RunWith(RobolectricTestRunner::class)
class HelpFeedbackReviewTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * currently holds; the cast fails if the test manifest names another application class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)

    /**
     * Signs in the demo user, who has a stay that ended [endedHoursAgo] hours ago, opens home and syncs the
     * user's reservations as signing in on the login screen does.
     */
    private fun homeWithPastStay(endedHoursAgo: Int = 3): Pair<HomeActivity, Long> {
        // The stay is added before signing in so the sync below picks it up; the returned rental
        // id is what later assertions compare against.
        val rentalId = standIn.backend.state().addPastStay("demo@example.com", endedHoursAgo)
        signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // runBlocking waits for the sync flow's first emission, so the repository already holds
        // the reservations before any help or reservations screen asks for them.
        runBlocking { home.reservationRepository.syncReservationsWithApiDefaults().first() }
        return home to rentalId
    }

    @Test
    fun helpForAReservationShowsItsTopicsAndSendsTheIssueDescription() {
        val (home, rentalId) = homeWithPastStay()
        // Expects exactly one stay, the past one, in a list that has been measured and laid out so
        // its first child exists to be clicked.
        val (help, reservations) = helpsReservations(home, 1)
        reservations.getChildAt(0).performClick()
        val topics = await(help) { help.shown<HelpTopicsFragment>()?.view }
        // The row is found by its visible title: rowWithText matches the TextView with that exact
        // text and clicks its parent.
        rowWithText(topics, app.getString(R.string.other_issues_help_title)).performClick()
        val description = await(help) { help.shown<SelfServiceDescriptionFragment>()?.view }
        // This button is what makes the help activity start FeedbackActivity, whose Intent,
        // carrying the chosen stay, is fetched next.
        description.findViewById<View>(R.id.secondary_button).performClick()

        val feedbackIntent = started(help, FeedbackActivity::class.java)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, feedbackIntent).setup().get()
        val submit = feedback.findViewById<View>(R.id.submit_button)
        // Submit stays disabled while the description is empty; after typing, await holds off the
        // click until the screen enables it.
        assertFalse(submit.isEnabled)
        feedback.findViewById<IxleLixInputField>(R.id.description_input).setText("The gate did not open")
        await(feedback) { submit.takeIf { it.isEnabled } }.performClick()

        // The first feedback the backend received; its rental_id must be the past stay's id, which
        // shows the id travelled from the help list into the feedback screen.
        val sent = await(feedback) { standIn.backend.state().feedbackReceived().firstOrNull() }
        assertEquals("The gate did not open", sent.get("comment").asString)
        assertEquals(rentalId, sent.get("rental_id").asLong)
    }

    @Test
    fun helpListsAStayAheadByTheTimeUntilItsStartAndAPastOneByTheTimeSinceItsEnd() {
        // Three days plus an hour, so the time left is still over three whole days and the tag
        // reads "In 3 days" while the test runs.
        val starts = java.time.ZonedDateTime.now().plusDays(3).plusHours(1)
        standIn.backend.state().reserveFor("demo@example.com", 101, starts, starts.plusHours(3))
        // 5 * 24 = 120 hours ago, which the help list tags as "5 days ago".
        val (home, _) = homeWithPastStay(5 * 24)

        // Two rows, ordered with the upcoming stay first and the past stay second, as the expected
        // tags list them.
        val (_, reservations) = helpsReservations(home, 2)
        val rows = (0 until 2).map { reservations.getChildAt(it) }
        val tags = rows.map { it.findViewById<TextView>(R.id.rounded_card_tertiary_text).text.toString() }
        assertEquals(listOf("In 3 days", "5 days ago"), tags)
        // the stays stand side by side, each reading its address, times and tag one under another
        assertTrue(rows[0].right <= rows[1].left)
        for (row in rows) {
            val texts = listOf(R.id.rounded_card_primary_text, R.id.rounded_card_secondary_text, R.id.rounded_card_tertiary_text).map { row.findViewById<View>(it) }
            // Each of the three texts must have a laid-out height, and each must end at or above
            // the top of the next: primary, then secondary, then tertiary.
            assertTrue(texts.all { it.height > 0 } && texts.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        }
    }

    @Test
    fun aPastStayIsRatedFromPastAndTheRatingIsStoredUploadedAndShown() {
        val (home, rentalId) = homeWithPastStay(24) // ended yesterday

        // The reservations tab, Past: the stay's row offers its rating, which opens the review.
        pastRow(home).findViewById<View>(R.id.card_item_content).tap()
        // started skips any other screen home started, such as a review prompt, until it finds the
        // ReviewActivity Intent.
        val review = Robolectric.buildActivity(ReviewActivity::class.java, started(home, ReviewActivity::class.java)).setup().get()
        // The submit button is taken once it is shown, which happens after the screen has loaded
        // its state; the rating and comment are set afterwards.
        val submit = await(review) { review.findViewById<View>(R.id.venue_reserve_button)?.takeIf { it.isShown } }
        review.findViewById<RatingBar>(R.id.venue_rating_bar).rating = 4f
        review.findViewById<IxleLixInputField>(R.id.venue_input_field).setText("Easy to find")
        // Idling here lets the rating and text listeners run before the click, and the idle after
        // the click runs the submission's main-thread work.
        shadowOf(Looper.getMainLooper()).idle()
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The stored reservation counts only once its rating is non-null, because the write
        // happens off the main thread.
        val stored = await(review) { home.reservationRepository.getReservationByRentalId(rentalId)?.takeIf { it.rating != null } }
        assertEquals(4f, stored.rating)
        assertEquals("Easy to find", stored.reviewComment)
        // ReviewUploadService, scheduled by the screen, posts the review.
        val job = await(review) { shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(rentalId.toInt()) }
        val service = Robolectric.buildService(ReviewUploadService::class.java).create().get()
        // The service is run by hand with parameters made from the pending JobInfo; returning true
        // means the job goes on asynchronously and finishes later.
        assertTrue(service.onStartJob(jobParameters(job)))
        // The backend keeps the posted review under the rental id, with the stars as the integer
        // star_rating and the text as comments.
        val posted = await(review) { standIn.backend.state().reviewOf(rentalId) }
        assertEquals(4, posted.get("star_rating").asInt)
        assertEquals("Easy to find", posted.get("comments").asString)

        // Closed, the review opens home again, whose Past row shows the rating given.
        review.findViewById<View>(ResourceIds.venue_secondary_button).tap()
        // Closing the review starts HomeActivity; a fresh home is built from that Intent and the
        // first row of its Past list is read.
        val row = pastRow(Robolectric.buildActivity(HomeActivity::class.java, started(review, HomeActivity::class.java)).setup().get())
        assertEquals(5, row.findViewById<RatingBar>(R.id.card_item_rating).numStars)
        // Five stars with progress 4: the card shows the rating of 4 that was submitted.
        assertEquals(4, row.findViewById<RatingBar>(R.id.card_item_rating).progress)
        assertEquals(app.getString(ResourceIds2.ratingSubmittedLabel), row.findViewById<TextView>(R.id.card_item_review_count).text.toString())
    }

    @Test
    fun aReviewReminderForAStayTheAppNoLongerHoldsOpensTheReviewWithoutDates() {
        signIn()
        // 987654 is a rental id the app holds no reservation for, so the review screen has no stay
        // to take dates from.
        val reminder = ReviewActivity.createIntent(app, 987654L, EventTracker.ReminderSource.PUSH_NOTIFICATION)
        val review = Robolectric.buildActivity(ReviewActivity::class.java, reminder).setup().get()
        // The screen shows its state once the submit button turns off, waiting for a rating.
        await(review) { review.findViewById<View>(R.id.venue_reserve_button)?.takeIf { it.isShown && !it.isEnabled } }
        // With no reservation known, the description text stays empty rather than showing dates.
        assertEquals("", review.findViewById<TextView>(R.id.venue_description_text).text.toString())
    }

    @Test
    fun aReviewUploadThatFailsEndsItsJobAskingForARetry() {
        val (home, rentalId) = homeWithPastStay(24)
        // The review goes straight into the repository, so the upload job has a review to send
        // without going through the screen.
        home.reservationRepository.submitReview(rentalId, 4, "Easy to find", null)
        // The device is offline when the job runs.
        standIn.backend.stop()
        val service = Robolectric.buildService(ReviewUploadService::class.java).create().get()
        // The extras carry the reservation id under the service's own key, and the job id is the
        // rental id, matching what the review screen schedules.
        val extras = PersistableBundle().apply { putLong(ReviewUploadService.RESERVATION_ID_KEY, rentalId) }
        assertTrue(service.onStartJob(jobParameters(JobInfo.Builder(rentalId.toInt(), ComponentName(app, ReviewUploadService::class.java)).setExtras(extras).build())))

        // isJobFinished turns true when the service calls jobFinished; takeIf turns false into
        // null so that await keeps polling.
        await(home) { shadowOf(service).isJobFinished.takeIf { it } }
        // A failed upload must end its job asking the scheduler to retry it.
        assertTrue(shadowOf(service).isRescheduleNeeded)
    }

    /** The first row of [home]'s Past list: its reservations tab, then the Past tab (the page of "reservation_type" 1). */
    private fun pastRow(home: HomeActivity): View {
        // Home's reservations entry; the tab layout only exists once that fragment is shown, so it
        // is awaited.
        home.findViewById<View>(R.id.reservationParentFragment).tap()
        await(home) { home.findViewById<TabLayout>(ResourceIds.tab_layout) }.getTabAt(1)!!.view.tap()
        return await(home) {
            // Each tab has its own ReservationsFragment, and the one whose reservation_type
            // argument is 1 holds Past; its first row stays null until loaded and laid out, which
            // keeps await polling.
            fragmentsOf(home).filterIsInstance<ReservationsFragment>().firstOrNull { it.arguments?.getInt("reservation_type") == 1 }
                ?.view?.findViewById<RecyclerView>(ResourceIds.refresh_recycler)?.getChildAt(0)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the slot shows the picked image, decoded from its file
    fun feedbackWithAPhotoUploadsTheImageAndSendsItsUploadUrl() {
        val (home, rentalId) = homeWithPastStay()
        // start records its Intent on home, and started then fetches that Intent to build the
        // feedback screen.
        FeedbackActivity.start(rentalId = rentalId, context = home)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started(home, FeedbackActivity::class.java)).setup().get()
        feedback.findViewById<IxleLixInputField>(R.id.description_input).setText("The gate did not open")
        feedback.findViewById<View>(R.id.image_upload1).performClick()
        val picker = await(feedback) { feedback.supportFragmentManager.findFragmentByTag("ImagePickerBottomSheetDialog")?.view }
        installDeviceApp(IntentFilter(MediaStore.ACTION_PICK_IMAGES, "image/*"))
        picker.findViewById<View>(ResourceIds.dividedDetailsPrice).performClick()
        // The gallery answers with a picked image.
        val photo = File.createTempFile("photo", ".jpg").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this) }
        val pick = shadowOf(feedback).nextStartedActivityForResult
        // The result goes back to the same request Intent the picker was started with, carrying
        // the file's URI, as a gallery would answer.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        await(feedback) { feedback.findViewById<View>(R.id.submit_button).takeIf { it.isEnabled } }.performClick()

        val sent = await(feedback) { standIn.backend.state().feedbackReceived().firstOrNull() }
        // Exactly one upload entry is expected, because single throws on zero or several.
        val upload = sent.getAsJsonArray("upload_urls").single().asJsonObject
        assertEquals("success", upload.get("status").asString)
        // The size the backend recorded for that upload URL must equal the file's length, which
        // shows the whole image was sent.
        assertEquals(photo.length().toInt(), standIn.backend.state().uploadedSize(upload.get("upload_url").asString))
    }

    @Test
    fun takingAPhotoForFeedbackHandsTheCameraAFileOfTheAppsProvider() {
        // The camera app and the CAMERA permission are set up before the feedback screen opens, so
        // taking a photo can start the camera.
        installDeviceApp(IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (home, rentalId) = homeWithPastStay()
        FeedbackActivity.start(rentalId = rentalId, context = home)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started(home, FeedbackActivity::class.java)).setup().get()
        feedback.findViewById<View>(R.id.image_upload1).tap()
        val picker = await(feedback) { feedback.supportFragmentManager.findFragmentByTag("ImagePickerBottomSheetDialog")?.view }
        picker.findViewById<View>(ResourceIds.dividedDetailsTitle).tap()

        // The camera gets a content URI of the app's file provider, which takes what it writes.
        val camera = shadowOf(feedback).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://com.ixlelix.android.fileProvider", "${photo.scheme}://${photo.authority}")
        // Writing 16 bytes through the resolver and reading back a length of 16 shows the
        // provider's URI is writable and backed by a file.
        app.contentResolver.openOutputStream(photo)!!.use { it.write(ByteArray(16)) }
        assertEquals(16L, app.contentResolver.openAssetFileDescriptor(photo, "r")!!.use { it.length })
    }

    @Test
    fun thePhotoPickerStaysOpenWhenTheFeedbackScreenTurns() {
        val (home, rentalId) = homeWithPastStay()
        FeedbackActivity.start(rentalId = rentalId, context = home)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, started(home, FeedbackActivity::class.java)).setup()
        screen.get().findViewById<View>(R.id.image_upload1).tap()
        await(screen.get()) { screen.get().supportFragmentManager.findFragmentByTag("ImagePickerBottomSheetDialog")?.view }
        // recreate destroys and rebuilds the activity as a rotation does; the fragment manager
        // must restore the picker under the same tag.
        val turned = screen.recreate().get()
        await(turned) { turned.supportFragmentManager.findFragmentByTag("ImagePickerBottomSheetDialog")?.view }
    }

    @Test
    fun helpsFirstPageStaysWhenTheScreenTurns() {
        val (home, _) = homeWithPastStay()
        // Home's third panel is its help entry.
        home.findViewById<View>(R.id.multi_panel_third).tap()
        val screen = Robolectric.buildActivity(SelfServiceHelpActivity::class.java, started(home, SelfServiceHelpActivity::class.java)).setup()
        await(screen.get()) { screen.get().shown<ReservationHelpFragment>()?.view }
        val turned = screen.recreate().get()
        // After recreation the first help page must be visible again, with its help button shown.
        await(turned) { turned.shown<ReservationHelpFragment>()?.view?.findViewById<View>(R.id.help_button)?.takeIf { it.isShown } }
    }

    /** Home's help (its third panel) and, laid out, the list of the user's [count] stays it shows. */
    private fun helpsReservations(home: HomeActivity, count: Int): Pair<SelfServiceHelpActivity, RecyclerView> {
        home.findViewById<View>(R.id.multi_panel_third).tap()
        val help = Robolectric.buildActivity(SelfServiceHelpActivity::class.java, started(home, SelfServiceHelpActivity::class.java)).setup().get()
        // Waits until the adapter holds exactly count items, so a list that has only partly loaded
        // is never returned.
        val reservations = await(help) { help.shown<ReservationHelpFragment>()?.view?.findViewById<RecyclerView>(R.id.itemList)?.takeIf { it.adapter?.itemCount == count } }
        // Measured exactly at 1080 by 2400 and then laid out, so child rows exist and have
        // positions that can be clicked and compared.
        reservations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        reservations.layout(0, 0, 1080, 2400)
        return help to reservations
    }

    /** The parameters the system hands a job: its id and extras (the constructor's other values left empty). */
    private fun jobParameters(job: JobInfo): JobParameters {
        // Takes the constructor with the most parameters and opens it by reflection, then fills
        // each argument according to its type.
        val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }.apply { isAccessible = true }
        return constructor.newInstance(*constructor.parameterTypes.map { type ->
            when (type) {
                // Every int parameter gets the job id and every boolean gets false; if there are
                // several int parameters, all of them receive the id.
                Int::class.javaPrimitiveType -> job.id
                Boolean::class.javaPrimitiveType -> false
                // Only a PersistableBundle parameter gets the job's extras, and any other type is
                // passed null.
                PersistableBundle::class.java -> job.extras
                else -> null
            }
        }.toTypedArray()) as JobParameters
    }

    /** The screen [activity] started of class [screen] (the review prompt may come first). */
    private fun started(activity: Activity, screen: Class<*>): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            ?: throw AssertionError("${activity.javaClass.simpleName} started no ${screen.simpleName}")

    /**
     * reified allows the is check on F; the last visible match is the fragment added most
     * recently, and null keeps await polling.
     */
    private inline fun <reified F> FragmentActivity.shown(): F? =
        supportFragmentManager.fragments.lastOrNull { it is F && it.isVisible } as F?

    private fun rowWithText(root: View, text: String): View {
        // A TextView whose whole text equals text counts as a match, and its parent is returned as
        // the row.
        if (root is TextView && root.text.toString() == text) return root.parent as View
        // Searches depth first: runCatching swallows the AssertionError of a branch with no match
        // and moves to the next child, while the first match returns out of every level.
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return rowWithText(root.getChildAt(i), text) }
        throw AssertionError("no row \"$text\"")
    }

    /** The view models answer off the main thread; waits (up to 5 s) for [get] to give a value. */
    private fun <T : Any> await(activity: Activity, get: () -> T?): T {
        // Fifty tries 100 ms apart, about 5 s; each try first idles the main looper so that posted
        // results reach the views.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(100)
        }
        // On timeout the message lists every fragment with its visibility and view, to show which
        // screen was up; the cast assumes a FragmentActivity.
        throw AssertionError("nothing came on ${activity.javaClass.simpleName} " + (activity as FragmentActivity).supportFragmentManager.fragments.map { "$it ${it.isVisible} ${it.view}" })
    }

    /** An `ixlelix://app/faq` link, resolved by the manifest, opens help on its FAQ page: the help centre's page in its web view, the spinner on until it has loaded. */
    @Test
    fun theFaqLinkOpensHelpsFaqPage() {
        // openLink gives the activity the link resolved to, which must be the help screen itself.
        val help = openLink("ixlelix://app/faq")
        assertTrue(help is SelfServiceHelpActivity)
        val faq = awaitFragment<com.ixlelix.android.fragment.FaqFragment>(help as FragmentActivity).requireView()
        assertEquals("FAQ", (help as SelfServiceHelpActivity).supportActionBar?.title?.toString())
        val web = faq.findViewById<android.webkit.WebView>(ResourceIds.webView)
        // The web view must have loaded the help centre's FAQ page with mobile=true appended.
        assertEquals("https://www.help-center.example/faq?mobile=true", shadowOf(web).lastLoadedUrl)
        val spinner = faq.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(ResourceIds.swipeRefresh)
        // The spinner is on from the moment the page starts loading.
        assertTrue(spinner.isRefreshing)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100) // the page has loaded
        // Once progress reaches 100 the chrome client turns the spinner off.
        assertFalse(spinner.isRefreshing)
    }
}
