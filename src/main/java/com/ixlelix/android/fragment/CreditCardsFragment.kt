/*
 * Shows the user's payment cards, with a Google Pay entry when allowed, and lets the user pick
 * one, add a card or PayPal account, remove a card, set a default, and choose whether to apply
 * wallet credit. Flags read from the arguments in onAttach set the mode: credit flow, payments
 * list, business, or onboarding. That mode decides which cards are listed, what a tap does and
 * which views show. observeCards collects the repository's card flow, and each emission runs
 * updateUi, which rebuilds the list through buildCardList and buildAdapterItems and marks the card
 * named by cardIdToSelect. Choices leave through PaymentMethodListener on the host context, or
 * through CreditCardCallbacks on the activity during onboarding.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlelix.android.activity.AddCreditCardActivity
import com.ixlelix.android.activity.CreditCardCallbacks
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.android.activity.PayPalActivity
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.creditcard.CreditCardChoiceSheet
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.CreditOfferRepository
import com.ixlelix.repository.toPaymentMethod
import io.reactivex.rxjava3.disposables.Disposable
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import app.analytics.EventTracker.ScreenName
import app.analytics.GooglePayLauncher
import app.binding2.CoordinatorScreenBinding
import decoration.SpaceItemDecoration
import dialogs.Dialogs
import app.mapper.googlePayCard
import app.mapper.toUserProfileEntity
import app.payment.CreditCardAdapter
import app.payment.CreditCardWrapper
import res.R
import app.booking.util.observeOnObservable
import app.booking.util.subscribeOnIo
import app.booking.util.getCreditCardLabel
import app.booking.util.logThrowable
import util.requireValue
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * The adapter reports taps and remove requests back through onCardSelected and
 * onCardRemoveRequested. The injected lateinit fields throw if read before injection, and onAttach
 * already reads userRepository.
 */
class CreditCardsFragment : BaseFragment(), CreditCardAdapter.CreditCardCallbacks {

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var walletRepository: CreditOfferRepository

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    @Inject
    lateinit var reservationRepository: ReservationRepository

    /**
     * The user is read on first access and kept for the fragment's life, so later changes to the
     * repository's current user are not seen here.
     */
    private val currentUser: UserEntity by lazy { userRepository.getCurrentUser() }

    private lateinit var adapter: CreditCardAdapter
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws outside that
     * window, so every method that touches views must run only while the view exists.
     */
    private var _binding: CoordinatorScreenBinding? = null
    private val binding: CoordinatorScreenBinding
        get() = _binding!!
    /**
     * selectedCard and selectedCardId hold the local pick. The Done button reports it, and
     * cardIdToSelect prefers it over the repository defaults.
     */
    private var selectedCard: CreditCardEntity? = null
    /**
     * Set only by setSelectedCard. It is the onboarding pick that Continue submits, and updateMenu
     * reads it.
     */
    private var currentCardId: String? = null
    private var selectedCardId: String? = null
    private var paymentMethodListener: PaymentMethodListener? = null
    private var layoutInflater: LayoutInflater? = null
    private var isBusiness: Boolean = false
    private var isBusinessEligible: Boolean = false
    private var isFromCheckout: Boolean = false
    private var isFromChangeReservation: Boolean = false
    /**
     * Passed unchanged to the adapter in onAttach.
     */
    private var fsaStatus: Int = 0
    private var isPaymentsList: Boolean = false
    private var isPartOfLoyaltyProgram: Boolean = false
    private var isPowerBooking: Boolean = false
    private var isAutoRefill: Boolean = false
    private var isMonthly: Boolean = false
    private var isMonthlyRateRecurrable: Boolean = false
    private var isCreditPurchase: Boolean = false
    /**
     * Recomputed by each updateCreditSection call and read by onCardSelected, so a tap follows
     * whatever the last UI refresh found.
     */
    private var showCreditCardOption = false
    /**
     * Stays 0 until the first card emission. It gates the one-time automatic add prompt in
     * observeCards and throttles re-observation in onResume.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Kept so onDestroyView can dispose a pending delete before the binding is cleared.
     */
    private var deleteRequest: Disposable? = null

    /**
     * Created on first use by launchPayPal and reused for later PayPal attempts. deleteCard builds
     * its own separate dialog.
     */
    val progressDialog: AlertDialog by lazy { createProgressDialog() }

    private val paymentSource: ScreenName = ScreenName.CREDIT_CARD

    /**
     * Re-read from the repository on every access, so two reads can differ if the store changed in
     * between.
     */
    private val cards: List<CreditCardEntity>
        get() = creditCardRepository.getCreditCards()

    /**
     * Empty when there are no arguments or no key. newOnboardingInstance never sets this key.
     */
    private val currencyType: String
        get() = arguments?.getString("currency_type") ?: ""

