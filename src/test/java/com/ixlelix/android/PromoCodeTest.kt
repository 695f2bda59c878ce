package com.ixlelix.android

import android.os.Looper
import app.res2.ResourceIds
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.activity.PromoCodeActivity
import com.ixlelix.android.application.IxleLixApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Redeeming a promo code as PromoCodeActivity runs it (PromoCodeFragment, PromoCodeViewModel, v1/promocodes). */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        // Other runs on the machine may hold the config's port for a moment.
        repeat(300) { if (runCatching { backend.start(8089) }.isSuccess) return; Thread.sleep(200) }
    }

    @After
    fun tearDown() = backend.stop()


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
        val screen = Robolectric.buildActivity(PromoCodeActivity::class.java).setup().get()
        screen.findViewById<android.widget.EditText>(ResourceIds.inputField)!!.setText("WELCOME20")
        screen.findViewById<android.view.View>(ResourceIds.submitButton)!!.performClick()

        val balance = await { screen.findViewById<android.widget.TextView>(ResourceIds.searchMessageText)!!.text.toString().takeIf { "35" in it } }
        assertTrue(balance, screen.findViewById<android.widget.EditText>(ResourceIds.inputField)!!.text.isEmpty())
    }
}
