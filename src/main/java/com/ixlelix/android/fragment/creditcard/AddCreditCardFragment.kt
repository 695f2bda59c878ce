/*
 * Collects card number, expiry, CVC, postal code and cardholder name, validates them, and turns
 * them into a payment method. That payment method is then handed to the host, passed on to an
 * address screen, or registered with the server and stored locally. CardInputWatcher callbacks,
 * text watchers and Rx text streams set four validity flags, and refreshSubmitButton combines
 * those flags with a non-empty name to enable the submit button. On submit, saveCard checks the
 * fields in a fixed order, showCardErrorDialog may route the flow into a dialog, and otherwise
 * submitCard picks the guest, FSA or regular path. Results reach the host activity through
 * OnCreditCardAddedListener, which onAttach requires.
 */
package com.ixlelix.android.fragment.creditcard

import kotlinx.coroutines.Dispatchers
import app.analytics.EventTracker
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxbinding4.widget.textChanges
import cards.CardInput
import com.ixlelix.android.application.IxleLixBaseApplication
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.fragment.BaseFragment
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.util.BusyCounter
import com.ixlelix.android.util.CardValidator
import com.ixlelix.android.util.CardValidator.CardType
import com.ixlelix.android.util.CardValidator.isValidCard
import com.ixlelix.android.util.CardValidator.isValidCardNumber
import com.ixlelix.android.util.CardValidator.isValidCvv
import com.ixlelix.android.util.CardValidator.isValidExpiry
import com.ixlelix.android.util.CardValidator.isValidPostalCode
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.showKeyboard
import com.ixlelix.components.inputfield.IxleLixInputField
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.UserRepository
import androidx.core.content.ContextCompat
import app.config.AppConfig
import app.config.SecretKeys
import app.binding2.InputFormBinding2
import dialogs.buildAlertDialog
import dialogs.buildDialog
import dialogs.createFragmentDialog
import dialogs.showErrorDialog
import dialogs.createProgressDialog
import extensions.bindToLifecycle
import app.booking.util.logThrowable
import util.requireValue
import app.booking.util.observeOnLifecycle
import app.booking.util.subscribeMaybeAndLogErrors
import app.booking.util.subscribeOnIo
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.mapper.toCreditCardEntity
import retrofit2.Response
import payments.PaymentMethodCreator
import app.res2.ColorResources
import res.IntegerResources
import app.res2.ResourceIds
import app.res2.ResourceIds2
import timber.log.Timber
import app.payment.CallbackTextWatcher
import app.payment.CardNumberFormatWatcher
import app.payment.ExpiryDateWatcher

@Suppress("TooManyFunctions", "LargeClass")
class AddCreditCardFragment : BaseFragment() {

