/*
 * Checks that redeeming a promo code through the home screen's promo panel updates the balance.
 * The test signs in, taps the panel on HomeActivity and builds PromoCodeActivity from the intent
 * that home started. It then types the code and submits it. It waits until the message text shows
 * the new balance and checks that the input field has been cleared.
 */
package com.ixlelix.android

import android.os.Looper
import app.res2.ResourceIds
import com.ixlelix.android.activity.PromoCodeActivity
import com.ixlelix.android.application.IxleLixApplication
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Redeeming a promo code as PromoCodeActivity, opened by home's promo panel, runs it (PromoCodeFragment, PromoCodeViewModel, v1/promocodes). */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)


    /**
     * Idles the main looper and polls up to 100 times, 100 ms apart (about 10 s), returning the
     * first non-null answer.
     */
    private fun <T> await(done: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aCreditPromoCodeIsRedeemedIntoTheBalance() {
        signIn()
        // Home's promo panel opens the screen.
        val home = Robolectric.buildActivity(com.ixlelix.android.activity.HomeActivity::class.java).setup().get()
        await { home.findViewById<android.view.View>(ResourceIds.multi_panel_fifth) }.tap()
        val screen = Robolectric.buildActivity(PromoCodeActivity::class.java, awaitStarted(home)).setup().get()
        screen.findViewById<android.widget.EditText>(ResourceIds.inputField)!!.setText("WELCOME20")
        screen.findViewById<android.view.View>(ResourceIds.submitButton)!!.tap()

        // Passes only once the text contains "35", and yields that text.
        val balance = await { screen.findViewById<android.widget.TextView>(ResourceIds.searchMessageText)!!.text.toString().takeIf { "35" in it } }
        // Redeeming empties the field, and the balance text serves as the failure message.
        assertTrue(balance, screen.findViewById<android.widget.EditText>(ResourceIds.inputField)!!.text.isEmpty())
    }
}
