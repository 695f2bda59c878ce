package com.ixlelix.android

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import app.analytics.EventTracker
import app.res2.ResourceIds
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.EditPasswordActivity
import com.ixlelix.android.activity.PushNotificationActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.activity.RequestResetPasswordActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.SearchDataBundle
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R

/** The app's own links that the manifest routes: change password's "Forgot password?" and the push prompt after a checkout. */
@RunWith(RobolectricTestRunner::class)
class ManifestTest {

    @get:Rule val standIn = StandIn(null)

    /** The screen the manifest resolves [intent] (one of the app's own links) to, started with it. */
    private fun open(intent: Intent): Activity {
        val screen = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(screen) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun forgotPasswordOnChangePasswordOpensTheResetScreen() {
        signIn()
        val edit = Robolectric.buildActivity(EditPasswordActivity::class.java, openFromAccountSettings(R.id.edit_password_row)).setup().get()
        await { edit.findViewById<View>(ResourceIds.formHelperText) != null }
        edit.findViewById<View>(ResourceIds.formHelperText).tap()

        val reset = open(awaitStarted(edit))
        assertEquals(RequestResetPasswordActivity::class.java, reset.javaClass)
        assertFalse(reset.isFinishing)
    }

    @Test
    fun theReceiptAfterACheckoutOpensThePushPromptWhoseNotNowShowsTheReceiptAgain() {
        // Notifications not yet allowed, as on a fresh install.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val day = { hour: Int -> Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) } }
        val search = SearchDataBundle(101L, day(10), day(13), SearchType.TRANSIENT)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java,
            CheckoutActivity.buildIntent(RuntimeEnvironment.getApplication(), searchData = search, checkoutSource = EventTracker.CheckoutSource.SEARCH)).setup().get()
        await { checkout.mCheckoutViewModel.getViewState().value?.paymentMethod != null }
        checkout.findViewById<View>(R.id.purchase_button).tap()

        val receipt = Robolectric.buildActivity(ReceiptActivity::class.java, awaitStarted(checkout)).setup().get()
        val prompt = open(awaitStarted(receipt))
        assertEquals(PushNotificationActivity::class.java, prompt.javaClass)
        prompt.findViewById<View>(ResourceIds.panelSecondaryButton).tap()

        val again = open(awaitStarted(prompt))
        assertEquals(ReceiptActivity::class.java, again.javaClass)
        assertFalse(again.isFinishing)
    }
}
