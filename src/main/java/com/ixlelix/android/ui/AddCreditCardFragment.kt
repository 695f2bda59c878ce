/*
 * Collects a card number, expiry date, CVC, postal code and name during an onboarding step,
 * validates them as they are typed and again on submit, turns the card into a Stripe token and
 * then sends the result one of three ways. setUpViews reads the arguments and wires text watchers
 * and Rx streams. Their CardEntryListener callbacks update four validity flags, and those flags
 * decide whether the submit button is enabled. Pressing submit runs validateAndSubmitForm, which
 * checks each field in turn and builds a Stripe Card; checkFsa can then stop the submission with a
 * dialog, and otherwise submitCard runs. submitCard hands guest cards to addedListener, sends the
 * FSA flow on to CreditCardAddressFragment, and for signed-in users saves the card through
 * SecureApi and handleCardAdded. The isFsa flag is shared mode state: the arguments set it, and
 * the FSA dialogs can change it before submitCard reads it.
 */
package com.ixlelix.android.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.jakewharton.rxbinding2.widget.RxTextView
import com.ixlelix.android.datamodel.CreditCard
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.User
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.ixlelix.IxleLixApplication
import com.ixlelix.android.ixlelix.creditcard.CreditCardAddressFragment
import com.ixlelix.android.ixlelix.showConfirmationDialog
import com.ixlelix.android.ixlelix.showErrorDialog
import com.ixlelix.android.ixlelix.showErrorMessageDialog
import com.ixlelix.android.ixlelix.showInfoDialog
import com.ixlelix.android.ixlelix.showProgress
import com.ixlelix.android.ixlelix.showProgressDialog
import com.ixlelix.android.util.CreditCardUtils
import com.ixlelix.android.util.KeyboardUtils
import com.ixlelix.android.util.StripeUtils
import com.ixlelix.android.utility.analytics.Analytics
import com.ixlelix.android.utility.extensions.applySchedulers
import com.ixlelix.android.utility.extensions.logError
import com.ixlelix.android.utility.extensions.notNullOrThrow
import com.ixlelix.android.utility.extensions.requireNonNull
import com.ixlelix.android.utility.extensions.subscribeSafely
import com.ixlelix.api.SecureApi
import com.ixlelix.api.Tracker
import com.ixlelix.app.ErrorInfo
import com.ixlelix.app.config.StripeKeys
import com.ixlelix.app.databinding.AddCreditCardBinding
import com.ixlelix.app.di.AppInjector
import com.ixlelix.data.CreditCardRepository
import com.ixlelix.data.UserRepository
import com.ixlelix.ixlelix.R
import com.stripe.android.model.Card
import timber.log.Timber
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KClass

class AddCreditCardFragment : BusinessProfileOnboardingStepBaseFragment<AddCreditCardBinding>() {

    @Inject lateinit var tracker: Tracker

    @Inject lateinit var secureApi: SecureApi
    @Inject lateinit var gson: Gson
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var creditCardRepository: CreditCardRepository
    /**
     * Account the card is for, read from the TYPE argument. In handleCardAdded, 1 makes the new
     * card the default personal card and 2 the default business card. The value 0, which is also
     * kept when no argument is given, hides the make-default switch, so handleCardAdded never
     * reaches its throwing branch.
     */
    private var accountType = 0
    /**
     * Whether this screen runs the FSA flow. It starts from IS_FSA_ARG, but the checkFsa dialogs
     * can clear it and replaceExistingFsaCard sets it, and submitCard reads it to choose its
     * branch.
     */
    private var isFsa = false
    /**
     * Set from HIDE_MAKE_DEFAULT; when true, setUpViews hides the make-default switch and unchecks
     * it.
     */
    private var hideMakeDefault = false
    // Set this listener to get callbacks for clients of this fragment.
    var addedListener: OnCreditCardAddedListener? = null
    /**
     * Holds the progress dialog shown while an existing FSA card is deleted; submitCard uses its
     * own local dialog instead.
     */
    private var progressDialog: Dialog? = null
    /**
     * Brand detected from the card number, set only when onCardNumberChanged runs while the number
     * field has focus, and null until then. It decides the AMEX CVC length and the image used for
     * guest payment methods, where submitCard requires it to be non-null.
     */
    private var cardType: CreditCardUtils.CardType? = null
    /**
     * Set by checkFsa. fsaCardType is 0 for a number that is not an FSA card, and in the FSA flow
     * it is passed on to CreditCardAddressFragment.
     */
    private var isFsaCard = false
    private var fsaCardType = 0
    /**
     * Live validity flags, written by CardEntryListener callbacks and combined in
     * updateSubmitButton. They only gate the button, because validateAndSubmitForm checks every
     * field again on submit.
     */
    private var cardNumberValid = false
    private var expirationValid = false
    private var cvcValid = false
    private var zipCodeComplete = false
    private val locale = Locale.getDefault() ?: Locale.US