    companion object {
        /**
         * The argument keys written here are the same keys that onViewCreated reads back. In the
         * code shown, paymentType 0 means a guest card and hides the default checkbox, 1 sets the
         * personal default, and 2 sets the business default and selects the business label.
         */
        fun newInstance(isFsa: Boolean, paymentType: Int, hideMakeDefault: Boolean): AddCreditCardFragment {
            return AddCreditCardFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_fsa", isFsa)
                    putInt("type", paymentType)
                    putBoolean("hide_make_default", hideMakeDefault)
                }
            }
        }
    }

    /**
     * The host activity must implement this interface. onCreditCardAdded is called after a card is
     * saved on the server and stored locally. onPaymentMethodAdded is called only on the guest
     * path, where nothing is stored on the server.
     */
    interface OnCreditCardAddedListener {
        fun onCreditCardAdded(creditCardEntity: CreditCardEntity, setAsDefault: Boolean)
        fun onPaymentMethodAdded(paymentMethod: AnonymousCreditCardPaymentMethod)
    }

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var creditCardRepository: CreditCardRepository
    @Inject
    lateinit var environment: AppConfig

    /**
     * Set in onAttach to the host activity. Each result callback uses a safe call on it, so a null
     * value silently drops the result.
     */
    private var listener: OnCreditCardAddedListener? = null
    /**
     * Assigned only in saveCardAsDefault, and dismissed through dismissProgress once the Rx delete
     * finishes.
     */
    private var progressDialog: Dialog? = null
    /**
     * Stays null until onCardTypeChanged receives cardTypeEntered true. The guest path in
     * submitCard passes it to requireValue, and both the AMEX CVC rules and the icon tint depend
     * on it.
     */
    private var cardType: CardType? = null

    private var isCardRecognized = false
    /**
     * Recomputed on every submit by showCardErrorDialog from CardValidator.findIssuerId, with null
     * mapped to 0. A value of 0 means the card is not recognized. The FSA path passes this value
     * to CommuterAddressFragment.
     */
    private var cardBrandCode = 0

    /**
     * The four validity flags are written only by CardInputWatcher and are read only by
     * refreshSubmitButton.
     */
    private var isCardNumberValid = false
    private var isExpirationValid = false
    private var isCvcValid = false
    private var isZipValid = false

    /**
     * Holds the "type" argument; see newInstance for what each value selects.
     */
    private var paymentMethodArg = 0
    private var isFsa = false
    private var hideMakeDefault = false
    private var bindingOrNull: InputFormBinding2? = null
    /**
     * Throws a NullPointerException outside the window between onCreateView and onDestroyView, so
     * any callback that reads binding must only run while the view exists.
     */
    private val binding get() = bindingOrNull!!
    /**
     * Any locale whose country matches Canada's switches the postal field to uppercase text with a
     * resource-defined maximum length.
     */
    private val locale = Locale.getDefault() ?: Locale.US
    /**
     * Any locale of Canada (en_CA, fr_CA) gets the postal code setup.
     */
    private val isCanadianLocale = locale.country == Locale.CANADA.country

    private val analyticsScreen = EventTracker.ScreenName.ADD_CREDIT_CARD

    override fun getToolbarTitleRes(): Int {
        // The FSA title is used only when the is_fsa argument was true. onViewCreated reads the
        // arguments, so this must not be called before it.
        return if (isFsa) ResourceIds2.title_add_fsa_card
        else ResourceIds2.title_add_card
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast by throwing ClassCastException when the host does not implement the listener,
        // instead of losing results later.
        if (context is OnCreditCardAddedListener) {
            listener = context
        } else {
            throw ClassCastException("Context: $context must implement OnCreditCardAddedListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingOrNull = InputFormBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the reference so the destroyed view hierarchy is not kept alive. Any later access
        // to binding throws until a new view is created.
        bindingOrNull = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the keyboard reopens on the card number field whenever the
        // screen becomes visible again.
        binding.creditCardNumber.inputEditText.showKeyboard()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes a local copy so the lambdas below capture this view's binding object rather than
        // reading the nullable backing field later.
        val binding = binding
        arguments?.let {
            paymentMethodArg = it.getInt("type")
            isFsa = it.getBoolean("is_fsa")
            hideMakeDefault = it.getBoolean("hide_make_default")
        } ?: run {
            // When arguments are missing, only an error is logged, and the flags keep their
            // defaults: type 0, not FSA, default checkbox shown.
            Timber.e("AddCreditCardFragment missing arguments")
        }

        if (isCanadianLocale) {
            binding.creditCardZip.setHint(getString(ResourceIds2.postal_code_hint_canada))
            // Allows letters and uppercases them, because a Canadian postal code mixes letters and
            // digits, unlike a numeric zip.
            binding.creditCardZip.inputEditText.filters = arrayOf(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(resources.getInteger(IntegerResources.postal_code_max_length))
            )
            binding.creditCardZip.inputEditText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        }

        // One watcher instance is shared by the number and expiry formatters and by the two Rx
        // bindings below, so they all update the same validity flags.
        val cardInputWatcher = CardInputWatcher()
        binding.creditCardNumber.inputEditText.addTextChangedListener(
            CardNumberFormatWatcher(
                cardInputWatcher,
                binding.creditCardNumber.inputEditText
            )
        )
        // Changes the focus tint only while no card type is known or the field is empty. Once
        // onCardTypeChanged sets a brand icon, focus changes leave that icon's tint alone.
        binding.creditCardNumber.setOnFocusChangeListener { _, hasFocus ->
            if (cardType == CardType.UNDEF || binding.creditCardNumber.getText().isNullOrEmpty()) {
                val focusTintRes = if (hasFocus) ColorResources.icon_focused else ColorResources.icon_unfocused
                binding.creditCardNumber.setIconTint(focusTintRes)
            }
        }
        binding.creditCardNumber.requestFocus()
        binding.creditCardExpiration.inputEditText.addTextChangedListener(
            ExpiryDateWatcher(cardInputWatcher, binding.creditCardExpiration.inputEditText)
        )
        // bindCardNumberInput observes the CVC field and bindCvcInput observes the postal field;
        // see their bodies for what each one sets.
        cardInputWatcher.bindCardNumberInput()
        cardInputWatcher.bindCvcInput()
        // The name field only triggers the watcher callbacks; refreshSubmitButton reads the name
        // text directly.
        binding.creditCardName.inputEditText.addTextChangedListener(CallbackTextWatcher(cardInputWatcher))
        // show different string depending on whether the user has a business profile OR
        // if they're saving a new business card
        if (userRepository.hasBusinessProfile()) {
            // The label is chosen only by paymentMethodArg: 2 picks the business label and every
            // other value picks the personal label.
            val parking = getString(
                if (paymentMethodArg == 2) ResourceIds2.business_label
                else ResourceIds2.personal_label
            )
            binding.txAutomaticallyUseForCorp.text = getString(ResourceIds2.use_for_payments_format, parking)
        } else {
            binding.txAutomaticallyUseForCorp.setText(ResourceIds2.use_for_payments)
        }

        // setup advanced checkbox
        // show "Automatically use for payments" checkbox when it's not explicitly hidden AND
        // the user isn't adding a guest credit card (type 0) AND the user is logged-in
        if (hideMakeDefault || paymentMethodArg == 0 ||
            loginController.isLoggedIn.not()) {
            // The checkbox is unchecked as well as hidden, so submitCard reads false and
            // persistCard never tries to set a default for these cases.
            binding.txAutomaticallyUseForCorp.visibility = View.GONE
            binding.checkboxUseForCorp.isChecked = false
            binding.checkboxUseForCorp.visibility = View.GONE

        } else {
            // Visible checkbox starts checked, so a logged-in user adding a personal or business
            // card makes it the default unless they opt out.
            binding.checkboxUseForCorp.isChecked = true
        }
        if (isFsa) {
            activity?.setTitle(ResourceIds2.fsa_screen_title)
            binding.submitButton.setText(ResourceIds2.submit_fsa_card)
        }

        // setup button on click listener to validate and save the entered card
        binding.submitButton.setOnClickListener {
            // Calls the extension function on the local binding, which runs the full validation
            // sequence again regardless of the button-enabled state.
            binding.saveCard()
        }
    }

    private fun InputFormBinding2.refreshSubmitButton() {
        // The submit button is enabled only when all four flags are true and the name is
        // non-empty. For example, a complete card with an empty name keeps the button disabled.
        submitButton.isEnabled = isCardNumberValid
                && isExpirationValid
                && isCvcValid
                && isZipValid
                && !creditCardName.getText().isNullOrEmpty()
    }

    private fun InputFormBinding2.saveCard() {
        // Exits quietly if the fragment is detached, because every error message needs a Context.
        val context = context ?: return
        val number = creditCardNumber.getText() ?: ""
        // Required-field checks run in the order number, CVC, postal code, name, and stop at the
        // first empty field, so only one error shows at a time.
        if (TextUtils.isEmpty(number)) {
            creditCardNumber.setError(context.getString(ResourceIds2.card_number_required))
            return
        }
        val cvc = creditCardCvc.getText() ?: ""
        if (TextUtils.isEmpty(cvc)) {
            creditCardCvc.setError(context.getString(ResourceIds2.cvc_required))
            return
        }
        val zip = creditCardZip.getText() ?: ""
        if (TextUtils.isEmpty(zip)) {
            creditCardZip.setError(context.getString(ResourceIds2.postal_code_required))
            return
        }
        val name = creditCardName.getText() ?: ""
        if (TextUtils.isEmpty(name)) {
            creditCardName.setError(context.getString(ResourceIds2.cardholder_name_required))
            return
        }
        // When the expiry entry is rejected, isExpirationValidInput has already set the field
        // error. Nothing else happens and no dialog is shown.
        if (creditCardExpiration.isExpirationValidInput()) {
            val expiration = creditCardExpiration.getText() ?: ""
            val expMonth = try {
                // After the length-5 check, characters 0 and 1 hold the month and characters 3 and
                // 4 hold the year. The separator at index 2 is not inspected here.
                expiration.substring(0, 2).toInt()
            } catch (e: NumberFormatException) {
                creditCardExpiration.setError(context.getString(ResourceIds2.expiration_invalid))
                return
            }
            val expYear = try {
                expiration.substring(3).toInt()
            } catch (e: NumberFormatException) {
                creditCardExpiration.setError(context.getString(ResourceIds2.expiration_invalid))
                return
            }
            // The postal code is the only address field passed along, so isValidPostalCode below
            // checks just the zip or postal text.
            val address = com.stripe.android.model.Address.Builder().setPostalCode(zip).build()
            // The CardInput validators run after the format checks and can still reject values
            // that passed them, each with its own field error.
            val card = CardInput(number, expMonth, expYear, cvc, name, address)
            if (!card.isValidCard()) {
                creditCardNumber.setError(context.getString(ResourceIds2.card_number_invalid))
                return
            }
            if (!card.isValidExpiry()) {
                creditCardExpiration.setError(context.getString(ResourceIds2.expiration_invalid))
                return
            }
            if (!card.isValidCvv()) {
                creditCardCvc.setError(context.getString(ResourceIds2.cvc_invalid))
                return
            }
            if (!card.isValidPostalCode()) {
                creditCardZip.setError(context.getString(ResourceIds2.postal_code_invalid))
                return
            }
            // A true result means a dialog is responsible for any further submission, so the card
            // is not submitted here.
            if (!showCardErrorDialog(number, card)) {
                submitCard(card)
            }
        }
    }

    /**
     * Checks an MM/YY entry: sets the field error and returns false when the
     * format or month is invalid or the date lies in the past.
     */
    private fun IxleLixInputField.isExpirationValidInput(): Boolean {
        // Only input of exactly five characters gets this far, such as "07/29". Any other length
        // is reported as a format error.
        val input = getText() ?: ""
        if (input.length != 5) {
            setError(context.getString(ResourceIds2.expiration_format_invalid))
            return false
        }
        val monthText = input.substring(0, 2)
        val yearText = input.substring(3)
        return try {
            val month = monthText.toInt()
            if (month in 1..12) {
                setError(null)
                val year = yearText.toInt()
                val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
                // Keeps the year modulo 1000, which matches a two-digit YY entry only while the
                // hundreds digit of the year is 0.
                val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 1000
                // Rejects any year before the current one, and months earlier than the current
                // month in the current year. For example, if the current month is 6, an entry of
                // "05/YY" for the current YY is expired, while "06/YY" passes because the current
                // month is still valid.
                if (year <= currentYear && (year != currentYear || month < currentMonth)) {
                    setError(context.getString(ResourceIds2.expiration_date_expired))
                    false
                } else {
                    setError(null)
                    true
                }
            } else {
                setError(context.getString(ResourceIds2.expiration_month_invalid))
                false
            }
        } catch (e: Exception) {
            // Non-numeric month or year text lands here, for example "ab/12", which gives the
            // format error instead of the month error.
            setError(context.getString(ResourceIds2.expiration_format_invalid))
            false
        }
    }

    @Suppress("LongMethod")
    private fun submitCard(card: CardInput) {
        val activity = activity ?: return
        // Stops when the activity is gone or finishing, because the progress dialog and the
        // fragment transactions below need a live activity.
        if (activity.isFinishing) return
        activity.hideKeyboard()
        val loadingDialog = createProgressDialog(this, ResourceIds2.saving_card)
        // creates the payment method for the entered card
        val paymentMethodFlow = flow {
            val applicationContext = requireContext().applicationContext
            // The key comes from the environment's publishable key and is resolved inside the
            // flow, so it runs on the IO dispatcher set below.
            val paymentKey = SecretKeys.getStripeKey(environment.stripePublishableKey)
            emit(PaymentMethodCreator(applicationContext, paymentKey).createPaymentMethod(card))
        }
        val user = userRepository.currentUser
        // Guest users never create a server-side card. They get only an anonymous payment method,
        // and the method returns before the FSA and regular paths.
        if (requireValue(user, "user").isGuest) {
            // The increment is paired with the decrement in onCompletion, which runs on success,
            // on error and on cancellation, so the counter stays balanced.
            BusyCounter.instance.increment()
            lifecycleScope.launch {
                paymentMethodFlow
                    .onCompletion {
                        loadingDialog.dismiss()
                        BusyCounter.instance.decrement()
                    }
                    .flowOn(Dispatchers.IO)
                    .catch { onSaveError(it) }
                    .collect { result ->
                        val displayName = result.billingDetails?.name ?: ""
                        // The icon comes from the card type last set by onCardTypeChanged, not
                        // from the payment method result.
                        val iconRes = CardValidator.getCardIconRes(requireValue(cardType, "cardType"))
                        val last4 = result.card?.last4 ?: ""
                        val paymentMethod = AnonymousCreditCardPaymentMethod(requireValue(result.id, "paymentMethod.id"), displayName, iconRes, last4)
                        listener?.onPaymentMethodAdded(paymentMethod)
                    }
            }
            return
        }
        // The FSA path also skips the server card creation here. It passes the new payment method
        // id, the checkbox state and cardBrandCode to CommuterAddressFragment, which takes over
        // the save.
        if (isFsa) {
            lifecycleScope.launch {
                paymentMethodFlow
                    .onCompletion { loadingDialog.dismiss() }
                    .flowOn(Dispatchers.IO)
                    .catch { onSaveError(it) }
                    .collect { result ->
                        activity.supportFragmentManager.beginTransaction()
                            .addToBackStack("add_address")
                            .replace(
                                ResourceIds.fragment_container,
                                CommuterAddressFragment.newInstance(
                                    requireValue(result.id, "paymentMethod.id"),
                                    binding.checkboxUseForCorp.isChecked,
                                    cardBrandCode
                                )
                            )
                            .commit()
                    }
            }
            return
        }
        // The checkbox value is read before the request starts, so toggling it during the request
        // has no effect.
        val makeDefault = binding.checkboxUseForCorp.isChecked
        val userId = user.userId

        // flowOn moves only the operators above it onto the IO dispatcher. catch and collect run
        // in lifecycleScope's context, where the dialogs and the listener call happen.
        lifecycleScope.launch {
            paymentMethodFlow
                .flatMapLatest { result ->
                    flow {
                        // The server card is created only after the payment method exists, using
                        // that payment method's id. flatMapLatest discards an inner flow only if a
                        // newer upstream value arrives, and this upstream emits once.
                        emit(creditCardRepository.createCard(userId, requireValue(result.id, "paymentMethod.id")))
                    }
                }
                .onCompletion { loadingDialog.dismiss() }
                .flowOn(Dispatchers.IO)
                .catch {
                    // Exceptions from either request end up here and show the generic save error.
                    // No response-code handling happens in this case.
                    logThrowable(it)
                    showErrorDialog(
                        analytics = ixleLixAnalytics,
                        screenName = analyticsScreen,
                        context = requireActivity(),
                        customMessageStringRes = ResourceIds2.card_save_error
                    )
                }
                .collect { response ->
                    val creditCardDTO = response.body()
                    val creditCardEntity = creditCardDTO?.toCreditCardEntity()

                    // Success also requires a body that maps to an entity. A successful response
                    // with an empty body falls through to the errorBody check, and then to the
                    // support dialog.
                    if (response.isSuccessful() && creditCardEntity != null) {
                        persistCard(creditCardEntity = creditCardEntity, setAsDefault = makeDefault)
                    } else if (response.errorBody() != null) {
                        if (!activity.isFinishing) {
                            val gson = IxleLixBaseApplication.from(activity).gson

                            // When the error body cannot be parsed into an ErrorResponse, the
                            // support dialog is shown instead.
                            ErrorResponse.parse(gson, response)?.let { errorResponse ->
                                when (errorResponse.code) {
                                    "card_declined" -> {
                                        // A decline with a blank server message falls back to the
                                        // local decline text; otherwise the server's first message
                                        // is shown as is.
                                        if (errorResponse.firstMessage().isBlank()) {
                                            showErrorDialog(
                                                analytics = ixleLixAnalytics,
                                                screenName = analyticsScreen,
                                                context = requireActivity(),
                                                customMessageStringRes = ResourceIds2.card_declined_error
                                            )
                                        } else {
                                            showErrorDialog(
                                                analytics = ixleLixAnalytics,
                                                screenName = analyticsScreen,
                                                context = requireActivity(),
                                                customMessage = errorResponse.firstMessage()
                                            )
                                        }
                                    }
                                    "card_already_exists" -> {
                                        showErrorDialog(
                                            analytics = ixleLixAnalytics,
                                            screenName = analyticsScreen,
                                            context = requireActivity(),
                                            customMessageStringRes = ResourceIds2.card_already_exists_error
                                        )
                                    }
                                    else -> {
                                        // Unknown codes are logged with their message before the
                                        // user is pointed to support.
                                        Timber.e("Unexpected add credit card error. Error code: %s Error message: %s",
                                            errorResponse.code, errorResponse.firstMessage()
                                        )
                                        showCallSupportDialog()
                                    }
                                }
                            } ?: run {
                                showCallSupportDialog()
                            }
                        }
                    } else {
                        showCallSupportDialog()
                    }
                }
        }
    }

    private fun persistCard(creditCardEntity: CreditCardEntity, setAsDefault: Boolean) {
        Timber.d("Save credit card to repo")
        userRepository.currentUser
        // Stores the card locally before any default is set, so the repository already holds the
        // card when it becomes a default.
        userRepository.addCreditCard(creditCardEntity)

        if (setAsDefault) {
            // Only 1 (personal) and 2 (business) are accepted here. Any other value with
            // setAsDefault true throws IllegalStateException through error().
            when (paymentMethodArg) {
                1 -> {
                    creditCardRepository.setDefaultPersonalCard(creditCardEntity)
                }
                2 -> {
                    creditCardRepository.setDefaultBusinessCard(creditCardEntity)
                }
                else -> {
                    error("Unknown card type $paymentMethodArg")
                }
            }
        }
        // The listener and analytics are notified whether or not a default was set.
        listener?.onCreditCardAdded(creditCardEntity, setAsDefault)
        ixleLixAnalytics.trackCardAdded()
    }

    /**
     * Clears any personal or business default that points at the card being removed, deletes that
     * card from the repository, and then submits the new card. Because saveCardAsDefault set
     * isFsa, the submission takes the FSA path unless the user is a guest.
     */
    private fun replaceExistingDefault(creditCardToken: CardInput, fsaCreditCard: CreditCardEntity) {
        creditCardRepository.getDefaultPersonalCard()?.also {
            if (it.cardId == fsaCreditCard.cardId) {
                creditCardRepository.clearPersonalDefault()
            }
        }
        creditCardRepository.getDefaultBusinessCard()?.also {
            if (it.cardId == fsaCreditCard.cardId) {
                creditCardRepository.clearBusinessDefault()
            }
        }
        creditCardRepository.deleteCard(fsaCreditCard.cardId)
        submitCard(creditCardToken)
        ixleLixAnalytics.trackFsaCardReplaced()
    }

    /**
     * Called after the server delete succeeds. The response is not inspected; success of the Rx
     * stream alone triggers the replacement.
     */
    private fun onCardSaved(creditCardToken: CardInput, fsaCreditCard: CreditCardEntity, response: Response<*>) {
        replaceExistingDefault(creditCardToken, fsaCreditCard)
    }

    private fun showCallSupportDialog() {
        // Does nothing when the fragment has no activity. Choosing the positive button opens the
        // dialer.
        activity?.let {
            buildDialog(
                context = it,
                analytics = ixleLixAnalytics,
                screenName = analyticsScreen,
                title = getString(ResourceIds2.contact_support_title),
                description = getString(ResourceIds2.card_save_error),
                positiveText = getString(ResourceIds2.call_support),
                positiveListener = { dialSupport() },
                negativeText = getString(ResourceIds2.dismiss_button),
                cancelable = true
            ).show()
        }
    }

    private fun dialSupport() {
        // ACTION_DIAL only opens the dialer with the support number filled in, so no call
        // permission is needed and the user still has to place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${getString(ResourceIds2.support_phone_number)}")))
        ixleLixAnalytics.trackHelpRequested(analyticsScreen, EventTracker.HelpChannel.HELP_REQUESTED_PHONE)
    }

    /**
     * Shared error handler for the payment-method flows and the Rx delete. It logs the throwable,
     * then shows the generic card error.
     */
    private fun onSaveError(throwable: Throwable) {
        logThrowable(throwable)
        showGenericError()
    }

    private fun dismissProgress() {
        // A no-op unless saveCardAsDefault created the dialog.
        progressDialog?.dismiss()
    }

    private fun showCardErrorDialog(cardNumber: String, creditCardToken: CardInput): Boolean {
        val currentUser = userRepository.currentUser
        // Each call re-derives the brand from the raw number, so cardBrandCode and
        // isCardRecognized always reflect the most recent submit.
        cardBrandCode = CardValidator.findIssuerId(cardNumber) ?: 0
        isCardRecognized = cardBrandCode != 0
        // Checks run in a fixed order and the first match wins: a guest with a recognized card,
        // then an FSA card that is not recognized, then a non-FSA card that is recognized.
        if (currentUser.isGuest && isCardRecognized) {
            activity?.let {
                // The positive action only clears the fields. The card is never submitted from
                // this branch.
                buildAlertDialog(
                    context = it,
                    analytics = ixleLixAnalytics,
                    screenName = analyticsScreen,
                    title = getString(ResourceIds2.guest_card_dialog_title),
                    body = getString(ResourceIds2.guest_card_dialog_message),
                    positiveText = getString(ResourceIds2.guest_card_dialog_button),
                    positiveListener = { clearFieldsCallback() }
                )
            }
            return true
        }
        if (isFsa && !isCardRecognized) {
            activity?.let {
                buildDialog(
                    context = it,
                    analytics = ixleLixAnalytics,
                    screenName = analyticsScreen,
                    title = getString(ResourceIds2.unrecognized_card_title),
                    description = getString(ResourceIds2.unrecognized_card_message),
                    positiveText = getString(ResourceIds2.unrecognized_card_button),
                    positiveListener = {
                        isFsa = false
                        submitCard(creditCardToken)
                    }
                )
            }
            return true
        }
        if (!isFsa && isCardRecognized) {
            val hasFsaCard = creditCardRepository.hasFsaCard()
            // The text and button label depend on whether an FSA card is already stored, because
            // the positive action replaces that card.
            val bodyResId = if (hasFsaCard) ResourceIds2.recognized_card_message_existing else ResourceIds2.recognized_card_message
            val btnTxtResId = if (hasFsaCard) ResourceIds2.recognized_card_button_existing else ResourceIds2.recognized_card_button
            activity?.let {
                buildDialog(
                    context = it,
                    analytics = ixleLixAnalytics,
                    screenName = analyticsScreen,
                    title = getString(ResourceIds2.recognized_card_title), description = getString(bodyResId),
                    positiveText = getString(btnTxtResId),
                    positiveListener = { saveCardAsDefault(creditCardToken, currentUser) }
                )
            }
            return true
        }
        return false
    }

    private fun saveCardAsDefault(creditCardToken: CardInput, currentUser: UserEntity) {
        // From here on, submitCard follows the FSA path for this fragment, including any later
        // submits.
        isFsa = true

        if (creditCardRepository.hasFsaCard()) {
            // The progress dialog covers the server delete. doFinally dismisses it whether the
            // delete succeeds or fails.
            progressDialog = createFragmentDialog(this@AddCreditCardFragment)
            // the existing card is removed first; the new one is saved once that succeeds
            creditCardRepository.getFsaCard()?.let { fsaCreditCard ->
                creditCardRepository.deleteCreditCard(currentUser.userId, fsaCreditCard.cardId).subscribeOnIo().compose(observeOnLifecycle())
                    .doFinally { dismissProgress() }
                    .subscribe({
                        onCardSaved(creditCardToken, fsaCreditCard, it)
                    }, this@AddCreditCardFragment::onSaveError)
            } ?: run {
                // hasFsaCard reported a card but getFsaCard returned none, so the generic error is
                // shown and nothing is submitted.
                showGenericError()
            }
        } else {
            // With no existing FSA card there is nothing to delete, so the card is submitted
            // straight away on the FSA path.
            submitCard(creditCardToken)
        }
    }

    private fun clearFieldsCallback() {
        clearFields()
    }

    private fun clearFields() {
        // Each setText triggers the attached watchers and text streams, so the validity flags and
        // the submit button are recomputed after the fields are emptied.
        binding.creditCardNumber.setText("")
        binding.creditCardExpiration.setText("")
        binding.creditCardCvc.setText("")
        binding.creditCardZip.setText("")
        binding.creditCardName.setText("")
        binding.creditCardNumber.requestFocus()
    }

    private fun showGenericError() {
        activity?.also {
            showErrorDialog(
                analytics = ixleLixAnalytics,
                screenName = analyticsScreen,
                context = it,
                customMessageStringRes = ResourceIds2.generic_card_error
            )
        }
    }

    /**
     * Listens for Card inputs to react to state change
     */
    inner class CardInputWatcher {
        fun clearCvcError() {
            // Clears the error on the cardholder name field, then recomputes the submit button.
            binding.creditCardName.setError(null)
            binding.refreshSubmitButton()
        }

        fun bindCardNumberInput() {
            // Observes the CVC field's text. Every change maps to a length check whose result is
            // passed to onCardNumberValidity until the lifecycle ends the subscription.
            binding.creditCardCvc.inputEditText.textChanges()
                .map { isCardNumberComplete(it) }
                .compose(bindToLifecycle())
                .subscribeMaybeAndLogErrors { isValid: Boolean ->
                    onCardNumberValidity(isValid)
                }
        }

        /**
         * True when the text length equals the standard CVC length, or equals the AMEX CVC length
         * while the current card type is AMEX.
         */
        private fun isCardNumberComplete(inputText: CharSequence): Boolean =
            inputText.length == resources.getInteger(IntegerResources.cvc_length) ||
                    (cardType == CardType.AMEX && inputText.length == resources.getInteger(IntegerResources.cvc_length_amex))

        private fun onCardNumberValidity(isValid: Boolean) {
            // The result is stored in isCvcValid. A complete entry moves focus to the postal
            // field.
            isCvcValid = isValid
            if (isCvcValid && cardType != CardType.AMEX) {
                binding.creditCardZip.requestFocus()
            } else if (isCvcValid && cardType == CardType.AMEX) {
                val text = binding.creditCardCvc.getText() ?: ""
                if (text.length == resources.getInteger(IntegerResources.cvc_length_amex)) binding.creditCardZip.requestFocus()
            }
            binding.refreshSubmitButton()
        }

        fun onExpirationFocusChanged(hasFocus: Boolean) {
            // Validates the expiry only when the field gains focus; losing focus always marks the
            // expiry as invalid until the next check.
            isExpirationValid = if (hasFocus) {
                binding.creditCardExpiration.isExpirationValidInput()
            } else {
                false
            }
            // A valid expiry moves focus on to the CVC field.
            if (isExpirationValid) binding.creditCardCvc.requestFocus()
            binding.refreshSubmitButton()
        }

        fun onCardTypeChanged(cardTypeEntered: Boolean, newCardType: CardType, isValid: Boolean) {
            val context = this@AddCreditCardFragment.context ?: return
            // isValid comes from the caller. Only then is the full number checked again with
            // isValidCardNumber, and a failure marks the field invalid.
            if (isValid) {
                isCardNumberValid = (binding.creditCardNumber.getText() ?: "").isValidCardNumber()
                if (!isCardNumberValid) {
                    binding.creditCardNumber.setError(context.getString(ResourceIds2.card_number_invalid))
                } else {
                    binding.creditCardNumber.setError(null)
                    if (newCardType == CardType.AMEX) {
                        // For AMEX the CVC field is limited to the AMEX length. For other brands
                        // this method does not change the CVC filter.
                        binding.creditCardCvc.inputEditText.filters = arrayOf<InputFilter>(
                            InputFilter.LengthFilter(
                                resources.getInteger(IntegerResources.cvc_length_amex)
                            )
                        )
                    }
                    // Focus moves on to the expiry field only after the number passes
                    // isValidCardNumber.
                    binding.creditCardExpiration.requestFocus()
                }
            } else {
                isCardNumberValid = false
            }
            binding.refreshSubmitButton()
            // The stored card type and the icon change only when the caller reports that a type
            // was entered. Otherwise the previous type stays in place.
            if (cardTypeEntered) {
                cardType = newCardType
                cardType?.let {
                    val drawable = ContextCompat.getDrawable(context, CardValidator.getCardIconRes(it))
                    binding.creditCardNumber.setIcon(drawable)
                } ?: run {
                    Timber.e("AddCreditCardFragment cardEntryListener cardType should not be null")
                }
            }
        }

        fun bindCvcInput() {
            // Observes the postal field's text. Each change maps to a minimum-length check that is
            // passed to onZipValidity.
            binding.creditCardZip.inputEditText.textChanges()
                .map { isCvcLengthValid(it) }
                .compose(bindToLifecycle())
                .subscribeMaybeAndLogErrors { isValid: Boolean ->
                    onZipValidity(isValid)
                }
        }

        /**
         * Any postal text at least as long as the minimum-length resource counts as valid; there
         * is no upper bound here.
         */
        private fun isCvcLengthValid(inputText: CharSequence): Boolean =
            inputText.length >= resources.getInteger(IntegerResources.postal_code_min_length)

        private fun onZipValidity(isValid: Boolean) {
            // Stores the result in isZipValid and recomputes the submit button.
            isZipValid = isValid
            binding.refreshSubmitButton()
        }
    }
}
