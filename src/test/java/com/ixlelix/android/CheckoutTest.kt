package com.ixlelix.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.ixlelix.android.fragment.AddCommuterCardFragment
import com.ixlelix.android.fragment.creditcard.CommuterAddressFragment
import org.junit.Assert.assertTrue
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.booking.util.deepLinkIntent
import app.payment.CreditCardAdapter
import app.res2.ResourceIds
import app.res2.ResourceIds2
import com.google.android.material.textfield.TextInputLayout
import com.ixlelix.android.activity.AddCreditCardActivity
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.components.inputfield.IxleLixInputField
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.PhoneNumberActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.fragment.CreditCardsFragment
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.viewmodel.CheckoutViewModel.AddOnViewState
import java.util.Calendar
import kotlinx.coroutines.job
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import resources.R
import stubs.stripe.StubStripe

/**
 * Paying for a spot chosen in search as CheckoutActivity runs it (CheckoutFragment, CheckoutViewModel, v1/checkout),
 * with a promo code kept for checkout (v1/promocodes/check, PriceBreakdownFragment),
 * adding a card (AddCreditCardActivity, Stripe's stand-in, v1/users/{id}/credit-cards) and choosing the default
 * payment method on the payment methods screen (/default_payment, CreditCardsActivity), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)


    /** Harbor Street Garage (101, or [facility]) tomorrow 10:00 to 13:00, as search hands it to checkout. */
    private fun checkoutIntent(facility: Long = 101L) = CheckoutActivity.buildIntent(
        app,
        searchData = SearchDataBundle(
            facility,
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) },
            Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 13); set(Calendar.MINUTE, 0) },
            SearchType.TRANSIENT
        ),
        checkoutSource = EventTracker.CheckoutSource.SEARCH
    )

    /** The demo user's credit (facilities.json), which checkout subtracts from the total and asks the stand-in to use. */
    private val credit = 1500

    /** Checkout's Book as the phone draws it (the activity shown): inside the window, with a height. */
    private fun assertBookOnScreen(checkout: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val book = checkout.findViewById<View>(R.id.purchase_button)!!
        val top = IntArray(2).also { book.getLocationInWindow(it) }[1]
        assertTrue("Book at $top, ${book.height} px tall", book.height > 0 && top >= 0 && top + book.height <= checkout.window.decorView.height)
    }

    /** The profile's default card pays the total less the user's credit; the stand-in charges that and the receipt opens. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aSavedCardPaysForTheSpotAndTheStandInHoldsTheReservation() {
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()

        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().visible().get()
        val viewModel = checkout.mCheckoutViewModel
        await { viewModel.spot != null }
        var shown: AddOnViewState? = null
        await { viewModel.getViewState().value?.takeIf { it.paymentMethod != null }?.also { shown = it } != null }
        assertBookOnScreen(checkout)
        checkout.findViewById<android.view.View>(R.id.purchase_button)!!.tap()

        assertEquals(shown!!.originalPrice - credit, shown!!.priceAfterDiscount)
        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(shown!!.priceAfterDiscount), standIn.backend.state().charges())
    }

    /**
     * Without a card, checkout's payment row opens the payment methods (/default_payment); with the credit row turned off there,
     * the card added comes back as checkout's payment and pays the whole shown total, no credit taken.
     */
    @Test
    fun aCardAddedFromCheckoutPaysForTheSpot() {
        StubStripe.install()
        signIn()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        await { viewModel.spot != null && checkout.findViewById<View>(R.id.payment_details_footer_layout) != null }
        checkout.findViewById<View>(R.id.payment_details_footer_layout)!!.tap()
        val picker = awaitStarted(checkout)
        val cards = Robolectric.buildActivity(CreditCardsActivity::class.java, Intent(picker)).setup().get()
        cards.findViewById<View>(ResourceIds.credit_cards_credit)!!.tap()
        val added = addCard(cards)

        await { cards.isFinishing }
        shadowOf(checkout).receiveResult(picker, shadowOf(cards).resultCode, shadowOf(cards).resultIntent)
        await { (viewModel.getViewState().value?.paymentMethod as? CreditCardPaymentMethod)?.creditCardId == added }
        // The card typed is a Mastercard: its row reads that brand, which Stripe and the backend derive from its number.
        await { checkout.findViewById<TextView>(R.id.payment_details_subtitle_text)?.text?.toString() == "Mastercard •••• 4444" }
        val shown = viewModel.getViewState().value!!
        checkout.findViewById<View>(R.id.purchase_button)!!.tap()

        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(shown.originalPrice, shown.priceAfterDiscount)
        assertEquals(listOf(shown.priceAfterDiscount), standIn.backend.state().charges())
        assertEquals(listOf(added), standIn.backend.state().chargedCards())
    }

    /**
     * The promo code the promo code screen (or a promo link) keeps for checkout is checked there (v1/promocodes/check):
     * an unknown one shows the app's error; a valid one (10% off) shows its terms and discount in the breakdown, and the breakdown's
     * grand total (less the user's credit) is what the stand-in charges.
     */
    @Test
    fun aKeptPromoCodeLowersTheTotalAndAnUnknownOneShowsTheError() {
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        prefs.edit().putString("promo_code", "NOSUCHCODE").commit()
        Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup()
        await { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message))?.text?.contains("NOSUCHCODE") == true }

        prefs.edit().putString("promo_code", "SAVE10").commit()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        await { viewModel.getPromo() != null && viewModel.getViewState().value?.paymentMethod != null }
        val shown = viewModel.getViewState().value!!
        assertEquals(shown.originalPrice / 10, viewModel.getPromo()!!.discount)
        assertEquals(shown.originalPrice - shown.originalPrice / 10 - credit, shown.priceAfterDiscount)
        val promoRow = checkout.findViewById<TextView>(ResourceIds.item_four_text)!!
        await { promoRow.isShown && promoRow.text.contains("%.2f".format(shown.originalPrice / 10 / 100.0)) }
        val terms = checkout.findViewById<TextView>(ResourceIds.item_two_text)!!
        await { terms.isShown && terms.text.toString() == "SAVE10: 10% off, up to $10" }
        val grandTotal = checkout.findViewById<TextView>(ResourceIds.fee_label)!!
        await { grandTotal.text.contains("%.2f".format(shown.priceAfterDiscount / 100.0)) }
        checkout.findViewById<View>(R.id.purchase_button)!!.tap()

        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(shown.priceAfterDiscount), standIn.backend.state().charges())
    }

    /**
     * A new user (no phone number, as sign-up leaves one) with a saved card: checkout's button asks for the phone first
     * (PhoneNumberActivity, which saves it to the user); once it is entered there, the same button books the spot.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aUserWithoutAPhoneNumberEntersItAtCheckoutAndBooks() {
        standIn.backend.state().addUserWithoutCredit("new@example.com", "password")
        standIn.backend.state().addCard("new@example.com", "tok_4242424242424242")
        signIn("new@example.com")
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().visible().get()
        val viewModel = checkout.mCheckoutViewModel
        await { viewModel.spot != null && viewModel.getViewState().value?.run { paymentMethod != null && isConfirmButtonForPhone } == true }
        assertBookOnScreen(checkout)
        val purchase = checkout.findViewById<View>(R.id.purchase_button)!!
        purchase.tap()

        enterPhoneNumber(checkout, "(212) 555-0100")
        await { viewModel.getViewState().value?.run { !isConfirmButtonForPhone && phoneNumberDetailText == "(212) 555-0100" } == true }
        val shown = viewModel.getViewState().value!!
        purchase.tap()

        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(shown.priceAfterDiscount), standIn.backend.state().charges())
        assertEquals("(212) 555-0100", signIn("new@example.com").phoneNumber)
    }

    /** The payment methods screen as the app's /default_payment link opens it. */
    private fun openPaymentMethods(): CreditCardsActivity {
        val link = app.deepLinkIntent("/default_payment")
        assertEquals(CreditCardsActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(CreditCardsActivity::class.java, link).setup().get()
    }

    private fun cardList(screen: Activity) = screen.findViewById<RecyclerView>(ResourceIds.coordinator_item_list)!!.adapter as CreditCardAdapter

    /** Opens the card choice sheet on [cards] (its add link where the sheet is not up yet), taps [choice] on it and returns the form it starts. */
    private fun chooseCardType(cards: CreditCardsActivity, choice: Int): Intent {
        val tag = "select_payment_type_dialog_fragment"
        if (cards.supportFragmentManager.findFragmentByTag(tag) == null) cards.findViewById<View>(ResourceIds.credit_cards_add_card_link)!!.tap()
        await { cards.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        cards.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<View>(choice).tap()
        return awaitStarted(cards)
    }

    /** Types a card on the card form in [form] (the number, 12/30, CVC 123, [zip], a name) and submits it. */
    private fun submitCard(form: Activity, number: String, zip: String) {
        fun field(id: Int) = form.findViewById<IxleLixInputField>(id)!!
        field(ResourceIds.inputFormCardField).inputEditText.setText(number)
        field(ResourceIds.inputFormEmailField).inputEditText.setText("1230")
        field(ResourceIds.inputFormPhoneField).inputEditText.setText("123")
        field(ResourceIds.inputFormAdditionalField).inputEditText.setText(zip)
        field(ResourceIds.inputFormNameField).inputEditText.setText("Dana Driver")
        form.findViewById<View>(ResourceIds.inputFormSubmitButton)!!.tap()
    }

    /**
     * Adds a card as a user without one does on [cards] (its add link where the choice sheet is not up yet, the sheet, the card form),
     * hands the form's result back and returns the new card's id.
     */
    private fun addCard(cards: CreditCardsActivity): String {
        val addCard = chooseCardType(cards, R.id.card)

        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, addCard).setup().get()
        fun field(id: Int) = form.findViewById<IxleLixInputField>(id)!!
        field(ResourceIds.inputFormCardField).inputEditText.setText("4242424242424241")
        val numberError = generateSequence(field(ResourceIds.inputFormCardField).inputEditText.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error
        assertEquals(form.getString(ResourceIds2.card_number_invalid), numberError)
        assertFalse(form.findViewById<View>(ResourceIds.inputFormSubmitButton)!!.isEnabled)

        // A short CVC keeps Submit off; the full one turns it on.
        field(ResourceIds.inputFormCardField).inputEditText.setText("5555555555554444")
        field(ResourceIds.inputFormEmailField).inputEditText.setText("1230")
        field(ResourceIds.inputFormPhoneField).inputEditText.setText("12")
        field(ResourceIds.inputFormAdditionalField).inputEditText.setText("94107")
        field(ResourceIds.inputFormNameField).inputEditText.setText("Dana Driver")
        val submit = form.findViewById<View>(ResourceIds.inputFormSubmitButton)!!
        assertFalse(submit.isEnabled)
        field(ResourceIds.inputFormPhoneField).inputEditText.setText("123")
        submit.tap()
        await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        shadowOf(cards).receiveResult(addCard, Activity.RESULT_OK, shadowOf(form).resultIntent)
        return shadowOf(form).resultIntent.getStringExtra("creditCardId")!!
    }

    /** With no card, the payment methods screen offers to add one: a bad number shows the app's error; a good one is saved (Stripe, then the backend) as the default. */
    @Test
    fun aCardAddedInTheAppBecomesTheDefaultAndABadNumberIsRefused() {
        StubStripe.install()
        signIn()
        val cards = openPaymentMethods()
        val added = addCard(cards)
        await { standIn.backend.state().defaultCard("demo@example.com") == added && cardList(cards).currentList.any { it.creditCard.cardId == added } }
    }

    /** A card whose number holds a run of zeros (Stripe's test Visa 4000 0000 0000 0077) is no commuter card's: it is saved as typed. */
    @Test
    fun aCardWhoseNumberHoldsARunOfZerosIsSavedAsTyped() {
        StubStripe.install()
        signIn()
        val addCard = chooseCardType(openPaymentMethods(), R.id.card)
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, addCard).setup().get()
        submitCard(form, "4000000000000077", "94107")
        await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    /** Deleting the first digit of a part-typed card number regroups the rest and leaves the cursor at the start. */
    @Test
    fun deletingTheFirstDigitOfTheCardNumberRegroupsIt() {
        signIn()
        val cards = openPaymentMethods()
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, chooseCardType(cards, R.id.card)).setup().get()
        val number = form.findViewById<IxleLixInputField>(ResourceIds.inputFormCardField)!!.inputEditText
        number.setText("424242424")
        assertEquals("4242 4242 4", number.text.toString())
        number.setSelection(1)
        number.text!!.delete(0, 1)
        assertEquals("2424 2424", number.text.toString())
        assertEquals(0, number.selectionStart)
    }

    /** A saved card's row on the payment methods screen reads its brand and last four digits, as the stand-in keeps them. */
    @Test
    fun aSavedCardsRowReadsItsBrandAndLastFour() {
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val list = openPaymentMethods().findViewById<RecyclerView>(ResourceIds.coordinator_item_list)!!
        await { list.childCount == 1 }
        assertEquals("Visa •••• 4242", list.getChildAt(0).findViewById<TextView>(ResourceIds.card_label).text.toString())
    }

    /** A card chosen on the payment methods screen becomes the profile's default, and the screen opened again shows it chosen. */
    @Test
    fun theDefaultPaymentMethodChosenPersists() {
        val first = standIn.backend.state().addCard("demo@example.com", "tok_5555555555554444")
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val cards = openPaymentMethods()
        val list = cards.findViewById<RecyclerView>(ResourceIds.coordinator_item_list)!!
        // Tapped once the screen has loaded (its cards and profiles): a profile reply landing after the tap puts the old default back.
        val screen = cards.supportFragmentManager.fragments.filterIsInstance<CreditCardsFragment>().single()
        await { cardList(cards).currentList.size == 2 && screen.lifecycleScope.coroutineContext.job.children.none { it.isActive } }
        val row = cardList(cards).currentList.indexOfFirst { it.creditCard.cardId == first }
        list.findViewHolderForAdapterPosition(row)!!.itemView.tap()
        await { standIn.backend.state().defaultCard("demo@example.com") == first }

        val again = openPaymentMethods()
        await { cardList(again).currentList.singleOrNull { it.isSelected }?.creditCard?.cardId == first }
    }

    /**
     * A commuter card added from the payment methods' card sheet: the card administrators are listed (drawn), the card
     * typed is one of theirs, its work address is picked from the address search, the terms are agreed to, and the
     * stand-in keeps it as a commuter card of that administrator, which the payment methods then list.
     */
    @Test
    fun aCommuterCardIsAddedWithItsAdministratorAndWorkAddress() {
        StubStripe.install()
        signIn()
        val cards = openPaymentMethods()
        val addCard = chooseCardType(cards, R.id.fsaCard)
        assertTrue(addCard.getBooleanExtra("is_fsa", false))

        // The administrators, under the list's header, each row drawn with its name.
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, addCard).setup().get()
        assertEquals("Commuter card administrators", form.supportActionBar?.title?.toString())
        val admins = form.findViewById<ListView>(ResourceIds.list_view)!!
        val next = form.findViewById<View>(ResourceIds.list_content_action_button)!!
        await { next.isEnabled }
        admins.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        admins.layout(0, 0, 1080, admins.measuredHeight)
        admins.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        assertEquals(listOf("Transit Benefit Partners", "Commute Card Trust"),
            (1 until admins.childCount).map { admins.getChildAt(it).findViewById<TextView>(ResourceIds.icon_label_label).text.toString() })
        next.tap()

        // A card of the first administrator's range, typed on the commuter card form.
        await { form.findViewById<View>(ResourceIds.inputFormCardField) != null }
        submitCard(form, "6273910000000007", "60601")

        // The work address: typed, then picked among the address search's suggestions.
        val address = awaitFragment<CommuterAddressFragment>(form).requireView()
        assertEquals("Work address", form.supportActionBar?.title?.toString())
        address.findViewById<IxleLixInputField>(ResourceIds.list_input_field).inputEditText.setText("Harbor Street")
        var suggestion: View? = null
        await {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            suggestion = findList(address)?.let { row(it, 0) }
            suggestion != null
        }
        suggestion!!.tap()

        // The terms, agreed to; the card saved is acknowledged and handed back to the payment methods.
        val terms = awaitFragment<AddCommuterCardFragment>(form).requireView()
        val agree = terms.findViewById<TextView>(ResourceIds.next_button)
        assertEquals("I agree", agree.text.toString())
        agree.tap()
        var added: AlertDialog? = null
        await { added = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == form.getString(ResourceIds2.card_added) }; added != null }
        added!!.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        await { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val cardId = shadowOf(form).resultIntent.getStringExtra("creditCardId")!!
        assertEquals(cardId to 11, standIn.backend.state().commuterCard("demo@example.com")?.let { it.key to it.value })
        shadowOf(cards).receiveResult(addCard, Activity.RESULT_OK, shadowOf(form).resultIntent)
        await { cardList(cards).currentList.any { it.creditCard.cardId == cardId && it.creditCard.isFsaCard } }
    }

    /**
     * A turn on the commuter card administrators keeps what the payment methods asked for (a personal card, its
     * "use for payments" switch offered): the card form opened after it still offers the switch.
     */
    @Test
    fun theCommuterCardFormOpenedAfterATurnKeepsTheCallersAccountType() {
        signIn()
        val addCard = chooseCardType(openPaymentMethods(), R.id.fsaCard)
        assertEquals(1, addCard.getIntExtra("account_type", 0))
        assertFalse(addCard.getBooleanExtra("hide_make_default", true))
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, addCard).setup().recreate().get()
        val next = form.findViewById<View>(ResourceIds.list_content_action_button)!!
        await { next.isEnabled }
        next.tap()
        await { form.findViewById<View>(ResourceIds.inputFormToggle) != null }
        assertEquals(View.VISIBLE, form.findViewById<View>(ResourceIds.inputFormToggle)!!.visibility)
    }

    /** Lays [list]'s rows out and draws them, as the screen shows them; gives the rows. */
    private fun drawnRows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)))
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Union Station Parking (103) offers two rates for the stay: checkout's rate row shows the first; it opens the rates
     * (SelectRateActivity), the second one chosen there re-prices checkout, and Book books it: the stand-in charges that rate.
     */
    @Test
    fun aSecondRateChosenOnTheRatesScreenRepricesCheckoutAndIsBooked() {
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent(103L)).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        val rateRow = awaitFragment<com.ixlelix.android.fragment.CheckoutItemParkingTypeFragment>(checkout).requireView()
        await { rateRow.isShown && viewModel.getViewState().value?.paymentMethod != null }
        assertEquals("Standard", rateRow.findViewById<TextView>(R.id.first_text).text.toString())
        assertEquals(3 * 800, viewModel.getViewState().value!!.originalPrice)
        rateRow.tap()

        val asked = awaitStarted(checkout)
        val rates = Robolectric.buildActivity(com.ixlelix.android.activity.SelectRateActivity::class.java, asked).setup().get()
        val list = rates.findViewById<RecyclerView>(ResourceIds.listScreenItemList)
        var rows = emptyList<View>()
        await { rows = drawnRows(list); rows.size == 2 }
        rows[1].tap()
        await { drawnRows(list)[1].isSelected }
        rates.findViewById<View>(ResourceIds.listScreenActionButton).tap()
        assertTrue(rates.isFinishing)
        shadowOf(checkout).receiveResult(asked, shadowOf(rates).resultCode, shadowOf(rates).resultIntent)

        await { viewModel.getViewState().value?.originalPrice == 3 * 1100 && rateRow.findViewById<TextView>(R.id.first_text).text.toString() == "Reserved level" }
        val shown = viewModel.getViewState().value!!
        checkout.findViewById<View>(R.id.purchase_button)!!.tap()
        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(shown.priceAfterDiscount), standIn.backend.state().charges())
        assertEquals(3 * 1100 - credit, shown.priceAfterDiscount)
    }

    /** Taps the item reading [text] on the menu (a popup list) that was shown last, once laid out. */
    private fun tapShownMenuItem(text: String) {
        val list = shadowOf(app).latestPopupWindow!!.contentView as android.widget.ListView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        val row = (0 until list.childCount).single { text in texts(list.getChildAt(it)) }
        list.performItemClick(list.getChildAt(row), row, list.adapter.getItemId(row))
    }

    /**
     * A user with a business profile switches checkout's payment to it (the payment row's menu): the memo row shows; the memo
     * typed on the memo screen (ExpenseMemoActivity) shows in the row, and Book sends it with the business booking.
     */
    @Test
    fun aMemoTypedForTheBusinessProfileShowsInItsRowAndIsSentWithTheBooking() {
        val card = standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        val business = standIn.backend.state().addBusinessProfile("demo@example.com", card)
        signIn()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent()).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        val memoRow = awaitFragment<com.ixlelix.android.fragment.ExpenseMemoFragment>(checkout).requireView()
        val menu = checkout.findViewById<View>(R.id.payment_details_action_button)
        await { viewModel.spot != null && viewModel.getViewState().value?.paymentMethod != null && menu.isShown }
        assertFalse(memoRow.isShown)
        menu.tap()
        tapShownMenuItem(app.getString(R.string.pay_with_personal_account))
        await { viewModel.getViewState().value?.run { isBusinessProfileSelected && paymentMethod != null } == true && memoRow.isShown }

        memoRow.findViewById<View>(ResourceIds.saveButton).tap()
        val asked = awaitStarted(checkout)
        val memoScreen = Robolectric.buildActivity(com.ixlelix.android.activity.ExpenseMemoActivity::class.java, asked).setup().get()
        memoScreen.findViewById<IxleLixInputField>(R.id.input_text_field).inputEditText.setText("Client visit")
        memoScreen.findViewById<View>(R.id.save_memo).tap()
        assertTrue(memoScreen.isFinishing)
        shadowOf(checkout).receiveResult(asked, shadowOf(memoScreen).resultCode, shadowOf(memoScreen).resultIntent)
        await { memoRow.findViewById<TextView>(ResourceIds.memoText).run { isShown && text.toString() == "Client visit" } }

        checkout.findViewById<View>(R.id.purchase_button)!!.tap()
        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf("Client visit"), standIn.backend.state().memos())
        assertEquals(listOf(business), standIn.backend.state().checkoutProfiles())
    }

    /** The memo screen recreated (as on rotation) still hands back the memo it holds when left with back. */
    @Test
    fun theMemoScreenRecreatedStillReturnsItsMemoOnBack() {
        val memoIntent = Intent(app, com.ixlelix.android.activity.ExpenseMemoActivity::class.java).putExtra("expense_memo_key", "Client visit")
        val memoScreen = Robolectric.buildActivity(com.ixlelix.android.activity.ExpenseMemoActivity::class.java, memoIntent).setup().recreate().get()
        memoScreen.onBackPressedDispatcher.onBackPressed()
        assertEquals("Client visit", shadowOf(memoScreen).resultIntent.getStringExtra("expense_memo_key"))
    }

    /**
     * Union Station Parking (103) offers longer stays (v2/search/extension_rates) and parked car protection
     * (v1/oip/item-add-ons/available) with the stay: an hour more and the protection, chosen on checkout's rows, raise the
     * total by their prices, and Book buys both with the stay (confirmed, as the stay can't be extended once parked).
     */
    @Test
    fun anExtensionAndAnAddOnChosenAtCheckoutRaiseTheTotalAndAreBoughtWithTheStay() {
        standIn.backend.state().addCard("demo@example.com", "tok_4242424242424242")
        signIn()
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent(103L)).setup().get()
        val viewModel = checkout.mCheckoutViewModel
        val upsells = awaitFragment<com.ixlelix.android.fragment.ExtensionUpsellsFragment>(checkout).requireView()
        val addOns = awaitFragment<com.ixlelix.android.fragment.AddOnUpSellFragment>(checkout).requireView()
        val hourMore = upsells.findViewById<View>(R.id.btn_upsell_item_0)
        // The longer stays' row fades in (200 ms) as its offers come: time passes while the screen is watched.
        await { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); hourMore.isShown && addOns.isShown && viewModel.getViewState().value?.paymentMethod != null }
        assertEquals(3 * 800, viewModel.getViewState().value!!.originalPrice)
        assertEquals("$8", hourMore.findViewById<TextView>(R.id.primary_text).text.toString())
        hourMore.tap()
        await { viewModel.getViewState().value?.originalPrice == 4 * 800 }

        val protection = drawnRows(addOns.findViewById(R.id.recycler_items)).single()
        assertEquals("$3.99", protection.findViewById<TextView>(R.id.price_text).text.toString())
        protection.tap()
        await { viewModel.getViewState().value?.originalPrice == 4 * 800 + 399 }
        val shown = viewModel.getViewState().value!!
        checkout.findViewById<View>(R.id.purchase_button)!!.tap()
        val confirm = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.my_spots_unsupported_extension_button_confirm), confirm.text.toString())
        confirm.tap()

        assertEquals(ReceiptActivity::class.java.name, awaitStarted(checkout).component?.className)
        assertEquals(listOf(shown.priceAfterDiscount), standIn.backend.state().charges())
        assertEquals(4 * 800 + 399 - credit, shown.priceAfterDiscount)
        assertEquals(listOf(listOf("pcp-standard")), standIn.backend.state().addOns())
    }
}
