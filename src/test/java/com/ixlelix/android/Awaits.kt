package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.fragment.SearchFragment
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import java.util.Calendar
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (up to 10 s); the app's view models answer off it. */
fun await(done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(100)
    }
    throw AssertionError("timed out")
}

/** The next activity [activity] starts, once it has. */
fun awaitStarted(activity: Activity): Intent {
    var next: Intent? = null
    await { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** Clicks [this] as a finger would: only a control that is shown and enabled (performClick would run a disabled one's listener). */
fun android.view.View.tap() {
    org.junit.Assert.assertTrue("not shown: $this", isShown)
    org.junit.Assert.assertTrue("not enabled: $this", isEnabled)
    performClick()
}

/** The stand-in's port (config.xml's base URL) is shared with the other tests; waits (up to 10 s) until it is free. */
fun awaitPortFree() {
    repeat(100) {
        if (runCatching { java.net.ServerSocket(8089, 0, java.net.InetAddress.getLoopbackAddress()).close() }.isSuccess) return
        System.gc()
        Thread.sleep(100)
    }
}

/** The intent the account settings row [rowId] starts, as home's account tab shows it (signed in). */
fun openFromAccountSettings(rowId: Int): Intent {
    val home = org.robolectric.Robolectric.buildActivity(com.ixlelix.android.activity.HomeActivity::class.java).setup().get()
    home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(resources.R.id.bottomNav).selectedItemId = resources.R.id.profileFragment
    await { home.findViewById<android.view.View>(rowId) != null }
    home.findViewById<android.view.View>(rowId).performClick()
    return awaitStarted(home)
}

/**
 * Starts [backend] on the port config.xml's base URL names, as the app starts (Firebase's provider first),
 * and signs [email] in through the component's LoginController unless it is null.
 */
fun startStandIn(backend: stubs.backend.StubBackend, email: String? = "demo@example.com") {
    org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
    awaitPortFree()
    backend.start(8089)
    if (email != null) signIn(email)
}

/**
 * Lets the next test's application build its own BoxStore. DatabaseModule keeps the store in a static field, which
 * outlives this test's application in the JVM: the next test would share it with this test's screens, still running
 * with this test's stand-in token, and their 401 from the next stand-in signs out and clears the shared store.
 */
fun forgetAppStore() = app.di2.DatabaseModule::class.java.getDeclaredField("boxStore").run { isAccessible = true; set(null, null) }

/**
 * The backend stand-in for each test: started (and [email] signed in unless null) before it, stopped and the app's store
 * forgotten after it. As on a device, starting an activity or link that nothing declares fails.
 */
class StandIn(private val email: String? = "demo@example.com") : org.junit.rules.ExternalResource() {
    val backend = stubs.backend.StubBackend()
    override fun before() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)
        val system = org.robolectric.RuntimeEnvironment.getApplication().packageManager.permissionControllerPackageName
        installDeviceApp(android.content.IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"), system) // the permission dialog
        startStandIn(backend, email)
    }
    override fun after() { backend.stop(); awaitPortFree(); forgetAppStore() }
}

/**
 * Sets the device's clock to the time zone of the stand-in's Chicago facilities for a test, so that the phone's "today"
 * is the facility's at any hour of the run (on UTC, the two dates differ from midnight to six in the morning).
 */
class FacilityTimeZone : org.junit.rules.ExternalResource() {
    private val saved = java.util.TimeZone.getDefault()
    override fun before() = java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Chicago"))
    override fun after() = java.util.TimeZone.setDefault(saved)
}

/** Puts on the device an app of its own (a camera, the photo picker ...) whose activity takes [filter]'s intents. */
fun installDeviceApp(filter: android.content.IntentFilter, packageName: String = "com.example.device") {
    val app = android.content.ComponentName(packageName, "$packageName.App" + filter.getAction(0).hashCode())
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).run {
        addActivityIfNotPresent(app)
        addIntentFilterForActivity(app, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}

/** Signs [email] in with the stand-in's password, as the login screen does. */
fun signIn(email: String = "demo@example.com") =
    ((org.robolectric.RuntimeEnvironment.getApplication() as com.ixlelix.android.application.IxleLixApplication).component.getRepository()
        as com.ixlelix.repository.LoginController).signIn(email, "password").blockingGet()

/** The search screen IxleLixActivity shows for a search link (`ixlelix://app/search`), once it is up. */
fun openSearch(): SearchFragment {
    val host = openLink("ixlelix://app/search") as IxleLixActivity
    return awaitFragment<SearchFragment>(host)
}

/** The activity the manifest resolves [link] to, started with it as a VIEW intent (as an e-mailed link opens the app). */
fun openLink(link: String): Activity {
    val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
    val screen = org.robolectric.RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, view).setup().get()
}

/** Waits until [host] shows a [T] (among its fragments, at any depth) with its view, and gives it. */
inline fun <reified T : Fragment> awaitFragment(host: FragmentActivity): T {
    var found: T? = null
    await { found = fragmentsOf(host).filterIsInstance<T>().firstOrNull(); found?.view != null }
    return found!!
}

/** Every fragment [host] shows, its fragments' children included. */
fun fragmentsOf(host: FragmentActivity): List<Fragment> {
    fun under(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { under(it.childFragmentManager.fragments) }
    return under(host.supportFragmentManager.fragments)
}

/** Chooses three hours from this time tomorrow as the search's times. */
fun SpotSearchViewModel.chooseThreeHoursTomorrow() {
    val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
    setStartDateTime(start)
    setEndDateTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3) })
}

