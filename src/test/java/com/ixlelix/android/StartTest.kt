package com.ixlelix.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.LandingScreenActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.fragment.HomeFragment
import com.ixlelix.android.fragment.SearchFragment
import com.ixlelix.repository.LoginController
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R
import stubs.backend.StubBackend

/**
 * The app started as a device starts it: the manifest's Application builds the component, the
 * launcher intent opens HomeActivity, and links resolve through the manifest's filters. The
 * signed-in case signs in through the component's LoginController against the backend stand-in
 * on the base URL of res/values/config.xml.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun firstRunFromTheLauncherOpensTheLandingScreenWithItsButtons() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()

        val next = shadowOf(home).nextStartedActivity
        assertEquals(LandingScreenActivity::class.java.name, next.component?.className)
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, next).setup().get()
        val buttons = landing.window.decorView.touchables
        assertTrue(buttons.size >= 4)
        assertTrue(buttons.all { it.visibility == View.VISIBLE })
        File("target/first-screen.txt").writeText(dump(landing.window.decorView))

        // "Sign in" goes to the login link, which the manifest routes to LoginActivity.
        buttons.first { (it as? TextView)?.text == app.getString(R.string.landing_sign_in) }.performClick()
        val login = awaitStarted(landing)
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(login, 0)?.activityInfo?.name)
    }

    /** The view model answers a tap off the main thread; waits (up to 5 s) for the screen it starts. */
    private fun awaitStarted(activity: android.app.Activity): Intent {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing started")
    }

    /** The view tree as text, one view a line: its class, id name and any text; the README's start leaves it. */
    private fun dump(view: View, depth: Int = 0): String {
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val line = "  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + "\n"
        return line + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { dump(group.getChildAt(it), depth + 1) } } ?: "")
    }

    @Test
    fun signedInHomeShowsItsTabsAndTheSearchItemOpensSearch() {
        backend.start(8089)
        signIn()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertTrue(home.supportFragmentManager.fragments.any { it is HomeFragment })
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        tabs.selectedItemId = R.id.i_search
        val search = shadowOf(home).nextStartedActivity
        assertEquals(IxleLixActivity::class.java.name, app.packageManager.resolveActivity(search, 0)?.activityInfo?.name)
    }

    @Test
    fun aSearchLinkReachesSearch() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app/search"))
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(IxleLixActivity::class.java.name, target)

        val host = Robolectric.buildActivity(IxleLixActivity::class.java, link).setup().get()
        assertTrue(host.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.any { it is SearchFragment })
    }
}