    private val isUsLocale = locale == Locale.US
    /**
     * In Canada, setUpViews turns the zip field into an upper-case postal code field with its own
     * length limit.
     */
    private val isCanadianLocale = locale == Locale.CANADA

    /**
     * Accepts only the five-character form: two digits of month, one character at index 2 that is
     * skipped, then two digits of year. Any other length returns false without setting an error,
     * and non-numeric parts fall into the catch, which shows the missing-date error. For "07/26"
     * the month is 7 and the year is 26. The year is compared with the calendar year modulo 1000,
     * and when the two are equal the month is compared with the current month, so a card expiring
     * in the current month still passes.
     */
    private fun validateExpirationDate(editText: TextInputEditText, inputLayout: TextInputLayout): Boolean {
        val date = editText.text?.toString() ?: ""
        val context = editText.context
        if (date.length != 5) return false
        val monthString = date.substring(0, 2)
        val yearString = date.substring(3)
        try {
            val month = monthString.toInt()
            if (month < 1 || month > 12) {
                inputLayout.error = context.getString(R.string.credit_card_date_month_error_message)
                return false
            } else {
                inputLayout.error = null
            }
            val year = yearString.toInt()
            // Calendar.MONTH counts from zero, so 1 is added to match a month entered as 1 to 12.
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 1000
            if (year < currentYear || year == currentYear && month < currentMonth) {
                inputLayout.error = context.getString(R.string.credit_card_date_future_error_message)
                return false
            } else {
                inputLayout.error = null
            }
            return true
        } catch (e: Exception) {
            inputLayout.error = context.getString(R.string.credit_card_date_missing_error_message)
            return false
        }
    }