/** The phone number screen that [host]'s Book opened: [number] typed, Continue tapped, its answer handed back to [host]. */
fun enterPhoneNumber(host: Activity, number: String) {
    val asked = awaitStarted(host)
    val phone = Robolectric.buildActivity(com.ixlelix.android.activity.PhoneNumberActivity::class.java, asked).setup().get()
    phone.findViewById<android.widget.TextView>(resources.R.id.phone_input).text = number
    val submit = phone.findViewById<android.view.View>(resources.R.id.continue_button)
    await { submit.isEnabled }
    submit.tap()
    await { phone.isFinishing }
    shadowOf(host).receiveResult(asked, shadowOf(phone).resultCode, shadowOf(phone).resultIntent)
}

/** The photo [pager] shows once it has loaded: its page laid out with a size and drawn in [colour] (the stand-in's placeholder). */
fun shownPhoto(pager: com.ixlelix.android.widget.AsyncImageViewPager, colour: Int): android.widget.ImageView {
    val pages = pager.findViewById<androidx.viewpager2.widget.ViewPager2>(com.ixlelix.android.R.id.view_pager).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
    var page: android.widget.ImageView? = null
    await { page = pages.getChildAt(0) as android.widget.ImageView?; page?.drawable != null && page!!.isShown && page!!.height > 0 }
    val drawn = android.graphics.Bitmap.createBitmap(page!!.width, page!!.height, android.graphics.Bitmap.Config.ARGB_8888)
    page!!.draw(android.graphics.Canvas(drawn))
    org.junit.Assert.assertEquals(colour, drawn.getPixel(page!!.width / 2, page!!.height / 2))
    return page!!
}

/** Home's help (its panel), the stay [stay] among those it lists, then the topic titled [topic]; the help screen. */
fun helpTopic(home: com.ixlelix.android.activity.HomeActivity, stay: Long, topic: Int): com.ixlelix.android.activity.SelfServiceHelpActivity {
    home.findViewById<android.view.View>(resources.R.id.multi_panel_third).tap()
    val help = Robolectric.buildActivity(com.ixlelix.android.activity.SelfServiceHelpActivity::class.java, awaitStarted(home)).setup().get()
    var row: android.view.View? = null
    await {
        val stays = fragmentsOf(help).filterIsInstance<com.ixlelix.android.fragment.ReservationHelpFragment>().firstOrNull()?.view
            ?.findViewById<androidx.recyclerview.widget.RecyclerView>(resources.R.id.itemList)
        row = stays?.let { row(it, (it.adapter as adapters.ReservationsAdapter).currentList.indexOfFirst { item -> item.rentalId == stay }) }
        row != null
    }
    row!!.tap()
    var topics: android.view.ViewGroup? = null
    await { topics = fragmentsOf(help).filterIsInstance<com.ixlelix.android.fragment.HelpTopicsFragment>().firstOrNull()?.view?.findViewById(resources.R.id.topics_container); topics != null }
    (0 until topics!!.childCount).map { topics!!.getChildAt(it) }
        .single { it.findViewById<android.widget.TextView>(resources.R.id.title).text == help.getString(topic) }.tap()
    return help
}

/** The row of stay [id] in the help screen's list of stays to act on (ReservationListFragment), once listed. */
fun helpListRow(help: com.ixlelix.android.activity.SelfServiceHelpActivity, id: Long): android.view.View {
    var row: android.view.View? = null
    await {
        val list = fragmentsOf(help).filterIsInstance<com.ixlelix.android.fragment.ReservationListFragment>().firstOrNull()?.view?.let { findList(it) }
        row = list?.let { row(it, (it.adapter as com.ixlelix.android.fragment.HelpReservationAdapter).currentList?.indexOfFirst { item -> item.rentalId == id } ?: -1) }
        row != null
    }
    return row!!
}

/** The row at [index] of [list], scrolled to (as a swipe does) and laid out on a 1080 x 1920 screen; null while not listed. */
fun row(list: androidx.recyclerview.widget.RecyclerView, index: Int): android.view.View? {
    if (index < 0) return null
    list.scrollToPosition(index)
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(index)?.itemView
}

/** The first list in [view]'s tree. */
fun findList(view: android.view.View): androidx.recyclerview.widget.RecyclerView? = when (view) {
    is androidx.recyclerview.widget.RecyclerView -> view
    is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
    else -> null
}

/**
 * Taps the row showing [shown] on the picker (SimpleSearchActivity) [intent] opens, once listed (after typing [typed]
 * where given); the result it hands back.
 */
fun pick(intent: Intent, shown: String, typed: String? = null): Intent {
    org.junit.Assert.assertEquals(com.ixlelix.android.activity.SimpleSearchActivity::class.java.name, intent.component?.className)
    val picker = Robolectric.buildActivity(com.ixlelix.android.activity.SimpleSearchActivity::class.java, intent).setup().get()
    typed?.let { picker.findViewById<com.ixlelix.components.inputfield.IxleLixInputField>(app.res2.ResourceIds.input_field).inputEditText.setText(it) }
    val list = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(app.res2.ResourceIds.item_list)
    var row: android.view.View? = null
    await {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> listOf(app.res2.ResourceIds.titledFirstText, app.res2.ResourceIds.titledSecondText).any { row.findViewById<android.widget.TextView>(it)?.text?.toString() == shown } }
        row != null
    }
    row!!.tap()
    await { picker.isFinishing }
    org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    return shadowOf(picker).resultIntent
}