    /**
     * Implemented by the host context when it wants selections. onAttach assigns it only if the
     * context implements it, so every call uses ?. and does nothing otherwise. checked carries the
     * credit switch state.
     */
    interface PaymentMethodListener {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod, checked: Boolean)
    }

    /** The onboarding host takes the card chosen with Continue. */
    private val onboardingCardListener: CreditCardCallbacks?
        get() = activity as? CreditCardCallbacks

    /** Only newOnboardingInstance puts "from_screen" in the arguments. */
    private val isOnboarding: Boolean
        get() = arguments?.containsKey("from_screen") == true

    private val titleResId: Int = R.string.business_profile_onboarding_title

    /**
     * Sent as "account_type" to the add-card screen. The first branch wins, so in a payments list
     * with business eligibility the value is 0 even when isBusiness is true. isBusiness alone
     * gives 2, and every other case gives 1.
     */
    private val accountType: Int
        get() = when {
            isPaymentsList && isBusinessEligible -> 0
            isBusiness -> 2
            else -> 1
        }

    /**
     * Onboarding swaps the title for its own header and shows the add and Continue buttons. It
     * then preselects the company card. If there is none, setSelectedCard(null) leaves Continue
     * disabled. updateUi skips its empty-state toggles while onboarding, so the GONE settings here
     * stay in place.
     */
    private fun setupOnboardingUi() {
        binding.run {
            onboardingHeader.visibility = View.VISIBLE
            onboardingSubtitle.visibility = View.VISIBLE
            creditCardsTitle.visibility = View.GONE

            creditCardsAdd.visibility = View.VISIBLE
            creditCardsContinue.visibility = View.VISIBLE
            creditCardsNew.visibility = View.GONE
            creditCardsAddCardLink.visibility = View.GONE

            creditCardsContinue.setOnClickListener(::onOnboardingDoneClick)

            onboardingFooter.visibility = View.VISIBLE
            setSelectedCard(creditCardRepository.getCompanyCard())
        }
    }

    /**
     * Looks the id up again at click time. A card deleted since it was picked yields null and is
     * only logged.
     */
    private fun onOnboardingDoneClick(view: View) {
        creditCardRepository.findCard(currentCardId)?.let { onboardingCardListener?.onCardSelected(it) }
            ?: Timber.e("CreditCardsFragment setupOnboardingUi onboardingCard with id %s missing", currentCardId)
    }

    /**
     * Priority: the onboarding pick, then an explicit or earlier local pick, then the business
     * default (business, non-guest), then the personal default (non-guest). A guest with no local
     * pick gets null, and then no row is marked.
     */
    private val cardIdToSelect: String?
        get() {
            val user = currentUser
            if (user == null) {
                Timber.e("Should have a User object, even if a guest")
                return null
            }
            return when {
                isOnboarding -> currentCardId
                selectedCardId != null -> selectedCardId
                !user.isGuest && isBusiness -> creditCardRepository
                    .getCompanyCard()?.cardId
                !user.isGuest -> creditCardRepository
                    .getDefaultPersonalCard()?.cardId
                else -> null
            }
        }

    private fun onAddCardClick(view: View) = showPaymentTypeOrAdd()

    private fun onAddCardButtonClick(view: View) = showPaymentTypeOrAdd()

    /**
     * Done button: reports the locally picked card with the credit switch state. If nothing is
     * picked, nothing happens.
     */
    private fun onCreditCardSettingsClick(view: View) {
        selectedCard?.let {
            paymentMethodListener?.onPaymentMethodSelected(
                it.toPaymentMethod(),
                binding.creditCardsCreditWrapper.creditCardsCredit.isChecked
            )
        }
    }

    private fun onAddCardLinkClick(view: View) = showPaymentTypeOrAdd()

    private fun onCreditRowClick(view: View) {
        binding.creditCardsCreditWrapper.run {
            // The manual toggle fires onCreditToggled, which records trackCreditUsed.
            creditCardsCredit.isChecked = !creditCardsCredit.isChecked
        }
    }

    private fun onCreditToggled(buttonView: CompoundButton, isChecked: Boolean) {
        ixleLixAnalytics.trackCreditUsed(isChecked)
    }

    /**
     * Opens a fresh instance of the card screen for the personal profile. It is wired only in a
     * payments list with business eligibility, as set in setupListeners.
     */
    private fun onPersonalPaymentsClick(view: View) {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, CreditCardsActivity::class.java).apply {
                putExtra("is_business", false)
                putExtra("fromScreen", "payments")
                putExtra("last_action", "personal payments selected")
            }
            startActivity(intent)
        } else {
            Timber.e("CreditCardsFragment - personal profile clicked - activity should not be null")
        }
    }

    /**
     * Same as the personal handler, but with is_business true.
     */
    private fun onBusinessPaymentsClick(view: View) {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, CreditCardsActivity::class.java).apply {
                putExtra("is_business", true)
                putExtra("fromScreen", "payments")
                putExtra("last_action", "business payments selected")
            }
            startActivity(intent)
        } else {
            Timber.e("CreditCardsFragment - business profile clicked - activity should not be null")
        }
    }

    /**
     * PayPal is hidden when the rate is monthly and recurrable. A company card shows only in a
     * payments list with business eligibility, or outside a payments list when isBusiness is true.
     * Example: a personal checkout (both false) drops every company card.
     */
    private fun isCardSelectable(card: CreditCardEntity): Boolean {
        val payPalAllowed = !(isMonthly && isMonthlyRateRecurrable)
        return !(!payPalAllowed && card.cardType == CreditCardEntity.CreditCardType.PAYPAL) &&
                (!card.isCompanyCard || (isPaymentsList && isBusinessEligible) || (!isPaymentsList && isBusiness))
    }

    /**
     * Read by buildCardList to decide whether the Google Pay entry is added. It also requires
     * Google Pay to be available, so the readiness listener refreshes the list when availability
     * changes.
     */
    private val canAddCard: Boolean
        get() = !GooglePayLauncher.isUnavailable() &&
                !isOnboarding &&
                !isPowerBooking &&
                !isAutoRefill &&
                (!isMonthly || !isMonthlyRateRecurrable)

    /**
     * With the experiment inactive, the sheet is always wanted. With it active, monthly bookings
     * skip the sheet, and other cases show it only while no PayPal card is stored.
     */
    private val needsPaymentTypeDialog: Boolean
        get() = when {
            !creditCardRepository.isExperimentActive() -> true
            isMonthly -> false
            else -> !creditCardRepository.hasPayPalCard()
        }

    /**
     * Business users never see the payment-type sheet and go straight to the card form without
     * FSA. The sheet's tag is also what observeCards checks before opening another one.
     */
    private fun showPaymentTypeOrAdd() {
        when {
            needsPaymentTypeDialog && !isBusiness -> {
                CreditCardChoiceSheet.newInstance(isFromCheckout, currencyType)
                    .show(parentFragmentManager, "select_payment_type_dialog_fragment")
            }
            else -> launchAddCard(false)
        }
    }

    /**
     * PayPal rows are named by email and others by their last four digits. Confirming leads to
     * deleteCard. Without an activity, no dialog appears.
     */
    private fun showRemoveCardDialog(creditCard: CreditCardEntity) {
        val message = if (creditCard.cardType == CreditCardEntity.CreditCardType.PAYPAL) {
            getString(R.string.credit_card_remove_paypal_dialog_text, creditCard.emailAddress)
        } else {
            getString(R.string.credit_card_remove_dialog_text, creditCard.lastFourDigits)
        }
        activity?.let {
            Dialogs.createConfirmDialog(it, ixleLixAnalytics, paymentSource,
                    getString(R.string.delete_credit_card), message,
                    getString(R.string.delete),
                    action = { onCardRemoveConfirmed(creditCard) })
        }
    }

    /**
     * registerForActivityResult has to run before the fragment reaches CREATED, which is why this
     * is a property initializer and not set up in a lifecycle method.
     */
    private val addCardLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onNewCardResult)

    /**
     * Cancelled or other non-OK results are ignored.
     */
    private fun onNewCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            onNewCardIntent(result.data)
        }
    }

    /**
     * The flags travel to the add-card screen. The result returns through onNewCardResult to
     * onNewCardIntent.
     */
    fun launchAddCard(isFsa: Boolean) {
        val intentToAddCard = Intent(activity, AddCreditCardActivity::class.java)
                .putExtra("is_fsa", isFsa)
                .putExtra("account_type", accountType)
                .putExtra("hide_make_default", shouldHideMakeDefault())
        addCardLauncher.launch(intentToAddCard)
    }

    /**
     * The progress dialog is shown after launch and is dismissed in onPayPalResult, on success,
     * on a flow error, on result code -3, or on any other result.
     */
    fun launchPayPal() {
        val intent = Intent(requireValue(activity, "activity"), PayPalActivity::class.java)
        intent.putExtra("is_vault", true)
        intent.putExtra("paypal_request", true)
        payPalLauncher.launch(intent)
        progressDialog.show()
    }

    /**
     * The order of checks decides overlaps. A payments list with business eligibility hides the
     * option even at checkout. Checkout shows it even when isFromChangeReservation is also set,
     * because checkout is tested first.
     */
    private fun shouldHideMakeDefault(): Boolean {
        return when {
            isPaymentsList && isBusinessEligible -> true
            isOnboarding -> true
            isFromCheckout -> false
            isFromChangeReservation -> true
            else -> false
        }
    }

    private fun onCardRemoveConfirmed(entity: CreditCardEntity) {
        deleteCard(entity)
    }

    /**
     * In these modes, a tap reports the card to the listener instead of making it the default.
     */
    private val isCreditFlow: Boolean
        get() = isFromCheckout || isFromChangeReservation || isAutoRefill

    /**
     * runBlocking blocks the calling thread. setDefaultCard reads this inside
     * withContext(Dispatchers.IO), so the wait happens off the main thread. Reservations are
     * checked only when the wallet shows no subscription.
     */
    private val isSubscribed: Boolean
        get() = runBlocking { walletRepository.getCreditOfferDetails()?.hasSubscription == true } ||
                reservationRepository.hasUpcomingReservations()

    /**
     * Shown after a default change when isSubscribed is true. Without an activity, nothing is
     * shown.
     */
    private fun showPaymentError() {
        activity?.let {
            Dialogs.createAnalyticsDialog(ixleLixAnalytics, paymentSource, it,
                    getString(R.string.default_payment_changed_description),
                    getString(R.string.default_payment_updated_title))
        }
    }

    private val payPalLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPayPalResult)

    private fun onPayPalResult(result: ActivityResult) {
        // Requires both RESULT_OK and a parcelable "payment_method" extra. An OK result without
        // the extra falls through the -3 check and only dismisses the progress dialog.
        if (result.resultCode == Activity.RESULT_OK && result.data?.getParcelableExtra<PayPalPaymentMethod>("payment_method") != null) {
            // Read again after the null check in the condition; this is the same extra.
            val paypalMethod = result.data!!.getParcelableExtra<PayPalPaymentMethod>("payment_method")!!
            // Runs in lifecycleScope, so the collection is cancelled with the fragment's
            // lifecycle.
            lifecycleScope.launch {
                creditCardRepository.payPalCardFlow(paypalMethod)
                        .catch {
                            progressDialog.dismiss()
                            Dialogs.createAnalyticsDialog(ixleLixAnalytics, paymentSource, requireActivity(),
                                    getString(R.string.paypal_error_message))
                        }
                        .collect {
                            progressDialog.dismiss()
                            observeCards()
                            if (isCreditFlow) {
                                paymentMethodListener?.onPaymentMethodSelected(it.toPaymentMethod(),
                                        binding.creditCardsCreditWrapper.creditCardsCredit.isChecked)
                            }
                        }
            }
        } else if (result.resultCode == -3) {
            progressDialog.dismiss()
            Dialogs.createAnalyticsDialog(ixleLixAnalytics, paymentSource, requireActivity(),
                    getString(R.string.paypal_error_message))
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * Google Pay readiness feeds canAddCard, so the list is rebuilt when it is reported. It is
     * registered in onResume and cleared in onPause.
     */
    private val resumeListener = object : GooglePayLauncher.ReadyListener {
        override fun onReadyChecked(isReady: Boolean) {
            updateUi()
        }
    }

    private fun createProgressDialog(): AlertDialog {
        return dialogs.createProgressDialog(this, R.string.submitting_payment)
    }

    /**
     * Each call launches a separate collector in lifecycleScope. It is called from onResume when
     * the data is stale and after a PayPal card arrives. A load error is logged and shown as a
     * snackbar.
     */
    private fun observeCards() {
        lifecycleScope.launch {
            creditCardRepository.getCreditCardsFlow()
                    .catch {
                        logThrowable(it)
                        showSnackbar(R.string.error_loading_credit_cards)
                    }
                    .collect {
                        if (!isOnboarding) {
                            // Onboarding skips the profile reload, so a business-only flow does
                            // not fetch profiles on each emission.
                            loadUserProfiles()
                        }
                        updateUi()
                        // Once the cards are first read (the store may not hold them yet), decides
                        // whether to open the add-card path at once: at checkout for a logged-out
                        // user, with no cards outside checkout, or at checkout with no cards and
                        // no Google Pay (unless the user has opened it already).
                        if (lastRefreshTime == 0L && parentFragmentManager.findFragmentByTag("select_payment_type_dialog_fragment") == null) when {
                            isFromCheckout && !loginController.isLoggedIn() -> showPaymentTypeOrAdd()
                            creditCardRepository.getCreditCards().isEmpty() && !isFromCheckout -> showPaymentTypeOrAdd()
                            isFromCheckout && creditCardRepository.getCreditCards().isEmpty() &&
                                    GooglePayLauncher.isUnavailable() -> showPaymentTypeOrAdd()
                        }
                        // Stamped after the prompt check, so the automatic prompt is considered
                        // only on the first emission, and onResume measures staleness from here.
                        lastRefreshTime = System.currentTimeMillis()
                    }
        }
    }

    /**
     * Guests are skipped. Fetched profiles are mapped, stored, and the UI refreshed. Any exception
     * is logged and a generic error dialog appears if the fragment is attached.
     */
    private fun loadUserProfiles() {
        val user = currentUser
        if (user != null && !user.isGuest) {
            lifecycleScope.launch {
                try {
                    val userProfiles = userRepository.fetchUserProfiles()
                            .map { it.toUserProfileEntity() }
                    userRepository.addProfiles(userProfiles)
                    updateUi()
                } catch (e: Exception) {
                    logThrowable(e)
                    activity?.let {
                        Dialogs.createAnalyticsDialog(ixleLixAnalytics, paymentSource, it, getString(R.string.error_generic))
                    }
                }
            }
        }
    }

    /**
     * Branch order matters. With the credit option visible, a tap only marks the card, and Done
     * reports it later with the switch state. In credit flows without that option, it is reported
     * at once with credit false. Onboarding sets the Continue pick, and every other mode makes the
     * card the default.
     */
    override fun onCardSelected(creditCard: CreditCardEntity) {
        if (showCreditCardOption) {
            setSelectedCardLocal(creditCard)
            refreshAdapter()
        } else if (isCreditFlow) {
            paymentMethodListener?.onPaymentMethodSelected(creditCard.toPaymentMethod(), false)
        } else if (isOnboarding) {
            setSelectedCard(creditCard)
        } else {
            setDefaultCard(creditCard)
        }
    }

    override fun onCardRemoveRequested(creditCard: CreditCardEntity) {
        showRemoveCardDialog(creditCard)
    }

    /**
     * refreshAdapter runs first, so adapter.itemCount reflects the new list. The empty-state
     * toggles are skipped while onboarding or detached. The title then follows the mode, with the
     * credit flow checked first.
     */
    private fun updateUi() {
        binding.run {
            refreshAdapter()
            if (isPaymentsList && isBusinessEligible) {
                updateCardLabels()
            }
            if (activity != null) {
                val onboarding = isOnboarding
                if (adapter.itemCount == 0 && !onboarding) {
                    creditCardsEmpty.visibility = View.VISIBLE
                    creditCardsNew.visibility = View.GONE
                    creditCardsAddCardLink.visibility = View.VISIBLE
                } else if (!onboarding) {
                    creditCardsEmpty.visibility = View.GONE
                    creditCardsNew.visibility = View.VISIBLE
                    creditCardsAddCardLink.visibility = View.GONE
                }
            }
            creditCardsTitle?.setText(when {
                isCreditFlow -> R.string.select_payment_method
                isPaymentsList -> if (isBusinessEligible) R.string.payment_profiles else R.string.payment_methods
                isBusiness -> R.string.business_cards
                else -> R.string.personal_cards
            })
        }
        updateCreditSection()
    }

    /**
     * The row shows for a non-guest, personal, credit-flow, non-credit-purchase screen when any
     * credit exists. Example: usable 0 and inactive 5 shows the row with the switch disabled and
     * the error visible. Usable 5 enables the switch. The two branches read the wallet through
     * different repository lookups.
     */
    private fun updateCreditSection() {
        binding.run {
            val hasUsableCredit = userRepository.getCreditAmountByCurrency(currencyType) > 0
            val hasCredit = userRepository.getInactiveCreditAmountByCurrency(currencyType) > 0 || hasUsableCredit
            showCreditCardOption = !currentUser.isGuest && isCreditFlow && !isBusiness && hasCredit && !isCreditPurchase
            when {
                showCreditCardOption && hasUsableCredit -> {
                    creditCardsCreditWrapper.creditCardsCreditAmount.text = getString(R.string.show_credits, (userRepository.findCreditWallet(currencyType))
                            ?.let { priceFormatter.formatCredit(it) })
                    creditCardsCreditWrapper.creditCardsCreditError.visibility = View.GONE
                    creditCardsCreditWrapper.creditCardsCredit.isEnabled = true
                    creditCardsCreditWrapper.root.visibility = View.VISIBLE
                    creditCardsDone.visibility = View.VISIBLE
                }
                showCreditCardOption -> {
                    creditCardsCreditWrapper.creditCardsCreditAmount.text = getString(R.string.show_credits, (userRepository.findCreditWalletByCurrency(currencyType))
                            ?.let { priceFormatter.formatCredit(it) })
                    creditCardsCreditWrapper.creditCardsCreditError.visibility = View.VISIBLE
                    creditCardsCreditWrapper.creditCardsCredit.isEnabled = false
                    creditCardsCreditWrapper.root.visibility = View.VISIBLE
                    creditCardsDone.visibility = View.VISIBLE
                }
                else -> {
                    creditCardsCreditWrapper.creditCardsCreditAmount.text = null
                    creditCardsCreditWrapper.creditCardsCreditError.visibility = View.GONE
                    creditCardsCreditWrapper.creditCardsCredit.isEnabled = false
                    creditCardsCreditWrapper.root.visibility = View.GONE
                    creditCardsDone.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the static captions and listeners once per view. It must run after onCreateView,
     * because it reads the binding.
     */
    private fun setupListeners() {
        binding.run {
            creditCardsAdd.text = getString(R.string.add_a_card_of, getString(R.string.payment_card))
            creditCardsAdd.setOnClickListener(::onAddCardClick)
            creditCardsNew.setOnClickListener(::onAddCardButtonClick)
            creditCardsDone.setOnClickListener(::onCreditCardSettingsClick)
            creditCardsAddCardLink.setOnClickListener(::onAddCardLinkClick)
            creditCardsCreditWrapper.root.setOnClickListener(::onCreditRowClick)
            // The elvis binds tighter than &&, so this is on for a non-guest whose use_credit is
            // true (or has no arguments), or for a loyalty member on a non-monthly rate. It is set
            // before the listener below is attached, so the initial value does not fire
            // trackCreditUsed.
            creditCardsCreditWrapper.creditCardsCredit.isChecked = (!currentUser.isGuest && arguments?.getBoolean("use_credit") ?: true) || isPartOfLoyaltyProgram && !isMonthly
            creditCardsCreditWrapper.creditCardsCredit.setOnCheckedChangeListener(::onCreditToggled)
            // Show loyalty program information only if user is part of loyalty program.
            val loyaltyProgram = currentUser.operatorLoyaltyProgram.takeIf { isPartOfLoyaltyProgram }
            creditCardsCreditWrapper.creditCardsText.text = getString(R.string.apply_credit_caption, loyaltyProgram?.title ?: getString(R.string.default_credit_title))
            // The logo is requested only when the user is in the program and it has a logo URL,
            // and is loaded into the credit row's icon.
            loyaltyProgram?.logoUrl?.let { logoUrl ->
                creditCardsCreditWrapper.ivCreditIcon.run {
                    context.imageLoader.enqueue(ImageRequest.Builder(context)
                            .data(logoUrl)
                            .target(this)
                            .build())
                }
            }
            // Profile rows are wired only in a payments list with business eligibility; otherwise
            // the whole profile section is hidden.
            if (isPaymentsList && isBusinessEligible) {
                creditCardSettingsPersonal.setOnClickListener(::onPersonalPaymentsClick)
                creditCardSettingsBusiness.setOnClickListener(::onBusinessPaymentsClick)
            } else {
                creditCardSettingsProfiles.visibility = View.GONE
            }
        }
    }

    /**
     * The Google Pay entry is added first when allowed, then the selectable cards in repository
     * order. Kotlin's sortWith is stable, so after sorting the company cards come first, then
     * Google Pay, and the rest keep their order.
     */
    private fun buildCardList(): MutableList<CreditCardEntity> {
        return mutableListOf<CreditCardEntity>().apply {
            if (canAddCard) {
                add(googlePayCard())
            }
            for (card in cards) {
                if (isCardSelectable(card)) {
                    add(card)
                }
            }
            sortWith { lhs, rhs -> compareCards(lhs, rhs) }
        }
    }

    /**
     * Also updates selectedCard and selectedCardId as a side effect of building the items.
     */
    private fun refreshAdapter() {
        adapter.submit(buildAdapterItems(buildCardList(), cardIdToSelect))
    }

    /**
     * Marks the row whose id matches and records it as the local pick. Because this writes
     * selectedCardId, a card marked once keeps priority in cardIdToSelect over later repository
     * defaults outside onboarding. If no row matches, the previous local pick stays.
     */
    private fun buildAdapterItems(creditCards: List<CreditCardEntity>, selectedCardId: String?): List<CreditCardWrapper> {
        return mutableListOf<CreditCardWrapper>().apply {
            for (card in creditCards) {
                add(CreditCardWrapper(card, card.cardId == selectedCardId))
                if (card.cardId == selectedCardId) setSelectedCardLocal(card)
            }
        }.toList()
    }

    /**
     * Company cards sort before all others, and Google Pay sorts before plain cards. Example:
     * Google Pay against a company card gives 1, so the company card goes first. Two plain
     * personal cards give 0.
     */
    private fun compareCards(lhs: CreditCardEntity, rhs: CreditCardEntity): Int = when {
        lhs.isCompanyCard != rhs.isCompanyCard -> if (lhs.isCompanyCard) -1 else 1
        (lhs.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY) !=
                (rhs.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY) ->
            if (lhs.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY) -1 else 1
        else -> 0
    }

    private fun onDeleteError(throwable: Throwable) {
        logThrowable(throwable)
        Dialogs.createAnalyticsDialog(ixleLixAnalytics, paymentSource, requireActivity(), getString(R.string.delete_credit_card_fail_message))
    }

    /**
     * Runs only after the server reports success. The local state is cleared before the repository
     * delete, because findCard(currentCardId) needs the card still present. Clearing the
     * onboarding pick disables Continue, and updateUi then redraws without the card.
     */
    private fun deleteCardConfirmed(creditCardId: String?) {
        val removedCard = creditCardRepository.findCard(creditCardId)
        Timber.d("Credit card from repo: %s", removedCard)
        if (removedCard != null) {
            if (removedCard.isFsaCard) {
                userRepository.clearFsaCard()
                ixleLixAnalytics.trackPurchaseFsa()
            } else {
                ixleLixAnalytics.trackCreditCardRemoved()
            }
            val personalDefaultCard = creditCardRepository.getDefaultPersonalCard()
            if (personalDefaultCard != null && personalDefaultCard.cardId == removedCard.cardId) {
                creditCardRepository.clearPersonalDefault()
            }
            val businessDefaultCard = creditCardRepository.getCompanyCard()
            if (businessDefaultCard != null && businessDefaultCard.cardId == removedCard.cardId) {
                creditCardRepository.clearBusinessDefault()
            }
            if (creditCardRepository.findCard(currentCardId) != null && currentCardId == removedCard.cardId) {
                setSelectedCard(null)
            }
            if (selectedCardId == removedCard.cardId) {
                setSelectedCardLocal(null)
            }
            creditCardRepository.deleteCard(removedCard.cardId)
            updateUi()
        } else {
            Timber.e("CreditCardsFragment deleteCard card with cardId %s not found", creditCardId)
        }
    }

    /**
     * The onboarding pick: enables Continue only for a non-null card, updates the menu state and
     * redraws the list.
     */
    private fun setSelectedCard(card: CreditCardEntity?) {
        binding.creditCardsContinue.isEnabled = card != null
        currentCardId = card?.cardId
        updateMenu()
        refreshAdapter()
    }

    /**
     * Changes only the fields; the caller is responsible for redrawing.
     */
    private fun setSelectedCardLocal(creditCard: CreditCardEntity?) {
        selectedCard = creditCard
        selectedCardId = creditCard?.cardId
    }

    /**
     * In onboarding, seeds selectedCardId from the stored business default before
     * setupOnboardingUi preselects the company card.
     */
    private fun restoreOnboardingSelection() {
        if (isOnboarding) {
            creditCardRepository.getDefaultBusinessCard()?.let { selectedCardId = it.cardId }
        }
    }

    /**
     * Fills the personal and business profile rows with their default card's label, or with the
     * add-a-card text when there is none.
     */
    private fun updateCardLabels() {
        activity?.let { context ->
            binding.run {
                explainerMessage.text = creditCardRepository
                    .getDefaultPersonalCard()?.getCreditCardLabel(context)
                    ?: getString(R.string.add_a_card)
                businessExplainerMessage.text = creditCardRepository
                    .getCompanyCard()?.getCreditCardLabel(context)
                    ?: getString(R.string.add_a_card)
            }
        }
    }

    /**
     * Guests change nothing, and onboarding only sets the Continue pick. Otherwise the default is
     * stored for the current profile type, marked locally and redrawn. The subscription check runs
     * off the main thread. Google Pay stops before the server profile update. Other cards are sent
     * with the profile id, and failures are only logged.
     */
    private fun setDefaultCard(creditCard: CreditCardEntity) {
        val user = currentUser ?: return
        if (user.isGuest) return
        if (isOnboarding) {
            setSelectedCard(creditCard)
        } else {
            when {
                isBusiness -> creditCardRepository.setDefaultBusinessCard(creditCard)
                else -> creditCardRepository.setDefaultPersonalCard(creditCard)
            }
            setSelectedCardLocal(creditCard)
            lifecycleScope.launch {
                val subscribed = withContext(Dispatchers.IO) { isSubscribed }
                if (subscribed) {
                    showPaymentError()
                }
            }
            refreshAdapter()
            if (creditCard.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY) {
                return
            }
            val profileId: Long? = when {
                isBusiness -> userRepository.getBusinessProfile()?.profileId
                else -> userRepository.getPersonalProfile()?.profileId
            }
            if (profileId != null) {
                lifecycleScope.launch {
                    try {
                        userRepository.updateUserProfile(user.userId, profileId, null, null, creditCard.cardId)
                    } catch (e: Exception) {
                        logThrowable(e)
                    }
                }
            } else {
                Timber.e("CreditCardsFragment.setDefaultCard(%s) missing profile ID", creditCard)
            }
        }
    }

    /**
     * The server delete runs through the RxJava chain. doFinally dismisses the dialog on success,
     * error or disposal. An unsuccessful response is filtered out, so only the dialog is dismissed
     * and neither callback runs.
     */
    private fun deleteCard(aCard: CreditCardEntity) {
        val user = currentUser ?: return
        val creditCardId = aCard.cardId
        val progressDialog = dialogs.createProgressDialog(this, R.string.removing_credit_card)
        deleteRequest = creditCardRepository.deleteCreditCard(user.userId, creditCardId)
            .subscribeOnIo()
            .observeOnObservable()
            .doFinally { progressDialog.dismiss() }
            .filter { it.isSuccessful }
            .subscribe({ deleteCardConfirmed(creditCardId) }, { onDeleteError(it) })
    }

    // The menu options depend on whether a card is currently selected.
    private fun updateMenu() {
        setMenuOptions(if (currentCardId != null) 33 else 25)
    }

    // The host rebuilds its options menu for the new selection state.
    private fun setMenuOptions(options: Int) {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Checked in order: credit flow, onboarding, business, then a business-eligible user outside a
     * payments list. Everything else gets the generic title.
     */
    override fun getToolbarTitleRes(): Int = when {
        isCreditFlow -> R.string.choose_credit_card_text
        isOnboarding -> titleResId
        isBusiness -> R.string.business_payment_method
        isBusinessEligible && !isPaymentsList -> R.string.personal_payment_method
        else -> R.string.credit_cards
    }

    /**
     * A result carrying "stripeToken" is handed straight back to the host activity, which then
     * finishes. Otherwise a missing id shows a generic error. The list is redrawn before the
     * lookup, the card becomes the default in onboarding or when asked, and credit flows report it
     * with the switch state.
     */
    fun onNewCardIntent(data: Intent?) {
        if (data?.extras?.containsKey("stripeToken") == true) {
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
            return
        }
        val newCreditCardId = data?.getStringExtra("creditCardId")
        if (newCreditCardId == null) {
            Dialogs.createAnalyticsDialog(ixleLixAnalytics, paymentSource, requireActivity(), getString(R.string.error_generic))
            Timber.e("Invalid credit card ID: %s", newCreditCardId)
            return
        }
        updateUi()
        val creditCard = creditCardRepository.findCard(newCreditCardId)
        if (creditCard == null) {
            Timber.e("CreditCardsFragment newCreditCardId %s not found", newCreditCardId)
            return
        }
        if (isOnboarding || data?.getBooleanExtra("set_default", false) == true) {
            setDefaultCard(creditCard)
        }
        if (isCreditFlow) {
            paymentMethodListener?.onPaymentMethodSelected(CreditCardPaymentMethod(creditCard),
                    binding.creditCardsCreditWrapper.creditCardsCredit.isChecked)
        }
    }

    /**
     * Flags are read here rather than in onCreate because the adapter and the initial add-card
     * prompt (once the cards are read) depend on them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments, every flag keeps its default and only an error is logged.
        arguments?.let {
            isBusiness = it.getBoolean("is_business")
            fsaStatus = it.getInt("key_fsa_status")
            selectedCardId = it.getString("selected_credit_card_id")
            isPowerBooking = it.getBoolean("is_power_booking")
            isMonthly = it.getBoolean("is_monthly")
            isFromCheckout = it.getBoolean("is_from_checkout")
            isFromChangeReservation = it.getBoolean("is_from_change_reservation")
            isPaymentsList = it.getBoolean("is_payments_list")
            isMonthlyRateRecurrable = it.getBoolean("is_monthly_rate_recurrable")
            isCreditPurchase = it.getBoolean("is_sh_credit_purchase")
            isAutoRefill = it.getBoolean("is_auto_refill")
            isPartOfLoyaltyProgram = it.getBoolean("is_part_of_loyalty_program")
        } ?: Timber.e("CreditCardsFragment opened with null arguments")
        // Eligibility is read once here and not refreshed while the fragment is attached.
        isBusinessEligible = userRepository.hasBusinessProfile()
        // Built here, before the view exists, so onViewCreated can attach it at once. It is told
        // to show defaults unless this is a payments list with business eligibility.
        adapter = CreditCardAdapter(context, this, !isPaymentsList || !isBusinessEligible, isPaymentsList, fsaStatus)
        if (isOnboarding) {
            val fromScreen = arguments?.getString("from_screen")
            if (!fromScreen.isNullOrBlank()) {
                ixleLixAnalytics.trackScreenAction(fromScreen)
            } else {
                Timber.e("CreditCardsFragment in onboarding needs from screen property")
            }
        }
        // Only a host context that implements the interface receives selections.
        if (context is PaymentMethodListener) {
            paymentMethodListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater = LayoutInflater.from(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Creates the binding this fragment holds until onDestroyView.
        return CoordinatorScreenBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onDestroyView() {
        // Disposed before the binding is cleared, so a late delete callback cannot reach updateUi
        // with no view.
        deleteRequest?.dispose()
        deleteRequest = null
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops readiness callbacks from redrawing while paused.
        GooglePayLauncher.clearReadyListener()
    }

    override fun onResume() {
        super.onResume()
        // Registered before the redraw, so a readiness result that arrives later still refreshes
        // the list.
        GooglePayLauncher.setReadyListener(resumeListener)
        updateUi()
        // Example: the first resume has lastRefreshTime 0, so it always observes. A resume 3
        // minutes after the last emission does not, because 3 minutes is under the 5-minute
        // interval.
        if (lastRefreshTime < System.currentTimeMillis() - REFRESH_INTERVAL_MS) {
            observeCards()
        }
        updateMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter was created in onAttach, so it exists when the list is set up here.
        binding.creditCardsList.adapter = adapter
        binding.creditCardsList.layoutManager = LinearLayoutManager(context)
        binding.creditCardsList.addItemDecoration(SpaceItemDecoration(requireValue(context, "context"), includeLastItem = false))
        // Seeds the onboarding pick before setupOnboardingUi preselects the company card.
        restoreOnboardingSelection()
        setupListeners()
        if (isOnboarding) {
            setupOnboardingUi()
        }
    }

    companion object {
        /**
         * Five minutes, that is, 300000 ms.
         */
        private val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)

        /**
         * Sets only from_screen and is_business. The key is present even for a null fromScreen, so
         * isOnboarding holds, and onAttach logs when the value is blank.
         */
        fun newOnboardingInstance(fromScreen: String?): CreditCardsFragment {
            val fragment = CreditCardsFragment()
            val bundle = Bundle()
            bundle.putString("from_screen", fromScreen)
            bundle.putBoolean("is_business", true)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Each parameter is stored under the key that onAttach reads, except currency_type and
         * use_credit, which are read later by the currencyType getter and setupListeners.
         */
        fun newInstance(
            isBusiness: Boolean,
            selectedCardId: String?,
            fsaStatus: Int,
            isPowerBooking: Boolean,
            isMonthly: Boolean,
            isFromCheckout: Boolean,
            isPaymentsList: Boolean,
            isFromChangeReservation: Boolean,
            isMonthlyRateRecurrable: Boolean,
            currencyType: String,
            useCredit: Boolean,
            isCreditPurchase: Boolean,
            isAutoRefill: Boolean,
            isPartOfLoyaltyProgram: Boolean
        ): CreditCardsFragment {
            val fragment = CreditCardsFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_business", isBusiness)
            bundle.putInt("key_fsa_status", fsaStatus)
            bundle.putString("selected_credit_card_id", selectedCardId)
            bundle.putBoolean("is_power_booking", isPowerBooking)
            bundle.putBoolean("is_monthly", isMonthly)
            bundle.putBoolean("is_from_checkout", isFromCheckout)
            bundle.putBoolean("is_payments_list", isPaymentsList)
            bundle.putBoolean("is_from_change_reservation", isFromChangeReservation)
            bundle.putBoolean("is_monthly_rate_recurrable", isMonthlyRateRecurrable)
            bundle.putString("currency_type", currencyType)
            bundle.putBoolean("use_credit", useCredit)
            bundle.putBoolean("is_sh_credit_purchase", isCreditPurchase)
            bundle.putBoolean("is_auto_refill", isAutoRefill)
            bundle.putBoolean("is_part_of_loyalty_program", isPartOfLoyaltyProgram)
            fragment.arguments = bundle
            return fragment
        }
    }
}