    /**
     * Runs on submit and checks the fields in a fixed order: number, CVC, zip, name and expiry,
     * then Stripe's own number, expiry and CVC checks and the zip check. It stops at the first
     * failure and puts that failure's error on the matching input layout. The blank checks come
     * before the Card is built, so Card.Builder always gets non-empty text.
     */
    private fun validateAndSubmitForm() {
        // Without an attached context no error text can be loaded, so the submit does nothing.
        val context = context ?: return
        val cardNumber = view?.findViewById<TextInputEditText>(R.id.creditCardNumberEditText)!!.text.toString()
        if (TextUtils.isEmpty(cardNumber)) {
            view?.findViewById<TextInputLayout>(R.id.creditCardNumberInputLayout)!!.error = context.getString(R.string.credit_card_number_blank_error_message)
            return
        }
        val cvcCode = view?.findViewById<TextInputEditText>(R.id.creditCardCvcEditText)!!.text.toString()
        if (TextUtils.isEmpty(cvcCode)) {
            view?.findViewById<TextInputLayout>(R.id.creditCardCvcInputLayout)!!.error = context.getString(R.string.credit_card_cvc_blank_error_message)
            return
        }
        val billingCode = view?.findViewById<TextInputEditText>(R.id.creditCardZipCodeEditText)!!.text.toString()
        if (TextUtils.isEmpty(billingCode)) {
            view?.findViewById<TextInputLayout>(R.id.creditCardZipCodeInputLayout)!!.error = context.getString(R.string.credit_card_zip_code_blank_error_message)
            return
        }
        val name = view?.findViewById<TextInputEditText>(R.id.creditCardNameEditText)!!.text.toString()
        if (TextUtils.isEmpty(name)) {
            view?.findViewById<TextInputLayout>(R.id.creditCardNameInputLayout)!!.error = context.getString(R.string.credit_card_name_blank_error_message)
            return
        }

        // Once this passes, both parses below succeed, because validateExpirationDate has already
        // converted the same substrings; the catches only repeat its guard.
        val isDateCorrect = validateExpirationDate(
            view?.findViewById(R.id.creditCardExpirationEditText)!!,
            view?.findViewById(R.id.creditCardExpirationInputLayout)!!
        )
        if (!isDateCorrect) return
        val dateString = view?.findViewById<TextInputEditText>(R.id.creditCardExpirationEditText)!!.text.toString()
        var month = -1
        try {
            month = dateString.substring(0, 2).toInt()
        } catch (e: NumberFormatException) {
            view?.findViewById<TextInputLayout>(R.id.creditCardExpirationInputLayout)!!.error = context.getString(R.string.credit_card_date_format_error_message)
            return
        }
        var year = -1
        try {
            year = dateString.substring(3).toInt()
        } catch (e: NumberFormatException) {
            view?.findViewById<TextInputLayout>(R.id.creditCardExpirationInputLayout)!!.error = context.getString(R.string.credit_card_date_format_error_message)
            return
        }
        // The year is passed as entered, in two digits. The name and zip are attached so that the
        // zip check below and the token made later both see them.
        val card = Card.Builder(cardNumber, month, year, cvcCode)
            .name(name)
            .addressZip(billingCode)
            .build()
        if (!card.validateNumber()) {
            view?.findViewById<TextInputLayout>(R.id.creditCardNumberInputLayout)!!.error = context.getString(R.string.credit_card_number_invalid_error_message)
            return
        }
        if (!card.validateExpiryDate()) {
            view?.findViewById<TextInputLayout>(R.id.creditCardExpirationInputLayout)!!.error = context.getString(R.string.credit_card_date_format_error_message)
            return
        }
        if (!card.validateCVC()) {
            view?.findViewById<TextInputLayout>(R.id.creditCardCvcInputLayout)!!.error = context.getString(R.string.credit_card_cvc_invalid_error_message)
            return
        }
        // addressZipCheck is compared with the literal "fail". Any other value, including null,
        // lets the submission go on.
        if (card.addressZipCheck == "fail") {
            view?.findViewById<TextInputLayout>(R.id.creditCardZipCodeInputLayout)!!.error = context.getString(R.string.invalid_zipcode_message)
            return
        }
        // checkFsa returns true when it has opened a dialog. That dialog's buttons then decide
        // whether submitCard runs, so the form must not submit here as well.
        if (checkFsa(cardNumber, card)) return
        submitCard(card)
    }

    private fun onResetFormRequested() {
        clearCardInputs()
    }

    /**
     * Used when a guest enters an FSA card; focus goes back to the number field so entry can start
     * over.
     */
    private fun clearCardInputs() {
        view?.findViewById<TextInputEditText>(R.id.creditCardNumberEditText)!!.setText("")
        view?.findViewById<TextInputEditText>(R.id.creditCardExpirationEditText)!!.setText("")
        view?.findViewById<TextInputEditText>(R.id.creditCardCvcEditText)!!.setText("")
        view?.findViewById<TextInputEditText>(R.id.creditCardZipCodeEditText)!!.setText("")
        view?.findViewById<TextInputEditText>(R.id.creditCardNameEditText)!!.setText("")
        view?.findViewById<TextInputEditText>(R.id.creditCardNumberEditText)!!.requestFocus()
    }

    /**
     * Called after every validity change through refreshSubmitButton. The name is read directly
     * from its field because no flag tracks it.
     */
    private fun updateSubmitButton() {
        // only enable button if the form has valid default values filled out
        view?.findViewById<Button>(R.id.navSubmitButton)!!.isEnabled = cardNumberValid && expirationValid && cvcValid && zipCodeComplete &&
                !view?.findViewById<TextInputEditText>(R.id.creditCardNameEditText)!!.text.isNullOrEmpty()
    }

