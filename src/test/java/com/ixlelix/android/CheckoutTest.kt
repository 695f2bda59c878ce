package com.ixlelix.android

import app.analytics.EventTracker
import com.google.firebase.provider.FirebaseInitProvider
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.viewmodel.CheckoutViewModel.AddOnViewState
import com.ixlelix.repository.LoginController
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resources.R
import stubs.backend.StubBackend

/** Paying for a spot chosen in search as CheckoutActivity runs it (CheckoutFragment, CheckoutViewModel, v1/checkout) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    private val backend = StubBackend()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.ixlelix.android.firebaseinitprovider")
        awaitPortFree()
        backend.start(8089)
    }

    @After
    fun tearDown() = backend.stop()

    private fun signIn() = (app.component.getRepository() as LoginController).signIn("demo@example.com", "password").blockingGet()

    /** Harbor Street Garage (101) tomorrow 10:00 to 13:00, as search hands it to checkout. */
    private fun checkoutIntent() = CheckoutActivity.buildIntent(
        app,
        searchData = SearchDataBundle(
            101L,
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) },
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 13); set(Calendar.MINUTE, 0) },
            SearchType.TRANSIENT
        ),
        checkoutSource = EventTracker.CheckoutSource.SEARCH
    )

    /** The profile's default card pays the breakdown's total; the stand-in charges it and the receipt opens. */
    @Test
    fun aSavedCardPaysForTheSpotAndTheStandInHoldsTheReservation() {
        backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()

        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        var shown: AddOnViewState? = null
        await { viewModel.getViewState().value?.takeIf { it.paymentMethod != null }?.also { shown = it } != null }
        checkout.findViewById<android.view.View>(R.id.purchase_button)!!.performClick()

        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(shown!!.priceAfterDiscount), backend.state().charges())
    }
}
