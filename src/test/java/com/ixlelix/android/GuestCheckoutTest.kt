package com.ixlelix.android

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding2.EmailEntryBinding
import app.binding2.ResultsListBinding
import app.binding2.TimeMonthPickerBinding
import app.res2.ResourceIds
import com.google.android.material.R as MaterialR
import com.ixlelix.android.activity.AddCreditCardActivity
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.CheckoutEmailActivity
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.IxleLixActivity
import com.ixlelix.android.activity.LandingScreenActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.fragment.DateTimePickerDialogFragment
import com.ixlelix.android.fragment.EmailEntryFragment
import com.ixlelix.android.fragment.LocationSearchFragment
import com.ixlelix.android.fragment.PowerBookingFragment
import com.ixlelix.android.fragment.ReservationDetailFragment
import com.ixlelix.android.fragment.ReservationSummaryFragment
import com.ixlelix.android.fragment.SearchResultsListFragment
import com.ixlelix.android.fragment.SearchResultsMapFragment
import com.ixlelix.components.inputfield.IxleLixInputField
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
import resources.R
import stubs.geocoder.DeviceGeocoder
import stubs.stripe.StubStripe

/**
 * A guest's checkout from the app's start (its own class: Google Pay's readiness is kept for the whole process):
 * Google Pay, which the stand-in never completes, ends in the app's Google Pay message; a new card from the payment
 * row brings up the guest's e-mail row (CheckoutItemEmailFragment), without which Book is refused; with the e-mail
 * given on CheckoutEmailActivity the stand-in books the spot under it and the receipt opens through the order's access key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class, ShadowMapView::class])
class GuestCheckoutTest {

    private val app get() = RuntimeEnvironment.getApplication() as IxleLixApplication
    @get:Rule val standIn = StandIn(null)

    /** Presses the button of the date-time picker [host] shows, other than [shown]; gives that picker. */
    private fun pick(host: IxleLixActivity, shown: DateTimePickerDialogFragment? = null): DateTimePickerDialogFragment {
        var picker: DateTimePickerDialogFragment? = null
        await { picker = fragmentsOf(host).filterIsInstance<DateTimePickerDialogFragment>().firstOrNull { it !== shown && it.view != null }; picker != null }
        TimeMonthPickerBinding.bind(picker!!.requireView()).button.tap()
        return picker!!
    }

    /** Checkout as a guest opens it: the search form's times and address, the results list, Harbor Street Garage's Book and the summary's button. */
    private fun checkoutFromTheSearchForm(): CheckoutActivity {
        val host = openSearch().requireActivity() as IxleLixActivity
        awaitFragment<PowerBookingFragment>(host).getBinding.thirdInput.tap()
        pick(host, pick(host))
        val place = awaitFragment<LocationSearchFragment>(host)
        place.getBinding.inputField.setText("500 Canal St, Chicago")
        place.getBinding.inputField.inputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var form: PowerBookingFragment? = null
        await { form = fragmentsOf(host).filterIsInstance<PowerBookingFragment>().firstOrNull { it.view != null }; form?.getBinding?.secondInput?.getText() == "500 Canal St, Chicago, IL 60606, US" }
        form!!.getBinding.plainButton.tap()
        val map = awaitFragment<SearchResultsMapFragment>(host).getBinding
        await { map.recyclerView.run { measure(0, 0); layout(0, 0, 1000, 1000); (adapter?.itemCount ?: 0) == 3 } }
        val toolbar = map.toolbarBinding.root
        await { toolbar.findViewById<View>(R.id.show_list)?.isShown == true }
        toolbar.findViewById<View>(R.id.show_list).tap()
        val rows = ResultsListBinding.bind(awaitFragment<SearchResultsListFragment>(host).requireView()).list
        var harbor: View? = null
        await {
            rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
            harbor = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name).text.toString() == "Harbor Street Garage" }
            harbor != null
        }
        harbor!!.findViewById<View>(R.id.book_btn).tap()
        awaitFragment<ReservationSummaryFragment>(host).getBinding.actionButton.tap()
        val started = awaitStarted(host)
        assertEquals(CheckoutActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(CheckoutActivity::class.java, started).setup().get()
    }

    /** A new card from checkout's payment row, as a guest adds one (the payment methods screen's choice sheet, the card form). */
    private fun addCardFromThePaymentRow(checkout: CheckoutActivity) {
        checkout.findViewById<View>(R.id.payment_details_footer_layout).tap()
        val picker = awaitStarted(checkout)
        val cards = Robolectric.buildActivity(CreditCardsActivity::class.java, android.content.Intent(picker)).setup().get()
        var sheet: View? = null
        await { sheet = cards.supportFragmentManager.findFragmentByTag("select_payment_type_dialog_fragment")?.view; sheet != null }
        sheet!!.findViewById<View>(R.id.card).tap()
        val add = awaitStarted(cards)
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, add).setup().get()
        fun field(id: Int) = form.findViewById<IxleLixInputField>(id)!!.inputEditText
        field(ResourceIds.inputFormCardField).setText("4242424242424242")
        field(ResourceIds.inputFormEmailField).setText("1230")
        field(ResourceIds.inputFormPhoneField).setText("123")
        field(ResourceIds.inputFormAdditionalField).setText("94107")
        field(ResourceIds.inputFormNameField).setText("Dana Driver")
        form.findViewById<View>(ResourceIds.inputFormSubmitButton).tap()
        await { form.isFinishing }
        shadowOf(cards).receiveResult(add, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        await { cards.isFinishing }
        shadowOf(checkout).receiveResult(picker, shadowOf(cards).resultCode, shadowOf(cards).resultIntent)
    }

    @Test
    fun aGuestsGooglePayEndsInTheAppsMessageAndACardWithTheirEmailBooksTheSpot() {
        StubStripe.install()
        // the landing screen's "Continue as guest"
        val home = Robolectric.buildActivity(HomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val landing = Robolectric.buildActivity(LandingScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        landing.findViewById<View>(R.id.checkout_content).tap()
        await { landing.isFinishing }

        val checkout = checkoutFromTheSearchForm()
        val viewModel = checkout.mCheckoutViewModel
        val book = checkout.findViewById<View>(R.id.purchase_button)
        val emailRow = checkout.findViewById<ViewGroup>(R.id.checkout_email_fragment)
        await { viewModel.getViewState().value?.paymentMethod is GooglePayPaymentMethod && book.isShown }
        assertFalse(emailRow.getChildAt(0).isShown)
        // Google Pay answers with an error: the app's own message, no booking
        book.tap()
        await { checkout.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString() == checkout.getString(R.string.google_pay_canceled) }
        assertTrue(standIn.backend.state().charges().isEmpty())

        // a new card: the guest's e-mail row shows, empty
        addCardFromThePaymentRow(checkout)
        await { viewModel.getViewState().value?.paymentMethod is AnonymousCreditCardPaymentMethod && emailRow.getChildAt(0).isShown }
        val emailText = emailRow.findViewById<TextView>(R.id.primary_text)
        assertEquals(checkout.getString(R.string.credit_card_placeholder), emailText.text.toString())
        // Book first asks the guest's phone number (none yet), as for any card payment
        book.tap()
        enterPhoneNumber(checkout, "(212) 555-0100")
        await { viewModel.getViewState().value?.isConfirmButtonForPhone == false }
        // without an e-mail, Book is refused: the row is marked, nothing is booked
        book.tap()
        await { viewModel.getViewState().value?.isEmailValid == false }
        assertEquals(null, shadowOf(checkout).nextStartedActivity)
        assertTrue(standIn.backend.state().charges().isEmpty())

        // the row opens the e-mail screen; the address given there books the spot under it
        emailRow.getChildAt(0).tap()
        val asked = awaitStarted(checkout)
        assertEquals(CheckoutEmailActivity::class.java.name, asked.component?.className)
        val entry = Robolectric.buildActivity(CheckoutEmailActivity::class.java, asked).setup().get()
        val fields = EmailEntryBinding.bind(awaitFragment<EmailEntryFragment>(entry).requireView())
        fields.emailField.setEmail("guest.driver@example.com")
        fields.submitButton.tap()
        await { entry.isFinishing }
        shadowOf(checkout).receiveResult(asked, shadowOf(entry).resultCode, shadowOf(entry).resultIntent)
        await { emailText.text.toString() == "guest.driver@example.com" }
        book.tap()

        val receipt = awaitStarted(checkout)
        assertEquals(ReceiptActivity::class.java.name, receipt.component?.className)
        val booked = standIn.backend.state().reservationsUnder("guest.driver@example.com")
        assertEquals(listOf(receipt.getLongExtra("EXTRA_RESERVATION_ID", -1)), booked)
        val detail = fragmentsOf(Robolectric.buildActivity(ReceiptActivity::class.java, receipt).setup().get()).filterIsInstance<ReservationDetailFragment>().single()
        assertTrue(detail.requireView().findViewById<TextView>(R.id.form_title).text.contains("guest.driver@example.com"))
    }
}