    /**
     * Runs when a user in the regular flow confirms adding an FSA card. isFsa is set first so that
     * the later submitCard call takes the FSA branch and moves on to the address step. When the
     * repository reports an FSA card, that card is deleted on the server before
     * replaceFsaCardAndSubmit removes it locally and submits. A failed delete, or a missing card
     * object, shows an error screen and submits nothing.
     */
    @SuppressLint("CheckResult")
    private fun replaceExistingFsaCard(card: Card, user: User) {
        isFsa = true
        if (creditCardRepository.hasFsaCard()) {
            // Kept in the field so that both subscribe callbacks can pass this fragment to
            // dismissProgress.
            progressDialog = showProgress(this)
            val fsaCard: CreditCard? = creditCardRepository.getFsaCard()
            if (fsaCard != null) {
                secureApi.deleteCreditCard(user.userId, fsaCard.cardId)
                        .compose(applySchedulers())
                        .g { this.onDeleteFinished() }
                        .subscribe({
                            dismissProgress(this)
                            replaceFsaCardAndSubmit(card, fsaCard)
                        }, {
                            logError(it)
                            dismissProgress(this)
                            showErrorScreen(ErrorInfo.fromResources(R.string.credit_card_delete_error_message_fsa, titleRes = R.string.error))
                        })
            } else {
                // The repository reported an FSA card but returned none, so an error is shown
                // instead of adding a second FSA card.
                dismissProgress(this)
                showErrorScreen(ErrorInfo.fromResources(R.string.credit_card_delete_error_message_fsa, titleRes = R.string.error))
            }
        } else {
            // There is no stored FSA card to replace, so the card is submitted at once, through
            // the FSA branch because isFsa is now true.
            submitCard(card)
        }
    }

    private fun onDeleteFinished() {}

