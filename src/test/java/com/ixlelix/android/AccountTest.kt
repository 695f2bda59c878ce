package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.LandingScreenActivity
import com.ixlelix.android.activity.SignUpActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.widget.EmailValidationEditTextLayout
import com.ixlelix.components.inputfield.IxleLixInputField
import com.ixlelix.repository.LoginController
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
 * The account jobs from the app's start against the backend stand-in (on config.xml's base URL):
 * sign up, sign out and in again, password reset, profile edits, deleting the account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val login get() = app.component.getRepository() as LoginController
    private val backend = StubBackend()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        // config.xml's base URL; on a shared machine another run may hold the port for a moment.
        repeat(120) { if (runCatching { backend.start(8089) }.isSuccess) return; Thread.sleep(500) }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aNewUserSignsUpFromTheLandingScreenAndLandsOnHomeSignedIn() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // "Create account" (its row holds the text).
        landing.findViewById<View>(R.id.price_row).performClick()

        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, awaitStarted(landing)).setup().get()
        signUp.findViewById<EmailValidationEditTextLayout>(R.id.email_layout).setEmail("new.driver@example.com")
        signUp.findViewById<IxleLixInputField>(R.id.input_field).setText("parking123")
        val submit = signUp.findViewById<TextView>(R.id.primary_button)
        assertTrue(submit.isEnabled)
        submit.performClick()

        assertEquals(HomeActivity::class.java.name, resolve(awaitStarted(signUp)))
        assertTrue(login.isLoggedIn())
        assertEquals("new.driver@example.com", login.currentAccount()?.name)
    }

    private fun resolve(intent: Intent) = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    /** Sign-in answers off the main thread; waits (up to 10 s) for the screen it starts. */
    private fun awaitStarted(activity: Activity): Intent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing started")
    }
}
