package com.ixlelix.android

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.LandingScreenActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.widget.EmailValidationEditTextLayout
import com.ixlelix.components.inputfield.IxleLixInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import resources.R

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp, drawn as a device draws them and walked by
 * touch from the launcher: the landing screen, sign-in, home and its panels' screens, the reservations and account tabs
 * with each account row's screen, and search. On each screen every shown control has a size, lies in the window (or in
 * something that scrolls it there) and is the view that a finger on its middle reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class SmallPhoneTest {

    private val app get() = RuntimeEnvironment.getApplication()
    @get:Rule val standIn = StandIn(null)

    @Test
    fun eachScreenWithinThreeTouchesOfTheStartIsUsableByTouch() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(first).nextStartedActivity).setup().visible().get()
        assertUsable(landing)

        touch(landing, textView(landing, R.string.landing_sign_in))
        val login = next(landing)
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertUsable(login)
        login.findViewById<EmailValidationEditTextLayout>(R.id.emailLayout).setEmail("demo@example.com")
        login.findViewById<IxleLixInputField>(R.id.promoInput).setText("password")
        touch(login, login.findViewById(R.id.submitButton))
        assertEquals(HomeActivity::class.java, next(login).javaClass)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        assertUsable(home)
        for (panel in listOf(R.id.multi_panel_third, R.id.multi_panel_fourth, R.id.multi_panel_fifth)) {
            touch(home, home.findViewById(panel))
            assertUsable(next(home))
        }
        touch(home, home.findViewById(R.id.reservationParentFragment))
        assertUsable(home)
        touch(home, home.findViewById(R.id.profileFragment))
        assertUsable(home)
        val rows = listOf(R.id.personal_profile_row, R.id.email_row, R.id.phone_number_row, R.id.edit_password_row, R.id.wallet_row,
            R.id.vehicles_row, R.id.saved_places_row, R.id.favorite_spots_row, R.id.privacy_row)
        for (row in rows) {
            touch(home, home.findViewById(row))
            assertUsable(next(home))
        }
        touch(home, home.findViewById(R.id.i_search))
        val search = next(home) as IxleLixActivity
        await { fragmentsOf(search).any { it.view != null } }
        assertUsable(search)
    }

    /** The screen that [activity] starts, resolved through the manifest as a device does, drawn in its window. */
    @Suppress("UNCHECKED_CAST")
    private fun next(activity: Activity): Activity {
        val intent = awaitStarted(activity)
        val screen = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().visible().get()
    }

    private fun textView(activity: Activity, text: Int): View =
        all(activity.window.decorView).first { (it as? TextView)?.text?.toString() == activity.getString(text) }

    /** A finger down and up on the middle of [view]: the window dispatches it to whatever lies there. */
    private fun touch(activity: Activity, view: View) {
        assertTrue("not reached by a touch: ${describe(view)}", reached(activity, view))
        val box = box(view)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, box.exactCenterX(), box.exactCenterY(), 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        await { true }
    }

    /** Each shown control has a size, lies in the window unless a scrolling parent brings it there, and is reached by a touch. */
    private fun assertUsable(activity: Activity) {
        await { true }
        val decor = activity.window.decorView
        val window = Rect(0, 0, decor.width, decor.height)
        val controls = all(decor).filter { it.isShown && (it.hasOnClickListeners() || it is EditText) }
        assertTrue("no controls on ${activity.javaClass.simpleName}", controls.isNotEmpty())
        for (control in controls) {
            assertTrue("0 px: ${describe(control)}", control.width > 0 && control.height > 0)
            if (scrolls(control)) continue
            assertTrue("off the screen: ${describe(control)}", Rect.intersects(window, box(control)))
            assertTrue("not reached by a touch: ${describe(control)}", reached(activity, control))
        }
    }

    /** Whether the view that a touch on the middle of [view] goes to is [view], within it or around it. */
    private fun reached(activity: Activity, view: View): Boolean {
        val box = box(view)
        val hit = hit(activity.window.decorView, box.centerX(), box.centerY()) ?: return false
        return hit === view || inside(hit, view) || inside(view, hit)
    }

    /** The deepest shown view under (x, y) that would take the touch, children on top (higher Z, later) first. */
    private fun hit(view: View, x: Int, y: Int): View? {
        if (!view.isShown || !box(view).contains(x, y)) return null
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex()
                .sortedWith(compareBy({ it.value.z }, { it.index })).map { it.value }.reversed()
            for (child in children) hit(child, x, y)?.let { return it }
        }
        return view.takeIf { it.isClickable || it.hasOnClickListeners() || it is EditText }
    }

    private fun scrolls(view: View): Boolean {
        var parent = view.parent
        while (parent is View) {
            if (parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) return true
            parent = parent.parent
        }
        return false
    }

    private fun inside(view: View, group: View): Boolean {
        var parent = view.parent
        while (parent is View) { if (parent === group) return true; parent = parent.parent }
        return false
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun box(view: View): Rect {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun describe(view: View) = view.javaClass.simpleName + " " +
        (if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else "") +
        " '" + ((view as? TextView)?.text ?: "") + "' " + box(view).toShortString()
}