    /**
     * The call button opens the dialer with the support number from resources and records the help
     * request; OK only closes the dialog. Nothing is shown if the fragment is detached.
     */
    private fun showUnknownCardError() {
        val activity = activity ?: return
        AlertDialog.Builder(activity)
                .setTitle(R.string.sorry)
                .setMessage(R.string.credit_card_unknown_error)
                .setPositiveButton(R.string.call_now) { di, i ->
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.ixlelix_phone))))
                    analytics.trackEvent(Analytics.Screen.ADD_CREDIT_CARD, Analytics.Event.HELP_REQUESTED_PHONE)
                }
                .setNegativeButton(R.string.ok, null)
                .show()
    }

    /**
     * Reached only after the backend has returned the new card. It saves the card for the current
     * user and makes it the default for the account type when that was asked for. It then notifies
     * addedListener and completes the onboarding step with the card id under
     * BUSINESS_CREDIT_CARD_ID. If there is no current user, all of this is skipped, including
     * completing the step.
     */
    private fun handleCardAdded(creditCard: CreditCard, makeDefault: Boolean) {
        val currentUser = userRepository.getCurrentUser()
        if (currentUser == null) {
            Timber.d("AddCreditCardFragment onCreditCardAdded user is null")
            return
        }
        userRepository.saveCreditCard(creditCard)
        if (makeDefault) {
            // makeDefault can be true only while the switch is visible, and setUpViews hides it
            // when accountType is 0. Any value other than 1 or 2 throws.
            when (accountType) {
                1 -> creditCardRepository.setDefaultPersonalCard(creditCard)
                2 -> creditCardRepository.setDefaultBusinessCard(creditCard)
                else -> throw IllegalStateException("Unknown card type $accountType")
            }
        }
        addedListener?.onCreditCardAdded(creditCard, makeDefault)
        completeStep(this, "BUSINESS_CREDIT_CARD_ID", creditCard.cardId)
        analytics.trackCreditCardAdded()
    }

    /**
     * Default markers that point at the deleted FSA card are cleared before the card is removed
     * locally, so neither default refers to a card that is gone. Then the new card is submitted.
     */
    private fun replaceFsaCardAndSubmit(card: Card, fsaCard: CreditCard) {
        if (creditCardRepository.getDefaultPersonalCard()?.cardId == fsaCard.cardId) {
            creditCardRepository.clearDefaultPersonalCard()
        }
        if (creditCardRepository.getDefaultBusinessCard()?.cardId == fsaCard.cardId) {
            creditCardRepository.clearDefaultBusinessCard()
        }
        creditCardRepository.removeCard(fsaCard.cardId)
        submitCard(card)
        analytics.trackFsaCardReplaced()
    }

    /**
     * Tokenizes the card and then either hands it to the listener (guest users), continues to the
     * address step (FSA flow) or saves it to the user's account.
     */
    @SuppressLint("CheckResult")
    private fun submitCard(card: Card) {
        // Returns without any feedback if the fragment is detached or its activity is finishing.
        val activity = activity ?: return
        if (activity.isFinishing) return
        KeyboardUtils.hideKeyboard(activity)
        // This local dialog is dismissed inside the block that each branch below passes to g.
        // Failures are logged and then show a generic error dialog.
        val progressDialog = showProgressDialog(this, R.string.validating_credit_card)
        // The publishable key is chosen for the app's current environment.
        val tokenRequest = StripeUtils.createToken(activity,
                StripeKeys.publishableKey(IxleLixApplication.from(activity).environmentManager().currentEnvironment()), card)
        val user = userRepository.getCurrentUser()
        // This returns after the progress dialog is shown, so the dialog is dismissed first on
        // this path.
        if (user == null) {
            Timber.d("AddCreditCardFragment submitCard() user is null")
            progressDialog.dismiss()
            return
        }
        // Guests get no card saved on the server. The token id, the brand, the last four digits
        // and the image for cardType are wrapped into an AnonymousCreditCardPaymentMethod for the
        // listener. requireNonNull on cardType fails if the number field never reported a brand
        // while it had focus.
        if (user.requireNonNull("user").isAnonymous) {
            tokenRequest.compose(applySchedulers())
                    .g { progressDialog.dismiss() }
                    .subscribe({ token ->
                        val paymentMethod = AnonymousCreditCardPaymentMethod(token.id, token.card.brand,
                                CreditCardUtils.getCardImageRes(cardType.requireNonNull("cardType")), token.card.last4)
                        addedListener?.onAnonymousCardAdded(paymentMethod)
                    }, {
                        logError(it)
                        showErrorDialog(this, R.string.credit_card_unknown_error)
                    })
        } else if (isFsa) {
            // In the FSA flow the token is not saved here. The address fragment gets its id, the
            // make-default switch state and fsaCardType, and the transaction is added to the back
            // stack so Back returns to this form.
            tokenRequest.compose(applySchedulers())
                    .g { progressDialog.dismiss() }
                    .subscribe({ token ->
                        val transaction = activity.supportFragmentManager.beginTransaction().addToBackStack("add_address")
                        transaction.replace(R.id.fragment_container_detail,
                                CreditCardAddressFragment.newInstance(token.id,
                                        view?.findViewById<Switch>(R.id.makeDefaultSwitch)!!.isChecked, fsaCardType)).commit()
                    }, {
                        logError(it)
                        showErrorDialog(this, R.string.credit_card_unknown_error)
                    })
        } else {
            // The switch is read before the request starts, so the value matches what the user saw
            // when submitting.
            val makeDefault = view?.findViewById<Switch>(R.id.makeDefaultSwitch)!!.isChecked
            val userId = user.userId
            // The token is exchanged for a saved card in one chain, so a failure in either call
            // reaches the same error callback.
            tokenRequest.flatMap { token -> secureApi.addCreditCard(userId, token.id) }
                    .compose(applySchedulers())
                    .g { progressDialog.dismiss() }
                    .subscribe({ response ->
                        val creditCard = response.body()
                        // Success needs both a successful response and a body. A successful
                        // response with no body falls through to the final else and shows the
                        // unknown-card dialog.
                        if (response.isSuccessful && creditCard != null) {
                            handleCardAdded(creditCard, makeDefault)
                        } else if (response.errorBody() != null) {
                            // The activity may have finished while the request was running, and
                            // showing a dialog needs a live activity.
                            if (activity.isFinishing) return@subscribe
                            val errorGson = AppInjector.from(activity).gson()
                            val errorResponse = ErrorResponse.parse(errorGson, response)
                            errorResponse?.let {
                                // card_declined shows the backend's first message, or the generic
                                // declined text when that message is blank, and
                                // card_already_exists has its own text. Any other code, or a body
                                // that ErrorResponse.parse cannot turn into an object, shows the
                                // call-support dialog.
                                when (it.code) {
                                    "card_declined" -> if (it.firstMessage().isBlank()) {
                                        showErrorDialog(this, R.string.credit_card_declined_message)
                                    } else {
                                        showErrorMessageDialog(this, it.firstMessage())
                                    }
                                    "card_already_exists" -> showErrorDialog(this, R.string.credit_card_already_added_message)
                                    else -> {
                                        Timber.d("Unexpected add credit card error. Error code: %s Error message: %s",
                                                it.code, it.firstMessage())
                                        showUnknownCardError()
                                    }
                                }
                            } ?: showUnknownCardError()
                        } else {
                            showUnknownCardError()
                        }
                    }, {
                        logError(it)
                        showErrorDialog(this, R.string.credit_card_unknown_error)
                    })
        }
    }

    /**
     * Checks whether the entered card is an FSA card and, where the current flow does not match,
     * asks the user how to continue. Returns true if a dialog took over the submission.
     */
    private fun checkFsa(cardNumber: String, card: Card): Boolean {
        val user = userRepository.getCurrentUser()
        if (user == null) {
            Timber.d("AddCreditCardFragment checkFsa - no User object")
            return false
        }
        fsaCardType = CreditCardUtils.getFsaCardType(cardNumber) ?: 0
        isFsaCard = fsaCardType != 0
        if (user.isAnonymous && isFsaCard) {
            activity?.let {
                showInfoDialog(it, R.string.guest_fsa_card_title, R.string.guest_fsa_card_message,
                        R.string.guest_fsa_card_cta, { onResetFormRequested() })
            }
            return true
        }
        if (isFsa && !isFsaCard) {
            activity?.let {
                showConfirmationDialog(it, R.string.credit_card_non_fsa_title, R.string.credit_card_non_fsa,
                        R.string.button_add_card, {
                            isFsa = false
                            submitCard(card)
                        }, R.string.cancel, {})
            }
            return true
        }
        if (!isFsa && isFsaCard) {
            val hasFsaCard = creditCardRepository.hasFsaCard()
            val messageRes = if (hasFsaCard) R.string.credit_card_override_fsa else R.string.credit_card_add_fsa
            val buttonRes = if (hasFsaCard) R.string.replace_card else R.string.proceed
            activity?.let {
                showConfirmationDialog(it, R.string.credit_card_override_fsa_title, messageRes, buttonRes,
                        { replaceExistingFsaCard(card, user) }, R.string.cancel, {})
            }
            return true
        }
        return false
    }

    /**
     * Tints the placeholder card image, one color while the field has focus and another when it
     * does not. This only happens while cardType is UNDEF or the field is empty, so the image of a
     * detected brand keeps its own colors.
     */
    private fun onCardNumberFocusChanged(thisWith: AddCreditCardBinding, view: View, hasFocus: Boolean) {
        if (cardType != CreditCardUtils.CardType.UNDEF && !thisWith.creditCardNumberEditText.text.isNullOrEmpty()) return
        val tint = if (hasFocus) resources.getColor(R.color.shift)
        else resources.getColor(R.color.tire)
        thisWith.creditCardImage.drawable.setTint(tint)
    }

    /** Disable or enable submit button if we have valid data */
    private fun refreshSubmitButton() {
        updateSubmitButton()
    }

    /**
     * The clicked view is ignored; all input is read from the layout.
     */
    private fun onSubmitClicked(view: View) {
        validateAndSubmitForm()
    }

    override fun getBindingClass(): KClass<AddCreditCardBinding> = AddCreditCardBinding::class

    /**
     * Reads the arguments before anything depends on accountType, isFsa or hideMakeDefault. The
     * toolbar title checks IS_FSA_ARG directly because the toolbar is set up first. With no
     * arguments, all three keep their defaults of 0 and false.
     */
    override fun setUpViews(viewBinding: AddCreditCardBinding) {
        onSetToolbarOptions(
            ToolbarOptions(
                viewBinding.toolbar.root,
                titleRes = if (arguments?.getBoolean(IS_FSA_ARG) == true) {
                    R.string.add_commuter_benefits_screen_title
                } else {
                    R.string.add_credit_card_screen_title
                },
                displayHomeAsUpEnabled = true))
        val args = arguments
        if (args != null) {
            accountType = args.getInt(TYPE)
            isFsa = args.getBoolean(IS_FSA_ARG)
            hideMakeDefault = args.getBoolean(HIDE_MAKE_DEFAULT)
        } else {
            Timber.d("AddCreditCardFragment missing arguments")
        }

        // For Canada, the zip field takes upper-case text, capped at the configured postal code
        // length, and a postal-address input type.
        if(isCanadianLocale) {
            viewBinding.creditCardZipCodeInputLayout.hint = getString(R.string.credit_card_postal_code)
            viewBinding.creditCardZipCodeEditText.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(context?.resources!!.getInteger(R.integer.canadian_postal_code_input_length)))
            viewBinding.creditCardZipCodeEditText.inputType = InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        }

        // Watch inputs for validation. Apply auto-formatting and field tabbing.
        val cardEntryListener = CardEntryListener()
        // The same CardEntryListener is passed to the number, expiration and name watchers, so the
        // shared validity flags and focus moves are handled in one place.
        viewBinding.creditCardNumberEditText.let { it.addTextChangedListener(CreditCardNumberTextWatcher(cardEntryListener, it)) }
        viewBinding.creditCardNumberEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus -> onCardNumberFocusChanged(viewBinding, view, hasFocus) }
        viewBinding.creditCardNumberEditText.requestFocus()

        viewBinding.creditCardExpirationEditText.let { it.addTextChangedListener(CreditCardExpirationTextWatcher(cardEntryListener, it)) }
        // CVC and zip are observed through Rx text-change streams instead of watchers.
        cardEntryListener.observeCvcInput()
        cardEntryListener.observeZipInput()
        viewBinding.creditCardNameEditText.addTextChangedListener(CreditCardNameTextWatcher(cardEntryListener))

        // With a business profile, the label names the profile the card becomes the default for:
        // business when accountType is 2, personal otherwise.
        if (userRepository.hasBusinessProfile()) viewBinding.makeDefaultLabel.text = getString(R.string.add_credit_card_profile_type, getString(if (accountType == 2) R.string.business else R.string.personal))
        else viewBinding.makeDefaultLabel.setText(R.string.add_credit_card_default)
        // The switch is hidden and unchecked when the caller asks for it, when there is no account
        // type, or when the feature flag is off. Unchecked means submitCard and the FSA address
        // step both get makeDefault false. Otherwise the switch starts checked.
        if (hideMakeDefault || accountType == 0 || !featureFlags.isDefaultCardSwitchEnabled()) {
            viewBinding.makeDefaultLabel.visibility = View.GONE
            viewBinding.makeDefaultSwitch.isChecked = false
            viewBinding.makeDefaultSwitch.visibility = View.GONE
        } else viewBinding.makeDefaultSwitch.isChecked = true
        // The FSA flow changes the activity title and relabels the submit button as continue,
        // because the card is not saved on this screen.
        if (isFsa) {
            activity?.setTitle(R.string.add_fsa_title)
            viewBinding.navSubmitButton.setText(R.string.label_continue)
        }
        viewBinding.navSubmitButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Opens the keyboard on the number field each time onStart runs.
     */
    override fun onStart() {
        super.onStart()
        KeyboardUtils.showKeyboard(view?.findViewById<EditText>(R.id.creditCardNumberEditText)!!)
    }

    /**
     * Validate CVC and Zip code on change and disable button if invalid data is present
     */
    inner class CardEntryListener {
        /**
         * Clears any name error left by validateAndSubmitForm and updates the button, since the
         * name is part of its enabled check.
         */
        fun clearNameError() {
            view?.findViewById<TextInputLayout>(R.id.creditCardNameInputLayout)!!.error = null
            refreshSubmitButton()
        }

        fun observeCvcInput() {
            RxTextView.textChanges(view?.findViewById<TextView>(R.id.creditCardCvcEditText)!!)
                    .map { cvc -> //Supports both 3 digit (Visa, Master, etc.) and 4 digit (Amex) CVC codes.
                        cvc.length == resources.getInteger(R.integer.cvc_input_length) ||
                                cardType === CreditCardUtils.CardType.AMEX &&
                                cvc.length == resources.getInteger(R.integer.amex_cvc_input_length)
                    }
                    .compose(bindToLifecycle())
                    .subscribeSafely {
                        // A CVC of the shorter regular length already counts as valid for AMEX, so
                        // the button can enable early. For AMEX, though, focus only jumps to the
                        // zip field once the CVC reaches the AMEX length, which leaves room to
                        // type the last digit.
                        cvcValid = it
                        if (cvcValid && cardType !== CreditCardUtils.CardType.AMEX) {
                            view?.findViewById<TextInputEditText>(R.id.creditCardZipCodeEditText)!!.requestFocus()
                        } else if (cvcValid && cardType === CreditCardUtils.CardType.AMEX &&
                                view?.findViewById<TextInputEditText>(R.id.creditCardCvcEditText)!!.length() == resources.getInteger(R.integer.amex_cvc_input_length)) {
                            view?.findViewById<TextInputEditText>(R.id.creditCardZipCodeEditText)!!.requestFocus()
                        }
                        refreshSubmitButton()
                    }
        }

        fun onExpirationFocusChanged(hasFocus: Boolean) {
            // expirationValid is computed only while the field has focus; a call with hasFocus
            // false sets it to false. A valid date moves focus to the CVC field.
            expirationValid = (hasFocus
                    && validateExpirationDate(
                    view?.findViewById(R.id.creditCardExpirationEditText)!!,
                    view?.findViewById(R.id.creditCardExpirationInputLayout)!!
            ))
            if (this@AddCreditCardFragment.expirationValid) view?.findViewById<TextInputEditText>(R.id.creditCardCvcEditText)!!.requestFocus()
            refreshSubmitButton()
        }

        /**
         * Spaces added by formatting are removed before CreditCardUtils checks the number, and the
         * check only runs once fullNumberEntered is true. A partial number counts as invalid but
         * shows no error. For AMEX, the CVC field gets a length filter set to the AMEX CVC length.
         * The brand and its image change only while the number field has focus.
         */
        fun onCardNumberChanged(hasFocus: Boolean, newCardType: CreditCardUtils.CardType, fullNumberEntered: Boolean) {
            val context = context ?: return
            cardNumberValid = if (fullNumberEntered) {
                val cardNumber: String = view?.findViewById<TextInputEditText>(R.id.creditCardNumberEditText)!!.text.toString()
                val noSpacesNumber = cardNumber.split(" ".toRegex()).joinToString(separator = "")
                CreditCardUtils.isValidCardNumber(noSpacesNumber)
            } else {
                false
            }
            //validate the number only once the user completes the full number
            if (cardNumberValid) {
                view?.findViewById<TextInputLayout>(R.id.creditCardNumberInputLayout)!!.error = null
                if (newCardType === CreditCardUtils.CardType.AMEX) {
                    view?.findViewById<TextInputEditText>(R.id.creditCardCvcEditText)!!.filters = arrayOf(InputFilter.LengthFilter(context.notNullOrThrow().resources.getInteger(R.integer.amex_cvc_input_length)))
                }
                view?.findViewById<TextInputEditText>(R.id.creditCardExpirationEditText)!!.requestFocus()
            } else {
                cardNumberValid = false
                if (fullNumberEntered) view?.findViewById<TextInputLayout>(R.id.creditCardNumberInputLayout)!!.error = context.getString(R.string.credit_card_number_invalid_error_message)
            }
            refreshSubmitButton()
            // Only reset on card focus
            if (hasFocus) {
                this@AddCreditCardFragment.cardType = newCardType
                this@AddCreditCardFragment.cardType?.let {
                    val drawable = ContextCompat.getDrawable(context, CreditCardUtils.getCardImageRes(it))
                    view?.findViewById<ImageView>(R.id.creditCardImage)!!.setImageDrawable(drawable)
                } ?: Timber.d("AddCreditCardFragment cardEntryListener cardType should not be null")
            }
        }

        /**
         * The zip counts as complete at the US zip length or longer, so longer entries also pass.
         * The content itself is checked only on submit, by Stripe's zip check.
         */
        fun observeZipInput() {
            RxTextView.textChanges(view?.findViewById<TextView>(R.id.creditCardZipCodeEditText)!!)
                    .map { zip -> // Make sure the entered code is at least as long as a US zip code
                        zip.length >= resources.getInteger(R.integer.zip_code_input_length)
                    }
                    .compose(bindToLifecycle())
                    .subscribeSafely {
                        zipCodeComplete = it
                        refreshSubmitButton()
                    }
        }
    }

    /**
     * Implemented by the host and assigned to addedListener. When the listener is null nothing is
     * called, but handleCardAdded still completes the step.
     */
    interface OnCreditCardAddedListener {
        /**
         * Credit card has been successfully added to the user's account.
         *
         * @param creditCard   The card returned by the backend.
         * @param makeDefault  Whether the card was requested to become the default card.
         */
        fun onCreditCardAdded(creditCard: CreditCard, makeDefault: Boolean)

        /**
         * A guest user entered a card; it is passed on as a tokenized payment method.
         */
        fun onAnonymousCardAdded(anonymousPaymentMethod: AnonymousCreditCardPaymentMethod)
    }

    /**
     * Argument keys read in setUpViews. TYPE holds the account type (0, 1 or 2, as handleCardAdded
     * uses it), IS_FSA_ARG starts the FSA flow, and HIDE_MAKE_DEFAULT hides the make-default
     * switch.
     */
    companion object {
        const val TYPE = "type"
        const val IS_FSA_ARG = "is_fsa"
        const val HIDE_MAKE_DEFAULT = "hide_make_default"
    }
}
