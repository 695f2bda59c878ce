package com.ixlelix.android.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.analytics.EventTracker.LinkSource
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.SearchDataBundle
import java.util.Calendar
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.await
import com.ixlelix.android.awaitStarted
import com.ixlelix.android.openFromAccountSettings
import com.ixlelix.android.openLink
import com.ixlelix.android.signIn
import com.ixlelix.android.StandIn
import com.ixlelix.android.tap
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.fragment.CurrencySheetFragment
import com.ixlelix.android.fragment.PrePayCheckoutFragment
import com.ixlelix.android.fragment.PrepayProductSheet
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.util.MapTextUtils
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
import org.robolectric.shadows.ShadowDialog
import app.res2.ResourceIds
import resources.R

/**
 * The wallet as the account settings open it, signed in against the backend stand-in on the base
 * URL of res/values/config.xml (the demo user holds $15 of credit).
 */
@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn()

    @Test
    fun buyingCreditRaisesTheBalanceAndAddsAHistoryLine() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        val balance = wallet.findViewById<TextView>(R.id.disclaimer_text)
        await { balance.text.toString() == "$15" }

        // Add credit: one currency held, so the product list opens at once. The purchase reopens the
        // wallet, which shows the new balance and its history line; auto-refill was off, so none is set up.
        val after = buyCredit(wallet, product = 0, autoRefill = false)
        val newBalance = after.findViewById<TextView>(R.id.disclaimer_text)
        await { newBalance.text.toString() == "$40" }
        assertEquals(null, standIn.backend.state().refill("demo@example.com"))
        assertFalse(after.findViewById<View>(R.id.detail_primary_button).isShown)
        // The balance and the history button have room on the phone's screen.
        val historyButton = after.findViewById<View>(R.id.detail_secondary_button)
        assertTrue(newBalance.height > 0 && historyButton.height > 0)
        historyButton.tap()
        val history = Robolectric.buildActivity(CreditHistoryActivity::class.java, awaitStarted(after)).setup().get()
        val lines = history.findViewById<RecyclerView>(R.id.recycler_view)
        await { lines.childCount == 2 }
    }

    /** Credit bought with auto-refill on subscribes the user to the amount bought; the wallet then manages it, and its settings change the amount. */
    @Test
    fun buyingCreditWithAutoRefillOnSetsUpTheRefillTheWalletManages() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        await { wallet.findViewById<TextView>(R.id.disclaimer_text).text.toString() == "$15" }
        val after = buyCredit(wallet, product = 1, autoRefill = true)
        val refill = standIn.backend.state().refill("demo@example.com")!!
        assertEquals(listOf("credit-5000", "true", "usd"), listOf("credit_offer_id", "enabled", "currency").map { refill.get(it).asString })
        val manage = after.findViewById<TextView>(R.id.detail_primary_button)
        await { manage.isShown }
        assertEquals(app.getString(R.string.manage_auto_refill), manage.text.toString())

        // Its settings open on the amount bought; choosing the other one changes the subscription.
        manage.tap()
        val settings = Robolectric.buildActivity(ManageAutoRefillActivity::class.java, awaitStarted(after)).setup().get()
        val options = settings.findViewById<RecyclerView>(R.id.screenRecyclerView)
        await { options.childCount == 2 }
        options.getChildAt(0).tap()
        settings.findViewById<View>(R.id.screenActionButton).tap()
        await { settings.isFinishing }
        assertEquals("credit-2500", standIn.backend.state().refill("demo@example.com")!!.get("credit_offer_id").asString)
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


    @Test
    fun aPrepayOfferOpenToTheUserIsBoughtFromTheWalletAndRaisesTheBalance() {
        standIn.backend.state().grantOfferAccess("demo@example.com")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        await { wallet.findViewById<TextView>(R.id.disclaimer_text).text.toString() == "$15" }

        // Adding credit opens the offer as a prepay offer; one of its two amounts is chosen.
        wallet.findViewById<View>(R.id.detail_icon_image).performClick()
        val offer = Robolectric.buildActivity(PrepayOfferLandingActivity::class.java, awaitStarted(wallet)).setup().get()
        val offers = offer.findViewById<RecyclerView>(ResourceIds.detail_recycler_view)
        await { offers.childCount == 2 }
        offers.getChildAt(1).performClick()
        val next = offer.findViewById<View>(ResourceIds.detail_action_button)
        await { next.isEnabled }
        next.performClick()

        val after = payAtCheckout(awaitStarted(offer))
        await { after.findViewById<TextView>(R.id.disclaimer_text).text.toString() == "$65" }
    }

    @Test
    fun aUserWithoutCreditChoosesTheCurrencyBeforeAddingCredit() {
        standIn.backend.state().addUserWithoutCredit("new@example.com", "password")
        signIn("new@example.com")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        wallet.findViewById<View>(R.id.detail_icon_image).performClick()

        // The sheet offers USD and CAD; CAD is chosen.
        val choice = { wallet.supportFragmentManager.findFragmentByTag("ChooseCurrencyDialog") as? CurrencySheetFragment }
        await { choice()?.view != null }
        val sheet = choice()!!.requireView()
        sheet.findViewById<View>(ResourceIds.expanded_header_end).performClick()
        await { sheet.findViewById<View>(ResourceIds.expanded_header_end).findViewById<android.widget.CompoundButton>(ResourceIds.radio_option_button).isChecked }
        sheet.findViewById<View>(ResourceIds.disconnect_button).performClick()

        val addCredit = awaitStarted(wallet)
        assertEquals(AddCreditActivity::class.java.name, addCredit.component?.className)
        assertEquals(CurrencyType.CAD, addCredit.extras?.get("currency_type"))
    }

    @Test
    fun theCurrencySheetIsShownAgainWhenTheWalletIsRecreated() {
        standIn.backend.state().addUserWithoutCredit("new@example.com", "password")
        signIn("new@example.com")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup()
        wallet.get().findViewById<View>(R.id.detail_icon_image).performClick()
        val choice = { wallet.get().supportFragmentManager.findFragmentByTag("ChooseCurrencyDialog") as? CurrencySheetFragment }
        await { choice()?.view != null }

        // A rotation with the sheet open recreates the wallet, and the system rebuilds the sheet.
        wallet.recreate()
        await { choice()?.view != null }
    }

    /** Pays for the credit product at checkout: no card yet, so paying asks for one, and the card entered comes back as a token. */
    /** From [wallet], adds credit: picks the [product]th offer, sets auto-refill if asked, and pays with a new card. */
    private fun buyCredit(wallet: WalletActivity, product: Int, autoRefill: Boolean): WalletActivity {
        wallet.findViewById<View>(R.id.detail_icon_image).tap()
        val addCredit = Robolectric.buildActivity(AddCreditActivity::class.java, awaitStarted(wallet)).setup().get()
        val products = addCredit.findViewById<RecyclerView>(R.id.item_list)
        await { products.childCount == 2 }
        products.getChildAt(product).tap()
        val next = addCredit.findViewById<View>(R.id.action_button)
        await { next.isEnabled }
        if (autoRefill) addCredit.findViewById<View>(R.id.toggle_switch).tap()
        next.tap()
        return payAtCheckout(awaitStarted(addCredit))
    }

    private fun payAtCheckout(checkoutIntent: Intent): WalletActivity {
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent).setup().get()
        val pay = checkout.supportFragmentManager.fragments.first { it is PrePayCheckoutFragment }.requireView()
            .findViewById<View>(R.id.bodyContainer)
        pay.performClick()
        shadowOf(checkout).receiveResult(awaitStarted(checkout), Activity.RESULT_OK,
            Intent().putExtra("stripeToken", AnonymousCreditCardPaymentMethod("tok_visa_4242", "visa", 0, "4242")))
        pay.performClick()
        return Robolectric.buildActivity(WalletActivity::class.java, awaitStarted(checkout)).setup().get()
    }

    @Test
    fun aVerificationLinkWithAnUnknownTokenShowsTheFailedVerification() {
        val host = openLink("ixlelix://app/my-account/verify?token=unknown&action_type=create_business_profile")
        val verification = Robolectric.buildActivity(BusinessProfileVerificationActivity::class.java, awaitStarted(host)).setup().get()
        await { verification.findViewById<TextView>(ResourceIds.headline).text.toString() == app.getString(R.string.verificationFailedTitle) }
    }

    /** The card chosen in the onboarding is kept when the screen is recreated (as on rotation) before the e-mail step is sent. */
    @Test
    fun theOnboardingsChosenCardSurvivesRecreationAndMakesTheProfile() {
        val card = standIn.backend.state().addCard("demo@example.com", "tok_visa_4242")
        signIn()
        val controller = Robolectric.buildActivity(BusinessProfileOnboardingActivity::class.java,
            Intent(app, BusinessProfileOnboardingActivity::class.java)).setup()
        val onboarding = controller.get()
        await { (onboarding.findViewById<RecyclerView>(ResourceIds.coordinator_item_list)?.childCount ?: 0) > 0 }
        onboarding.findViewById<RecyclerView>(ResourceIds.coordinator_item_list).getChildAt(0).performClick()
        onboarding.findViewById<View>(ResourceIds.credit_cards_continue).performClick()
        await { onboarding.findViewById<View>(R.id.submit_button) != null }
        val recreated = controller.recreate().get()
        await { recreated.findViewById<View>(R.id.submit_button) != null }
        recreated.findViewById<View>(R.id.secondary_layout).performClick()
        recreated.findViewById<View>(R.id.submit_button).performClick()
        await { standIn.backend.state().businessProfile("demo@example.com") != null }
        assertEquals(card, standIn.backend.state().businessProfile("demo@example.com").get("default_payment_card_id").asString)
    }

    @Test
    fun aBusinessProfileIsCreatedWithItsVerifiedEmailAndExpenseSettings() {
        // A saved card to make the business default, in the user the app holds.
        val card = standIn.backend.state().addCard("demo@example.com", "tok_visa_4242")
        signIn()

        // The intro sends to verification, whose button e-mails the action token.
        val intro = Robolectric.buildActivity(BusinessProfileOnboardingIntroActivity::class.java).setup().get()
        intro.findViewById<View>(ResourceIds.cardActionButton).performClick()
        val verification = Robolectric.buildActivity(BusinessProfileVerificationActivity::class.java, awaitStarted(intro)).setup().get()
        verification.findViewById<View>(ResourceIds.primary_button).performClick()
        await { standIn.backend.state().lastActionToken("demo@example.com") != null }

        // The e-mail's link opens verification with its token, which moves on to the onboarding with it.
        val host = openLink(standIn.backend.state().lastMailedLink("demo@example.com"))
        val verified = Robolectric.buildActivity(BusinessProfileVerificationActivity::class.java, awaitStarted(host)).setup().get()
        val next = awaitStarted(verified)
        assertEquals(standIn.backend.state().lastActionToken("demo@example.com"), next.getStringExtra("action_token"))
        val onboarding = Robolectric.buildActivity(BusinessProfileOnboardingActivity::class.java, next).setup().get()

        // Card, then e-mail: the profile is created and the expense steps follow.
        await { (onboarding.findViewById<RecyclerView>(ResourceIds.coordinator_item_list)?.childCount ?: 0) > 0 }
        onboarding.findViewById<RecyclerView>(ResourceIds.coordinator_item_list).getChildAt(0).performClick()
        onboarding.findViewById<View>(ResourceIds.credit_cards_continue).performClick()
        await { onboarding.findViewById<View>(R.id.submit_button) != null }
        onboarding.findViewById<View>(R.id.secondary_layout).performClick()
        onboarding.findViewById<View>(R.id.submit_button).performClick()
        await { standIn.backend.state().businessProfile("demo@example.com") != null }
        val profile = standIn.backend.state().businessProfile("demo@example.com")
        assertEquals("demo@example.com", profile.get("email").asString)
        assertEquals(card, profile.get("default_payment_card_id").asString)
        await { onboarding.findViewById<View>(ResourceIds.heading_text)?.isShown == true }
        // The expense step is not left under the loader that creating the profile showed.
        await { ShadowDialog.getLatestDialog()?.isShowing == false }
        onboarding.findViewById<View>(ResourceIds.heading_text).performClick()
        await { onboarding.findViewById<View>(ResourceIds.termsCheckBox)?.isShown == true }
        onboarding.findViewById<View>(ResourceIds.termsCheckBox).performClick()
        await { profile.getAsJsonObject("preferences")?.get("monthly_email")?.asBoolean == true }
        onboarding.findViewById<View>(ResourceIds.submitButton).performClick()

        // The success screen shows the business profile with its (masked) e-mail.
        val success = Robolectric.buildActivity(BusinessProfileOnboardingSuccessActivity::class.java, awaitStarted(onboarding)).setup().get()
        val header = success.findViewById<View>(ResourceIds.header_row)
        assertEquals(app.getString(R.string.business_profile), header.findViewById<TextView>(ResourceIds.profile_name).text.toString())
        assertEquals(MapTextUtils.maskEmail("demo@example.com"), header.findViewById<TextView>(ResourceIds.profile_email).text.toString())

        // Its row opens the business profile settings with the business e-mail.
        header.performClick()
        val settings = Robolectric.buildActivity(BusinessProfileActivity::class.java, awaitStarted(success)).setup().get()
        await { settings.findViewById<TextView>(ResourceIds.detail_body_text)?.text.toString() == "demo@example.com" }

        // Its expense provider row opens the providers; connecting one adds the integration and marks its row.
        settings.findViewById<View>(ResourceIds.detail_third_container).performClick()
        val providers = Robolectric.buildActivity(ExpenseProviderActivity::class.java, awaitStarted(settings)).setup().get()
        await { providers.findViewById<View>(ResourceIds.providerName) != null }
        (providers.findViewById<View>(ResourceIds.providerName).parent as View).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { profile.getAsJsonArray("integrations")?.size() == 1 }
        await { providers.findViewById<View>(ResourceIds.providerStatus).isShown }

        // Checkout for a spot can then pay with it: the payment row's switch turns to business, and the booking carries the profile.
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, CheckoutActivity.buildIntent(app,
            searchData = SearchDataBundle(101L, Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 10) },
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 13) }, SearchType.TRANSIENT),
            checkoutSource = EventTracker.CheckoutSource.SEARCH)).setup().get()
        // The purchase button gets its listener once the spot is in (the profiles may load before it).
        await { checkout.mCheckoutViewModel.spot != null && checkout.mCheckoutViewModel.getViewState().value?.paymentMethod != null }
        // (the row's menu item calls CheckoutFragment's onToggle, which does this; Robolectric does not open appcompat's popup)
        checkout.mCheckoutViewModel.toggleProfileFlag()
        await { checkout.mCheckoutViewModel.getViewState().value?.run { isBusinessProfileSelected && paymentMethod != null } == true }
        checkout.findViewById<View>(R.id.purchase_button).performClick()
        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(profile.get("id").asLong), standIn.backend.state().checkoutProfiles())
    }

    /** From the account tab, the business profile's settings lay each row out with its text; each row opens its screen, and the card chosen on the card row is the profile's default at the stand-in. */
    @Test
    fun theBusinessProfileSettingsShowEachRowAndTheCardChosenThereIsTheProfilesDefault() {
        val card = standIn.backend.state().addCard("demo@example.com", "tok_visa_4242")
        val other = standIn.backend.state().addCard("demo@example.com", "tok_visa_5556")
        standIn.backend.state().addBusinessProfile("demo@example.com", card)
        signIn()
        val settings = Robolectric.buildActivity(BusinessProfileActivity::class.java, openFromAccountSettings(R.id.business_profile_row)).setup().get()
        await { settings.findViewById<TextView>(ResourceIds.detail_body_text).text.toString() == "demo@example.com" }

        // The e-mail, card, expense provider and expense summary rows lie one under another, each of their texts in full.
        val rows = listOf(ResourceIds.detail_first_container, ResourceIds.detail_fourth_container, ResourceIds.detail_third_container,
            ResourceIds.detail_second_container).map { settings.findViewById<View>(it) }
        fun texts(v: View): List<TextView> = (v as? TextView)?.let { listOf(it) } ?: (v as? android.view.ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()
        rows.zipWithNext { above, below -> assertTrue(below.top >= above.bottom) }
        rows.flatMap { row -> texts(row).also { assertEquals(2, it.size) } }.forEach { assertTrue("${it.text}", it.text.isNotEmpty() && it.width > 0 && it.height >= it.layout.height && it.bottom <= (it.parent as View).height) }

        val started = rows.map { it.tap(); awaitStarted(settings) }
        assertEquals(listOf(BusinessProfileVerificationActivity::class.java, CreditCardsActivity::class.java, ExpenseProviderActivity::class.java,
            ExpenseReportsFrequencyActivity::class.java).map { it.name }, started.map { it.component?.className })
        val cards = Robolectric.buildActivity(CreditCardsActivity::class.java, started[1]).setup().get().findViewById<RecyclerView>(ResourceIds.coordinator_item_list)
        await { cards.childCount == 2 }
        cards.children.first { row -> texts(row).any { it.text.endsWith("5556") } }.tap()
        await { standIn.backend.state().businessProfile("demo@example.com").get("default_payment_card_id").asString == other }
    }

    /** Credit no longer on sale: add credit ends with its error, and the wallet shows the prepay sheet with the app's message; Dismiss leaves the wallet. */
    @Test
    fun addingCreditThatIsNoLongerOnSaleShowsTheSheetAndTheWalletGoesOn() {
        standIn.backend.state().withdrawCreditOffer()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        await { wallet.findViewById<TextView>(R.id.disclaimer_text).text.toString() == "$15" }
        wallet.findViewById<View>(R.id.detail_icon_image).tap()
        val addCreditIntent = awaitStarted(wallet)
        val addCredit = Robolectric.buildActivity(AddCreditActivity::class.java, addCreditIntent).setup().get()
        await { addCredit.isFinishing }
        shadowOf(wallet).receiveResult(addCreditIntent, shadowOf(addCredit).resultCode, shadowOf(addCredit).resultIntent)

        val sheet = awaitSheet(wallet)
        assertEquals(app.getString(R.string.registration_completed_no_prepay), sheet.findViewById<TextView>(ResourceIds.header_text).text.toString())
        assertFalse(sheet.findViewById<View>(ResourceIds.secondary_button).isShown)
        sheet.findViewById<View>(ResourceIds.primary_button).tap()
        await { wallet.supportFragmentManager.fragments.none { it is PrepayProductSheet } }
        assertFalse(wallet.isFinishing)
    }

    /** A credit offer answered without its items: the wallet still loads and shows the balance. */
    @Test
    fun aCreditOfferAnsweredWithoutItemsStillShowsTheBalance() {
        standIn.backend.state().leaveOutCreditOfferItems()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        await { wallet.findViewById<TextView>(R.id.disclaimer_text).text.toString() == "$15" }
    }

    /** A prepay offer paid with a card the processor declines: checkout shows the prepay sheet with the backend's message; dismissed, checkout stays to pay again. */
    @Test
    fun aPrepayOfferPaidWithADeclinedCardShowsTheSheetAndCheckoutGoesOn() {
        standIn.backend.state().grantOfferAccess("demo@example.com")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java,
            WalletActivity.createIntent(app, LinkSource.ACCOUNT_SETTINGS)).setup().get()
        await { wallet.findViewById<TextView>(R.id.disclaimer_text).text.toString() == "$15" }
        wallet.findViewById<View>(R.id.detail_icon_image).tap()
        val offer = Robolectric.buildActivity(PrepayOfferLandingActivity::class.java, awaitStarted(wallet)).setup().get()
        val offers = offer.findViewById<RecyclerView>(ResourceIds.detail_recycler_view)
        await { offers.childCount == 2 }
        offers.getChildAt(0).tap()
        val next = offer.findViewById<View>(ResourceIds.detail_action_button)
        await { next.isEnabled }
        next.tap()

        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, awaitStarted(offer)).setup().get()
        val pay = checkout.supportFragmentManager.fragments.first { it is PrePayCheckoutFragment }.requireView().findViewById<View>(R.id.bodyContainer)
        pay.tap()
        shadowOf(checkout).receiveResult(awaitStarted(checkout), Activity.RESULT_OK,
            Intent().putExtra("stripeToken", AnonymousCreditCardPaymentMethod("tok_visa_0002", "visa", 0, "0002")))
        pay.tap()

        val sheet = awaitSheet(checkout)
        assertEquals("Your card was declined.", sheet.findViewById<TextView>(ResourceIds.header_text).text.toString())
        sheet.findViewById<View>(ResourceIds.primary_button).tap()
        await { checkout.supportFragmentManager.fragments.none { it is PrepayProductSheet } }
        assertFalse(checkout.isFinishing)
        assertTrue(pay.isShown && pay.isEnabled)
    }

    /** The view of the prepay sheet [host] shows, once it is up. */
    private fun awaitSheet(host: androidx.fragment.app.FragmentActivity): View {
        var sheet: View? = null
        await { sheet = host.supportFragmentManager.fragments.filterIsInstance<PrepayProductSheet>().firstOrNull()?.view; sheet != null }
        return sheet!!
    }
}
