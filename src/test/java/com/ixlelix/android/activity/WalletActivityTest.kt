package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker.LinkSource
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.await
import com.ixlelix.android.awaitStarted
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.fragment.PrePayCheckoutFragment
import com.ixlelix.repository.LoginController
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The wallet as the account settings open it, signed in against the backend stand-in on the base
 * URL of res/values/config.xml (the demo user holds $15 of credit).
 */
@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        // The app's base URL names this port; other test runs on the machine may hold it a while.
        for (attempt in 1..60) {
            if (runCatching { backend.start(StubBackend.DEFAULT_PORT) }.isSuccess) break
            Thread.sleep(1000)
        }
        (app.component.getRepository() as LoginController).signIn("demo@example.com", "password").blockingGet()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun buyingCreditRaisesTheBalanceAndAddsAHistoryLine() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        val balance = wallet.findViewById<TextView>(R.id.disclaimer_text)
        await { balance.text.toString() == "$15" }

        // Add credit: one currency held, so the product list opens at once.
        wallet.findViewById<View>(R.id.detail_icon_image).performClick()
        val addCredit = Robolectric.buildActivity(AddCreditActivity::class.java, awaitStarted(wallet)).setup().get()
        val products = addCredit.findViewById<RecyclerView>(R.id.item_list)
        await { products.childCount == 2 }
        products.getChildAt(0).performClick()
        val next = addCredit.findViewById<View>(R.id.action_button)
        await { next.isEnabled }
        next.performClick()

        // Checkout: no card yet, so paying asks for one; the card entered comes back as a token.
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, awaitStarted(addCredit)).setup().get()
        val pay = checkout.supportFragmentManager.fragments.first { it is PrePayCheckoutFragment }.requireView()
            .findViewById<View>(R.id.bodyContainer)
        pay.performClick()
        shadowOf(checkout).receiveResult(awaitStarted(checkout), Activity.RESULT_OK,
            Intent().putExtra("stripeToken", AnonymousCreditCardPaymentMethod("tok_visa_4242", "visa", 0, "4242")))
        pay.performClick()

        // The purchase reopens the wallet, which shows the new balance and its history line.
        val after = Robolectric.buildActivity(WalletActivity::class.java, awaitStarted(checkout)).setup().get()
        val newBalance = after.findViewById<TextView>(R.id.disclaimer_text)
        await { newBalance.text.toString() == "$40" }
        after.findViewById<View>(R.id.detail_secondary_button).performClick()
        val history = Robolectric.buildActivity(CreditHistoryActivity::class.java, awaitStarted(after)).setup().get()
        val lines = history.findViewById<RecyclerView>(R.id.recycler_view)
        await { lines.childCount == 2 }
    }

    @Test
    fun autoRefillIsSavedWithItsAmountAndRefusedWithoutOne() {
        val refill = Robolectric.buildActivity(ManageAutoRefillActivity::class.java,
            ManageAutoRefillActivity.createIntent(app, "usd")).setup().get()
        val options = refill.findViewById<RecyclerView>(R.id.screenRecyclerView)
        await { options.childCount == 2 }
        refill.findViewById<android.widget.CompoundButton>(R.id.screenToggle).isChecked = true
        val save = refill.findViewById<View>(R.id.screenActionButton)

        // No amount chosen: the backend refuses it and the screen stays open.
        save.performClick()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertEquals(false, refill.isFinishing)

        options.getChildAt(1).performClick()
        save.performClick()
        await { refill.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(refill).resultCode)
    }

}
